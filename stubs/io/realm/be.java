// Stand-in for Realm Java (io.realm:realm-android-library): the proxy interface that Realm's annotation
// processor generates for mobi.telvonia.otopbeka.controllers.route.model.RoutePoint, with exactly the accessors the model overrides.
package io.realm;

public interface be {
    Double a();
    void a(Double lat);
    Double b();
    void b(Double lng);
}
