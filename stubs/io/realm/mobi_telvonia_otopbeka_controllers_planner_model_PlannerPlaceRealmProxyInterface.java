// Stand-in for Realm Java (io.realm:realm-android-library): the proxy interface that Realm's annotation
// processor generates for mobi.telvonia.otopbeka.controllers.planner.model.PlannerPlace, with exactly the accessors the model overrides.
package io.realm;

public interface mobi_telvonia_otopbeka_controllers_planner_model_PlannerPlaceRealmProxyInterface {
    String realmGet$location();
    void realmSet$id(Integer id);
    void realmSet$location(String location);
    String realmGet$name();
    void realmSet$type(Integer type);
    void realmSet$name(String name);
    void realmSet$image(String image);
    Integer realmGet$id();
    Integer realmGet$type();
    String realmGet$image();
}
