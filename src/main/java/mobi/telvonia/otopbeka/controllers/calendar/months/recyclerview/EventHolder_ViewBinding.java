/*
 * Wires EventHolder's annotated view fields to the children of an inflated row by id, and unbind
 * clears them again. The fields that unbind leaves null are what the holder's null checks in its
 * update methods guard against.
 */
package mobi.telvonia.otopbeka.controllers.calendar.months.recyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;

public class EventHolder_ViewBinding implements Unbinder {
  private EventHolder target;

  @UiThread
  public EventHolder_ViewBinding(EventHolder target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the row layout, naming the field in its
    // message; the AsType variants also cast the view to the declared type.
    target.container = Utils.findRequiredView(source, R.id.event_item_container, "field 'container'");
    target.mainContainer = Utils.findRequiredView(source, R.id.main_event_container, "field 'mainContainer'");
    target.title = Utils.findRequiredViewAsType(source, R.id.event_item_type, "field 'title'", TextView.class);
    target.expired = Utils.findRequiredViewAsType(source, R.id.event_item_date, "field 'expired'", TextView.class);
    target.lead = Utils.findRequiredViewAsType(source, R.id.event_item_name, "field 'lead'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.options = Utils.findRequiredView(source, R.id.event_item_options_container, "field 'options'");
    target.calendar = Utils.findRequiredViewAsType(source, R.id.event_item_button_1, "field 'calendar'", SVGImageView.class);
    target.notify = Utils.findRequiredViewAsType(source, R.id.event_item_button_2, "field 'notify'", SVGImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventHolder target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call and the
    // second call sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.mainContainer = null;
    target.title = null;
    target.expired = null;
    target.lead = null;
    target.divider = null;
    target.options = null;
    target.calendar = null;
    target.notify = null;
  }
}
