package mobi.telvonia.otopbeka.controllers.base.base_list;

/**
 * Base interface describing holder item view used in recycler view holder
 *
 */
public interface ListItemView {
    void setTitle(String title);

    void loadImage(String url);

    /**
     * Called with the adapter position of the row being bound.
     */
    void setPosition(Integer position);
}
