/*
 * Fills the two view fields of LoadingHolder by looking up their ids in the source view, and sets
 * them back to null on unbind. Unbind can succeed only once per binding.
 */
package mobi.telvonia.otopbeka.controllers.notifications_list.recyclerview.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class LoadingHolder_ViewBinding implements Unbinder {
    private LoadingHolder target;

    public LoadingHolder_ViewBinding(LoadingHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
        // The quoted field name goes into that error message.
        target.container = Utils.findRequiredViewAsType(source, R.id.notification_load_container, "field 'container'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.notification_load_progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        LoadingHolder target = this.target;
        // A second unbind finds target null and throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.progressBar = null;
    }
}
