/*
 * Connects LayoutCController to its inflated view. The constructor looks up the five row
 * containers and the five colour strips by id and stores them in the controller's fields, and
 * unbind clears those fields again. Each binding serves one controller and accepts only one unbind
 * call.
 */
package mobi.telvonia.otopbeka.controllers.dashboard;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class LayoutCController_ViewBinding implements Unbinder
{
    private LayoutCController target;

    /**
     * Every lookup is required: a missing id or a view of another type makes the lookup fail and
     * stops construction, and the quoted field name appears in the failure message.
     */
    public LayoutCController_ViewBinding(LayoutCController target, View source) {
        this.target = target;

        target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.layout_c_linear_layout_1, "field 'linearLayout1'", LinearLayout.class);
        target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.layout_c_linear_layout_2, "field 'linearLayout2'", LinearLayout.class);
        target.linearLayout3 = Utils.findRequiredViewAsType(source, R.id.layout_c_linear_layout_3, "field 'linearLayout3'", LinearLayout.class);
        target.linearLayout4 = Utils.findRequiredViewAsType(source, R.id.layout_c_linear_layout_4, "field 'linearLayout4'", LinearLayout.class);
        target.linearLayout5 = Utils.findRequiredViewAsType(source, R.id.layout_c_linear_layout_5, "field 'linearLayout5'", LinearLayout.class);

        target.linearLayoutColor1 = Utils.findRequiredViewAsType(source, R.id.layout_c_linear_layout_1_color, "field 'linearLayoutColor1'", LinearLayout.class);
        target.linearLayoutColor2 = Utils.findRequiredViewAsType(source, R.id.layout_c_linear_layout_2_color, "field 'linearLayoutColor2'", LinearLayout.class);
        target.linearLayoutColor3 = Utils.findRequiredViewAsType(source, R.id.layout_c_linear_layout_3_color, "field 'linearLayoutColor3'", LinearLayout.class);
        target.linearLayoutColor4 = Utils.findRequiredViewAsType(source, R.id.layout_c_linear_layout_4_color, "field 'linearLayoutColor4'", LinearLayout.class);
        target.linearLayoutColor5 = Utils.findRequiredViewAsType(source, R.id.layout_c_linear_layout_5_color, "field 'linearLayoutColor5'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        LayoutCController target = this.target;

        // A null target means unbind has already run, so a second call throws instead of passing
        // silently.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // The target reference is dropped before the fields are cleared, so after this call the
        // binding no longer refers to the controller and any later unbind call throws.
        this.target = null;

        target.linearLayout1 = null;
        target.linearLayout2 = null;
        target.linearLayout3 = null;
        target.linearLayout4 = null;
        target.linearLayout5 = null;

        target.linearLayoutColor1 = null;
        target.linearLayoutColor2 = null;
        target.linearLayoutColor3 = null;
        target.linearLayoutColor4 = null;
        target.linearLayoutColor5 = null;
    }
}
