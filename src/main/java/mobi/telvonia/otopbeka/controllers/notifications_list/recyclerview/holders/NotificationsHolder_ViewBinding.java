/*
 * Fills the eight view fields of NotificationsHolder by id from the row view, and clears them all
 * on unbind; a second unbind throws. Every lookup is required, so a layout missing one of these
 * ids fails at bind time. The error names the field, instead of a null field showing up later in
 * setTitle or setChips.
 */
package mobi.telvonia.otopbeka.controllers.notifications_list.recyclerview.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.chip.ChipGroup;

import mobi.telvonia.otopbeka.R;

public class NotificationsHolder_ViewBinding implements Unbinder {
    private NotificationsHolder target;

    public NotificationsHolder_ViewBinding(NotificationsHolder target, View source) {
        this.target = target;

        target.photo = Utils.findRequiredViewAsType(source, R.id.notifications_image, "field 'photo'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.notifications_title, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.notifications_description, "field 'description'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.notifications_text_expired, "field 'date'", TextView.class);
        // Uses the untyped lookup because the divider field is a plain View, so no class check is
        // needed.
        target.divider = Utils.findRequiredView(source, R.id.notifications_divider, "field 'divider'");
        target.container = Utils.findRequiredViewAsType(source, R.id.notifications_container, "field 'container'", LinearLayout.class);
        target.containerColor = Utils.findRequiredViewAsType(source, R.id.notifications_color_container, "field 'containerColor'", LinearLayout.class);
        target.chipGroup = Utils.findRequiredViewAsType(source, R.id.notification_chip_group, "field 'chipGroup'", ChipGroup.class);
    }

    @Override
    public void unbind() {
        NotificationsHolder target = this.target;
        // After the first unbind, target is null, so a repeat call throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding holds no link to
        // the holder after this call.
        this.target = null;

        target.photo = null;
        target.title = null;
        target.description = null;
        target.date = null;
        target.divider = null;
        target.container = null;
        target.containerColor = null;
        target.chipGroup = null;
    }
}
