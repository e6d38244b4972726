/*
 * Renders one LayoutSchema row for the list adapter whose row layout is picked by number. The
 * constructor binds the views, reads the layout schema name from the app configuration, and sets
 * text colors and a bold typeface once. bind then fills the image, title and click listener, and
 * builds the row background from the item's color in a style chosen by that schema name. Every
 * background is a CustomBackgroundDrawable pairing an item-colored drawable with a transparent
 * one.
 */
package mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model.LayoutSchema;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.ui.CustomBackgroundDrawable;
import mobi.telvonia.otopbeka.ui.DimenUtils;
import mobi.telvonia.otopbeka.ui.UiTools;

public class SchemaListHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.schema_h_item_linear_layout)
    LinearLayout linearLayout;

    @BindView(R.id.schema_h_item_image)
    SVGImageView imageView;

    @BindView(R.id.schema_h_item_text)
    AppCompatTextView textView;

    /**
     * Only some row layouts contain this view; the binding looks it up without requiring it, so it
     * may be null.
     */
    @BindView(R.id.schema_i_item_divider)
    View divider;

    private Context context;
    /**
     * Read once here; bind compares it with the schema name strings to pick the background style.
     */
    private String schemaType;

    public SchemaListHolder(View v, Context context, AppConfig config) {
        super(v);
        this.context = context;
        this.schemaType = config.getLayout();

        ButterKnife.bind(this, v);

        // Colors and typeface do not depend on the item, so they are set once per holder rather
        // than on each bind.
        UiTools.setTextColorStates(context, UiTools.getColor(context, UiTools.ColorKey.alternativeColor),
                config.getColor2Value(), textView);
        UiTools.applyTypeface(UiTools.FontWeight.bold, textView);
    }

    public void clearItemAnimation() {
        linearLayout.clearAnimation();
    }

    /**
     * Builds a filled rectangle with 10 dp rounded corners, converted to pixels with DimenUtils
     * for this context.
     */
    private GradientDrawable createBackground(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(DimenUtils.dpToPx(context, 10));
        gradientDrawable.setColor(color);

        return gradientDrawable;
    }

    public void bind(LayoutSchema item, int position) {
        UiTools.applyItemBackground(imageView.getContext(), imageView, item);
        imageView.setContentDescription(item.getTitle());
        textView.setText(item.getTitle());

        linearLayout.setOnClickListener(item.getOnClickListener());

        // The item background depends on the configured layout schema
        if (schemaType.equals(context.getString(R.string.uklad_h))) {
            // Schema h: both rounded rectangles get a 1 dp dashed outline with 4 dp dashes and 4
            // dp gaps, in the alternative color for the transparent one and in the primary color
            // for the item-colored one.
            GradientDrawable defaultTint = createBackground(Color.TRANSPARENT);
            defaultTint.setStroke(DimenUtils.dpToPx(context, 1),
                    UiTools.getColor(context, UiTools.ColorKey.alternativeColor),
                    DimenUtils.dpToPx(context, 4), DimenUtils.dpToPx(context, 4));

            GradientDrawable backgroundTint = createBackground(item.getBackgroundColor());
            backgroundTint.setStroke(DimenUtils.dpToPx(context, 1),
                    UiTools.getColor(context, UiTools.ColorKey.primaryColor),
                    DimenUtils.dpToPx(context, 4), DimenUtils.dpToPx(context, 4));

            Drawable result = new CustomBackgroundDrawable(backgroundTint, defaultTint);

            linearLayout.setBackground(result);
        } else if (schemaType.equals(context.getString(R.string.uklad_i))) {
            // Schema i: a square-cornered fill in the item color, with the divider painted in the
            // primary color.
            GradientDrawable defaultTint = createBackground(Color.TRANSPARENT);

            GradientDrawable backgroundTint = new GradientDrawable();
            backgroundTint.setColor(item.getBackgroundColor());
            divider.setBackgroundColor(UiTools.getColor(context, UiTools.ColorKey.primaryColor));

            linearLayout.setBackground(new CustomBackgroundDrawable(backgroundTint, defaultTint));
        } else if (schemaType.equals(context.getString(R.string.uklad_l))
                || schemaType.equals(context.getString(R.string.uklad_m))
                || schemaType.equals(context.getString(R.string.uklad_n))
                || schemaType.equals(context.getString(R.string.uklad_o))
                || schemaType.equals(context.getString(R.string.uklad_s))) {

            // Schemas l, m, n, o and s: the same pair as schema i, but the divider is left
            // untouched.
            GradientDrawable defaultTint = createBackground(Color.TRANSPARENT);

            GradientDrawable backgroundTint = new GradientDrawable();
            backgroundTint.setColor(item.getBackgroundColor());

            linearLayout.setBackground(new CustomBackgroundDrawable(backgroundTint, defaultTint));
        } else if (schemaType.equals(context.getString(R.string.uklad_p))
                || schemaType.equals(context.getString(R.string.uklad_q))
                || schemaType.equals(context.getString(R.string.uklad_r))) {
            // Schemas p, q and r use circle shapes from resources. mutate gives this row its own
            // drawable state, so setColor does not recolor other views loaded from the same
            // resource. The casts assume both resources are gradient shapes.
            Drawable defaultTint = ContextCompat.getDrawable(context, R.drawable.dotted_circle_border_filled).mutate();
            Drawable backgroundTint = ContextCompat.getDrawable(context, R.drawable.circle_item).mutate();

            ((GradientDrawable) backgroundTint).setColor(item.getBackgroundColor());
            ((GradientDrawable) defaultTint).setColor(Color.TRANSPARENT);

            linearLayout.setBackground(new CustomBackgroundDrawable(backgroundTint, defaultTint));
        } else {
            // Any other schema name gets the schema i style.
            GradientDrawable defaultTint = createBackground(Color.TRANSPARENT);

            GradientDrawable backgroundTint = new GradientDrawable();
            backgroundTint.setColor(item.getBackgroundColor());

            divider.setBackgroundColor(UiTools.getColor(context, UiTools.ColorKey.primaryColor));

            linearLayout.setBackground(new CustomBackgroundDrawable(backgroundTint, defaultTint));
        }

        // The image takes neither focus nor clicks, so taps reach linearLayout, which carries the
        // item's listener.
        imageView.setFocusable(false);
        imageView.setClickable(false);
    }
}
