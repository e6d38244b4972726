/*
 * Wraps a coupon from the details model as a list Coupon by copying its fields and marking it
 * selected, and records when the wrapper was made.
 */
package mobi.telvonia.otopbeka.controllers.category_coupons.list.model;

import java.util.Date;

public class TimedCoupon {

    private Coupon coupon;

    private Date createdAt;

    public TimedCoupon(mobi.telvonia.otopbeka.controllers.category_coupons.details.model.Coupon c){
        coupon = new Coupon();
        coupon.setExpirationDate(c.getExpirationDate());
        coupon.setImageUrl(c.getImage());
        coupon.setDiscountType(c.getDiscountType());
        coupon.setCouponId(c.getCouponId());
        coupon.setDiscount(c.getDiscount());
        coupon.setCampaignId(c.getFromCampaign());
        coupon.setTitle(c.getTitle());
        // Because the coupon is selected, bindCouponRow pulses this row every time it is bound.
        coupon.setSelected(true);

        createdAt = new Date();
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

}
