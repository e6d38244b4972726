/*
 * Reduces an OfflineItem to the values a list row needs: description, id, language, title and
 * latitude, plus at most one media entry. The constructor copies them once. Every field is exposed
 * to Gson, so the item can be written as JSON in the saved view state.
 */
package mobi.telvonia.otopbeka.controllers.nested.list.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mobi.telvonia.otopbeka.controllers.news.details.model.NewsMedia;
import mobi.telvonia.otopbeka.controllers.offline.content.OfflineItem;

public class NestedItem {

    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("id")
    private Integer itemId;
    @Expose
    @SerializedName("media")
    private NewsMedia media;
    @Expose
    @SerializedName("lang")
    private String language;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("latitude")
    private String latitude;

    /**
     * When the item's media list is null or empty, media stays null, so callers of getMedia must
     * handle null.
     */
    public NestedItem(OfflineItem item) {

        description = item.getDescription();
        itemId = item.getId();
        // Only the first media entry is kept
        if (item.getMedia() != null && item.getMedia().size() > 0)
            media = item.getMedia().get(0);
        language = item.getLang();
        title = item.getTitle();
        latitude = item.getLatitude();
    }

    public Integer getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public NewsMedia getMedia() {
        return media;
    }
}
