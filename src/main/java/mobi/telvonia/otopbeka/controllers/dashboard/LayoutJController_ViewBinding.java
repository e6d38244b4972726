/*
 * Binds LayoutJController's container and scroll view. The constructor looks each one up by id in
 * the source view and fails on a missing view or a wrong type. unbind clears both fields and
 * throws IllegalStateException on a second call.
 */
package mobi.telvonia.otopbeka.controllers.dashboard;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class LayoutJController_ViewBinding implements Unbinder {
  private LayoutJController target;

  public LayoutJController_ViewBinding(LayoutJController target, View source) {
    this.target = target;

    target.relativeLayoutDiamond = Utils.findRequiredViewAsType(source, R.id.main_layout_container_j, "field 'relativeLayoutDiamond'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.main_layout_scroll_j, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    LayoutJController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayoutDiamond = null;
    target.scrollView = null;
  }
}
