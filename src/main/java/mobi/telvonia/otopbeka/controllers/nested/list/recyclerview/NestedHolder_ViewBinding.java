/*
 * Links NestedHolder's annotated fields to the views of its row layout. The constructor looks up
 * each id in the source view and fails if a view is missing or of the wrong type. unbind clears
 * every field and the stored target, so a second unbind call throws IllegalStateException.
 */
package mobi.telvonia.otopbeka.controllers.nested.list.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class NestedHolder_ViewBinding implements Unbinder {
  private NestedHolder target;

  public NestedHolder_ViewBinding(NestedHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'container'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'title'", TextView.class);
    target.lead = Utils.findRequiredViewAsType(source, R.id.item_lead, "field 'lead'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'image'", ImageView.class);
    target.divider = Utils.findRequiredView(source, R.id.item_divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    NestedHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind hits the null check above.
    this.target = null;

    target.container = null;
    target.title = null;
    target.lead = null;
    target.image = null;
    target.divider = null;
  }
}
