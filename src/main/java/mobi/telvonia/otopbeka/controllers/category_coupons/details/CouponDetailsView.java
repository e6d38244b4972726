/*
 * Declares the calls the coupon details presenter can make on its view: filling the screen fields,
 * caching the coupon, revealing or switching the usage button, and showing a message.
 */
package mobi.telvonia.otopbeka.controllers.category_coupons.details;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import mobi.telvonia.otopbeka.controllers.category_coupons.details.model.Coupon;

public interface CouponDetailsView extends MvpView {
    Context getContext();

    void showImage(String url);

    void showDiscount(String label, String amount);

    void renderCoupon(Coupon coupon);

    void hideLoading();

    void showTitle(String text);

    /**
     * true asks the view to store the coupon; false does nothing in the controller.
     */
    void cacheCoupon(boolean cached);

    void revealDiscover();

    void showDescription(String html);

    void showExpiry(String s);

    void enableDiscover(String code);

    void showEanCode(String code);

    void showMessage(String s);
}
