/*
 * Fills the thirteen view fields of ControllerSocialMedia from a bound view by id and routes
 * clicks on menu_item_5 to onSocialClick. unbind clears every field and that listener, and it can
 * run only once.
 */
package mobi.telvonia.otopbeka.controllers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;

public class ControllerSocialMedia_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared.
   */
  private ControllerSocialMedia target;

  /**
   * The menu_item_5 view, kept so its click listener can be removed in unbind.
   */
  private View socialMediaView;

  public ControllerSocialMedia_ViewBinding(final ControllerSocialMedia target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the given type, and
    // the quoted text names the field in that error. Field names and ids pair as written, so
    // facebookView takes planView and youtubeView takes calendarView.
    target.facebookView = Utils.findRequiredViewAsType(source, R.id.planView, "field 'facebookView'", LinearLayout.class);
    target.youtubeView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'youtubeView'", LinearLayout.class);
    target.linkedinView = Utils.findRequiredViewAsType(source, R.id.newsView, "field 'linkedinView'", LinearLayout.class);
    target.socialView = Utils.findRequiredViewAsType(source, R.id.socialView, "field 'socialView'", LinearLayout.class);
    target.instagramView = Utils.findRequiredViewAsType(source, R.id.exhibitionView, "field 'instagramView'", LinearLayout.class);
    target.googleView = Utils.findRequiredViewAsType(source, R.id.QRView, "field 'googleView'", LinearLayout.class);
    target.google = Utils.findRequiredViewAsType(source, R.id.menu_item_3, "field 'google'", SVGImageView.class);
    // menu_item_5 is looked up once as a plain View and then cast for the socialMedia field, so
    // the same view gets both the field and the listener.
    view = Utils.findRequiredView(source, R.id.menu_item_5, "field 'socialMedia' and method 'onSocialClick'");
    target.socialMedia = Utils.castView(view, R.id.menu_item_5, "field 'socialMedia'", SVGImageView.class);
    socialMediaView = view;
    // The debouncing listener drops taps that follow one it has just passed on, so a quick double
    // tap calls onSocialClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSocialClick();
      }
    });
    target.linkedin = Utils.findRequiredViewAsType(source, R.id.menu_item_2, "field 'linkedin'", SVGImageView.class);
    target.facebook = Utils.findRequiredViewAsType(source, R.id.menu_item_1, "field 'facebook'", SVGImageView.class);
    target.youtube = Utils.findRequiredViewAsType(source, R.id.menu_item_4, "field 'youtube'", SVGImageView.class);
    target.instagram = Utils.findRequiredViewAsType(source, R.id.menu_item_6, "field 'instagram'", SVGImageView.class);
    target.socialMediaText = Utils.findRequiredViewAsType(source, R.id.menu_item_5_text, "field 'socialMediaText'", TextView.class);
  }

  @Override
  public void unbind() {
    ControllerSocialMedia target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.facebookView = null;
    target.youtubeView = null;
    target.linkedinView = null;
    target.socialView = null;
    target.instagramView = null;
    target.googleView = null;
    target.google = null;
    target.socialMedia = null;
    target.linkedin = null;
    target.facebook = null;
    target.youtube = null;
    target.instagram = null;
    target.socialMediaText = null;

    // Detaching the listener drops its reference to the controller.
    socialMediaView.setOnClickListener(null);
    socialMediaView = null;
  }
}
