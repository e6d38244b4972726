/*
 * Connects the map controller's view fields to views in the inflated layout by id and releases
 * them again. The constructor looks up each required view by id and type. unbind nulls every field
 * and can run only once.
 */
package mobi.telvonia.otopbeka.controllers;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class ControllerMap_ViewBinding implements Unbinder {
  private ControllerMap target;

  public ControllerMap_ViewBinding(ControllerMap target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or the view has a different type,
    // naming the field in the error.
    target.parentFL = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'parentFL'", FrameLayout.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", ConstraintLayout.class);
    target.bottomSheetHeader = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_header, "field 'bottomSheetHeader'", ConstraintLayout.class);
    target.textHeader = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_header_title, "field 'textHeader'", TextView.class);
    target.textHeaderDistance = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_header_distance, "field 'textHeaderDistance'", TextView.class);
    target.textSheetDesc = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_description, "field 'textSheetDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    ControllerMap target = this.target;
    // A second unbind throws, since target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentFL = null;
    target.bottomSheet = null;
    target.bottomSheetHeader = null;
    target.textHeader = null;
    target.textHeaderDistance = null;
    target.textSheetDesc = null;
  }
}
