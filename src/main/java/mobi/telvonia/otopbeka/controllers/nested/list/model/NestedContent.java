/*
 * Holds the id, image address, language and title of an offline category. The constructor copies
 * each value from the OfflineCategory once. Each field is exposed to Gson under a short key, so
 * the saved view state can write the object as JSON.
 */
package mobi.telvonia.otopbeka.controllers.nested.list.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;

import mobi.telvonia.otopbeka.controllers.offline.content.OfflineCategory;

public class NestedContent implements RealmModel {

    @Expose
    @SerializedName("id")
    protected Integer itemId;
    @Expose
    @SerializedName("image")
    protected String imageUrl;
    @Expose
    @SerializedName("lang")
    protected String language;
    @Expose
    @SerializedName("title")
    protected String title;

    /**
     * The values are copied, not linked, so later changes to the category's fields do not reach
     * this object.
     */
    public NestedContent(OfflineCategory category) {

        itemId = category.getId();
        imageUrl = category.getImage();
        language = category.getLang();
        title = category.getTitle();
    }

    public Integer getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
