// Stand-in for Realm Java (io.realm:realm-android-library): the proxy interface that Realm's annotation
// processor generates for mobi.telvonia.otopbeka.controllers.category_coupons.list.model.Category, with exactly the accessors the model overrides.
package io.realm;

public interface ak {
    String a();
    void a(String str);
    String b();
    void b(String str);
    void c(String str);
    void d(String str);
    void e(String str);
    String f();
    String g();
    String h();
    Integer i();
    void a(Integer num);
    void b(Integer num);
    void c(Integer num);
    String l();
    void f(String str);
    Integer j();
    Integer k();
}
