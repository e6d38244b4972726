// Stand-in for Realm Java (io.realm:realm-android-library): the proxy interface that Realm's annotation
// processor generates for mobi.telvonia.otopbeka.controllers.news.details.model.NewsMedia, with exactly the accessors the model overrides.
package io.realm;

public interface NewsMediaRealmProxyInterface {
    String realmGet$url();
    void realmSet$url(String url);
    String realmGet$description();
    void realmSet$description(String description);
}
