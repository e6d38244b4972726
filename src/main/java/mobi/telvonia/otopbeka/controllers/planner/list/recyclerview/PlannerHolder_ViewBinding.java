/*
 * Assigns PlannerHolder's view fields from a root view by id and sets them back to null on unbind.
 */
package mobi.telvonia.otopbeka.controllers.planner.list.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class PlannerHolder_ViewBinding implements Unbinder
{
  private PlannerHolder target;

  public PlannerHolder_ViewBinding(PlannerHolder target, View source)
  {
    this.target = target;

    // Each lookup throws if the id is missing or, for the typed ones, the view is of another
    // class; the quoted field name goes into that message.
    target.container = Utils.findRequiredViewAsType(source, R.id.planner_container, "field 'container'", ConstraintLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.planner_text_title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.planner_image_view, "field 'image'", ImageView.class);
    target.removeImage = Utils.findRequiredViewAsType(source, R.id.planner_remove_button, "field 'removeImage'", ImageView.class);
    target.nearButton = Utils.findRequiredViewAsType(source, R.id.planner_near_button, "field 'nearButton'", ImageView.class);
    target.nearDistance = Utils.findRequiredViewAsType(source, R.id.planner_text_near, "field 'nearDistance'", TextView.class);
    // The divider is looked up untyped, since its field is a plain View.
    target.divider = Utils.findRequiredView(source, R.id.campaign_divider, "field 'divider'");
  }

  @Override
  public void unbind()
  {
    PlannerHolder target = this.target;
    // Unbinding twice throws because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // setTitleText and loadImage check their views for null, so updates posted after this become
    // no-ops.
    target.container = null;
    target.title = null;
    target.image = null;
    target.removeImage = null;
    target.nearButton = null;
    target.nearDistance = null;
    target.divider = null;
  }
}
