// Stand-in for Realm Java (io.realm:realm-android-library): the proxy interface that Realm's annotation
// processor generates for mobi.telvonia.otopbeka.controllers.category_coupons.list.model.Category, with exactly the accessors the model overrides.
package io.realm;

public interface CategoryRealmProxyInterface {
    String realmGet$name();
    void realmSet$name(String str);
    String realmGet$description();
    void realmSet$description(String str);
    void realmSet$lang(String str);
    void realmSet$imageUrl(String str);
    void realmSet$color(String str);
    String realmGet$lang();
    String realmGet$imageUrl();
    String realmGet$color();
    Integer realmGet$id();
    void realmSet$id(Integer num);
    void realmSet$parentId(Integer num);
    void realmSet$order(Integer num);
    String realmGet$topicName();
    void realmSet$topicName(String str);
    Integer realmGet$parentId();
    Integer realmGet$order();
}
