// Stand-in for Realm Java (io.realm:realm-android-library): the proxy interface that Realm's annotation
// processor generates for mobi.telvonia.otopbeka.start_section.model.config.ColorPair, with exactly the accessors the model overrides.
package io.realm;

public interface ColorPairRealmProxyInterface {
    String realmGet$pictogramColor();
    void realmSet$pictogramColor(String pictogramColor);
    String realmGet$clickColor();
    void realmSet$clickColor(String clickColor);
}
