/*
 * One list entry, read from JSON by Gson and stored by Realm: the JSON keys id, title and image
 * fill the item id, title and image URL, which ListPresenter pushes into each row.
 */
package mobi.telvonia.otopbeka.controllers.base.base_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;

/**
 * Class describes single item of list
 *
 */
public class ListItem implements RealmModel {
    @Expose
    @SerializedName("id")
    protected Integer itemId;

    @Expose
    @SerializedName("title")
    protected String itemTitle;

    @Expose
    @SerializedName("image")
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
