/*
 * Looks up the gallery's pager and tab layout in the inflated view and nulls both on unbind.
 */
package mobi.telvonia.otopbeka.controllers.gallery;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import mobi.telvonia.otopbeka.R;

public class GalleryController_ViewBinding implements Unbinder {
  private GalleryController target;

  /**
   * Each lookup throws if its id is absent or of the wrong type.
   */
  public GalleryController_ViewBinding(GalleryController target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.gallery_controller_view_pager, "field 'viewPager'", GalleryZoomFixedViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.gallery_controler_tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  /**
   * A second unbind throws, since the first one clears the target reference.
   */
  @Override
  public void unbind() {
    GalleryController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
