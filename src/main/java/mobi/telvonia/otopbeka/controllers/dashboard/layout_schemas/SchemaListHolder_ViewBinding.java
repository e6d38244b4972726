/*
 * Connects the four view fields of a SchemaListHolder to the views of its row and clears them on
 * unbind. The linear layout, image and text view are required, and the constructor throws if any
 * of them is missing or of another type.
 */
package mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;

public class SchemaListHolder_ViewBinding implements Unbinder {
    private SchemaListHolder target;

    public SchemaListHolder_ViewBinding(SchemaListHolder target, View source) {
        this.target = target;

        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.schema_h_item_linear_layout, "field 'linearLayout'", LinearLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.schema_h_item_image, "field 'imageView'", SVGImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.schema_h_item_text, "field 'textView'", AppCompatTextView.class);
        // A plain lookup with no check, so divider is null in row layouts that lack this id.
        target.divider = source.findViewById(R.id.schema_i_item_divider);
    }

    @Override
    public void unbind() {
        SchemaListHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayout = null;
        target.imageView = null;
        target.textView = null;
        target.divider = null;
    }
}
