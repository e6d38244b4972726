/*
 * Binds ControllerVPMP3's background, play button and content views by id and routes play-button
 * clicks to onPlayButtonClick. unbind clears the fields and the listener, and it can run only
 * once.
 */
package mobi.telvonia.otopbeka.controllers;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class ControllerVPMP3_ViewBinding implements Unbinder {
  private ControllerVPMP3 target;

  private View playButtonView;

  public ControllerVPMP3_ViewBinding(final ControllerVPMP3 target, View source) {
    this.target = target;

    View view;
    // content stays a plain View, so no type check is made for it; bg and the button are checked
    // against their classes.
    target.content = Utils.findRequiredView(source, R.id.mp4_content, "field 'content'");
    target.bg = Utils.findRequiredViewAsType(source, R.id.nutkibg, "field 'bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.playButton, "field 'imageButton' and method 'onPlayButtonClick'");
    target.imageButton = Utils.castView(view, R.id.playButton, "field 'imageButton'", ImageButton.class);
    playButtonView = view;
    // Debounced, so a rapid second tap is dropped before it reaches the controller's own canPlay
    // guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPlayButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    ControllerVPMP3 target = this.target;
    // Throws on a second call, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.bg = null;
    target.imageButton = null;

    playButtonView.setOnClickListener(null);
    playButtonView = null;
  }
}
