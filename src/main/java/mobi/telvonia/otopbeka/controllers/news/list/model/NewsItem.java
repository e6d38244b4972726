/*
 * Holds one news entry as Gson reads it from JSON, mapping the keys id, title, lead, date and
 * image onto fields that only have getters. When Gson is built to require @Expose, only the fields
 * marked with it take part.
 */
package mobi.telvonia.otopbeka.controllers.news.list.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsItem {

    @Expose
    @SerializedName("id")
    private Integer newsId;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("lead")
    private String lead;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("image")
    private String image;

    public Integer getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getLead() {
        return lead;
    }

    public String getDate() {
        return date;
    }


    public String getImage() {
        return image;
    }
}
