/*
 * Plain model for one coupon row, filled by Gson from keys such as id_coupon and from_campaign,
 * plus a local selected flag.
 */
package mobi.telvonia.otopbeka.controllers.category_coupons.list.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Coupon{
    /**
     * Must be non-null for any coupon that is merged or bound, because the presenter calls equals
     * and toString on it.
     */
    @Expose
    @SerializedName("id_coupon")
    private Integer couponId;

    /**
     * The presenter treats null and 0 alike as no campaign, and recolors a row only for other
     * values.
     */
    @Expose
    @SerializedName("from_campaign")
    private Integer campaignId;

    /**
     * Boxed, but unboxed when a row is bound, so a coupon without a discount fails at that point.
     */
    @Expose
    @SerializedName("discount")
    private Integer discount;

    @Expose
    @SerializedName("discount_type")
    private String discountType;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("expiration_date")
    private String expirationDate;

    @Expose
    @SerializedName("image")
    private String imageUrl;

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Integer getCouponId() {
        return couponId;
    }

    public void setCouponId(Integer couponId) {
        this.couponId = couponId;
    }

    public Integer getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(Integer campaignId) {
        this.campaignId = campaignId;
    }

    public Integer getDiscount() {
        return discount;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
