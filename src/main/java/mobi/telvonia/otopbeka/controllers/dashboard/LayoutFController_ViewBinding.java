/*
 * Connects LayoutFController's view fields to the views of a layout hierarchy and later
 * disconnects them. The constructor looks up each of the 43 ids under source, checks its type and
 * writes it straight into the controller's protected fields. That direct write works because both
 * classes share a package. unbind clears the same 43 fields and drops the controller reference, so
 * a second call throws instead of doing nothing.
 */
package mobi.telvonia.otopbeka.controllers.dashboard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;

/**
 * Implements Butter Knife's Unbinder, so whoever holds this object can release the views through
 * unbind.
 */
public class LayoutFController_ViewBinding implements Unbinder {
  /**
   * The controller being bound; it becomes null once unbind has run, and that null is how a repeat
   * call is detected.
   */
  private LayoutFController target;

  /**
   * source must contain every id below. findRequiredViewAsType throws if an id is missing or the
   * view has another type, and the quoted field text is used in that error message. A failure
   * partway through leaves the earlier fields already set.
   */
  public LayoutFController_ViewBinding(LayoutFController target, View source) {
    this.target = target;

    // Each assignment stands alone, so their order carries no meaning; slot order is set by
    // buildEntries, not here.
    target.container1 = Utils.findRequiredViewAsType(source, R.id.layout_f_container1, "field 'container1'", LinearLayout.class);
    target.container2 = Utils.findRequiredViewAsType(source, R.id.layout_f_container2, "field 'container2'", LinearLayout.class);
    target.container3 = Utils.findRequiredViewAsType(source, R.id.layout_f_container3, "field 'container3'", LinearLayout.class);
    target.container4 = Utils.findRequiredViewAsType(source, R.id.layout_f_container4, "field 'container4'", LinearLayout.class);
    target.container5 = Utils.findRequiredViewAsType(source, R.id.layout_f_container5, "field 'container5'", LinearLayout.class);
    target.container6 = Utils.findRequiredViewAsType(source, R.id.layout_f_container6, "field 'container6'", LinearLayout.class);
    target.container7 = Utils.findRequiredViewAsType(source, R.id.layout_f_container7, "field 'container7'", LinearLayout.class);
    target.container8 = Utils.findRequiredViewAsType(source, R.id.layout_f_container8, "field 'container8'", LinearLayout.class);
    target.container9 = Utils.findRequiredViewAsType(source, R.id.layout_f_container9, "field 'container9'", LinearLayout.class);
    target.container10 = Utils.findRequiredViewAsType(source, R.id.layout_f_container10, "field 'container10'", LinearLayout.class);
    target.container11 = Utils.findRequiredViewAsType(source, R.id.layout_f_container11, "field 'container11'", LinearLayout.class);
    target.container12 = Utils.findRequiredViewAsType(source, R.id.layout_f_container12, "field 'container12'", LinearLayout.class);
    target.container13 = Utils.findRequiredViewAsType(source, R.id.layout_f_container13, "field 'container13'", LinearLayout.class);
    target.container14 = Utils.findRequiredViewAsType(source, R.id.layout_f_container14, "field 'container14'", LinearLayout.class);
    // The only ScrollView field; LayoutFController.setupViews may attach a touch listener to it.
    target.scrollViewF = Utils.findRequiredViewAsType(source, R.id.scroll_view_f, "field 'scrollViewF'", ScrollView.class);
    // Images are looked up as SVGImageView and labels as TextView, each menu_item_N paired with
    // menu_item_N_text.
    target.calendar = Utils.findRequiredViewAsType(source, R.id.menu_item_4, "field 'calendar'", SVGImageView.class);
    target.calendarText = Utils.findRequiredViewAsType(source, R.id.menu_item_4_text, "field 'calendarText'", TextView.class);
    target.exhibits = Utils.findRequiredViewAsType(source, R.id.menu_item_6, "field 'exhibits'", SVGImageView.class);
    target.exhibitsText = Utils.findRequiredViewAsType(source, R.id.menu_item_6_text, "field 'exhibitsText'", TextView.class);
    target.news = Utils.findRequiredViewAsType(source, R.id.menu_item_2, "field 'news'", SVGImageView.class);
    target.newsText = Utils.findRequiredViewAsType(source, R.id.menu_item_2_text, "field 'newsText'", TextView.class);
    target.plan = Utils.findRequiredViewAsType(source, R.id.menu_item_1, "field 'plan'", SVGImageView.class);
    target.planText = Utils.findRequiredViewAsType(source, R.id.menu_item_1_text, "field 'planText'", TextView.class);
    target.qr = Utils.findRequiredViewAsType(source, R.id.menu_item_3, "field 'qr'", SVGImageView.class);
    target.qrText = Utils.findRequiredViewAsType(source, R.id.menu_item_3_text, "field 'qrText'", TextView.class);
    target.socialMedia = Utils.findRequiredViewAsType(source, R.id.menu_item_5, "field 'socialMedia'", SVGImageView.class);
    target.socialMediaText = Utils.findRequiredViewAsType(source, R.id.menu_item_5_text, "field 'socialMediaText'", TextView.class);
    target.numberImage = Utils.findRequiredViewAsType(source, R.id.menu_item_9, "field 'numberImage'", SVGImageView.class);
    target.numberText = Utils.findRequiredViewAsType(source, R.id.menu_item_9_text, "field 'numberText'", TextView.class);
    target.mapImage = Utils.findRequiredViewAsType(source, R.id.menu_item_7, "field 'mapImage'", SVGImageView.class);
    target.mapText = Utils.findRequiredViewAsType(source, R.id.menu_item_7_text, "field 'mapText'", TextView.class);
    target.quizImage = Utils.findRequiredViewAsType(source, R.id.menu_item_8, "field 'quizImage'", SVGImageView.class);
    target.quizText = Utils.findRequiredViewAsType(source, R.id.menu_item_8_text, "field 'quizText'", TextView.class);
    target.image10 = Utils.findRequiredViewAsType(source, R.id.menu_item_10, "field 'image10'", SVGImageView.class);
    target.text10 = Utils.findRequiredViewAsType(source, R.id.menu_item_10_text, "field 'text10'", TextView.class);
    target.image11 = Utils.findRequiredViewAsType(source, R.id.menu_item_11, "field 'image11'", SVGImageView.class);
    target.text11 = Utils.findRequiredViewAsType(source, R.id.menu_item_11_text, "field 'text11'", TextView.class);
    target.image12 = Utils.findRequiredViewAsType(source, R.id.menu_item_12, "field 'image12'", SVGImageView.class);
    target.text12 = Utils.findRequiredViewAsType(source, R.id.menu_item_12_text, "field 'text12'", TextView.class);
    target.image13 = Utils.findRequiredViewAsType(source, R.id.menu_item_13, "field 'image13'", SVGImageView.class);
    target.text13 = Utils.findRequiredViewAsType(source, R.id.menu_item_13_text, "field 'text13'", TextView.class);
    target.image14 = Utils.findRequiredViewAsType(source, R.id.menu_item_14, "field 'image14'", SVGImageView.class);
    target.text14 = Utils.findRequiredViewAsType(source, R.id.menu_item_14_text, "field 'text14'", TextView.class);
  }

  /**
   * May run once per binding. After it returns, the controller holds no references to these views.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled at once while the clearing below still reaches
    // the controller.
    LayoutFController target = this.target;
    // Checked first, so a repeat call throws IllegalStateException before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // setupViews reads these fields, so it must not run on this controller again until a new
    // binding has filled them.
    target.container1 = null;
    target.container2 = null;
    target.container3 = null;
    target.container4 = null;
    target.container5 = null;
    target.container6 = null;
    target.container7 = null;
    target.container8 = null;
    target.container9 = null;
    target.container10 = null;
    target.container11 = null;
    target.container12 = null;
    target.container13 = null;
    target.container14 = null;
    target.scrollViewF = null;
    target.calendar = null;
    target.calendarText = null;
    target.exhibits = null;
    target.exhibitsText = null;
    target.news = null;
    target.newsText = null;
    target.plan = null;
    target.planText = null;
    target.qr = null;
    target.qrText = null;
    target.socialMedia = null;
    target.socialMediaText = null;
    target.numberImage = null;
    target.numberText = null;
    target.mapImage = null;
    target.mapText = null;
    target.quizImage = null;
    target.quizText = null;
    target.image10 = null;
    target.text10 = null;
    target.image11 = null;
    target.text11 = null;
    target.image12 = null;
    target.text12 = null;
    target.image13 = null;
    target.text13 = null;
    target.image14 = null;
    target.text14 = null;
  }
}
