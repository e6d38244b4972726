/*
 * Fills the four view fields of StampsListController by id from the inflated view, and clears them
 * again in unbind. Each lookup is required and type-checked. unbind works once: it nulls the
 * stored target, so a second call throws IllegalStateException.
 */
package mobi.telvonia.otopbeka.controllers.stamps.list;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class StampsListController_ViewBinding implements Unbinder {
  private StampsListController target;

  public StampsListController_ViewBinding(StampsListController target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, with the
    // quoted field name in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    StampsListController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.viewSwitcher = null;
    target.progressBar = null;
  }
}
