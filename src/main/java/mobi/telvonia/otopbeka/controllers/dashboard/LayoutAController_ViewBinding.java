/*
 * Binds the LayoutAController's single view field and releases it. The constructor finds the
 * recycler view by id in the source view and stores it on the target, and unbind clears that field
 * and drops the target.
 */
package mobi.telvonia.otopbeka.controllers.dashboard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class LayoutAController_ViewBinding implements Unbinder {
  private LayoutAController target;

  @UiThread
  public LayoutAController_ViewBinding(LayoutAController target, View source) {
    this.target = target;

    // Optional lookup: a missing id leaves recyclerView null instead of throwing.
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.layout_main_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LayoutAController target = this.target;
    // unbind has already set target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
