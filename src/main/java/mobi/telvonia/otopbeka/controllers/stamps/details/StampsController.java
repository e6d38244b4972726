/*
 * Shows one stamp card as a Mosby view-state controller: a banner, a title, a grid padded to at
 * least five stamps and an action button, with shimmer placeholders until the data arrives. The
 * presenter is built from stampId and an API service. It loads the card when the view state is new
 * or restored and answers through the StampsView methods. While attached, the controller handles
 * scan and navigation events from the default EventBus and keeps the main activity in detail mode
 * with navigation hidden, and onDetach undoes both. setStampId and setTransitionName must run
 * before the presenter and the view are created.
 */
package mobi.telvonia.otopbeka.controllers.stamps.details;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.hannesdorfmann.mosby3.conductor.viewstate.MvpViewStateController;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.category_coupons.details.event.CouponEventMarker;
import mobi.telvonia.otopbeka.controllers.stamps.details.dialog.CollectedDialogFragment;
import mobi.telvonia.otopbeka.controllers.stamps.details.holder.EmptyHolderB;
import mobi.telvonia.otopbeka.controllers.stamps.details.holder.EmptyHolderC;
import mobi.telvonia.otopbeka.controllers.stamps.details.holder.EmptyHolderD;
import mobi.telvonia.otopbeka.controllers.stamps.details.holder.StringHolder;
import mobi.telvonia.otopbeka.controllers.stamps.details.model.StampItem;
import mobi.telvonia.otopbeka.controllers.stamps.details.model.StampItemBuilder;
import mobi.telvonia.otopbeka.controllers.stamps.details.model.StampViewState;
import mobi.telvonia.otopbeka.ui.UiTools;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;
import mobi.telvonia.otopbeka.start_section.model.config.IconSet;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StampsController extends MvpViewStateController<StampsView, StampsPresenter, StampViewState> implements StampsView {
  /**
   * Read once, in buildPresenter.
   */
  private Integer stampId;
  /**
   * Read once, in onCreateView.
   */
  private String transitionName;
  private Unbinder unbinder;
  @BindView(R.id.stamps_text)
  protected TextView stampText;
  @BindView(R.id.shimmer_text)
  protected ShimmerLayout shimmerText;
  @BindView(R.id.stamps_color_container)
  protected LinearLayout containerColor;
  @BindView(R.id.stamps_color_container1)
  protected LinearLayout containerColor1;
  @BindView(R.id.back_arrow)
  protected SVGImageView backArrow;
  @BindView(R.id.top_panel_title)
  protected TextView topPanelTtile;
  @BindView(R.id.stamps_banner)
  protected ImageView stampBanner;
  @BindView(R.id.shimmer_main)
  protected ShimmerLayout shimmerMain;
  @BindView(R.id.stamps_grid)
  protected GridLayout gridLayout;
  @BindView(R.id.coupon_text_discover)
  protected AppCompatButton discover;
  @BindView(R.id.activity_main)
  protected ConstraintLayout mainContainer;

  @Override
  protected void onAttach(@NonNull View view) {
    super.onAttach(view);
    // The controller registers here and unregisters in onDetach. The enter transition postponed
    // next stays paused until the Glide listener in loadBanner resumes it, whether the load
    // succeeds or fails.
    EventBus.getDefault().register(this);

    ((MainActivity) getActivity()).supportPostponeEnterTransition();

    UiTools.applyTypeface(UiTools.FontWeight.regular, stampText, topPanelTtile);
    UiTools.applyTypeface(UiTools.FontWeight.bold, discover);

    UiTools.setPrimaryTextColor(this.getApplicationContext(), stampText, topPanelTtile);

    containerColor.setBackgroundColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.kolor2));
    containerColor1.setBackgroundColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.kolor2));

    discover.setTextColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.primaryColor));
    discover.setBackgroundColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.alternativeColor));

    ((MainActivity) getActivity()).setDetailMode(true);
    ((MainActivity) getActivity()).setNavigationVisible(false);

    // The back-arrow icon is drawn from the configured icon file, using the config's settings for
    // other elements.
    AppConfig s = ThisApplication.getSettings().getAppConfig();
    UiTools.setFileBackgroundWithConfig(this.getApplicationContext(), backArrow, AppConfig.getIconFile(IconSet.Icon.i_arrow_left), s.getOthersElements());
  }

  @NonNull
  @Override
  public StampsPresenter createPresenter() {
    return buildPresenter();
  }

  @NonNull
  @Override
  public StampViewState createViewState() {
    StampViewState viewState = newViewState();
    return viewState;
  }

  @NonNull
  public StampViewState newViewState() {
    return new StampViewState();
  }

  @Override
  public void onViewStateInstanceRestored(boolean instanceStateRetained) {
    // A restored view state reloads the card but, unlike a new one, does not restart the shimmers.
    getPresenter().loadStampCard(getContext());
    ((MainActivity) getActivity()).setDetailMode(true);
    ((MainActivity) getActivity()).setNavigationVisible(false);
  }

  @Override
  public void onNewViewStateInstance() {
    ((MainActivity) getActivity()).setDetailMode(true);
    ((MainActivity) getActivity()).setNavigationVisible(false);
    // The shimmers run until loadBanner stops the main one and updateText stops the text one.
    shimmerText.startShimmerAnimation();
    shimmerMain.startShimmerAnimation();
    getPresenter().loadStampCard(getContext());
  }

  @OnClick(R.id.back_arrow)
  public void onTopPanelClick() {
    getActivity().onBackPressed();
  }

  public StampsController setStampId(Integer stampId) {
    this.stampId = stampId;
    return this;
  }

  public StampsController setTransitionName(String transitionName) {
    this.transitionName = transitionName;
    return this;
  }

  @Override
  public void showDiscoverButton() {
    // Each view callback posts its work with runOnUiThread, so the presenter may call it from any
    // thread, and views are touched only inside the posted lambda.
    getActivity().runOnUiThread(this::applyAddButton);
  }

  private void applyAddButton()  {
    discover.setTextColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.primaryColor));
    discover.setBackgroundColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.alternativeColor));
    discover.setText(getContext().getString(R.string.stamp_add));
    Animation slide = AnimationUtils.loadAnimation(getContext(), R.anim.alide_from_bottom);
    discover.startAnimation(slide);
    discover.setVisibility(View.VISIBLE);
    // Tapping the button now opens the presenter's scanner. applyCollectedState later replaces
    // this listener.
    discover.setOnClickListener(view -> onAddClicked(view));
  }

  private void onAddClicked(View view) {
    getPresenter().showScanner(getActivity());
  }

  @Override
  public void showBanner(String url, String text) {
    getActivity().runOnUiThread(() -> loadBanner(url));
  }

  private void loadBanner(String url) {
    if (stampBanner != null) {
      // The main shimmer stops as soon as the load starts, not when the image arrives.
      shimmerMain.stopShimmerAnimation();
      Glide.with(this.getApplicationContext()).load(url).transition(DrawableTransitionOptions.withCrossFade()).listener(new RequestListener<Drawable>() {
        // Both outcomes resume the postponed enter transition, so a failed banner load does not
        // leave the screen waiting.
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((MainActivity) getActivity()).supportStartPostponedEnterTransition();
          }
          // Returning false lets Glide go on to set the image or the error drawable on the target
          // as usual.
          return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((MainActivity) getActivity()).supportStartPostponedEnterTransition();
          }
          return false;
        }
      }).into(stampBanner);
    }
  }

  @Override
  public void setTopPanelTitle(String text) {
    getActivity().runOnUiThread(() -> updateText(text));
  }

  private void updateText(String text) {
    // The null check skips the update once the views are unbound, for example when the posted
    // lambda runs after onDestroyView.
    if(stampText != null) {
      stampText.setText(text);
      shimmerText.stopShimmerAnimation();
    }
  }

  /**
   * With no thread mode given, EventBus delivers on the posting thread. So collectStamp here and
   * addStamp below run on that thread, while the EmptyHolderC and EmptyHolderD handlers move to
   * the UI thread.
   */
  @Subscribe
  public void onEvent(EmptyHolderB event) {
    Log.e("BeaconScanner", "Found beacon event");
    getPresenter().collectStamp(getActivity());
  }

  @Subscribe
  public void onEvent(EmptyHolderC event) {
    getActivity().runOnUiThread(() -> reloadStamps());
  }

  private void reloadStamps() {
    ((MainActivity) getActivity()).setDetailMode(true);
    ((MainActivity) getActivity()).setNavigationVisible(false);
    getPresenter().openCoupons(getActivity());
  }

  @Subscribe
  public void onEvent(EmptyHolderD event) {
      getActivity().runOnUiThread(() -> showMainUi());
  }

  private void showMainUi() {
    ((MainActivity) getActivity()).setDetailMode(true);
    ((MainActivity) getActivity()).setNavigationVisible(false);
  }

  @Subscribe
  public void onEvent(StringHolder event) {
    // The event's value is passed to addStamp with the application context rather than the
    // activity.
    getPresenter().addStamp(getApplicationContext(), event.getValue());
  }

  @Override
  public Context getContext() {
    // The activity is what the presenter and the stamp builders receive as their context.
    return getActivity();
  }

  @Override
  public void showStamps(List<StampItem> stamps) {
    getActivity().runOnUiThread(() -> renderStamps(stamps));
  }

  /**
   * Rebuilds the grid from scratch, then pads it to five cells with hidden type-2 placeholders.
   * For example, 3 stamps give 2 placeholders with indexes 1 and 2, and they stay INVISIBLE so
   * they still take up their grid slots.
   */
  private void renderStamps(List stamps) {
    gridLayout.removeAllViews();
    List<StampItem> stampItems = new ArrayList<>(stamps);
    for (StampItem stampItem: stampItems) {
      gridLayout.addView(stampItem.getLayout());
      stampItem.animateIn(getContext());
    }

    // Five or more stamps add no placeholders.
    if (stamps.size() < 5) {
      for (int i = 0; i < (5 - stamps.size()); i++) {
        StampItem stampItem = new StampItemBuilder().setContext(getContext()).setType(2).setImageUrl("").setIndex(i+1).build();
        stampItem.animateIn(getContext());
        stampItem.getLayout().setVisibility(View.INVISIBLE);
        gridLayout.addView(stampItem.getLayout());
      }
    }
  }

  private void showDialogFragment(DialogFragment dialog, String tag) {
    dialog.show(getActivity().getFragmentManager(), tag);
  }

  @Override
  public void showDialog(DialogFragment dialog, String tag) {
    getActivity().runOnUiThread(() -> showDialogFragment(dialog, tag));
  }

  private void removeStampViews() {
    gridLayout.removeAllViews();
  }

  @Override
  public void hideLoading() {
    // Hiding the loading state empties the stamp grid.
    getActivity().runOnUiThread(() -> removeStampViews());
  }

  @Override
  public void showError(String msg) {
    getActivity().runOnUiThread(() -> applyCollectedState(msg));
  }

  /**
   * Shows the message as the button label, points the button at the coupon screen and shows the
   * collected dialog. Nothing happens when the views are unbound.
   */
  private void applyCollectedState(String text) {
    if (discover != null) {
      discover.setText(text);
      discover.setOnClickListener(view -> onCollectClicked(view));
      CollectedDialogFragment dialog = CollectedDialogFragment.newInstance();
      dialog.show(getActivity().getFragmentManager(), "CollectedDialog");
    }
  }

  private void onCollectClicked(View view) {
    getPresenter().openCoupons(getActivity());
  }

  @Override
  public void showMessage(String msg) {
    getActivity().runOnUiThread(() -> showSnackbar(msg));
  }

  private void showSnackbar(String msg) {
    // The OK action has an empty listener, so tapping it only dismisses the bar, as a Snackbar
    // does after any action click.
    Snackbar.make(mainContainer, msg, Snackbar.LENGTH_LONG)
            .setAction("OK", new View.OnClickListener() {
              @Override
              public void onClick(View view) {}
            })
            .setActionTextColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.alternativeColor))
            .show();
  }

  @Override
  protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
    View rootView = inflater.inflate(R.layout.fragment_stamps, container, false);
    unbinder = ButterKnife.bind(this, rootView);
    // The name is set right after binding, so the banner carries it when the view is returned.
    ViewCompat.setTransitionName(stampBanner, transitionName);
    return rootView;
  }

  @Override
  protected void onDestroyView(@NonNull View view) {
    super.onDestroyView(view);
    // The null check makes a repeated onDestroyView harmless, since unbinding twice would throw.
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  public StampsPresenter buildPresenter() {
    ApiService service = ApiClient.createService(ApiService.class);
    // The presenter starts with an empty stamp list, and changing stampId afterwards does not
    // reach it.
    return new StampsPresenter(stampId, new ArrayList<>(), service);
  }

  @Override
  protected void onDetach(@NonNull View view) {
    ((MainActivity) getActivity()).setDetailMode(false);
    ((MainActivity) getActivity()).setNavigationVisible(true);
    // A CouponEventMarker is posted to any other subscribers before this controller unregisters.
    EventBus.getDefault().post(new CouponEventMarker());
    EventBus.getDefault().unregister(this);
    super.onDetach(view);
  }
}
