/*
 * Binds EventController's three icon buttons by id on top of the base details bindings and clears
 * them on unbind. These lookups are optional, so an id missing from the layout leaves that field
 * null instead of failing.
 */
package mobi.telvonia.otopbeka.controllers.calendar.details;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.base.base_details.BaseDetailsController_ViewBinding;

public class EventController_ViewBinding extends BaseDetailsController_ViewBinding {
  private EventController controller;

  public EventController_ViewBinding(EventController controller, View view) {
    // The base bindings are set first; unbind reverses this by clearing these fields before
    // calling super.unbind.
    super(controller, view);
    this.controller = controller;

    controller.localizationBtn = Utils.findOptionalViewAsType(view, R.id.icon3, "field 'localizationBtn'", ImageView.class);
    controller.calendarBtn = Utils.findOptionalViewAsType(view, R.id.icon1, "field 'calendarBtn'", ImageView.class);
    controller.notificationBtn = Utils.findOptionalViewAsType(view, R.id.icon2, "field 'notificationBtn'", ImageView.class);
  }

  @Override
  public void unbind() { EventController controller = this.controller;
    if (controller == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.controller = null;

    controller.localizationBtn = null;
    controller.calendarBtn = null;
    controller.notificationBtn = null;

    super.unbind();
  }
}
