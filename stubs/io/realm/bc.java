// Stand-in for Realm Java (io.realm:realm-android-library): the proxy interface that Realm's annotation
// processor generates for mobi.telvonia.otopbeka.controllers.quiz.list.model.Quiz, with exactly the accessors the model overrides.
package io.realm;

public interface bc {
    Integer a();
    void a(Integer quizId);
    void a(Long time);
    void a(String name);
    String b();
    void b(Integer limit);
    void b(String image);
    void c(Integer radius);
    void c(String updateTime);
    void d(String email);
    void e(String threshold1);
    String f();
    void f(String threshold2);
    Integer g();
    void g(String threshold3);
    Long h();
    void h(String threshold4);
    String i();
    void i(String thresholdText1);
    String j();
    void j(String thresholdText2);
    String k();
    void k(String thresholdText3);
    String l();
    void l(String thresholdText4);
    String m();
    void m(String location);
    String n();
    String o();
    String p();
    String q();
    String r();
    String s();
    Integer t();
}
