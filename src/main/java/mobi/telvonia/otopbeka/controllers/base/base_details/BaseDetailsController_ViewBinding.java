/*
 * Binds the view fields of a BaseDetailsController by looking up each id in the source view and
 * casting the result to the field's type, then clears them again on unbind. Every lookup is
 * optional, so an id missing from the layout leaves its field null instead of failing. The quoted
 * field description passed with each lookup names the field if the found view has the wrong type.
 * unbind may run only once: it drops the target reference first and throws IllegalStateException
 * on a second call.
 */
package mobi.telvonia.otopbeka.controllers.base.base_details;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.views.CustomViewPager;

public class BaseDetailsController_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private BaseDetailsController target;

    public BaseDetailsController_ViewBinding(BaseDetailsController target, View source) {
        this.target = target;

        target.customViewPager = (CustomViewPager) Utils.findOptionalViewAsType(source, R.id.custom_viewpager, "field 'customViewPager'", CustomViewPager.class);
        target.container = (ConstraintLayout) Utils.findOptionalViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
        target.headerContainer = (ConstraintLayout) Utils.findOptionalViewAsType(source, R.id.header_container, "field 'headerContainer'", ConstraintLayout.class);
        target.tabLayout = (TabLayout) Utils.findOptionalViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.description = (TextView) Utils.findOptionalViewAsType(source, R.id.description, "field 'description'", TextView.class);
        target.title = (TextView) Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.collapsingToolbarLayout = (CollapsingToolbarLayout) Utils.findOptionalViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    }

    @Override
    public void unbind() {
        BaseDetailsController target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases every bound view so the controller no longer holds references into the
        // destroyed layout.
        target.customViewPager = null;
        target.container = null;
        target.headerContainer = null;
        target.tabLayout = null;
        target.description = null;
        target.title = null;
        target.collapsingToolbarLayout = null;
    }
}
