/*
 * Maps an object whose coupon key holds a CouponId and exposes that id directly; if the coupon key
 * is absent, getCouponId throws NullPointerException.
 */
package mobi.telvonia.otopbeka.controllers.stamps.details.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponWrapper {
    @SerializedName("coupon")
    @Expose
    private CouponId coupon;

    public Long getCouponId() {
        return coupon.getCouponId();
    }
}
