// Stand-in for Realm Java (io.realm:realm-android-library): the proxy interface that Realm's annotation
// processor generates for mobi.telvonia.otopbeka.controllers.route.model.RoutePoint, with exactly the accessors the model overrides.
package io.realm;

public interface RoutePointRealmProxyInterface {
    Double realmGet$lat();
    void realmSet$lat(Double lat);
    Double realmGet$lng();
    void realmSet$lng(Double lng);
}
