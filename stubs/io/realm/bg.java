// Stand-in for Realm Java (io.realm:realm-android-library): the proxy interface that Realm's annotation
// processor generates for mobi.telvonia.otopbeka.controllers.route.model.RouteStop, with exactly the accessors the model overrides.
package io.realm;

import mobi.telvonia.otopbeka.controllers.route.model.RoutePoint;

public interface bg {
    String a();
    void a(Double elevation);
    void a(Integer assignedItem);
    void a(String id);
    void a(RoutePoint routePoint);
    String b();
    void b(Integer assignedItem);
    void b(String title);
    void c(String imageUrl);
    void d(String audioguide);
    String f();
    String g();
    Integer h();
    RoutePoint i();
    Double j();
    Integer k();
}
