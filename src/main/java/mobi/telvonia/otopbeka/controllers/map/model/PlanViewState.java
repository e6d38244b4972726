/*
 * Mosby restorable view state for the plans screen that carries no data. Saving writes nothing to
 * the bundle, restoring yields null, and apply forwards to applyState, whose body is empty.
 */
package mobi.telvonia.otopbeka.controllers.map.model;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

import mobi.telvonia.otopbeka.controllers.map.plan.PlanView;

public class PlanViewState implements RestorableViewState<PlanView> {
    @Override
    public void saveInstanceState(@NonNull Bundle bundle) {

    }

    @Nullable
    @Override
    public RestorableViewState<PlanView> restoreInstanceState(@Nullable Bundle bundle) {
        return null;
    }

    @Override
    public void apply(PlanView view, boolean retained) {
        applyState(view, retained);
    }

    public void applyState(PlanView view, boolean retained) {
    }
}
