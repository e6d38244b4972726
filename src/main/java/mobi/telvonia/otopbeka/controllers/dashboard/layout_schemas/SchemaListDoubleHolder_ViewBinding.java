/*
 * Connects the seven view fields of a SchemaListDoubleHolder to the views of its row and releases
 * them again. The constructor looks up each id in the source view and stores the view in the
 * holder. unbind nulls the same seven fields after detaching itself from the holder.
 */
package mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;

public class SchemaListDoubleHolder_ViewBinding implements Unbinder {
    private SchemaListDoubleHolder target;

    public SchemaListDoubleHolder_ViewBinding(SchemaListDoubleHolder target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another type makes the constructor
        // throw, naming the field in the message.
        target.mainLinearLayout = Utils.findRequiredViewAsType(source, R.id.schema_d_item_linear_layout, "field 'mainLinearLayout'", LinearLayout.class);
        target.linearLayoutOne = Utils.findRequiredViewAsType(source, R.id.schema_d_item_linear_layout_first, "field 'linearLayoutOne'", LinearLayout.class);
        target.imageViewOne = Utils.findRequiredViewAsType(source, R.id.schema_d_item_image_first, "field 'imageViewOne'", SVGImageView.class);
        target.textViewOne = Utils.findRequiredViewAsType(source, R.id.schema_d_item_text_first, "field 'textViewOne'", TextView.class);
        target.linearLayoutTwo = Utils.findRequiredViewAsType(source, R.id.schema_d_item_linear_layout_second, "field 'linearLayoutTwo'", LinearLayout.class);
        target.imageViewTwo = Utils.findRequiredViewAsType(source, R.id.schema_d_item_image_second, "field 'imageViewTwo'", SVGImageView.class);
        target.textViewTwo = Utils.findRequiredViewAsType(source, R.id.schema_d_item_text_second, "field 'textViewTwo'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field nulled before the views are cleared, so a
        // second call sees null and throws instead of clearing twice.
        SchemaListDoubleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainLinearLayout = null;
        target.linearLayoutOne = null;
        target.imageViewOne = null;
        target.textViewOne = null;
        target.linearLayoutTwo = null;
        target.imageViewTwo = null;
        target.textViewTwo = null;
    }
}
