/*
 * Gson model of one map place, read from the JSON keys location, name, id and type and exposed
 * through read-only getters. The location string is not yet coordinates: PlaceItem parses it. A
 * missing numeric key leaves its Integer null.
 */
package mobi.telvonia.otopbeka.controllers.map.model;

public class Place {


    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("location")
    private String location;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("name")
    private String name;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("id")
    private Integer id;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("type")
    private Integer type;

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public Integer getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

}
