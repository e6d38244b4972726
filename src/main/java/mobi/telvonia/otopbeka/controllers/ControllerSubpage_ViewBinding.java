/*
 * Fills ControllerSubpage's six view fields from the inflated subpage layout by id. Every lookup
 * is optional, so an id absent from the layout leaves its field null instead of throwing.
 */
package mobi.telvonia.otopbeka.controllers;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.views.CustomViewPager;

public class ControllerSubpage_ViewBinding implements Unbinder {
  private ControllerSubpage target;

  public ControllerSubpage_ViewBinding(ControllerSubpage target, View source) {
    this.target = target;

    // Optional lookups still check the type, so a view with a matching id but a different class
    // causes an exception.
    target.customViewPager = Utils.findOptionalViewAsType(source, R.id.custom_viewpager, "field 'customViewPager'", CustomViewPager.class);
    target.container = Utils.findOptionalViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.tabLayout = Utils.findOptionalViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.description = Utils.findOptionalViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.collapsingToolbarLayout = Utils.findOptionalViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  public void unbind() {
    ControllerSubpage target = this.target;
    // unbind may run only once; ControllerSubpage calls it once in onDestroyView and then drops
    // the Unbinder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No click listeners were set, so clearing the fields is all the cleanup needed.
    target.customViewPager = null;
    target.container = null;
    target.tabLayout = null;
    target.description = null;
    target.title = null;
    target.collapsingToolbarLayout = null;
  }
}
