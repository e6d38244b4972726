package mobi.telvonia.otopbeka.controllers.news.details.model;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

import io.realm.y;

import mobi.telvonia.otopbeka.controllers.base.base_details.DetailsModel;

/**
 * Adds an image URL and a location string to the shared details model.
 */
public class NewsDetail extends DetailsModel implements y {

    @a_2
    @c_2(a = "image")
    private String image;
    @a_2
    @c_2(a = "latitude")
    private String latitude;

    public String getImage() {
        return image;
    }

    /**
     * The presenter passes this whole string to LocationParser to get both coordinates.
     */
    public String getLatitude() {
        return latitude;
    }
}
