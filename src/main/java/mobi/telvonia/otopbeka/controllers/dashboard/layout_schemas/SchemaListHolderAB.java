/*
 * Fills one row of the A/B schema list from a LayoutSchema: image background, title as text and
 * content description, primary text color and bold typeface. The configured layout name then
 * decides where the item's color and click listener go. For schema b they go on the main layout,
 * with state text colors. For every other schema they go on the selector layout, as a dotted
 * background.
 */
package mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model.LayoutSchema;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.ui.UiTools;

public class SchemaListHolderAB extends RecyclerView.ViewHolder {

    @BindView(R.id.schema_a_menu_item_image)
    SVGImageView imageView;

    @BindView(R.id.schema_a_item_main_view)
    LinearLayout linearLayout;

    /**
     * Not present in every row layout; its binding is optional, so it may be null, and bind only
     * uses it outside schema b.
     */
    @BindView(R.id.schema_a_item_linear_selector)
    LinearLayout selector;

    @BindView(R.id.schema_a_menu_item_text)
    TextView textView;

    private Context context;
    private AppConfig config;

    public SchemaListHolderAB(View v, Context context, AppConfig config) {
        super(v);
        this.context = context;
        this.config = config;
        ButterKnife.bind(this, v);
    }

    public void clearItemAnimation() {
        linearLayout.clearAnimation();
    }

    public void bind(LayoutSchema item) {
        UiTools.applyItemBackground(imageView.getContext(), imageView, item);

        UiTools.setNotClickable(imageView);

        textView.setText(item.getTitle());
        UiTools.setPrimaryTextColor(itemView.getContext(), textView);
        UiTools.applyTypeface(UiTools.FontWeight.bold, textView);

        imageView.setContentDescription(item.getTitle());

        // For schema b, the state colors replace the primary text color set just above.
        if(config.getLayout().equals(context.getString(R.string.uklad_b))) {
            UiTools.setTextColorStates(context, config.getColorAlternativeValue(), UiTools.getColor(context, UiTools.ColorKey.primaryColor),
                    textView);

            UiTools.setColorBackground(linearLayout, item.getBackgroundColor());
            linearLayout.setOnClickListener(item.getOnClickListener());

        } else {
            UiTools.setDottedBackground(context, selector, item.getBackgroundColor());
            selector.setOnClickListener(item.getOnClickListener());
        }
    }
}
