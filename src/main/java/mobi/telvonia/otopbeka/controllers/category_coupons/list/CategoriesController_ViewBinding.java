/*
 * Butter Knife binding for CategoriesController. The constructor looks up each bound field's view
 * by id in the given root and casts it to the field's type, which fails if an id is absent or has
 * another type. unbind sets the same five fields back to null. An instance can unbind once; a
 * second call throws IllegalStateException.
 */
package mobi.telvonia.otopbeka.controllers.category_coupons.list;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class CategoriesController_ViewBinding implements Unbinder {
  private CategoriesController target;

  public CategoriesController_ViewBinding(CategoriesController target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'container'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CategoriesController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a repeated unbind fails at the check above
    // instead of touching a controller that is already released.
    this.target = null;

    target.container = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.viewSwitcher = null;
    target.progressBar = null;
  }
}
