/*
 * Finds the recycler view and the subscription button in the inflated layout and assigns them to
 * the controller's fields; unbind nulls both. A missing id or a view of the wrong type throws
 * during binding. Calling unbind twice throws IllegalStateException.
 */
package mobi.telvonia.otopbeka.controllers.notifications_list;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class NotificationsListController_ViewBinding implements Unbinder {
    private NotificationsListController target;

    public NotificationsListController_ViewBinding(NotificationsListController target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.notifications_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.subscriptionBtn = Utils.findRequiredViewAsType(source, R.id.notification_btn_subscription, "field 'subscriptionBtn'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        NotificationsListController target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so a second call sees null and
        // throws.
        this.target = null;

        target.recyclerView = null;
        target.subscriptionBtn = null;
    }
}
