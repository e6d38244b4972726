// Stand-in for Realm Java (io.realm:realm-android-library): the proxy interface that Realm's annotation
// processor generates for mobi.telvonia.otopbeka.controllers.news.details.model.NewsMedia, with exactly the accessors the model overrides.
package io.realm;

public interface am {
    String a();
    void a(String url);
    String b();
    void b(String description);
}
