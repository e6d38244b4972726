/*
 * Binds StartActivity's four view fields to views found in the given layout and clears them again
 * on unbind. Each lookup is required, so a missing id or a wrong view type fails at binding time.
 */
package mobi.telvonia.otopbeka.start_section;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.views.LanguageView;
import mobi.telvonia.otopbeka.views.StartBackground;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.languageView = Utils.findRequiredViewAsType(source, R.id.start_language, "field 'languageView'", LanguageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.start_progress, "field 'progressBar'", ProgressBar.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", StartBackground.class);
  }

  @Override
  public void unbind() {
    StartActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.languageView = null;
    target.progressBar = null;
    target.background = null;
  }
}
