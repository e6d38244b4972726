/*
 * Keeps a route's details across Android state saves for the map screen by storing them as a JSON
 * string in the Bundle and reading them back.
 */
package mobi.telvonia.otopbeka.controllers.route.model;

import android.os.Bundle;

import com.google.gson.Gson;
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

import mobi.telvonia.otopbeka.controllers.route.map.OpenMapView;

public class RouteDetailsViewState implements RestorableViewState<OpenMapView> {

    private RouteDetails details;

    public RouteDetails getDetails() {
        return details;
    }

    public void setDetails(RouteDetails address) {
        this.details = address;
    }

    @Override
    public void apply(OpenMapView view, boolean retained) {
        applyToView(view, retained);
    }

    public void applyToView(OpenMapView view, boolean retained) {

    }

    @Override
    public void saveInstanceState(Bundle out) {
        out.putString("ITEM_DETAILS", new Gson().toJson(details));
    }

    @Override
    public RestorableViewState<OpenMapView> restoreInstanceState(Bundle in) {

        // Reads the same ITEM_DETAILS key that saveInstanceState writes. If details were null, the
        // saved text is Gson's null and this gives null again.
        details = new Gson().fromJson(in.getString("ITEM_DETAILS"), RouteDetails.class);

        return this;
    }
}
