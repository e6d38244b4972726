/*
 * Common base for a detail item: Gson reads it from JSON through the exposed serialized names id,
 * title, description and media, and Realm can store it as a RealmModel; it offers only getters.
 */
package mobi.telvonia.otopbeka.controllers.base.base_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmModel;

import java.util.List;

import mobi.telvonia.otopbeka.controllers.news.details.model.NewsMedia;

public class DetailsModel implements RealmModel {

    @Expose
    @SerializedName("id")
    protected Integer id;

    @Expose
    @SerializedName("title")
    protected String title;

    @Expose
    @SerializedName("description")
    protected String description;
    @Expose
    @SerializedName("media")
    protected RealmList<NewsMedia> media = null;


    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the RealmList typed as a List; it is null when the data carried no media.
     */
    public List<NewsMedia> getMedia() {
        return media;
    }
}
