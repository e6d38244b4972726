/*
 * Holds a plan name and a list of places, with Gson keys name and items.
 */
package mobi.telvonia.otopbeka.controllers.planner.map.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.otopbeka.controllers.planner.model.PlannerPlace;

public class PlannerMapData {

    @com.google.gson.annotations.Expose
    @SerializedName("name")
    private String name;

    @com.google.gson.annotations.Expose
    @SerializedName("items")
    private List<PlannerPlace> items;

    public PlannerMapData() {
        // Items start empty, and callers fill the list returned by getItems directly.
        this.items = new ArrayList<>();
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PlannerPlace> getItems() {
        return items;
    }

    @Override
    public String toString() {
        // Returns null until setName is called.
        return name;
    }
}
