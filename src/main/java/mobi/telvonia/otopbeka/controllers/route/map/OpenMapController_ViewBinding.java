/*
 * Binds OpenMapController's ButterKnife fields to views in the inflated layout and clears them
 * again. The constructor looks up eleven ids and casts each one. findRequiredViewAsType throws if
 * a view is missing or has another type, so the layout must contain all eleven. mapView is not
 * among them, so it stays set after unbind. unbind nulls every bound field, and a second call
 * throws IllegalStateException; this is why onDestroyView drops its Unbinder after the first call.
 */
package mobi.telvonia.otopbeka.controllers.route.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import mobi.telvonia.otopbeka.R;

public class OpenMapController_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null is what the already-cleared check tests.
   */
  private OpenMapController target;

  public OpenMapController_ViewBinding(OpenMapController target, View source) {
    this.target = target;

    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", ConstraintLayout.class);
    target.bottomSheetHeader = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_header, "field 'bottomSheetHeader'", ConstraintLayout.class);
    target.textHeader = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_header_title, "field 'textHeader'", TextView.class);
    target.headerImage = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_header_image, "field 'headerImage'", ImageView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
    target.audioFloatingButton = Utils.findRequiredViewAsType(source, R.id.audio_floating_button, "field 'audioFloatingButton'", FloatingActionButton.class);
    target.locationFloatingButton = Utils.findRequiredViewAsType(source, R.id.location_floating_button, "field 'locationFloatingButton'", FloatingActionButton.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.route_info_container, "field 'cardView'", CardView.class);
    target.groupTitle = Utils.findRequiredViewAsType(source, R.id.route_info_title, "field 'groupTitle'", TextView.class);
    target.groupDesc = Utils.findRequiredViewAsType(source, R.id.route_info_desc, "field 'groupDesc'", TextView.class);
    target.groupBtn = Utils.findRequiredViewAsType(source, R.id.route_info_btn, "field 'groupBtn'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    OpenMapController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeated call fails at the check instead of running again.
    this.target = null;

    target.bottomSheet = null;
    target.bottomSheetHeader = null;
    target.textHeader = null;
    target.headerImage = null;
    target.chart = null;
    target.audioFloatingButton = null;
    target.locationFloatingButton = null;
    target.cardView = null;
    target.groupTitle = null;
    target.groupDesc = null;
    target.groupBtn = null;
  }
}
