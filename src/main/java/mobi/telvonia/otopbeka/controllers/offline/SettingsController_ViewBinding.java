/*
 * Connects the controller's annotated fields and its back-arrow click to views in the inflated
 * layout, and later undoes that connection. The constructor looks up each view in the source tree
 * and assigns it to the target's field, then installs a debounced click listener on
 * back_arrow_linear that calls onTopPanelClick. unbind must run at most once: it nulls every
 * field, removes the listener and drops the target, and a second call throws.
 */
package mobi.telvonia.otopbeka.controllers.offline;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;

import org.osmdroid.views.MapView;

public class SettingsController_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null marks the bindings as already released.
   */
  private SettingsController target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View backArrowLinearView;

  public SettingsController_ViewBinding(SettingsController target, View source) {
    this.target = target;

    View view;
    // Required lookups throw an exception naming the field if the id is missing or the view has
    // another type.
    target.offlineBtn = Utils.findRequiredViewAsType(source, R.id.offline_btn, "field 'offlineBtn'", AppCompatButton.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progressText, "field 'progressText'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.containerColor = Utils.findRequiredViewAsType(source, R.id.color_container, "field 'containerColor'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.offline_image, "field 'imageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.offline_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.offline_description, "field 'description'", TextView.class);
    // divider is bound as a plain View, so no type check is made.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    // The optional lookup yields null instead of failing when back_arrow is absent.
    target.backArrow = Utils.findOptionalViewAsType(source, R.id.back_arrow, "field 'backArrow'", SVGImageView.class);
    // The description names the method, so a missing view reports which click handler could not be
    // wired.
    view = Utils.findRequiredView(source, R.id.back_arrow_linear, "method 'onTopPanelClick'");
    backArrowLinearView = view;
    // The debouncing listener drops clicks that arrive right after a handled one, so rapid taps
    // trigger a single back action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopPanelClick();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call hits the check above.
    this.target = null;

    target.offlineBtn = null;
    target.progressBar = null;
    target.progressText = null;
    target.mapView = null;
    target.container = null;
    target.containerColor = null;
    target.imageView = null;
    target.title = null;
    target.description = null;
    target.divider = null;
    target.backArrow = null;

    // Removing the listener stops the view from holding a reference to the controller through the
    // callback.
    backArrowLinearView.setOnClickListener(null);
    backArrowLinearView = null;
  }
}
