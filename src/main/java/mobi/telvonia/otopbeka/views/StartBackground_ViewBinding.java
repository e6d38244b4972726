/*
 * Looks up the background, apla and logo views of StartBackground by id and assigns them to its
 * fields, then sets them to null again on unbind.
 */
package mobi.telvonia.otopbeka.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class StartBackground_ViewBinding implements Unbinder {
    private StartBackground target;

    public StartBackground_ViewBinding(StartBackground target, View source) {
        this.target = target;

        // All three lookups are typed, so a view with the right id but another class fails at
        // binding time with a message naming the field.
        target.background = Utils.findRequiredViewAsType(source, R.id.view_background, "field 'background'", ImageView.class);
        target.apla = Utils.findRequiredViewAsType(source, R.id.view_apla, "field 'apla'", FrameLayout.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.view_logo, "field 'logo'", ImageView.class);
    }

    @Override
    public void unbind() {
        StartBackground target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.background = null;
        target.apla = null;
        target.logo = null;
    }
}
