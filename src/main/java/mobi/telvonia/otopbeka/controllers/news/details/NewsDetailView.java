/*
 * Detail view contract extended with a location display that takes a title and map coordinates.
 */
package mobi.telvonia.otopbeka.controllers.news.details;

import com.google.android.gms.maps.model.LatLng;

import mobi.telvonia.otopbeka.controllers.base.base_details.DetailsView;

public interface NewsDetailView extends DetailsView {

    void showLocation(String mTitle, LatLng location);

}
