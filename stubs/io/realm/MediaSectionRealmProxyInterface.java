// Stand-in for Realm Java (io.realm:realm-android-library): the proxy interface that Realm's annotation
// processor generates for mobi.telvonia.otopbeka.start_section.model.MediaSection, with exactly the accessors the model overrides.
package io.realm;

import mobi.telvonia.otopbeka.controllers.news.details.model.NewsMedia;

public interface MediaSectionRealmProxyInterface {
    Integer realmGet$id();
    void realmSet$media(RealmList<NewsMedia> media);
    void realmSet$id(Integer id);
    void realmSet$lang(String lang);
    String realmGet$lang();
    void realmSet$title(String title);
    void realmSet$desc(String desc);
    void realmSet$image(String image);
    String realmGet$title();
    String realmGet$desc();
    String realmGet$image();
    RealmList<NewsMedia> realmGet$media();
}
