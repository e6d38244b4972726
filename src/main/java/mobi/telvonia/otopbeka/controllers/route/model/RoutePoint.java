/*
 * Stores one latitude and longitude pair as a Realm object that Gson also fills from the JSON keys
 * lat and lng. The public getters go through the realmGet$ accessors, which here just return the
 * fields.
 */
package mobi.telvonia.otopbeka.controllers.route.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.RoutePointRealmProxyInterface;

public class RoutePoint extends RealmObject implements RoutePointRealmProxyInterface {
    @Expose
    @SerializedName("lat")
    private Double lat;
    @Expose
    @SerializedName("lng")
    private Double lng;

    /**
     * Realm model classes need a public no-argument constructor.
     */
    public RoutePoint() {
    }

    /**
     * Reads go through realmGet$lat() and realmGet$lng() rather than the fields, so an override of
     * those accessors also applies here.
     */
    public Double getLat() {
        return this.realmGet$lat();
    }

    public Double getLng() {
        return this.realmGet$lng();
    }

    @Override
    public Double realmGet$lat() {
        return this.lat;
    }

    /**
     * Setters write the field directly with no range check, so any Double, including null, is
     * kept.
     */
    @Override
    public void realmSet$lat(Double lat) {
        this.lat = lat;
    }

    @Override
    public Double realmGet$lng() {
        return this.lng;
    }

    @Override
    public void realmSet$lng(Double lng) {
        this.lng = lng;
    }

}
