package mobi.telvonia.otopbeka.controllers.map.model;

public class PlanTile {


    @com.google.gson.a.c_2(a = "title")
    @com.google.gson.a.a_2
    private String title;

    @com.google.gson.a.a_2
    @com.google.gson.a.c_2(a = "image")
    private String image;

    public String getImage() {
        return image;
    }

    /**
     * ArrayAdapter labels rows with toString(), so the title is the visible text.
     */
    @Override
    public String toString() {
        return title;
    }
}
