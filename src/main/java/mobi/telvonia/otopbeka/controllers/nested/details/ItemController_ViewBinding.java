/*
 * Binds ItemController's four optional views by resource id on construction and clears them on
 * unbind before handing off to the base binding for the inherited fields.
 */
package mobi.telvonia.otopbeka.controllers.nested.details;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.base.base_details.BaseDetailsController_ViewBinding;

public class ItemController_ViewBinding extends BaseDetailsController_ViewBinding {
    private ItemController target;

    public ItemController_ViewBinding(ItemController target, View source) {
        super(target, source);
        this.target = target;

        // Optional lookups leave a field null when the layout lacks that id instead of failing.
        target.addPlannerBtn = Utils.findOptionalViewAsType(source, R.id.icon1, "field 'addPlannerBtn'", ImageView.class);
        target.localizationBtn = Utils.findOptionalViewAsType(source, R.id.icon_planner_add, "field 'localizationBtn'", ImageView.class);
        target.audioFab = Utils.findOptionalViewAsType(source, R.id.audio_floating_button, "field 'audioFab'", FloatingActionButton.class);
        target.youtubeFab = Utils.findOptionalViewAsType(source, R.id.youtube_floating_button, "field 'youtubeFab'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        ItemController target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addPlannerBtn = null;
        target.localizationBtn = null;
        target.audioFab = null;
        target.youtubeFab = null;

        // Base fields are released after this class's own.
        super.unbind();
    }
}
