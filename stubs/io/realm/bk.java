// Stand-in for Realm Java (io.realm:realm-android-library): the proxy interface that Realm's annotation
// processor generates for mobi.telvonia.otopbeka.start_section.model.SectionItem, with exactly the accessors the model overrides.
package io.realm;

public interface bk {
    Integer a();
    void a(Integer id);
    void a(String name);
    String b();
    void b(Integer type);
    void b(String desc);
    void c(String image);
    void d(String beacon);
    String f();
    String g();
    String h();
    Integer i();
}
