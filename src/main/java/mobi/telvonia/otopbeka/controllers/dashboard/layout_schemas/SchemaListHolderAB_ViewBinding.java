/*
 * Connects the four view fields of a SchemaListHolderAB to the views of its row and clears them on
 * unbind. The main layout, image and text are required and make the constructor throw when absent;
 * the selector is looked up optionally.
 */
package mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;

public class SchemaListHolderAB_ViewBinding implements Unbinder {
    private SchemaListHolderAB target;

    public SchemaListHolderAB_ViewBinding(SchemaListHolderAB target, View source) {
        this.target = target;

        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.schema_a_item_main_view, "field 'linearLayout'", LinearLayout.class);
        // Returns null instead of throwing when the row layout has no selector view.
        target.selector = Utils.findOptionalViewAsType(source, R.id.schema_a_item_linear_selector, "field 'selector'", LinearLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.schema_a_menu_item_image, "field 'imageView'", SVGImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.schema_a_menu_item_text, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        SchemaListHolderAB target = this.target;
        // Only the first unbind clears the fields; later calls throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayout = null;
        target.selector = null;
        target.imageView = null;
        target.textView = null;
    }
}
