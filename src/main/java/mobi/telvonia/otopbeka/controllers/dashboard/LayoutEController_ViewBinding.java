/*
 * Binds layout E's three grids and two large fields into LayoutEController by id, and clears them
 * on unbind; a second unbind call throws.
 */
package mobi.telvonia.otopbeka.controllers.dashboard;

import android.view.View;
import android.widget.LinearLayout;

import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class LayoutEController_ViewBinding implements Unbinder
{
    private LayoutEController target;

    public LayoutEController_ViewBinding(LayoutEController target, View source) {
        this.target = target;

        // The first grid is looked up as optional, so a layout without it leaves the field null
        // instead of failing, matching its @Nullable declaration. The other four views are
        // required and stop construction if missing or of another type.
        target.layoutEGridLayout1 = Utils.findOptionalViewAsType(source, R.id.layout_e_grid_1, "field 'layoutEGridLayout1'", GridLayout.class);
        target.layoutEGridLayout2 = Utils.findRequiredViewAsType(source, R.id.layout_e_grid_2, "field 'layoutEGridLayout2'", GridLayout.class);
        target.layoutEGridLayout3 = Utils.findRequiredViewAsType(source, R.id.layout_e_grid_3, "field 'layoutEGridLayout3'", GridLayout.class);
        target.layoutEBigField1 = Utils.findRequiredViewAsType(source, R.id.layout_e_big_field_1, "field 'layoutEBigField1'", LinearLayout.class);
        target.layoutEBigField2 = Utils.findRequiredViewAsType(source, R.id.layout_e_big_field_2, "field 'layoutEBigField2'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        LayoutEController target = this.target;

        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first makes any repeated unbind call throw instead of clearing the
        // fields twice.
        this.target = null;

        target.layoutEGridLayout1 = null;
        target.layoutEGridLayout2 = null;
        target.layoutEGridLayout3 = null;
        target.layoutEBigField1 = null;
        target.layoutEBigField2 = null;
    }
}
