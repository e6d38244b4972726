/*
 * Lets the presenter fill a list row without depending on its view class; NestedHolder implements
 * it.
 */
package mobi.telvonia.otopbeka.controllers.nested.list.recyclerview;

import android.content.Context;

public interface NestedItemView {

    void setPosition(int position);

    void setTitle(String title);

    void setImage(String imageUrl);

    void showItem(Long id, String title, Context context, int position);
}
