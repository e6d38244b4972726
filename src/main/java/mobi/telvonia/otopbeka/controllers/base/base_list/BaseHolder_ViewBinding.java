/*
 * Fills a BaseHolder's view fields by id and clears them again on unbind. Every lookup here is
 * required, so a row layout that lacks any of the four ids, or holds the wrong view type, fails in
 * this constructor.
 */
package mobi.telvonia.otopbeka.controllers.base.base_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class BaseHolder_ViewBinding implements Unbinder {
  private BaseHolder holder;

  public BaseHolder_ViewBinding(BaseHolder holder, View view) {
    this.holder = holder;
    holder.container = Utils.findRequiredViewAsType(view, R.id.item_container, "field 'container'", ConstraintLayout.class);
    holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    holder.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", ImageView.class);
    holder.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    // unbind works only once: the holder reference is dropped first, so a second call finds null
    // and throws.
    BaseHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.container = null;
    holder.title = null;
    holder.image = null;
    holder.divider = null;
  }
}
