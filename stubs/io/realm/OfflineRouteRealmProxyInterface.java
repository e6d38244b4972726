// Stand-in for Realm Java (io.realm:realm-android-library): the proxy interface that Realm's annotation
// processor generates for mobi.telvonia.otopbeka.controllers.offline.content.route.OfflineRoute, with exactly the accessors the model overrides.
package io.realm;

import mobi.telvonia.otopbeka.controllers.route.model.RoutePoint;

/**
 * The list accessors take and return a raw RealmList here, where the interface Realm generates
 * names the element type.
 */
public interface OfflineRouteRealmProxyInterface {
    Integer realmGet$id();
    void realmSet$media(RealmList media);
    void realmSet$duration(Double duration);
    void realmSet$id(Integer id);
    void realmSet$title(String title);
    void realmSet$startPoint(RoutePoint startPoint);
    Integer realmGet$categoryId();
    void realmSet$points(RealmList points);
    void realmSet$length(Double length);
    void realmSet$categoryId(Integer categoryId);
    void realmSet$lang(String lang);
    void realmSet$desc(String desc);
    void realmSet$image(String image);
    void realmSet$youtubeUrl(String youtubeUrl);
    String realmGet$title();
    void realmSet$audioguide(String audioguide);
    String realmGet$lang();
    void realmSet$outOfRouteSound(String outOfRouteSound);
    String realmGet$desc();
    void realmSet$color(String color);
    String realmGet$image();
    String realmGet$youtubeUrl();
    String realmGet$audioguide();
    String realmGet$outOfRouteSound();
    RealmList realmGet$media();
    Double realmGet$duration();
    String realmGet$color();
    Double realmGet$length();
    RoutePoint realmGet$startPoint();
    RealmList realmGet$points();
}
