package mobi.telvonia.otopbeka.controllers.map.model;

/**
 * One place read from JSON. Each field is bound to the key named in its annotation; "location" is
 * the text LocationParser turns into coordinates.
 */
public class Place {


    @com.google.gson.a.a_2
    @com.google.gson.a.c_2(a = "location")
    private String location;
    @com.google.gson.a.a_2
    @com.google.gson.a.c_2(a = "name")
    private String name;
    @com.google.gson.a.a_2
    @com.google.gson.a.c_2(a = "id")
    private Integer id;

    @com.google.gson.a.a_2
    @com.google.gson.a.c_2(a = "type")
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
