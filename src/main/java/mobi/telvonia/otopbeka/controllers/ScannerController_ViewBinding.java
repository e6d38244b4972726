/*
 * Assigns ScannerController's seven view fields from the fragment_qr layout when ButterKnife.bind
 * runs in onCreateView, and nulls them all on unbind. Once unbound, the controller sees null
 * preview and overlay fields, which is why its pause and preview-start paths check for null. A
 * second unbind throws, because the first clears the target reference.
 */
package mobi.telvonia.otopbeka.controllers;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;
import mobi.telvonia.otopbeka.qrScanner.CameraSourcePreview;
import mobi.telvonia.otopbeka.qrScanner.GraphicOverlay;

public class ScannerController_ViewBinding implements Unbinder {
  private ScannerController target;

  public ScannerController_ViewBinding(ScannerController target, View source) {
    this.target = target;

    // Every lookup is required, so a missing id or a view of another type fails during binding
    // instead of leaving a null field.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", CameraSourcePreview.class);
    target.graphicOverlay = Utils.findRequiredViewAsType(source, R.id.fireFaceOverlay, "field 'graphicOverlay'", GraphicOverlay.class);
    target.topInfo = Utils.findRequiredViewAsType(source, R.id.qr_top_info, "field 'topInfo'", TextView.class);
    target.bottomInfo = Utils.findRequiredViewAsType(source, R.id.qr_bottom_info, "field 'bottomInfo'", TextView.class);
    target.bottomInfoBold = Utils.findRequiredViewAsType(source, R.id.qr_bottom_info_text, "field 'bottomInfoBold'", TextView.class);
    target.qrFrame = Utils.findRequiredViewAsType(source, R.id.qr_frame, "field 'qrFrame'", SVGImageView.class);
  }

  @Override
  public void unbind() {
    ScannerController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeated unbind fail the check above.
    this.target = null;

    target.container = null;
    target.preview = null;
    target.graphicOverlay = null;
    target.topInfo = null;
    target.bottomInfo = null;
    target.bottomInfoBold = null;
    target.qrFrame = null;
  }
}
