/*
 * View state for the planner map that keeps nothing. Saving writes nothing to the Bundle,
 * restoring returns null, and applying it to a view changes nothing.
 */
package mobi.telvonia.otopbeka.controllers.planner.map.model;

import android.os.Bundle;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

import mobi.telvonia.otopbeka.controllers.planner.map.PlannerMapView;

public class PlannerMapViewState implements RestorableViewState<PlannerMapView> {
    @Override
    public RestorableViewState<PlannerMapView> restoreInstanceState(Bundle savedState) {
        return null;
    }

    @Override
    public void saveInstanceState(Bundle out) {

    }

    @Override
    public void apply(PlannerMapView view, boolean retained) {
        applyToView(view, retained);
    }

    public void applyToView(PlannerMapView view, boolean retained) {

    }
}
