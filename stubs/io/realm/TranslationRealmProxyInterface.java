// Stand-in for Realm Java (io.realm:realm-android-library): the proxy interface that Realm's annotation
// processor generates for mobi.telvonia.otopbeka.start_section.model.config.Translation, with exactly the accessors the model overrides.
package io.realm;

public interface TranslationRealmProxyInterface {
    String realmGet$lang();
    void realmSet$lang(String lang);
    String realmGet$translate();
    void realmSet$translate(String translate);
    void realmSet$help(String help);
    String realmGet$help();
}
