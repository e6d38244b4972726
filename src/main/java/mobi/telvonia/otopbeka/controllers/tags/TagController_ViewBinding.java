/*
 * Connects the controller's view fields to the views of its inflated layout, and ButterKnife.bind
 * finds this class for TagController by its name. The constructor looks up each view by id and
 * assigns it to its field. unbind clears those fields and can run only once.
 */
package mobi.telvonia.otopbeka.controllers.tags;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.chip.ChipGroup;

import mobi.telvonia.otopbeka.R;

public class TagController_ViewBinding implements Unbinder {
  private TagController target;

  public TagController_ViewBinding( TagController target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing or the view has another
    // type, so the layout must contain all eight ids.
    target.chipGroup = Utils.findRequiredViewAsType(source, R.id.tag_chip_group, "field 'chipGroup'", ChipGroup.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.tag_chip_container, "field 'container'", LinearLayout.class);
    target.containerColor = Utils.findRequiredViewAsType(source, R.id.tag_chip_color_container, "field 'containerColor'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.tag_chip_image, "field 'imageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tag_chip_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tag_chip_description, "field 'description'", TextView.class);
    // divider is declared as a plain View, so this lookup needs no type check.
    target.divider = Utils.findRequiredView(source, R.id.tag_chip_divider, "field 'divider'");
    target.downBtn = Utils.findRequiredViewAsType(source, R.id.tag_chip_btn, "field 'downBtn'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    TagController target = this.target;
    // Clearing target first makes a second unbind fail at once instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chipGroup = null;
    target.container = null;
    target.containerColor = null;
    target.imageView = null;
    target.title = null;
    target.description = null;
    target.divider = null;
    target.downBtn = null;
  }
}
