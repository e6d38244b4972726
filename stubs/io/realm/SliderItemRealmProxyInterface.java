// Stand-in for Realm Java (io.realm:realm-android-library): the proxy interface that Realm's annotation
// processor generates for mobi.telvonia.otopbeka.start_section.model.config.SliderItem, with exactly the accessors the model overrides.
package io.realm;

public interface SliderItemRealmProxyInterface {
    String realmGet$url();
    void realmSet$url(String url);
}
