/*
 * Gson model of one coupon as the server sends it. Each JSON key is fixed by @SerializedName, and
 * @Expose marks every field for mapping when Gson is set to honour it. All fields are boxed types,
 * so a key missing from the reply reads back as null.
 */
package mobi.telvonia.otopbeka.controllers.category_coupons.details.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Coupon {

    @Expose
    @SerializedName("id_coupon")
    private Integer couponId;
    /**
     * Null when absent; the presenter treats null as "not from a campaign".
     */
    @Expose
    @SerializedName("from_campaign")
    private Integer fromCampaign;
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
    @SerializedName("desc")
    private String description;
    @Expose
    @SerializedName("expiration_date")
    private String expirationDate;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("code")
    private Long code;
    @Expose
    @SerializedName("repeated")
    private String repeated;

    public Integer getCouponId() {
        return couponId;
    }

    public Integer getFromCampaign() {
        return fromCampaign;
    }

    public Integer getDiscount() {
        return discount;
    }

    public String getDiscountType() {
        return discountType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getImage() {
        return image;
    }

    public Long getCode() {
        return code;
    }

    public String getRepeated() {
        return repeated;
    }

}
