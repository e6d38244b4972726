package mobi.telvonia.otopbeka.controllers.calendar.details;

import com.google.android.gms.maps.model.LatLng;

import mobi.telvonia.otopbeka.controllers.base.base_details.DetailsView;

public interface EventView extends DetailsView {

    /**
     * The presenter calls this only when the event's location could be parsed.
     */
    void showLocation(String name, LatLng latLng);

    void setupCalendarButton();

    void setupNotificationButton();
}
