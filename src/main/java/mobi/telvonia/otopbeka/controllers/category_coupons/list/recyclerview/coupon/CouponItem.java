/*
 * Contract the presenter uses to drive a coupon row: fill its title, discount, expiry and image,
 * set shared-element names and click handling, switch colours, and start or stop the pulse.
 */
package mobi.telvonia.otopbeka.controllers.category_coupons.list.recyclerview.coupon;

import android.content.Context;

import java.util.List;

import mobi.telvonia.otopbeka.controllers.category_coupons.list.recyclerview.base.AnimatableItem;

public interface CouponItem extends AnimatableItem {
    void startPulseAnimation();

    void applyAlternateColors();

    void stopAnimations(Context context);

    void bindClick(Long couponId, Context context, List<String> transitionStrings);

    void updateTitle(String title);

    void updateDiscount(String discount, String amount);

    void updateExpired(String expired);

    void updateImage(String urlException);

    void applyTransitionNames(String transitionImage);
}
