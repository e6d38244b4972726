/*
 * Gson model of a named group of map places, read from the JSON keys name and items; items stays
 * null if its key is absent. toString supplies the name that spinner rows display.
 */
package mobi.telvonia.otopbeka.controllers.map.model;

import java.util.List;

public class Category {

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("name")
    private String name;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("items")
    private List<Place> items = null;

    public void setName(String name) {
        this.name = name;
    }

    public List<Place> getItems() {
        return items;
    }

    public void setItems(List<Place> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return name;
    }
}
