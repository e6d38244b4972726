/*
 * Holds one coupon row. The constructor binds its views with Butter Knife and applies colours,
 * text sizes and fonts, and the presenter then fills the row through the CouponItem methods. Each
 * title, expiry, image and discount update is posted to the MainActivity UI thread, so these may
 * be called from other threads, and each apply step skips a view that is null after unbinding.
 * Animations act on the container: a staggered entrance, and an endless pulse that stopAnimations
 * later ends. bindClick wires a tap that opens coupon details, using shared-element names set by
 * applyTransitionNames.
 */
package mobi.telvonia.otopbeka.controllers.category_coupons.list.recyclerview.coupon;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.category_coupons.details.CouponDetailsController;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.CategoryCouponsPresenter;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.recyclerview.base.ItemHolder;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.ui.UiTools;

public class CouponHolder extends ItemHolder implements CouponItem {


    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    /**
     * Null until setPosition; feeds the entrance duration and is passed to the details screen on
     * click.
     */
    private Integer position;
    /**
     * Must be a MainActivity, because the update methods cast it to post work to the UI thread.
     */
    private Context context;
    private CategoryCouponsPresenter presenter;
    @SuppressWarnings("unused")
    @BindView(R.id.coupon_container)
    protected LinearLayout container;
    @SuppressWarnings("unused")
    @BindView(R.id.coupon_color_container)
    protected LinearLayout containerColor;
    @SuppressWarnings("unused")
    @BindView(R.id.coupon_text_discount_text)
    protected TextView discount;
    @SuppressWarnings("unused")
    @BindView(R.id.coupon_text_discount)
    protected LinearLayout discountContainer;
    @SuppressWarnings("unused")
    @BindView(R.id.coupon_text_title)
    protected TextView title;
    @SuppressWarnings("unused")
    @BindView(R.id.coupon_text_expired)
    protected TextView expired;
    @SuppressWarnings("unused")
    @BindView(R.id.coupon_image_view)
    protected ImageView image;
    /**
     * Set only by startPulseAnimation; stopAnimations does nothing while it is still null.
     */
    private AnimatorSet animatorSet;
    private ObjectAnimator pulseAnimator;
    @SuppressWarnings("unused")
    @BindView(R.id.coupon_divider)
    protected View divider;

    public CouponHolder(View view, Context context, CategoryCouponsPresenter presenter) {
        super(view);
        // Binding has to come first because every styling call below dereferences the bound views.
        ButterKnife.bind(this, view);
        this.context = context;
        this.presenter = presenter;

        // Supplies the pictogram colour used for the divider.
        AppConfig settings = ThisApplication.getSettings().getAppConfig();

        //ustawienia wstepne
        containerColor.setBackgroundColor(UiTools.getColor(itemView.getContext(), UiTools.ColorKey.kolor2));
        UiTools.setScaledTextSize(itemView.getContext(), 1.0f, title);
        UiTools.setScaledTextSize(itemView.getContext(), 2.0f, discount);
        UiTools.setScaledTextSize(itemView.getContext(), 0.85f, expired);

        UiTools.applyTypeface(UiTools.FontWeight.bold, title, discount);
        UiTools.applyTypeface(UiTools.FontWeight.light, expired);

        UiTools.setPrimaryTextColor(itemView.getContext(), title, expired);
        divider.setBackgroundColor(settings.getOthersElements().getPictogramColor());
        divider.setBackgroundColor(UiTools.getColor(itemView.getContext(), UiTools.ColorKey.primaryColor));

        discount.setTextColor(UiTools.getColor(itemView.getContext(), UiTools.ColorKey.primaryColor));
        discountContainer.setBackgroundColor(UiTools.getColor(itemView.getContext(), UiTools.ColorKey.alternativeColor));


        image.getHeight();

    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void startAnimation(AlphaAnimation animation) {
        playEntranceAnimation();
    }

    @Override
    public void clearAnimation() {
        container.clearAnimation();
    }

    @Override
    public void startPulseAnimation() {
        // Alpha runs from 0.4 to 1 over one second, then back, repeating with no end until
        // cancelAnimations stops it.
        pulseAnimator = ObjectAnimator.ofFloat(container, View.ALPHA, 0.4f, 1f);
        pulseAnimator.setDuration(1000);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(pulseAnimator);
        // Kept in a field so a later stopAnimations call can reach the running set.
        animatorSet.start();

    }

    @Override
    public void stopAnimations(Context context) {
        // Cleanup is posted to the UI thread through the given context, which must be a
        // MainActivity.
        if (animatorSet != null) {
            ((MainActivity) context).runOnUiThread(this::cancelAnimations);
        }
    }

    /**
     * Listeners are removed before end so they receive no end callback. Then the set and the pulse
     * are ended and cancelled, and both containers drop any view animation and request a redraw
     * and a new layout.
     */
    private void cancelAnimations() {
        animatorSet.removeAllListeners();
        animatorSet.end();
        animatorSet.cancel();
        pulseAnimator.end();
        pulseAnimator.cancel();
        container.clearAnimation();
        container.invalidate();
        container.requestLayout();

        container.clearAnimation();
        containerColor.clearAnimation();
        containerColor.invalidate();
        containerColor.requestLayout();
        containerColor.clearAnimation();

    }

    @Override
    public void playEntranceAnimation() {
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(container, View.ALPHA, 0f, 1f);
        // Same staggering as the category rows: (position % 9) * 200 + 600 ms, for example 1800 ms
        // at position 6.
        oa1.setDuration(position % 9 * 200 + 600);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(container, "scaleX", 0.8f, 1f);
        oa2.setDuration(600);
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(container, "scaleY", 0.8f, 1f);
        oa3.setDuration(600);
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(oa1, oa2, oa3);
        animSetXY.start();
    }

    /**
     * Posts to the UI thread through the MainActivity context; the text is set there, not on the
     * calling thread.
     */
    @Override
    public void updateTitle(final String titleException) {
        ((MainActivity) context).runOnUiThread(() -> applyTitle(titleException));

    }

    private void applyTitle(String title1a) {
        // The view is null once the binding is unbound, so a post that arrives late does nothing.
        if (title != null) {
            title.setText(title1a);
        }
    }

    @Override
    public void updateExpired(final String expiredException) {
        ((MainActivity) context).runOnUiThread(() -> applyExpiredText(expiredException));


    }

    private void applyExpiredText(String expiredText) {
        if (expired != null) {
            // Shows the coupons_expire string, a space, then the given text.
            expired.setText(container.getContext().getString(R.string.coupons_expire) + " " + expiredText);
        }
    }

    @Override
    public void updateImage(final String urlException) {

        ((MainActivity) context).runOnUiThread(() -> applyImage(urlException));
    }

    private void applyImage(String urlException) {
        if (image != null) {
            // Glide is given the application context, so the load follows the application
            // lifecycle rather than an activity's.
            Glide.with(context.getApplicationContext()).load(urlException).into(image);
        }

    }


    @SuppressWarnings("SameParameterValue")
    private void applyDiscount(@NonNull String amount, @Nullable String type) {
        if (discount != null) {
            if (amount.equals("0")) {
                UiTools.setScaledTextSize(itemView.getContext(), 1.8f, discount);
                discount.setText(type);
            } else {
                UiTools.setScaledTextSize(itemView.getContext(), 2.0f, discount);
                String discount1 = amount.split("\\.", 2)[0];
                discount.setText(discount1 + " " + type);
            }
        }
    }

    /**
     * The first argument is the type text and the second the amount; applyDiscount takes them in
     * the opposite order.
     */
    @Override
    public void updateDiscount(@Nullable String type, @NonNull String amount) {
        ((MainActivity) context).runOnUiThread(() -> applyDiscount(amount, type));

    }


    @Override
    public void applyTransitionNames(String id) {

        // Each name is a format string filled with the coupon id, so rows get distinct names. A
        // target screen that uses the same names is matched to these views in the shared-element
        // transition.
        String transitionImage = context.getResources().getString(R.string.coupon_transition_image, id);
        String transitionTitle = context.getResources().getString(R.string.coupon_transition_title, id);
        String transitionDiscount = context.getResources().getString(R.string.coupon_transition_discount, id);

        ViewCompat.setTransitionName(image, transitionImage);
        ViewCompat.setTransitionName(title, transitionTitle);
        ViewCompat.setTransitionName(discount, transitionDiscount);

    }

    @Override
    public void applyAlternateColors() {
        // Alternate style: the colour strip and discount text take the alternative colour, and the
        // discount background, expiry text, title and divider take the primary colour.
        containerColor.setBackgroundColor(UiTools.getColor(itemView.getContext(), UiTools.ColorKey.alternativeColor));
        discount.setTextColor(UiTools.getColor(itemView.getContext(), UiTools.ColorKey.alternativeColor));
        discountContainer.setBackgroundColor(UiTools.getColor(itemView.getContext(), UiTools.ColorKey.primaryColor));
        expired.setTextColor(UiTools.getColor(itemView.getContext(), UiTools.ColorKey.primaryColor));
        title.setTextColor(UiTools.getColor(itemView.getContext(), UiTools.ColorKey.primaryColor));
        divider.setBackgroundColor(UiTools.getColor(itemView.getContext(), UiTools.ColorKey.primaryColor));
    }

    @Override
    public void bindClick(Long couponIdIn, Context context, List<String> transitionStrings) {
        // The listener captures the given context and list rather than the fields; each call
        // replaces the previous listener.
        container.setOnClickListener(v -> openCouponDetails(context, couponIdIn, transitionStrings, v));
    }

    /**
     * Hides the presenter's loading view, then navigates to a CouponDetailsController with the
     * coupon id and this row's position. needsReload comes from the presenter's cache check, which
     * gets the id narrowed to int. The list's first string goes in as a separate argument along
     * with the whole list, so the list needs at least one element. context1 must be a
     * MainActivity.
     */
    private void openCouponDetails(Context context1, Long couponIdIn, List list, View v) {

        presenter.hideLoadingView();

        ((MainActivity) context1).navigate(new NavigationParams(new CouponDetailsController().setCouponId(couponIdIn)
                                                                                   .setPosition(CouponHolder.this.position)
                                                                                   .setNeedsReload(CouponHolder.this.presenter.isCouponCached(new Integer(couponIdIn.intValue()), context1)),
                                                         (String) list.get(0),
                                                         true, false, true, list, 2));
    }
}
