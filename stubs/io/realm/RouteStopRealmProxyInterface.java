// Stand-in for Realm Java (io.realm:realm-android-library): the proxy interface that Realm's annotation
// processor generates for mobi.telvonia.otopbeka.controllers.route.model.RouteStop, with exactly the accessors the model overrides.
package io.realm;

import mobi.telvonia.otopbeka.controllers.route.model.RoutePoint;

public interface RouteStopRealmProxyInterface {
    String realmGet$id();
    void realmSet$elevation(Double elevation);
    void realmSet$assignedItem(Integer assignedItem);
    void realmSet$id(String id);
    void realmSet$location(RoutePoint routePoint);
    String realmGet$title();
    void realmSet$radius(Integer assignedItem);
    void realmSet$title(String title);
    void realmSet$imageUrl(String imageUrl);
    void realmSet$audioguide(String audioguide);
    String realmGet$imageUrl();
    String realmGet$audioguide();
    Integer realmGet$assignedItem();
    RoutePoint realmGet$location();
    Double realmGet$elevation();
    Integer realmGet$radius();
}
