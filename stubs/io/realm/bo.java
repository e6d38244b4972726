// Stand-in for Realm Java (io.realm:realm-android-library): the proxy interface that Realm's annotation
// processor generates for mobi.telvonia.otopbeka.start_section.model.config.Translation, with exactly the accessors the model overrides.
package io.realm;

public interface bo {
    String a();
    void a(String lang);
    String b();
    void b(String translate);
    void c(String help);
    String f();
}
