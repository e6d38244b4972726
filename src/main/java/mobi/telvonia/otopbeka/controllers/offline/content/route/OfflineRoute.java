/*
 * Describes one downloadable route as a Realm object, with text and media fields, a colour,
 * numeric duration and length, a single start point and an ordered list of RouteStop entries. Gson
 * fills these from JSON keys such as "start_point" and "out_of_route_sound". Every public getter
 * forwards to the matching realmGet$ accessor, so a Realm proxy subclass can serve stored values
 * while a plain instance serves its fields. Writes happen only through the realmSet$ accessors,
 * since there are no public setters.
 */
package mobi.telvonia.otopbeka.controllers.offline.content.route;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.OfflineRouteRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import mobi.telvonia.otopbeka.controllers.news.details.model.NewsMedia;
import mobi.telvonia.otopbeka.controllers.route.model.RoutePoint;
import mobi.telvonia.otopbeka.controllers.route.model.RouteStop;

public class OfflineRoute extends RealmObject implements OfflineRouteRealmProxyInterface {
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Read from "category_id"; because the field is boxed, an absent key leaves it null.
     */
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("lang")
    @Expose
    private String lang;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("youtube_url")
    @Expose
    private String youtubeUrl;
    @SerializedName("audioguide")
    @Expose
    private String audioguide;
    /**
     * Holds the "out_of_route_sound" string exactly as given in JSON; nothing in this class
     * resolves or plays it.
     */
    @SerializedName("out_of_route_sound")
    @Expose
    private String outOfRouteSound;
    @SerializedName("media")
    @Expose
    private RealmList<NewsMedia> media;
    /**
     * Duration and length are both boxed Doubles, so absent keys stay null. Their units are
     * whatever the JSON supplies, because no conversion happens here.
     */
    @SerializedName("duration")
    @Expose
    private Double duration;
    /**
     * The colour is kept as the raw JSON string; parsing it into a colour value is left to
     * callers, which must handle null.
     */
    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("length")
    @Expose
    private Double length;
    /**
     * A single linked RoutePoint object, not a list. The constructor does not reset it, so a new
     * plain instance simply starts with null.
     */
    @SerializedName("start_point")
    @Expose
    private RoutePoint startPoint;
    /**
     * Ordered list of RouteStop entries; the RealmList keeps the order in which Gson read them
     * from the JSON array.
     */
    @SerializedName("points")
    @Expose
    private RealmList<RouteStop> points;

    public OfflineRoute() {
        // Injection precedes the realmSet$ calls below, so on a proxy the overridden setters
        // already have their context.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Only media and points are reset. The fields already default to null, and going through
        // realmSet$ routes the assignment to a proxy's override when there is one.
        this.realmSet$media(null);
        this.realmSet$points(null);
    }

    public Integer getId() {
        return realmGet$id();
    }

    public Integer getCategoryId() {
        return realmGet$categoryId();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getLang() {
        return realmGet$lang();
    }

    public String getDesc() {
        return realmGet$desc();
    }

    public String getImage() {
        return realmGet$image();
    }

    public String getYoutubeUrl() {
        return realmGet$youtubeUrl();
    }

    public String getAudioguide() {
        return realmGet$audioguide();
    }

    public String getOutOfRouteSound() {
        return realmGet$outOfRouteSound();
    }

    public RealmList<NewsMedia> getMedia() {
        return realmGet$media();
    }

    public Double getDuration() {
        return realmGet$duration();
    }

    public String getColor() {
        return realmGet$color();
    }

    public Double getLength() {
        return realmGet$length();
    }

    public RoutePoint getStartPoint() {
        return realmGet$startPoint();
    }

    /**
     * Returns the raw list from realmGet$points under the RouteStop type without checking the
     * elements.
     */
    public RealmList<RouteStop> getPoints() {
        return realmGet$points();
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    /**
     * Raw RealmList as the proxy interface declares. The NewsMedia element type is not checked on
     * assignment.
     */
    @Override
    public void realmSet$media(RealmList media) {
        this.media = media;
    }

    @Override
    public void realmSet$duration(Double duration) {
        this.duration = duration;
    }

    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$startPoint(RoutePoint startPoint) {
        this.startPoint = startPoint;
    }

    @Override
    public Integer realmGet$categoryId() {
        return categoryId;
    }

    /**
     * Takes a raw RealmList as in realmSet$media; the RouteStop element type is not checked on
     * assignment.
     */
    @Override
    public void realmSet$points(RealmList points) {
        this.points = points;
    }

    @Override
    public void realmSet$length(Double length) {
        this.length = length;
    }

    @Override
    public void realmSet$categoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void realmSet$lang(String lang) {
        this.lang = lang;
    }

    @Override
    public void realmSet$desc(String desc) {
        this.desc = desc;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }

    @Override
    public void realmSet$youtubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$audioguide(String audioguide) {
        this.audioguide = audioguide;
    }

    @Override
    public String realmGet$lang() {
        return lang;
    }

    @Override
    public void realmSet$outOfRouteSound(String outOfRouteSound) {
        this.outOfRouteSound = outOfRouteSound;
    }

    @Override
    public String realmGet$desc() {
        return desc;
    }

    @Override
    public void realmSet$color(String color) {
        this.color = color;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public String realmGet$youtubeUrl() {
        return youtubeUrl;
    }

    @Override
    public String realmGet$audioguide() {
        return audioguide;
    }

    @Override
    public String realmGet$outOfRouteSound() {
        return outOfRouteSound;
    }

    @Override
    public RealmList realmGet$media() {
        return media;
    }

    @Override
    public Double realmGet$duration() {
        return duration;
    }

    @Override
    public String realmGet$color() {
        return color;
    }

    @Override
    public Double realmGet$length() {
        return length;
    }

    @Override
    public RoutePoint realmGet$startPoint() {
        return startPoint;
    }

    @Override
    public RealmList realmGet$points() {
        return points;
    }
}
