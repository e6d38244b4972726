/*
 * Holds one campaign entry as Gson reads it from JSON keys such as camp_id and camp_title. The
 * values are set only by Gson through reflection and are read back through the getters, with no
 * setters to change them.
 */
package mobi.telvonia.otopbeka.controllers.stamps.list.campaigns;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CampaignItem {
    @Expose
    @SerializedName("camp_id")
    private String campaignId;

    @Expose
    @SerializedName("camp_title")
    private String campaignTitle;

    @Expose
    @SerializedName("camp_img")
    private String campaignImage;

    /**
     * Kept as an unparsed string; nothing here checks or converts its format.
     */
    @Expose
    @SerializedName("camp_expiries")
    private String campaignExpiries;

    public String getCampaignExpiries() { return this.campaignExpiries; }

    public String getCampaignId() {
        return this.campaignId;
    }

    public String getCampaignImage() { return this.campaignImage; }

    public String getCampaignTitle() { return this.campaignTitle; }
}
