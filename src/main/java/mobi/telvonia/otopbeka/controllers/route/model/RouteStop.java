/*
 * Describes one stop on a route as a Realm object: title, image, audio guide, assigned item,
 * location, elevation and radius, read from JSON by Gson, plus a local string id. Each new
 * instance gets a random UUID id from its constructor. The public getters read through the
 * realmGet$ accessors, while the realmSet$ methods write the backing fields directly.
 */
package mobi.telvonia.otopbeka.controllers.route.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.RouteStopRealmProxyInterface;

import java.util.UUID;

public class RouteStop extends RealmObject implements RouteStopRealmProxyInterface {

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("img_url")
    private String imageUrl;
    @Expose
    @SerializedName("audioguide")
    private String audioguide;
    @Expose
    @SerializedName("assigned_item")
    private Integer assignedItem;
    /**
     * Nested point object holding the stop's lat and lng.
     */
    @Expose
    @SerializedName("location")
    private RoutePoint location;
    @Expose
    @SerializedName("elevation")
    private Double elevation;
    @Expose
    @SerializedName("radius")
    private Integer radius;
    private String id;

    /**
     * A fresh UUID string is made on every construction, so two stops with identical content still
     * get different ids. Gson also runs this constructor when one is present, giving deserialized
     * stops new ids.
     */
    public RouteStop() {
        realmSet$id(UUID.randomUUID().toString());
    }

    /**
     * Getters read through the realmGet$ accessors rather than the fields, so overrides of
     * those accessors apply here too.
     */
    public String getTitle() {
        return this.realmGet$title();
    }

    public String getImageUrl() {
        return this.realmGet$imageUrl();
    }

    public Integer getRadius() {
        return realmGet$assignedItem();
    }

    public String getAudioguide() {
        return this.realmGet$audioguide();
    }

    public RoutePoint getLocation() {
        return this.realmGet$location();
    }

    public Double getElevation() {
        return this.realmGet$elevation();
    }

    /**
     * This accessor is the only reader of id; there is no plain public getter for it.
     */
    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public void realmSet$elevation(Double elevation) {
        this.elevation = elevation;
    }

    @Override
    public void realmSet$assignedItem(Integer assignedItem) {
        this.assignedItem = assignedItem;
    }

    /**
     * Used by the constructor; calling it later replaces the generated UUID.
     */
    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$location(RoutePoint routePoint) {
        this.location = routePoint;
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    @Override
    public void realmSet$radius(Integer radius) {
        this.radius = radius;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void realmSet$audioguide(String audioguide) {
        this.audioguide = audioguide;
    }

    @Override
    public String realmGet$imageUrl() {
        return this.imageUrl;
    }

    @Override
    public String realmGet$audioguide() {
        return this.audioguide;
    }

    @Override
    public Integer realmGet$assignedItem() {
        return this.assignedItem;
    }

    @Override
    public RoutePoint realmGet$location() {
        return this.location;
    }

    @Override
    public Double realmGet$elevation() {
        return this.elevation;
    }

    @Override
    public Integer realmGet$radius() {
        return this.radius;
    }

}
