/*
 * View state for the stamp details screen that keeps nothing. Saving writes no keys to the bundle,
 * restoring returns null, and apply forwards to an empty hook, so applying it leaves the view
 * unchanged.
 */
package mobi.telvonia.otopbeka.controllers.stamps.details.model;

import android.os.Bundle;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

import mobi.telvonia.otopbeka.controllers.stamps.details.StampsView;

public class StampViewState implements RestorableViewState<StampsView> {
    @Override
    public void saveInstanceState(Bundle out) {

    }

    @Override
    public RestorableViewState<StampsView> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(StampsView view, boolean retained) {
        applyViewState(view, retained);
    }

    /**
     * The hook that apply delegates to; its body is empty, so no view method is called.
     */
    public void applyViewState(StampsView view, boolean retained) {

    }
}
