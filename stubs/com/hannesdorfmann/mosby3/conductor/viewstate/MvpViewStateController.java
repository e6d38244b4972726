// Stand-in for the Mosby–Conductor plugin (com.hannesdorfmann.mosby3:mvp-conductor):
// MvpViewStateController, an MvpController with a Mosby ViewState. When a created view is first
// attached: the view state (kept in memory, or rebuilt from the bundle for a re-created controller)
// is applied with retained = false when Conductor handed the saved view-state bundle back through
// onRestoreViewState (it does so for every re-created view: back navigation, a new activity, a
// restored process), else with retained = true, and followed by onViewStateInstanceRestored(retained);
// with neither, createViewState() and onNewViewStateInstance().
// A RestorableViewState is written into the saved view-state bundle.
package com.hannesdorfmann.mosby3.conductor.viewstate;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.bluelinelabs.conductor.Controller;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.conductor.MvpController;
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;
import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState;

// VS is bounded by the raw ViewState because several of the app's view states implement the raw
// RestorableViewState.
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class MvpViewStateController<V extends MvpView, P extends MvpPresenter<V>, VS extends ViewState>
        extends MvpController<V, P> {
    private static final String KEY_VIEW_STATE_SAVED = "com.hannesdorfmann.mosby3.conductor.viewstate.saved";

    protected VS viewState;
    private boolean restoredFromBundle;
    private boolean viewStateHandled;

    public MvpViewStateController() {
        this(null);
    }

    public MvpViewStateController(Bundle args) {
        super(args);
        addLifecycleListener(new LifecycleListener() {
            @Override
            public void postCreateView(@NonNull Controller controller, @NonNull View view) {
                viewStateHandled = false;
            }

            @Override
            public void onRestoreViewState(@NonNull Controller controller, @NonNull Bundle savedViewState) {
                restoredFromBundle = savedViewState.getBoolean(KEY_VIEW_STATE_SAVED);
                if (viewState == null && restoredFromBundle) {
                    VS created = newViewState();
                    if (created instanceof RestorableViewState) {
                        RestorableViewState restored = ((RestorableViewState) created).restoreInstanceState(savedViewState);
                        viewState = restored != null ? (VS) restored : created;
                    }
                }
            }

            @Override
            public void preAttach(@NonNull Controller controller, @NonNull View view) {
                if (viewStateHandled) {
                    return;
                }
                viewStateHandled = true;
                if (viewState == null) {
                    viewState = newViewState();
                    onNewViewStateInstance();
                } else {
                    boolean retained = !restoredFromBundle;
                    restoredFromBundle = false;
                    viewState.apply(getMvpView(), retained);
                    onViewStateInstanceRestored(retained);
                }
            }

            @Override
            public void onSaveViewState(@NonNull Controller controller, @NonNull Bundle outState) {
                if (viewState instanceof RestorableViewState) {
                    ((RestorableViewState) viewState).saveInstanceState(outState);
                    outState.putBoolean(KEY_VIEW_STATE_SAVED, true);
                }
            }
        });
    }

    private VS newViewState() {
        VS created = createViewState();
        if (created == null) {
            throw new NullPointerException("ViewState returned from createViewState() is null in " + getClass().getName());
        }
        return created;
    }

    @NonNull
    public abstract VS createViewState();

    public VS getViewState() {
        return viewState;
    }

    public abstract void onViewStateInstanceRestored(boolean instanceStateRetained);

    public abstract void onNewViewStateInstance();
}
