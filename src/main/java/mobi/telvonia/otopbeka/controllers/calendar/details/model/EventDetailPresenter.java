/*
 * Gives the generic details view state its concrete types, EventView and EventDetail, and passes
 * the data class to the base constructor.
 */
package mobi.telvonia.otopbeka.controllers.calendar.details.model;

import mobi.telvonia.otopbeka.controllers.base.base_details.DetailsViewState;
import mobi.telvonia.otopbeka.controllers.calendar.details.EventView;

public class EventDetailPresenter extends DetailsViewState<EventView, EventDetail> {

    public EventDetailPresenter(Class<EventDetail> dataClass) {
        super(dataClass);
    }
}
