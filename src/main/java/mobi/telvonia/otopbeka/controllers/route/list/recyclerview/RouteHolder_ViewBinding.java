/*
 * ButterKnife binding for the route row's own views, layered on the base holder binding. The
 * constructor lets the base bind its views first, then looks up each row id and casts it.
 * findRequiredViewAsType throws if a view is missing or has another type. unbind nulls the row's
 * fields and then calls the base unbind. A second call throws IllegalStateException.
 */
package mobi.telvonia.otopbeka.controllers.route.list.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.base.base_list.BaseHolder_ViewBinding;

public class RouteHolder_ViewBinding extends BaseHolder_ViewBinding {
  private RouteHolder holder;

  public RouteHolder_ViewBinding(RouteHolder holder, View source) {
    super(holder, source);

    this.holder = holder;

    holder.iconsContainer = Utils.findRequiredViewAsType(source, R.id.icons_container, "field 'iconsContainer'", ConstraintLayout.class);
    holder.lenghtText = Utils.findRequiredViewAsType(source, R.id.length_text, "field 'lenghtText'", TextView.class);
    holder.lengthImage = Utils.findRequiredViewAsType(source, R.id.length_image, "field 'lengthImage'", ImageView.class);
    holder.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    holder.timeImage = Utils.findRequiredViewAsType(source, R.id.time_image, "field 'timeImage'", ImageView.class);
    holder.durationText = Utils.findRequiredViewAsType(source, R.id.duration_text, "field 'durationText'", TextView.class);
    holder.durationImage = Utils.findRequiredViewAsType(source, R.id.duration_image, "field 'durationImage'", ImageView.class);
  }

  @Override public void unbind() {
    RouteHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the check above instead of clearing
    // again.
    this.holder = null;

    holder.iconsContainer = null;
    holder.lenghtText = null;
    holder.lengthImage = null;
    holder.timeText = null;
    holder.timeImage = null;
    holder.durationText = null;
    holder.durationImage = null;

    // Runs last, so the base clears its own fields after the row's fields are gone.
    super.unbind();
  }
}
