/*
 * Holds one campaign's details as Gson reads them from JSON keys such as camp_title, stamp_amount
 * and stamp_collected. Every field is stored as the raw string. The getters for amount, collected
 * count and the repeated flag convert that string on each call, so a bad value shows up only when
 * it is read.
 */
package mobi.telvonia.otopbeka.controllers.stamps.details.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CampaignInfo {

    @SerializedName("camp_title")
    @Expose
    private String title;
    @SerializedName("camp_img")
    @Expose
    private String image;
    @SerializedName("camp_desc")
    @Expose
    private String description;
    @SerializedName("stamp_amount")
    @Expose
    private String amount;
    @SerializedName("stamp_collected")
    @Expose
    private String collected;
    @SerializedName("stamp_img")
    @Expose
    private String stampImage;
    @SerializedName("camp_repeated")
    @Expose
    private String repeated;

    public String getMajor() {
        return major;
    }

    public String getMinor() {
        return minor;
    }

    @SerializedName("major")

    @Expose
    private String major;
    @SerializedName("minor")
    @Expose
    private String minor;


    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Parses the string on every call. For example, "10" gives 10, while a missing (null) or
     * non-numeric value throws NumberFormatException instead of giving a default.
     */
    public Integer getAmount() {
        return Integer.parseInt(amount);
    }

    public Integer getCollected() {
        return Integer.parseInt(collected);
    }

    /**
     * Takes text rather than a number, so getCollected parses it again later; non-numeric text
     * here makes that later call throw.
     */
    public void setCollected(String collected) {
        this.collected = collected;
    }

    public String getStampImage() {
        return stampImage;
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case; null or any other text
     * gives false.
     */
    public boolean isRepeated() {
        return Boolean.parseBoolean(repeated);
    }
}
