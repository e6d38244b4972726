/*
 * Maps the coupon_id JSON string and parses it into a Long on each getCouponId call; a null or
 * non-numeric value throws NumberFormatException.
 */
package mobi.telvonia.otopbeka.controllers.stamps.details.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponId {
    @SerializedName("coupon_id")
    @Expose
    private String couponId;

    public Long getCouponId() {
        return Long.parseLong(couponId);
    }
}
