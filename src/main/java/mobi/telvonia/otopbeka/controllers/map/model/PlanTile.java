/*
 * Gson model of one plan with a title and an image URL; toString returns the title so a spinner
 * row shows it.
 */
package mobi.telvonia.otopbeka.controllers.map.model;

public class PlanTile {


    @com.google.gson.annotations.SerializedName("title")
    @com.google.gson.annotations.Expose
    private String title;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("image")
    private String image;

    public String getImage() {
        return image;
    }

    @Override
    public String toString() {
        return title;
    }
}
