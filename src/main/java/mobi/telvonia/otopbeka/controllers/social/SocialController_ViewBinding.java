/*
 * Connects a SocialController to its layout by setting its web view and progress bar fields from
 * the given root view, and clears both again on unbind.
 */
package mobi.telvonia.otopbeka.controllers.social;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class SocialController_ViewBinding implements Unbinder {
  private SocialController target;

  @UiThread
  public SocialController_ViewBinding(SocialController target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.social_web_view, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialController target = this.target;
    // Unbinding twice throws, and target is dropped first so this binding no longer holds the
    // controller.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
  }
}
