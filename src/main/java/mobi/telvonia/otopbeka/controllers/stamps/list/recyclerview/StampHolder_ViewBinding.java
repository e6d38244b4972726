/*
 * Connects a StampHolder's view fields to the views found by id under the given root view, and
 * later clears them. Every lookup is required, so a layout missing one of the ids fails in the
 * constructor with an exception that names the field.
 */
package mobi.telvonia.otopbeka.controllers.stamps.list.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class StampHolder_ViewBinding implements Unbinder {
  private StampHolder target;

  @UiThread
  public StampHolder_ViewBinding(StampHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.campaign_container, "field 'container'", LinearLayout.class);
    target.containerColor = Utils.findRequiredViewAsType(source, R.id.campaign_color_container, "field 'containerColor'", LinearLayout.class);
    target.expired = Utils.findRequiredViewAsType(source, R.id.campaign_text_expired, "field 'expired'", TextView.class);
    // The divider stays a plain View, so no type check applies to it.
    target.divider = Utils.findRequiredView(source, R.id.campaign_divider, "field 'divider'");
    target.title = Utils.findRequiredViewAsType(source, R.id.campaign_text_title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.campaign_image_view, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StampHolder target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what lets the check above detect a repeated
    // unbind.
    this.target = null;

    // Nulling these fields is why the StampHolder update methods check for null before touching a
    // view.
    target.container = null;
    target.containerColor = null;
    target.expired = null;
    target.divider = null;
    target.title = null;
    target.image = null;
  }
}
