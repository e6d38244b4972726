/*
 * Assigns the holder's five view fields from an inflated card view and clears them again on
 * unbind.
 */
package mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.layoutS;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class NewsDashboardHolder_ViewBinding implements Unbinder {
  private NewsDashboardHolder target;

  /**
   * Each lookup throws if the view with that id is missing or of another type, naming the field in
   * the message.
   */
  public NewsDashboardHolder_ViewBinding(NewsDashboardHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'title'", TextView.class);
    target.expired = Utils.findRequiredViewAsType(source, R.id.news_date, "field 'expired'", TextView.class);
    target.lead = Utils.findRequiredViewAsType(source, R.id.news_lead, "field 'lead'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.news_image, "field 'image'", ImageView.class);
  }

  /**
   * A second unbind throws. Afterwards the fields are null, which the holder's setters check
   * before touching a view.
   */
  @Override
  public void unbind() {
    NewsDashboardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.title = null;
    target.expired = null;
    target.lead = null;
    target.image = null;
  }
}
