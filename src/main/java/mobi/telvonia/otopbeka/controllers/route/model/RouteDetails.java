/*
 * Holds the full details of one route, filled by looking its id up in the offline catalog, with
 * extra fields beside those inherited from DetailsModel. getColor turns the stored colour string
 * into an Android ARGB int and returns 0 when the string is empty or cannot be parsed.
 */
package mobi.telvonia.otopbeka.controllers.route.model;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;

import java.util.List;

import mobi.telvonia.otopbeka.controllers.base.base_details.DetailsModel;
import mobi.telvonia.otopbeka.controllers.offline.content.route.OfflineRoute;
import mobi.telvonia.otopbeka.controllers.offline.content.route.OfflineRouteCatalog;

public class RouteDetails extends DetailsModel implements RealmModel {

    /**
     * Kept under the name description2 but read from and written to the JSON key desc.
     */
    @Expose
    @SerializedName("desc")
    private String description2;
    @Expose
    @SerializedName("duration")
    private Double duration;
    @Expose
    @SerializedName("length")
    private Double length;
    @Expose
    @SerializedName("youtube")
    private String youtubeUrl;
    @Expose
    @SerializedName("audioguide")
    private String audioguide;
    @Expose
    @SerializedName("category_id")
    private Integer categoryId;
    @Expose
    @SerializedName("color")
    private String color;
    @Expose
    @SerializedName("image")
    private String imageUrl;
    @Expose
    @SerializedName("out_of_route_sound")
    private String outOfRouteSound;

    /**
     * Stops of the route, taken straight from the catalog entry by the constructor.
     */
    @Expose
    @SerializedName("points")
    private List<RouteStop> points = null;

    /**
     * Scans every catalog route. When several share idIn the last one wins, and when none matches,
     * the fields declared here stay null.
     */
    public RouteDetails(OfflineRouteCatalog offlineRouteCatalog, Integer idIn) {

        for (OfflineRoute i : offlineRouteCatalog.getItems()) {

            if (i.getId().equals(idIn)) {
                id = idIn;
                audioguide = i.getAudioguide();
                media = i.getMedia();
                title = i.getTitle();
                description2 = i.getDesc();
                length = i.getLength();
                youtubeUrl = i.getYoutubeUrl();
                categoryId = i.getCategoryId();
                color = i.getColor();
                imageUrl = i.getImage();
                outOfRouteSound = i.getOutOfRouteSound();
                points = i.getPoints();
                duration = i.getDuration();

            }
        }

    }

    public String getDescription2() {
        return description2;
    }

    public Double getDuration() {
        return duration;
    }

    public Double getLength() {
        return length;
    }

    /**
     * A seven-character value starting with '#' is parsed as plain #RRGGBB, so '#FF0000' gives
     * opaque red. Any other parseable value is read as RRGGBBAA: '#11223344' parses to alpha 0x11,
     * red 0x22, green 0x33 and blue 0x44, and the reorder returns 0x44112233, which is alpha 0x44
     * and red 0x11.
     */
    public int getColor() {

        // Null or empty strings give 0, a fully transparent colour.
        if (TextUtils.isEmpty(this.color)) return 0;

        if (color.length() == 7 && color.startsWith("#")) {
            try {
                return Color.parseColor(this.color);
            } catch (Exception ex) { return 0; }
        }

        int c;
        try {
            c = Color.parseColor(this.color);
        } catch (Exception e) {
            //The Color String is unrecognized
            return 0;
        }

        // Other values are read as #RRGGBBAA and reordered to ARGB
        return Color.argb(Color.blue(c), Color.alpha(c), Color.red(c), Color.green(c));

    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public String getAudioguide() {
        return audioguide;
    }

    public List<RouteStop> getPoints() {
        return points;
    }

    public String getOutOfRouteSound() {
        return outOfRouteSound;
    }
}
