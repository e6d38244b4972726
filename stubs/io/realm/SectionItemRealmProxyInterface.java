// Stand-in for Realm Java (io.realm:realm-android-library): the proxy interface that Realm's annotation
// processor generates for mobi.telvonia.otopbeka.start_section.model.SectionItem, with exactly the accessors the model overrides.
package io.realm;

public interface SectionItemRealmProxyInterface {
    Integer realmGet$id();
    void realmSet$id(Integer id);
    void realmSet$name(String name);
    String realmGet$name();
    void realmSet$type(Integer type);
    void realmSet$desc(String desc);
    void realmSet$image(String image);
    void realmSet$beacon(String beacon);
    String realmGet$desc();
    String realmGet$image();
    String realmGet$beacon();
    Integer realmGet$type();
}
