/*
 * Binds the coupon details controller's views by id when its view is created, and releases them
 * when unbound. The constructor looks up each required view in the inflated layout, casts it and
 * stores it in the controller's fields, then wires the back area's click to onTopPanelClick;
 * unbind sets those fields to null and removes the listener. unbind may run only once per binding.
 */
package mobi.telvonia.otopbeka.controllers.category_coupons.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.supercharge.shimmerlayout.ShimmerLayout;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;

public class CouponDetailsController_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means this binding was already released.
     */
    private CouponDetailsController target;

    /**
     * Kept only so unbind can remove the click listener set in the constructor.
     */
    private View viewBackArrowLinear;

    /**
     * findRequiredView and findRequiredViewAsType throw when the id is missing from source, so
     * every listed view must exist in the inflated layout.
     */
    public CouponDetailsController_ViewBinding(final CouponDetailsController target, View source) {
        this.target = target;

        View view;
        target.discount = Utils.findRequiredViewAsType(source, R.id.coupon_text_discount_text, "field 'discount'", TextView.class);
        target.discountContainer = Utils.findRequiredViewAsType(source, R.id.coupon_text_discount, "field 'discountContainer'", LinearLayout.class);
        target.discover = Utils.findRequiredViewAsType(source, R.id.coupon_text_discover, "field 'discover'", AppCompatButton.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.coupon_text_description, "field 'description'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.coupon_text_title, "field 'title'", TextView.class);
        target.expired = Utils.findRequiredViewAsType(source, R.id.coupon_text_expired, "field 'expired'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.coupon_image_view, "field 'image'", ImageView.class);
        // divider is bound as a plain View, with no type cast.
        target.divider = Utils.findRequiredView(source, R.id.coupon_divider, "field 'divider'");
        target.containerColor = Utils.findRequiredViewAsType(source, R.id.coupon_color_container, "field 'containerColor'", LinearLayout.class);
        target.containerColorText = Utils.findRequiredViewAsType(source, R.id.coupon_color_container_text, "field 'containerColorText'", LinearLayout.class);
        target.shimmerText = Utils.findRequiredViewAsType(source, R.id.shimmer_text, "field 'shimmerText'", ShimmerLayout.class);
        target.shimmerMain = Utils.findRequiredViewAsType(source, R.id.shimmer_main, "field 'shimmerMain'", ShimmerLayout.class);
        target.containerColorDiscover = Utils.findRequiredViewAsType(source, R.id.coupon_discover_color_container, "field 'containerColorDiscover'", LinearLayout.class);
        target.viewsSwitchContainer = Utils.findRequiredViewAsType(source, R.id.coupon_discover_views, "field 'viewsSwitchContainer'", LinearLayout.class);
        target.discoverCode = Utils.findRequiredViewAsType(source, R.id.coupon_text_discover_code, "field 'discoverCode'", AppCompatButton.class);
        target.eanImage = Utils.findRequiredViewAsType(source, R.id.coupon_discover_ean, "field 'eanImage'", ImageView.class);
        target.eanText = Utils.findRequiredViewAsType(source, R.id.coupon_discover_ean_text, "field 'eanText'", TextView.class);
        target.topPanelTtile = Utils.findRequiredViewAsType(source, R.id.top_panel_title, "field 'topPanelTtile'", TextView.class);
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", SVGImageView.class);
        // The back area is looked up only for its click; it is not stored in the controller.
        view = Utils.findRequiredView(source, R.id.back_arrow_linear, "method 'onTopPanelClick'");
        viewBackArrowLinear = view;
        // DebouncingOnClickListener ignores a click that arrives right after one it has just
        // handled, so a quick double tap calls onTopPanelClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTopPanelClick();
            }
        });
    }

    @Override
    public void unbind() {
        CouponDetailsController target = this.target;
        // A second call fails loudly instead of nulling an already released controller.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the check above catches any later call.
        this.target = null;

        // After this the controller's apply methods find null and skip their work.
        target.discount = null;
        target.discountContainer = null;
        target.discover = null;
        target.description = null;
        target.title = null;
        target.expired = null;
        target.image = null;
        target.divider = null;
        target.containerColor = null;
        target.containerColorText = null;
        target.shimmerText = null;
        target.shimmerMain = null;
        target.containerColorDiscover = null;
        target.viewsSwitchContainer = null;
        target.discoverCode = null;
        target.eanImage = null;
        target.eanText = null;
        target.topPanelTtile = null;
        target.backArrow = null;

        // Drops the view's reference to the anonymous listener, which holds the controller.
        viewBackArrowLinear.setOnClickListener(null);
        viewBackArrowLinear = null;
    }
}
