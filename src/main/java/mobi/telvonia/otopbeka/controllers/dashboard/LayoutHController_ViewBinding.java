/*
 * Binds LayoutHController's single RecyclerView field and clears it again. The constructor throws
 * if layout_main_recycler_view is missing or not a RecyclerView; unbind nulls the field and throws
 * IllegalStateException on a second call.
 */
package mobi.telvonia.otopbeka.controllers.dashboard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class LayoutHController_ViewBinding implements Unbinder {
  private LayoutHController target;

  public LayoutHController_ViewBinding(LayoutHController target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.layout_main_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LayoutHController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
