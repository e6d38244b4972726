/*
 * Shows one coupon's details as a Conductor controller with Mosby view state; its presenter loads
 * the coupon and calls back the show methods, most of which post to the UI thread. Id, position
 * and reload flag must be set through the chained setters before the view is created. A new view
 * state starts the shimmers and loads; a restored one hands the stored coupon back. The discover
 * button opens the presenter's used dialog, a CouponUsedEvent makes the presenter stamp the
 * coupon, and showEanCode fades the button out and the code and barcode in. Attach registers with
 * EventBus; detach unregisters.
 */
package mobi.telvonia.otopbeka.controllers.category_coupons.details;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hannesdorfmann.mosby3.conductor.viewstate.MvpViewStateController;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.text.SimpleDateFormat;
import java.util.Locale;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.category_coupons.details.event.CouponEventMarker;
import mobi.telvonia.otopbeka.controllers.category_coupons.details.event.CouponUsedEvent;
import mobi.telvonia.otopbeka.controllers.category_coupons.details.model.Coupon;
import mobi.telvonia.otopbeka.controllers.category_coupons.details.model.CouponViewState;
import mobi.telvonia.otopbeka.controllers.category_coupons.details.qrcode.QrCodeEncoder;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.model.TimedCoupon;
import mobi.telvonia.otopbeka.controllers.stamps.details.holder.EmptyHolderD;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.event.Placeholder;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;
import mobi.telvonia.otopbeka.start_section.model.config.IconSet;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.ui.AuthHelper;
import mobi.telvonia.otopbeka.ui.UiTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CouponDetailsController extends MvpViewStateController<CouponDetailsView, CouponDetailsPresenter, CouponViewState> implements CouponDetailsView {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
    /**
     * Fields bound by ButterKnife in onCreateView and set back to null by unbind in onDestroyView,
     * which is why the apply methods check them for null before touching them.
     */
    @BindView(R.id.coupon_image_view)
    protected ImageView image;
    @BindView(R.id.coupon_text_expired)
    protected TextView expired;
    @BindView(R.id.coupon_text_title)
    protected TextView title;
    @BindView(R.id.coupon_text_description)
    protected TextView description;
    @BindView(R.id.coupon_text_discount)
    protected LinearLayout discountContainer;
    @BindView(R.id.coupon_text_discount_text)
    protected TextView discount;
    /**
     * Button that starts usage; showEanCode fades it out, sets it GONE and replaces its listener,
     * while discoverCode below then carries the code.
     */
    @BindView(R.id.coupon_text_discover)
    protected AppCompatButton discover;
    @BindView(R.id.coupon_text_discover_code)
    protected AppCompatButton discoverCode;
    @BindView(R.id.coupon_discover_ean_text)
    protected TextView eanText;
    @BindView(R.id.coupon_discover_ean)
    protected ImageView eanImage;
    @BindView(R.id.coupon_discover_color_container)
    protected LinearLayout containerColorDiscover;
    @BindView(R.id.coupon_color_container_text)
    protected LinearLayout containerColorText;
    @BindView(R.id.coupon_color_container)
    protected LinearLayout containerColor;
    @BindView(R.id.top_panel_title)
    protected TextView topPanelTtile;
    @BindView(R.id.coupon_discover_views)
    protected LinearLayout viewsSwitchContainer;
    @BindView(R.id.shimmer_text)
    protected ShimmerLayout shimmerText;
    @BindView(R.id.shimmer_main)
    protected ShimmerLayout shimmerMain;
    @BindView(R.id.coupon_divider)
    protected View divider;
    @BindView(R.id.back_arrow)
    protected SVGImageView backArrow;
    /**
     * Passed to the presenter's constructor. setPosition and setCouponId both reset it to false,
     * so setNeedsReload(true) only takes effect when called after them, e.g.
     * setCouponId(7L).setNeedsReload(true).
     */
    private boolean needsReload;
    /**
     * Appended to the coupon id in transition names: id 42 at position 3 gives the argument "423".
     */
    private Integer position;
    private Long couponId;
    /**
     * Set in onCreateView and cleared in onDestroyView; the binding it holds throws if unbound
     * twice.
     */
    private Unbinder unbinder;

    public CouponDetailsController setPosition(Integer position) {
        this.position = position;
        this.needsReload = false;
        return this;
    }

    @OnClick(R.id.back_arrow_linear)
    public void onTopPanelClick() {
        // The back area simply forwards to the activity's back handling.
        getActivity().onBackPressed();
    }

    @Override
    public CouponDetailsPresenter createPresenter() {
        // newPresenter reads couponId and needsReload at the moment Mosby calls this, so setter
        // calls made afterwards don't reach the presenter.
        return newPresenter();
    }

    public CouponDetailsController setCouponId(Long couponId) {
        this.couponId = couponId;
        this.needsReload = false;
        return this;
    }

    public CouponDetailsController setNeedsReload(boolean value) {
        this.needsReload = value;
        return this;
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        // Registered here and unregistered in onDetach, so the @Subscribe handlers only receive
        // events while the view is attached.
        EventBus.getDefault().register(this);
        ((MainActivity) getActivity()).supportPostponeEnterTransition();
        AppConfig appConfig = ThisApplication.getSettings().getAppConfig();

        divider.setBackgroundColor(appConfig.getLeftMenuColors().getPictogramColor());

        // These scales stay until a Placeholder event resets all of them to 1.0; showDiscount also
        // rescales discount to 1.9 when the amount is "0".
        UiTools.setScaledTextSize(getContext(), 1.4f, title);
        UiTools.setScaledTextSize(getContext(), 2.6f, discount);
        UiTools.setScaledTextSize(getContext(), 1.7f, discoverCode, eanText);
        UiTools.setScaledTextSize(getContext(), 0.85f, expired);

        UiTools.applyTypeface(
                UiTools.FontWeight.bold,
                discount,
                title,
                eanText,
                discoverCode,
                eanText,
                discover
        );

        UiTools.setPrimaryTextColor(getContext(), title, expired, description, discount, topPanelTtile);
        UiTools.setPrimaryTextColor(getContext(), topPanelTtile);

        ((MainActivity) getActivity()).setDetailsShown(true);
        ((MainActivity) getActivity()).setMenuVisible(false);
        UiTools.applyTypeface(UiTools.FontWeight.regular, topPanelTtile);
        UiTools.applyTypeface(UiTools.FontWeight.light, description, expired);

        // Discover uses primary text on the alternative colour; after usage discoverCode gets the
        // inverse pair in applyEanCode.
        discover.setTextColor(UiTools.getColor(getContext(), UiTools.ColorKey.primaryColor));
        discover.setBackgroundColor(UiTools.getColor(getContext(), UiTools.ColorKey.alternativeColor));

        containerColor.setBackgroundColor(UiTools.getColor(getContext(), UiTools.ColorKey.kolor2));
        containerColorText.setBackgroundColor(UiTools.getColor(getContext(), UiTools.ColorKey.kolor2));

        discount.setTextColor(UiTools.getColor(getContext(), UiTools.ColorKey.primaryColor));
        discount.setBackgroundColor(UiTools.getColor(getContext(), UiTools.ColorKey.alternativeColor));
        discountContainer.setBackgroundColor(UiTools.getColor(getContext(), UiTools.ColorKey.alternativeColor));

        // The back arrow's image comes from the configured icon set rather than a layout drawable.
        UiTools.setFileBackground(getApplicationContext(), this.backArrow, AppConfig.getIconFile(IconSet.Icon.i_arrow_left));
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showImage(String url) {
        // runOnUiThread runs the load at once when already on the main thread and queues it
        // otherwise; the other show methods use the same pattern.
        getActivity().runOnUiThread(() -> loadImage(url));
    }

    private void loadImage(String path) {
        // The view may be unbound by the time this runs, in which case the call does nothing.
        if (this.image != null) {
            // Stops the image placeholder shimmer started in onNewViewStateInstance, before the
            // image has loaded.
            this.shimmerMain.stopShimmerAnimation();
            ((MainActivity) getActivity()).supportPostponeEnterTransition();
            // Both listener outcomes start the postponed transition, so a failed image still lets
            // the screen appear.
            Glide.with(getApplicationContext())
                    .load(path)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            ((MainActivity) getActivity()).startPostponedEnterTransition();
                            // Returning false lets Glide go on with its normal handling of the
                            // failure or the resource.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            ((MainActivity) getActivity()).startPostponedEnterTransition();
                            return false;
                        }
                    })
                    .into(image);
        }
    }

    @Override
    public void showTitle(String text) {
        getActivity().runOnUiThread(() -> applyTitle(text));
    }

    private void applyTitle(String s) {
        if (this.title != null) {
            this.title.setText(s);
        }
    }

    @Override
    public void showDescription(String html) {
        getActivity().runOnUiThread(() -> applyDescription(html));
    }

    private void applyDescription(String s) {
        if (this.description != null) {
            // The text shimmer stops when the description arrives, not with the title.
            this.shimmerText.stopShimmerAnimation();
            this.description.setText(Html.fromHtml(s));
        }
    }

    @Override
    public void showExpiry(String date) {
        getActivity().runOnUiThread(() -> applyExpiry(date));
    }

    private void applyExpiry(String s) {
        if (this.expired != null) {
            // Joins the localized expire label and the given date text with one space; the date is
            // not parsed or reformatted here.
            this.expired
                    .setText(
                            getContext().getString(R.string.coupons_expire) + " " + s
                    );
        }
    }

    @Override
    public void enableDiscover(String code) {
        getActivity().runOnUiThread(() -> bindDiscoverClick());
    }

    /**
     * Only wires the click; the button is made visible separately by revealDiscover.
     */
    private void bindDiscoverClick() {
        if (this.discover != null) {
            discover.setOnClickListener(this::onDiscoverClick);
        }
    }

    private void onDiscoverClick(View view) {
        // The presenter shows the used dialog with the activity as its host; stamping happens
        // later, on CouponUsedEvent.
        getPresenter().showUsedDialog(getActivity());
    }

    /**
     * Repeats the attach-time menu state, hiding the menu and marking details as shown, whenever a
     * CouponEventMarker arrives.
     */
    @Subscribe
    public void onEvent(CouponEventMarker event) {
        ((MainActivity) getActivity()).setMenuVisible(false);
        ((MainActivity) getActivity()).setDetailsShown(true);
    }

    @Override
    public void cacheCoupon(boolean cached) {
        // Writes to the cache only the coupons the presenter marks to keep (repeated, not from a
        // campaign). The key is couponId.intValue(), so ids above Integer.MAX_VALUE wrap to other keys.
        if (cached) {
            AuthHelper.getInstance(getContext())
                    .getCache()
                    .put(couponId.intValue(), new TimedCoupon(getPresenter().getCoupon()));
        }
    }

    @Override
    public void showEanCode(String code) {
        getActivity().runOnUiThread(() -> applyEanCode(code));
    }

    private void applyEanCode(final String code) {
        // A usage reply that arrives after the view was unbound changes nothing.
        if (discoverCode == null) {
            return;
        }
        if (this.discover != null) {
            // Swapping in a no-op listener stops further taps from opening the used dialog again
            // while and after the fade runs.
            discover.setOnClickListener(CouponDetailsController::noOpView);
        }

        // Inverse of the discover colours: alternative text on primary background.
        discoverCode.setTextColor(UiTools.getColor(getContext(), UiTools.ColorKey.alternativeColor));
        discoverCode.setBackgroundColor(UiTools.getColor(getContext(), UiTools.ColorKey.primaryColor));
        viewsSwitchContainer.setBackgroundColor(UiTools.getColor(getContext(), UiTools.ColorKey.alternativeColor));
        final AlphaAnimation animOut = new AlphaAnimation(1.0f, 0.0f); // Change alpha from fully visible to invisible
        // Fade out 200 ms, then the listener below fades the code container in over 300 ms, about
        // half a second in all.
        animOut.setDuration(200);

        final AlphaAnimation animIn = new AlphaAnimation(0.0f, 1.0f); // Change alpha from invisible to fully visible
        animIn.setDuration(300);
        animIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The container becomes visible only as its fade-in begins.
                containerColorDiscover.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

        });

        animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animTitle) {

                // Runs once discover is fully transparent: it leaves the layout, the code views
                // appear and the container fades in.
                discover.setVisibility(View.GONE);

                eanText.setVisibility(View.VISIBLE);
                eanImage.setVisibility(View.VISIBLE);

                containerColorDiscover.startAnimation(animIn);

                discoverCode.setText(code);
                try {
                    // the barcode is only drawn for EAN-8 and EAN-13 length codes
                    if (code.length() == 8) {
                        // A length of 8 picks EAN-8 and 13 picks EAN-13, drawn at 800 by 120 in
                        // the two theme colours; any other length, or a WriterException from zxing
                        // such as for non-digit content, leaves eanImage as it was while the text
                        // below is still set.
                        eanImage.setImageBitmap(QrCodeEncoder.encodeBitmap(code, com.google.zxing.BarcodeFormat.EAN_8, 800, 120, UiTools.getColor(CouponDetailsController.this.getContext(), UiTools.ColorKey.primaryColor), UiTools.getColor(CouponDetailsController.this.getContext(), UiTools.ColorKey.alternativeColor)));
                    }

                    if (code.length() == 13) {
                        eanImage.setImageBitmap(QrCodeEncoder.encodeBitmap(code, com.google.zxing.BarcodeFormat.EAN_13, 800, 120, UiTools.getColor(CouponDetailsController.this.getContext(), UiTools.ColorKey.primaryColor), UiTools.getColor(CouponDetailsController.this.getContext(), UiTools.ColorKey.alternativeColor)));
                    }
                } catch (com.google.zxing.WriterException ex) {

                }

                eanText.setTextColor(UiTools.getColor(getContext(), UiTools.ColorKey.primaryColor));
                eanText.setText(code);

            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationStart(Animation anim) {

            }
        });

        // Starting the fade-out drives the whole swap through the listeners above.
        discover.startAnimation(animOut);
    }

    @Override
    public void showDiscount(String label, String amount) {
        // An amount of exactly "0" shows only the label, enlarged to 1.9; otherwise the part
        // before the first dot is kept, so "15.50" with "%" gives "15 %" and "20" gives "20 %".
        if (amount.equals("0")) {
            UiTools.setScaledTextSize(getContext(), 1.9f, discount);
            discount.setText(label);
        } else {
            discount.setText(amount.split("\\.", 2)[0] + " " + label);
        }

        discount.setTextColor(UiTools.getColor(getContext(), UiTools.ColorKey.primaryColor));
        discount.setBackgroundColor(UiTools.getColor(getContext(), UiTools.ColorKey.alternativeColor));
    }

    @Override
    public void revealDiscover() {
        // A stamped coupon skips the slide-in, so the button keeps whatever visibility the layout
        // gave it.
        if (!getPresenter().isStamped()) {
            getActivity().runOnUiThread(this::animateDiscoverIn);
        }
    }

    private void animateDiscoverIn() {
        Animation slide = AnimationUtils.loadAnimation(getContext(), R.anim.alide_from_bottom);
        // 550 ms replaces the duration from the animation resource; the button is made visible
        // right after the slide starts.
        slide.setDuration(550);
        discover.startAnimation(slide);
        discover.setVisibility(View.VISIBLE);
    }

    @Override
    public void renderCoupon(Coupon coupon) {
        // Only stores the coupon in the view state, which onViewStateInstanceRestored later hands
        // back to the presenter.
        getViewState().setCoupon(coupon);
    }

    @Override
    public void hideLoading() {

    }

    private void showToast(String s) {
        Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String string) {
        // The toast is posted to the UI thread like the other show methods.
        getActivity().runOnUiThread(() -> showToast(string));
    }

    @Override
    public CouponViewState createViewState() {
        return newViewState();
    }

    @Subscribe
    public void onEvent(CouponUsedEvent event) {
        // Stamping is triggered by this event rather than by the click, and is only received while
        // attached.
        getPresenter().stampCoupon();
    }

    @Subscribe
    public void onEvent(Placeholder event) {
        // Resets every listed text view to scale 1.0, undoing the sizes set in onAttach and
        // showDiscount.
        UiTools.setScaledTextSize(getContext(), 1.0f, title, discount, expired, description, eanText, discoverCode);
    }

    public CouponViewState newViewState() {
        return new CouponViewState();
    }

    @Override
    public void onViewStateInstanceRestored(boolean restoredFromViewState) {
        // Runs only when the flag is false. The helper is cleared first, then the stored coupon is
        // handed back and shown.
        if (!restoredFromViewState) {
            ((MainActivity) getActivity()).setDetailsShown(true);
            ((MainActivity) getActivity()).setMenuVisible(false);

            AuthHelper.getInstance(getContext()).clear();
            // setCoupon comes first so the presenter holds the stored coupon when showCoupon runs.
            getPresenter().setCoupon(getViewState().getCoupon());
            getPresenter().showCoupon();
        }
    }

    @Override
    public void onNewViewStateInstance() {
        ((MainActivity) getActivity()).setDetailsShown(true);
        ((MainActivity) getActivity()).setMenuVisible(false);
        // Both shimmers stop when content arrives: shimmerMain in loadImage, shimmerText in
        // applyDescription.
        this.shimmerText.startShimmerAnimation();
        this.shimmerMain.startShimmerAnimation();
        getPresenter().loadCoupon();
    }


    @Override
    protected void onDetach(View view) {
        ((MainActivity) getActivity()).setMenuVisible(true);
        ((MainActivity) getActivity()).setDetailsShown(false);

        // Posted while still registered; this class declares no handler for EmptyHolderD.
        EventBus.getDefault().post(new EmptyHolderD());
        EventBus.getDefault().unregister(this);
        super.onDetach(view);
    }

    @Override
    protected void onDestroyView(View view) {
        // The null check and reset keep unbind from running twice, which the binding rejects with
        // IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView(view);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_coupon_detail, container, false);
        unbinder = ButterKnife.bind(this, view);

        // couponId and position must be set before this runs, since couponId.toString() is called
        // here; the same id+position argument goes into three different name formats for image,
        // title and discount.
        String imageName = getActivity().getResources().getString(R.string.coupon_transition_image, this.couponId.toString() + this.position);
        ViewCompat.setTransitionName(this.image, imageName);

        String titleName = getActivity().getResources().getString(R.string.coupon_transition_title, this.couponId.toString() + this.position);
        ViewCompat.setTransitionName(this.title, titleName);

        String discountTitle = getActivity().getResources().getString(R.string.coupon_transition_discount, this.couponId.toString() + this.position);
        ViewCompat.setTransitionName(this.discount, discountTitle);

        return view;
    }

    public CouponDetailsPresenter newPresenter() {
        // Built with the id and reload flag as they are now and a service from ApiClient.
        return new CouponDetailsPresenter(couponId, needsReload, ApiClient.createService(ApiService.class));
    }

    /**
     * Listener that ignores clicks, used to disable discover once the code is shown.
     */
    private static void noOpView(View view) {
    }

}
