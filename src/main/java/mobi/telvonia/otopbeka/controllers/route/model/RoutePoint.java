package mobi.telvonia.otopbeka.controllers.route.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.be;

/**
 * Realm-stored coordinate read from "lat" and "lng" in JSON.
 */
public class RoutePoint extends RealmObject implements be {
    @Expose
    @SerializedName("lat")
    private Double lat;
    @Expose
    @SerializedName("lng")
    private Double lng;

    public RoutePoint() {
    }

    /**
     * Reads go through a() and b() rather than the fields, so an override of those accessors also
     * applies here.
     */
    public Double getLat() {
        return this.a();
    }

    public Double getLng() {
        return this.b();
    }

    @Override
    public Double a() {
        return this.lat;
    }

    @Override
    public void a(Double lat) {
        this.lat = lat;
    }

    @Override
    public Double b() {
        return this.lng;
    }

    @Override
    public void b(Double lng) {
        this.lng = lng;
    }

}
