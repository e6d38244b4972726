// Stand-in for Realm Java (io.realm:realm-android-library): the proxy interface that Realm's annotation
// processor generates for mobi.telvonia.otopbeka.controllers.offline.content.route.OfflineRouteCatalog, with exactly the accessors the model overrides.
package io.realm;

public interface OfflineRouteCatalogRealmProxyInterface {
    RealmList realmGet$categories();
    void realmSet$categories(RealmList categories);
    RealmList realmGet$items();
    void realmSet$items(RealmList items);
}
