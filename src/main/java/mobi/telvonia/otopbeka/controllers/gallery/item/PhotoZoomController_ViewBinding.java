/*
 * Looks up PhotoZoomController's image, close-button and caption views by id in the inflated
 * layout and writes them into its fields. findRequiredViewAsType throws if an id is absent or the
 * view has another type.
 */
package mobi.telvonia.otopbeka.controllers.gallery.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;

import mobi.telvonia.otopbeka.R;

public class PhotoZoomController_ViewBinding implements Unbinder {
  private PhotoZoomController target;

  public PhotoZoomController_ViewBinding(PhotoZoomController target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.gallery_item_zoom, "field 'img'", PhotoView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.gallery_item_btn_close, "field 'btnClose'", ImageView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.gallery_item_description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoZoomController target = this.target;
    // Because target is nulled first, unbind works only once and a second call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.btnClose = null;
    target.description = null;
  }
}
