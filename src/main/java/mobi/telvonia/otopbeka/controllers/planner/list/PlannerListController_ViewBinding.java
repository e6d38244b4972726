/*
 * Fills the controller's three view fields from an inflated layout by id and clears them again.
 * Each lookup requires a view with that id and the expected type, and unbind may run only once.
 */
package mobi.telvonia.otopbeka.controllers.planner.list;

import android.view.View;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class PlannerListController_ViewBinding implements Unbinder {
  private PlannerListController target;

  @UiThread
  public PlannerListController_ViewBinding(PlannerListController target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'recyclerView'", RecyclerView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.planner_next_btn, "field 'nextBtn'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlannerListController target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.viewSwitcher = null;
    target.nextBtn = null;
  }
}
