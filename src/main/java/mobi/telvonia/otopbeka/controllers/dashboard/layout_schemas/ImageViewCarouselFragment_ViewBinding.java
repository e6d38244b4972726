/*
 * Binds and releases the single image view of an ImageViewCarouselFragment: the constructor looks
 * up R.id.layout_d_fragment_image in the source view and stores it in imageElement, and unbind
 * clears that field again.
 */
package mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class ImageViewCarouselFragment_ViewBinding implements Unbinder {
    private ImageViewCarouselFragment target;

    public ImageViewCarouselFragment_ViewBinding(ImageViewCarouselFragment target, View source) {
        this.target = target;

        target.imageElement = Utils.findRequiredViewAsType(source, R.id.layout_d_fragment_image, "field 'imageElement'", ImageView.class);
    }

    @Override
    public void unbind() {
        ImageViewCarouselFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageElement = null;
    }
}
