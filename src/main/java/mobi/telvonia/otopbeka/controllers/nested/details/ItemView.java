/*
 * Declares the detail-screen callbacks ItemPresenter uses to reveal the audio, YouTube,
 * map-location and planner buttons on top of the base detail view.
 */
package mobi.telvonia.otopbeka.controllers.nested.details;

import com.google.android.gms.maps.model.LatLng;

import mobi.telvonia.otopbeka.controllers.base.base_details.DetailsView;

public interface ItemView extends DetailsView {
    void showAudioButton(String audioguide, String description);

    void showYoutubeButton(String youtube);

    void showLocalizationButton(String title, LatLng location);

    void showPlannerButton(boolean planned);

}
