/*
 * Gson model for one notification entry, with a title, message, time, image URL and integer tags,
 * each read from the JSON key named in its annotation and offered only through getters.
 */
package mobi.telvonia.otopbeka.controllers.notifications_list.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationItem {
    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("time")
    @Expose
    private String time;

    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    @SerializedName("tags")
    @Expose
    private List<Integer> tags = null;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public List<Integer> getTags() {
        return tags;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
