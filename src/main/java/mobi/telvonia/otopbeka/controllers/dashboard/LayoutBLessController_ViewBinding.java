/*
 * Connects the LayoutBLessController's twenty view fields to an inflated layout by id and clears
 * them on unbind. Unlike the A-less binding, gridRelativeLayout is required here and
 * dynamicGridLayout is optional. This layout must therefore contain R.id.relative_layout_grid but
 * may omit R.id.grid_layout. There are no selector lookups, which matches the controller's
 * three-argument holders.
 */
package mobi.telvonia.otopbeka.controllers.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.views.DynamicGridLayout;

public class LayoutBLessController_ViewBinding implements Unbinder {
  /**
   * Holds the controller whose fields were bound. It becomes null after unbind, which is how a
   * repeated unbind is detected.
   */
  private LayoutBLessController target;

  @UiThread
  public LayoutBLessController_ViewBinding(LayoutBLessController target, View source) {
    this.target = target;

    // Required lookup: a layout without R.id.relative_layout_grid, or with a view there that is
    // not a RelativeLayout, makes construction throw IllegalStateException.
    target.gridRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout_grid, "field 'gridRelativeLayout'", RelativeLayout.class);
    // Optional lookup: dynamicGridLayout is null when R.id.grid_layout is absent. setupViews does
    // not read this field.
    target.dynamicGridLayout = Utils.findOptionalViewAsType(source, R.id.grid_layout, "field 'dynamicGridLayout'", DynamicGridLayout.class);
    // The container ids do not follow the field numbers in name. container2 takes R.id.newsView
    // and container3 takes R.id.QRView, and initMenuItems relies on that numbering.
    target.container1 = Utils.findRequiredViewAsType(source, R.id.planView, "field 'container1'", LinearLayout.class);
    target.container4 = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'container4'", LinearLayout.class);
    target.container2 = Utils.findRequiredViewAsType(source, R.id.newsView, "field 'container2'", LinearLayout.class);
    target.container5 = Utils.findRequiredViewAsType(source, R.id.socialView, "field 'container5'", LinearLayout.class);
    target.container6 = Utils.findRequiredViewAsType(source, R.id.exhibitionView, "field 'container6'", LinearLayout.class);
    target.container3 = Utils.findRequiredViewAsType(source, R.id.QRView, "field 'container3'", LinearLayout.class);
    // Each slot's icon and label are required, so a layout missing any of the twelve menu item ids
    // fails here rather than in setupViews.
    target.image1 = Utils.findRequiredViewAsType(source, R.id.menu_item_1, "field 'image1'", ImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.menu_item_1_text, "field 'text1'", TextView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.menu_item_2, "field 'image2'", ImageView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.menu_item_2_text, "field 'text2'", TextView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.menu_item_3, "field 'image3'", ImageView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.menu_item_3_text, "field 'text3'", TextView.class);
    target.image4 = Utils.findRequiredViewAsType(source, R.id.menu_item_4, "field 'image4'", ImageView.class);
    target.text4 = Utils.findRequiredViewAsType(source, R.id.menu_item_4_text, "field 'text4'", TextView.class);
    target.image5 = Utils.findRequiredViewAsType(source, R.id.menu_item_5, "field 'image5'", ImageView.class);
    target.text5 = Utils.findRequiredViewAsType(source, R.id.menu_item_5_text, "field 'text5'", TextView.class);
    target.image6 = Utils.findRequiredViewAsType(source, R.id.menu_item_6, "field 'image6'", ImageView.class);
    target.text6 = Utils.findRequiredViewAsType(source, R.id.menu_item_6_text, "field 'text6'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LayoutBLessController target = this.target;
    // target is cleared before the fields are, so any later call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled, optional ones included, so the controller
    // keeps no reference to the layout's views.
    target.gridRelativeLayout = null;
    target.dynamicGridLayout = null;
    target.container1 = null;
    target.container4 = null;
    target.container2 = null;
    target.container5 = null;
    target.container6 = null;
    target.container3 = null;
    target.image1 = null;
    target.text1 = null;
    target.image2 = null;
    target.text2 = null;
    target.image3 = null;
    target.text3 = null;
    target.image4 = null;
    target.text4 = null;
    target.image5 = null;
    target.text5 = null;
    target.image6 = null;
    target.text6 = null;
  }
}
