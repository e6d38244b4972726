package mobi.telvonia.otopbeka.controllers.search.recyclerview;

import android.content.Context;

/** Holder en un item de la lista. */
public interface SearchItemView {
    void setPosition(int pos);

    void setTitle(String title, String searchText);

    void setDescription(String description, String searchText);

    /**
     * The id is unboxed when the row is clicked, so it must not be null.
     */
    void bindClick(Long id, Context context);
}
