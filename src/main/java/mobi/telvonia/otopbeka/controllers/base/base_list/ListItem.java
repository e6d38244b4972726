package mobi.telvonia.otopbeka.controllers.base.base_list;

import io.realm.y;

/**
 * Class describes single item of list
 *
 */
public class ListItem implements y {
    /**
     * The annotated strings "id", "title" and "image" differ from the field names. Keep those
     * strings when renaming the fields.
     */
    @com.google.gson.a.a_2
    @com.google.gson.a.c_2(a = "id")
    protected Integer itemId;

    @com.google.gson.a.a_2
    @com.google.gson.a.c_2(a = "title")
    protected String itemTitle;

    @com.google.gson.a.a_2
    @com.google.gson.a.c_2(a = "image")
    protected String imageUrl;

    public Integer getItemId() {
        return itemId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
