// Stand-in for Realm Java (io.realm:realm-android-library): the proxy interface that Realm's annotation
// processor generates for mobi.telvonia.otopbeka.controllers.offline.content.OfflineModuleUpdate, with exactly the accessors the model overrides.
package io.realm;

public interface OfflineModuleUpdateRealmProxyInterface {
    Integer realmGet$moduleId();
    void realmSet$moduleId(Integer moduleId);
    void realmSet$lastUpdate(Long lastUpdate);
    Long realmGet$lastUpdate();
}
