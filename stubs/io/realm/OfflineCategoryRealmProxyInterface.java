// Stand-in for Realm Java (io.realm:realm-android-library): the proxy interface that Realm's annotation
// processor generates for mobi.telvonia.otopbeka.controllers.offline.content.OfflineCategory, with exactly the accessors the model overrides.
package io.realm;

public interface OfflineCategoryRealmProxyInterface {
    Integer realmGet$id();
    void realmSet$id(Integer id);
    void realmSet$lang(String lang);
    Integer realmGet$idParent();
    void realmSet$idParent(Integer idParent);
    void realmSet$title(String title);
    void realmSet$desc(String desc);
    void realmSet$image(String image);
    String realmGet$lang();
    String realmGet$title();
    String realmGet$desc();
    String realmGet$image();
}
