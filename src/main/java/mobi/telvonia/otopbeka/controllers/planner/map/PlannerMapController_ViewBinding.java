/*
 * Copies the view with id map_container out of a root view into the target's mapContainer field,
 * and clears that field on unbind.
 */
package mobi.telvonia.otopbeka.controllers.planner.map;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class PlannerMapController_ViewBinding implements Unbinder {
    private PlannerMapController target;

    public PlannerMapController_ViewBinding(PlannerMapController target, View source) {
        this.target = target;

        // A root view lacking map_container, or holding a view of another type there, fails here
        // instead of leaving mapContainer null.
        target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        PlannerMapController target = this.target;
        // Clearing target first makes unbind single-use; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapContainer = null;
    }
}
