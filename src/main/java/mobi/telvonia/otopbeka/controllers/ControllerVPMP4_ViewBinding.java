/*
 * Assigns ControllerVPMP4's view fields from the inflated layout and routes play-button clicks to
 * onPlayButtonClick; unbind nulls the fields and removes the listener. A second unbind throws,
 * because the first one clears the target reference.
 */
package mobi.telvonia.otopbeka.controllers;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class ControllerVPMP4_ViewBinding implements Unbinder {
  private ControllerVPMP4 target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View viewPlayButton;

  public ControllerVPMP4_ViewBinding(final ControllerVPMP4 target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredView(source, R.id.mp4_content, "field 'content'");
    target.bg = Utils.findRequiredViewAsType(source, R.id.nutkibg, "field 'bg'", ImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'videoView'", VideoView.class);
    // A single lookup serves both the field and the click handler, and the view is then cast to
    // ImageButton.
    view = Utils.findRequiredView(source, R.id.playButton, "field 'imageButton' and method 'onPlayButtonClick'");
    target.imageButton = Utils.castView(view, R.id.playButton, "field 'imageButton'", ImageButton.class);
    viewPlayButton = view;
    // The debouncing listener collapses rapid repeated clicks into one call before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPlayButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    ControllerVPMP4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.bg = null;
    target.videoView = null;
    target.imageButton = null;

    viewPlayButton.setOnClickListener(null);
    viewPlayButton = null;
  }
}
