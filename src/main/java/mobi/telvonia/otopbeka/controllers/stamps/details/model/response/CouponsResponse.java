/*
 * Top-level reply that maps the response status object and the couponsList array, where each
 * element wraps one coupon id.
 */
package mobi.telvonia.otopbeka.controllers.stamps.details.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import mobi.telvonia.otopbeka.di.model.ApiResponse;

public class CouponsResponse {

    @SerializedName("response")
    @Expose
    private ApiResponse response;
    @SerializedName("couponsList")
    @Expose
    private List<CouponWrapper> coupons = null;

    public List<CouponWrapper> getCoupons() {
        return coupons;
    }

    public ApiResponse getResponse() {
        return response;
    }
}
