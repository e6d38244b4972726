/*
 * Keeps one Coupon across instance-state loss by writing it as JSON under "MAIN_COUPON" in the
 * Bundle. restoreInstanceState refills the coupon field and returns this same object. apply only
 * forwards to applyToView, which leaves the view unchanged, so a restore only brings back the
 * coupon.
 */
package mobi.telvonia.otopbeka.controllers.category_coupons.details.model;

import android.os.Bundle;

import com.google.gson.Gson;
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

import mobi.telvonia.otopbeka.controllers.category_coupons.details.CouponDetailsView;

public class CouponViewState implements RestorableViewState<CouponDetailsView> {

    private Coupon coupon;

    @Override
    public void apply(CouponDetailsView view, boolean retained) {
        applyToView(view, retained);
    }

    public void applyToView(CouponDetailsView view, boolean forKeptView){
    }

    @Override
    public void saveInstanceState(Bundle out) {
        // A null coupon is written as the JSON text "null", which Gson reads back as null on
        // restore.
        out.putString("MAIN_COUPON", new Gson().toJson(coupon));
    }

    @Override
    public RestorableViewState<CouponDetailsView> restoreInstanceState(Bundle in) {
        coupon = new Gson().fromJson(in.getString("MAIN_COUPON"), Coupon.class);
        return this;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

}
