// Stand-in for Realm Java (io.realm:realm-android-library): the proxy interface that Realm's annotation
// processor generates for mobi.telvonia.otopbeka.controllers.offline.content.OfflineItem, with exactly the accessors the model overrides.
package io.realm;

public interface OfflineItemRealmProxyInterface {
    Integer realmGet$id();
    void realmSet$media(RealmList media);
    void realmSet$id(Integer id);
    void realmSet$title(String title);
    Integer realmGet$idParent();
    void realmSet$idParent(Integer id_parent);
    void realmSet$description(String description);
    void realmSet$number(Integer number);
    void realmSet$lang(String lang);
    void realmSet$youtubeUrl(String youtubeUrl);
    void realmSet$audioguide(String audioguide);
    String realmGet$title();
    void realmSet$beacon(String beacon);
    String realmGet$description();
    void realmSet$latitude(String latitude);
    String realmGet$lang();
    String realmGet$youtubeUrl();
    Integer realmGet$number();
    String realmGet$audioguide();
    String realmGet$beacon();
    String realmGet$latitude();
    RealmList realmGet$media();
}
