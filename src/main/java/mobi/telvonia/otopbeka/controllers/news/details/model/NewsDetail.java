/*
 * Adds an image URL and a location string to the shared details model; Gson fills them from the
 * image and latitude keys. The presenter parses the whole latitude string into both coordinates.
 */
package mobi.telvonia.otopbeka.controllers.news.details.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;

import mobi.telvonia.otopbeka.controllers.base.base_details.DetailsModel;

public class NewsDetail extends DetailsModel implements RealmModel {

    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("latitude")
    private String latitude;

    public String getImage() {
        return image;
    }

    public String getLatitude() {
        return latitude;
    }
}
