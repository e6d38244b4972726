package mobi.telvonia.otopbeka.controllers.category_coupons.details.model;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

/**
 * Coupon data read with Gson. All fields are boxed, so an absent key leaves null.
 */
public class Coupon {

    @a_2
    @c_2(a = "id_coupon")
    private Integer couponId;
    @a_2
    @c_2(a = "from_campaign")
    private Integer fromCampaign;
    @a_2
    @c_2(a = "discount")
    private Integer discount;
    @a_2
    @c_2(a = "discount_type")
    private String discountType;
    @a_2
    @c_2(a = "title")
    private String title;
    @a_2
    @c_2(a = "desc")
    private String description;
    @a_2
    @c_2(a = "expiration_date")
    private String expirationDate;
    @a_2
    @c_2(a = "image")
    private String image;
    /**
     * Unboxed by Long.toString in the presenter, so it must be present before rendering or
     * stamping.
     */
    @a_2
    @c_2(a = "code")
    private Long code;
    /**
     * Kept as text. The presenter treats only "true", in any case, as repeated.
     */
    @a_2
    @c_2(a = "repeated")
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
