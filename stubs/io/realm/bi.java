// Stand-in for Realm Java (io.realm:realm-android-library): the proxy interface that Realm's annotation
// processor generates for mobi.telvonia.otopbeka.controllers.tags.data.TagModel, with exactly the accessors the model overrides.
package io.realm;

public interface bi {
    Integer a();
    void a(Integer value);
    void a(String value);
    void a(boolean value);
    String b();
    boolean f();
}
