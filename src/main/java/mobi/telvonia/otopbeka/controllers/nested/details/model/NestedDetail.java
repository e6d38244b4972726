/*
 * Holds one nested entry's detail data for JSON mapping by Gson and for storage as a Realm model.
 * It adds latitude, a video link and an audio guide to the inherited detail fields. It can also be
 * built from an offline item, copying that item's values under an id the caller supplies.
 */
package mobi.telvonia.otopbeka.controllers.nested.details.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;

import mobi.telvonia.otopbeka.controllers.base.base_details.DetailsModel;
import mobi.telvonia.otopbeka.controllers.offline.content.OfflineItem;

public class NestedDetail extends DetailsModel implements RealmModel {


    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("youtube_url")
    private String youtubeUrl;

    @Expose
    @SerializedName("audioguide")
    private String audioguide;

    /**
     * Takes the id from the caller and the six other values from the offline item.
     */
    public NestedDetail(OfflineItem model, Integer itemId) {
        this.id = itemId;
        this.audioguide = model.getAudioguide();
        this.media = model.getMedia();
        this.title = model.getTitle();
        this.description = model.getDescription();
        this.latitude = model.getLatitude();
        this.youtubeUrl = model.getYoutubeUrl();
    }

    public String getLatitude() {
        return latitude;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public String getAudioguide() {
        return audioguide;
    }
}
