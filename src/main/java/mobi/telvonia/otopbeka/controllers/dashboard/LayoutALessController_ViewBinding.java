/*
 * Connects the LayoutALessController's twenty-six view fields to the views of an inflated layout
 * and disconnects them again. The constructor looks up each field by id in the source view. unbind
 * nulls every field and drops the target reference. Only gridRelativeLayout is optional. Every
 * other lookup is required, so a layout missing any of those ids fails at construction instead of
 * leaving a null field for setupViews to reach.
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

public class LayoutALessController_ViewBinding implements Unbinder {
  /**
   * Holds the controller whose fields were bound. It becomes null after unbind, which is how a
   * repeated unbind is detected.
   */
  private LayoutALessController target;

  @UiThread
  public LayoutALessController_ViewBinding(LayoutALessController target, View source) {
    this.target = target;

    // Optional lookup: without R.id.relative_layout_grid, gridRelativeLayout stays null and no
    // error is raised.
    target.gridRelativeLayout = Utils.findOptionalViewAsType(source, R.id.relative_layout_grid, "field 'gridRelativeLayout'", RelativeLayout.class);
    // From here on, the lookups are required. A missing id makes Butter Knife throw
    // IllegalStateException, and so does a view that is not of the requested class.
    target.dynamicGridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'dynamicGridLayout'", DynamicGridLayout.class);
    // The container ids do not follow the field numbers in name. container2 takes R.id.newsView
    // and container3 takes R.id.QRView, and initMenuItems relies on that numbering to order the
    // slots.
    target.container1 = Utils.findRequiredViewAsType(source, R.id.planView, "field 'container1'", LinearLayout.class);
    target.container4 = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'container4'", LinearLayout.class);
    target.container2 = Utils.findRequiredViewAsType(source, R.id.newsView, "field 'container2'", LinearLayout.class);
    target.container5 = Utils.findRequiredViewAsType(source, R.id.socialView, "field 'container5'", LinearLayout.class);
    target.container6 = Utils.findRequiredViewAsType(source, R.id.exhibitionView, "field 'container6'", LinearLayout.class);
    target.container3 = Utils.findRequiredViewAsType(source, R.id.QRView, "field 'container3'", LinearLayout.class);
    // These six selector lookups feed the four-argument MenuItemHolder.
    // LayoutBLessController_ViewBinding has no selector lookups.
    target.selector1 = Utils.findRequiredViewAsType(source, R.id.menu_item_1_linear_selector, "field 'selector1'", LinearLayout.class);
    target.selector2 = Utils.findRequiredViewAsType(source, R.id.menu_item_2_linear_selector, "field 'selector2'", LinearLayout.class);
    target.selector3 = Utils.findRequiredViewAsType(source, R.id.menu_item_3_linear_selector, "field 'selector3'", LinearLayout.class);
    target.selector4 = Utils.findRequiredViewAsType(source, R.id.menu_item_4_linear_selector, "field 'selector4'", LinearLayout.class);
    target.selector5 = Utils.findRequiredViewAsType(source, R.id.menu_item_5_linear_selector, "field 'selector5'", LinearLayout.class);
    target.selector6 = Utils.findRequiredViewAsType(source, R.id.menu_item_6_linear_selector, "field 'selector6'", LinearLayout.class);
    // The icon and label of each slot are looked up in pairs by the same menu item number. That
    // keeps image1 and text1 in the same holder as selector1.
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
    LayoutALessController target = this.target;
    // target is cleared before the fields are, so any later call finds null and throws instead of
    // nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be released while the controller object lives on. A
    // setupViews run after this point would dereference null fields.
    target.gridRelativeLayout = null;
    target.dynamicGridLayout = null;
    target.container1 = null;
    target.container4 = null;
    target.container2 = null;
    target.container5 = null;
    target.container6 = null;
    target.container3 = null;
    target.selector1 = null;
    target.selector2 = null;
    target.selector3 = null;
    target.selector4 = null;
    target.selector5 = null;
    target.selector6 = null;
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
