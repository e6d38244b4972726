package mobi.telvonia.otopbeka.controllers;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

/**
 * Assigns ControllerVPPicture's zoom button and image fields from the inflated layout and nulls
 * them on unbind; a second unbind throws because the target is cleared by the first.
 */
public class ControllerVPPicture_ViewBinding implements Unbinder {
  private ControllerVPPicture target;

  public ControllerVPPicture_ViewBinding(ControllerVPPicture target, View source) {
    this.target = target;

    // Both lookups are required, so a missing view or one of another type fails at bind time.
    target.zoomBtn = Utils.findRequiredViewAsType(source, R.id.fragment_media_picture_resize, "field 'zoomBtn'", ImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.fragment_media_picture, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    ControllerVPPicture target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zoomBtn = null;
    target.img = null;
  }
}
