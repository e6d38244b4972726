/*
 * Fills the three QuizCheckBox view fields from the inflated layout by id, and clears them again
 * on unbind.
 */
package mobi.telvonia.otopbeka.views;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class QuizCheckBox_ViewBinding implements Unbinder {
  private QuizCheckBox target;

  public QuizCheckBox_ViewBinding(QuizCheckBox target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field when the id is missing, and the typed ones
    // also fail when the view is of the wrong class.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", AppCompatCheckBox.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    QuizCheckBox target = this.target;
    // unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.container = null;
    target.divider = null;
  }
}
