/*
 * Copies the view with id map_container out of a given root view into the target controller's
 * parentFL field, and clears that field again on unbind.
 */
package mobi.telvonia.otopbeka.controllers.planner.map;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class MapFragmentController_ViewBinding implements Unbinder {
    private MapFragmentController target;

    public MapFragmentController_ViewBinding(MapFragmentController target, View source) {
        this.target = target;

        // The lookup is the required form, so a root view without map_container or with a view of
        // another type fails here rather than leaving parentFL null.
        target.parentFL = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'parentFL'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MapFragmentController target = this.target;
        // Clearing target first makes the binding single-use, so a second unbind throws instead of
        // nulling the field twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parentFL = null;
    }
}
