// Stand-in for Realm Java (io.realm:realm-android-library): the proxy interface that Realm's annotation
// processor generates for mobi.telvonia.otopbeka.controllers.tags.data.TagModel, with exactly the accessors the model overrides.
package io.realm;

public interface TagModelRealmProxyInterface {
    Integer realmGet$tagId();
    void realmSet$tagId(Integer value);
    void realmSet$tagName(String value);
    void realmSet$subscribed(boolean value);
    String realmGet$tagName();
    boolean realmGet$subscribed();
}
