/*
 * Connects ControllerSearch's three view fields to the views in its layout by id and routes
 * back-arrow clicks to onBackArrowClick. unbind reverses both and can run only once.
 */
package mobi.telvonia.otopbeka.controllers;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class ControllerSearch_ViewBinding implements Unbinder {
  private ControllerSearch target;

  private View backArrowView;

  public ControllerSearch_ViewBinding(final ControllerSearch target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the id is missing or the view
    // is of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.layout_search_recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_search_back_arrow, "field 'backArrow' and method 'onBackArrowClick'");
    target.backArrow = Utils.castView(view, R.id.layout_search_back_arrow, "field 'backArrow'", ImageView.class);
    // The clicked view is kept apart from the field, so unbind can detach its listener after the
    // field is cleared.
    backArrowView = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after one it has passed on, so
    // rapid taps trigger a single back action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackArrowClick();
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.layout_search_edit_text, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    ControllerSearch target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.backArrow = null;
    target.editText = null;

    backArrowView.setOnClickListener(null);
    backArrowView = null;
  }
}
