package mobi.telvonia.otopbeka.controllers.route.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.bg;

import java.util.UUID;

/**
 * Realm-stored stop on a route. The id has no JSON mapping annotations and is set locally.
 */
public class RouteStop extends RealmObject implements bg {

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
     * Each new instance gets a fresh random UUID as its id, so two stops never share one by
     * default.
     */
    public RouteStop() {
        a(UUID.randomUUID().toString());
    }

    /**
     * Getters read through the single-letter accessors rather than the fields, so overrides of
     * those accessors apply here too.
     */
    public String getTitle() {
        return this.b();
    }

    public String getImageUrl() {
        return this.f();
    }

    public Integer getRadius() {
        return h();
    }

    public String getAudioguide() {
        return this.g();
    }

    public RoutePoint getLocation() {
        return this.i();
    }

    public Double getElevation() {
        return this.j();
    }

    @Override
    public String a() {
        return this.id;
    }

    @Override
    public void a(Double elevation) {
        this.elevation = elevation;
    }

    @Override
    public void a(Integer assignedItem) {
        this.assignedItem = assignedItem;
    }

    @Override
    public void a(String id) {
        this.id = id;
    }

    @Override
    public void a(RoutePoint routePoint) {
        this.location = routePoint;
    }

    @Override
    public String b() {
        return this.title;
    }

    @Override
    public void b(Integer assignedItem) {
        this.radius = assignedItem;
    }

    @Override
    public void b(String title) {
        this.title = title;
    }

    @Override
    public void c(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void d(String audioguide) {
        this.audioguide = audioguide;
    }

    @Override
    public String f() {
        return this.imageUrl;
    }

    @Override
    public String g() {
        return this.audioguide;
    }

    @Override
    public Integer h() {
        return this.assignedItem;
    }

    @Override
    public RoutePoint i() {
        return this.location;
    }

    @Override
    public Double j() {
        return this.elevation;
    }

    @Override
    public Integer k() {
        return this.radius;
    }

}
