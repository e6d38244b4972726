// Stand-in for Realm Java (io.realm:realm-android-library): the proxy interface that Realm's annotation
// processor generates for mobi.telvonia.otopbeka.start_section.model.MediaSection, with exactly the accessors the model overrides.
package io.realm;

import mobi.telvonia.otopbeka.controllers.news.details.model.NewsMedia;

public interface bm {
    Integer a();
    void a(RealmList<NewsMedia> media);
    void a(Integer id);
    void a(String lang);
    String b();
    void b(String title);
    void c(String desc);
    void d(String image);
    String f();
    String g();
    String h();
    RealmList<NewsMedia> i();
}
