/*
 * Connects the number screen's field and button to views in the inflated layout by id and releases
 * them in unbind. unbind nulls both fields, and calling it twice throws.
 */
package mobi.telvonia.otopbeka.controllers;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class ControllerNumbers_ViewBinding implements Unbinder {
  private ControllerNumbers target;

  public ControllerNumbers_ViewBinding(ControllerNumbers target, View source) {
    this.target = target;

    // Fails at once if either id is missing or the view has a different type.
    target.editText = Utils.findRequiredViewAsType(source, R.id.number_edit, "field 'editText'", EditText.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.number_btn, "field 'btn'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    ControllerNumbers target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.btn = null;
  }
}
