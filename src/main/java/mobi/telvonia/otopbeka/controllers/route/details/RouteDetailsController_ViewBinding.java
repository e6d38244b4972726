/*
 * Connects RouteDetailsController's view fields to the views of its inflated layout by id, after
 * the superclass binding has filled the inherited fields. Views found as required throw if the
 * layout lacks them. The start button and both floating buttons are looked up as optional, so they
 * may be left null. unbind undoes the work once, then hands on to the superclass.
 */
package mobi.telvonia.otopbeka.controllers.route.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.base.base_details.BaseDetailsController_ViewBinding;

public class RouteDetailsController_ViewBinding extends BaseDetailsController_ViewBinding {
  private RouteDetailsController target;

  public RouteDetailsController_ViewBinding(RouteDetailsController target, View source) {
    super(target, source);

    this.target = target;

    // Optional lookups return null when the id is absent from the layout instead of failing.
    target.startBtn = Utils.findOptionalViewAsType(source, R.id.route_start_btn, "field 'startBtn'", AppCompatButton.class);
    target.iconsContainer = Utils.findRequiredViewAsType(source, R.id.icons_container, "field 'iconsContainer'", ConstraintLayout.class);
    target.lenghtText = Utils.findRequiredViewAsType(source, R.id.length_text, "field 'lenghtText'", TextView.class);
    target.lengthImage = Utils.findRequiredViewAsType(source, R.id.length_image, "field 'lengthImage'", ImageView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.timeImage = Utils.findRequiredViewAsType(source, R.id.time_image, "field 'timeImage'", ImageView.class);
    target.durationText = Utils.findRequiredViewAsType(source, R.id.duration_text, "field 'durationText'", TextView.class);
    target.durationImage = Utils.findRequiredViewAsType(source, R.id.duration_image, "field 'durationImage'", ImageView.class);
    target.audioFab = Utils.findOptionalViewAsType(source, R.id.audio_floating_button, "field 'audioFab'", FloatingActionButton.class);
    target.youtubeFab = Utils.findOptionalViewAsType(source, R.id.youtube_floating_button, "field 'youtubeFab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    RouteDetailsController target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call before the
    // fields are nulled and super.unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startBtn = null;
    target.iconsContainer = null;
    target.lenghtText = null;
    target.lengthImage = null;
    target.timeText = null;
    target.timeImage = null;
    target.durationText = null;
    target.durationImage = null;
    target.audioFab = null;
    target.youtubeFab = null;

    super.unbind();
  }
}
