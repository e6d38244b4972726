/*
 * Record of a planner place that is both mapped from JSON and stored in Realm: a location string,
 * name, integer id, type and image. Gson matches each field to the JSON key named in
 * SerializedName. Each public getter and setter goes through the matching realmGet$ or realmSet$
 * method, which here reads or writes the field directly.
 */
package mobi.telvonia.otopbeka.controllers.planner.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.mobi_telvonia_otopbeka_controllers_planner_model_PlannerPlaceRealmProxyInterface;

public class PlannerPlace extends RealmObject implements mobi_telvonia_otopbeka_controllers_planner_model_PlannerPlaceRealmProxyInterface {

    /**
     * Text parsed by LocationParser; if it does not parse, the list shows distance 0 and the map
     * item gets no position.
     */
    @Expose
    @SerializedName("location")
    private String location;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Kept as Integer; the list presenter widens it to Long for rows and narrows it back to int
     * when deleting.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("type")
    private Integer type;
    @Expose
    @SerializedName("image")
    private String image;

    /**
     * Realm requires a public no-argument constructor to create instances.
     */
    public PlannerPlace(){

    }

    public String getLocation() {
        return realmGet$location();
    }

    public void setLocation(String location) {
        realmSet$location(location);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public Integer getId() {
        return realmGet$id();
    }

    public void setId(Integer id) {
        realmSet$id(id);
    }

    public Integer getType() {
        return realmGet$type();
    }

    public void setType(Integer type) {
        realmSet$type(type);
    }

    public String getImage() {
        return realmGet$image();
    }

    public void setImage(String image) {
        realmSet$image(image);
    }

    @Override
    public String realmGet$location() {
        return location;
    }

    @Override
    public void realmSet$id(Integer id) {
        this.id=id;
    }

    @Override
    public void realmSet$location(String location) {
        this.location=location;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$type(Integer type) {
        this.type=type;
    }

    @Override
    public void realmSet$name(String name) {
        this.name=name;
    }

    @Override
    public void realmSet$image(String image) {
        this.image=image;
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public Integer realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$image() {
        return image;
    }
}
