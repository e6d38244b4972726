/*
 * Butter Knife binding for coupon rows. The constructor resolves the eight row views by id and
 * writes them into CouponHolder's protected fields, and unbind nulls them all and drops the
 * holder. CouponHolder's constructor creates it through ButterKnife.bind before any styling runs.
 * Each lookup is required, so a missing id or a view of the wrong type throws while the row is
 * built.
 */
package mobi.telvonia.otopbeka.controllers.category_coupons.list.recyclerview.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class CouponHolder_ViewBinding implements Unbinder {
    private CouponHolder target;

    public CouponHolder_ViewBinding(CouponHolder target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.coupon_container, "field 'container'", LinearLayout.class);
        target.containerColor = Utils.findRequiredViewAsType(source, R.id.coupon_color_container, "field 'containerColor'", LinearLayout.class);
        target.discount = Utils.findRequiredViewAsType(source, R.id.coupon_text_discount_text, "field 'discount'", TextView.class);
        target.discountContainer = Utils.findRequiredViewAsType(source, R.id.coupon_text_discount, "field 'discountContainer'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.coupon_text_title, "field 'title'", TextView.class);
        target.expired = Utils.findRequiredViewAsType(source, R.id.coupon_text_expired, "field 'expired'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.coupon_image_view, "field 'image'", ImageView.class);
        // The divider is kept as a plain View, so the lookup needs no type check.
        target.divider = Utils.findRequiredView(source, R.id.coupon_divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        CouponHolder target = this.target;
        // After the fields are nulled, the holder's posted apply steps find null views and skip
        // them. The target reference is cleared too, so a second unbind throws.
        if (target != null) {
            this.target = null;

            target.container = null;
            target.containerColor = null;
            target.discount = null;
            target.discountContainer = null;
            target.title = null;
            target.expired = null;
            target.image = null;
            target.divider = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
