/*
 * Connects a StampsController to its layout with ButterKnife: the constructor looks up each
 * required view in source by id, stores it in the controller's fields and wires the back-arrow
 * row's click to onTopPanelClick, and unbind undoes all of it. The controller's view fields stay
 * null until the constructor has run, and unbind may be called only once.
 */
package mobi.telvonia.otopbeka.controllers.stamps.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.supercharge.shimmerlayout.ShimmerLayout;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;

public class StampsController_ViewBinding implements Unbinder {
  /**
   * Controller being bound; set to null by unbind, which makes it double as the "still bound"
   * flag.
   */
  private StampsController target;

  /**
   * Held only so unbind can remove its click listener, since no controller field stores this view.
   */
  private View backArrowLinearView;

  public StampsController_ViewBinding(final StampsController target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another class;
    // the quoted text names the field in that error.
    target.stampBanner = Utils.findRequiredViewAsType(source, R.id.stamps_banner, "field 'stampBanner'", ImageView.class);
    target.stampText = Utils.findRequiredViewAsType(source, R.id.stamps_text, "field 'stampText'", TextView.class);
    target.containerColor = Utils.findRequiredViewAsType(source, R.id.stamps_color_container, "field 'containerColor'", LinearLayout.class);
    target.containerColor1 = Utils.findRequiredViewAsType(source, R.id.stamps_color_container1, "field 'containerColor1'", LinearLayout.class);
    target.discover = Utils.findRequiredViewAsType(source, R.id.coupon_text_discover, "field 'discover'", AppCompatButton.class);
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.stamps_grid, "field 'gridLayout'", GridLayout.class);
    target.shimmerText = Utils.findRequiredViewAsType(source, R.id.shimmer_text, "field 'shimmerText'", ShimmerLayout.class);
    target.shimmerMain = Utils.findRequiredViewAsType(source, R.id.shimmer_main, "field 'shimmerMain'", ShimmerLayout.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'mainContainer'", ConstraintLayout.class);
    target.topPanelTtile = Utils.findRequiredViewAsType(source, R.id.top_panel_title, "field 'topPanelTtile'", TextView.class);
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", SVGImageView.class);
    view = Utils.findRequiredView(source, R.id.back_arrow_linear, "method 'onTopPanelClick'");
    backArrowLinearView = view;
    // The anonymous listener captures target, so the view keeps the controller reachable until
    // unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopPanelClick();
      }
    });
  }

  @Override
  public void unbind() {
    StampsController target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each view field stops the controller from holding the view hierarchy once unbound.
    target.stampBanner = null;
    target.stampText = null;
    target.containerColor = null;
    target.containerColor1 = null;
    target.discover = null;
    target.gridLayout = null;
    target.shimmerText = null;
    target.shimmerMain = null;
    target.mainContainer = null;
    target.topPanelTtile = null;
    target.backArrow = null;

    // Detaching the listener drops the view's reference to the controller captured in the
    // constructor.
    backArrowLinearView.setOnClickListener(null);
    backArrowLinearView = null;
  }
}
