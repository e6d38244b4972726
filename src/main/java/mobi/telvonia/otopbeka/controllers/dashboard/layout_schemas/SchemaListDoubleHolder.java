/*
 * Fills one two-cell row from a DoubleSchemaItem. Each cell gets the entry's image background, its
 * title as text and content description, bold text with state colors from the app configuration, a
 * background color and the entry's click listener. The first cell is always filled; the second is
 * shown and filled only when the item has a second entry.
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
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model.DoubleSchemaItem;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.ui.UiTools;

public class SchemaListDoubleHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.schema_d_item_linear_layout)
    LinearLayout mainLinearLayout;

    @BindView(R.id.schema_d_item_linear_layout_first)
    LinearLayout linearLayoutOne;
    @BindView(R.id.schema_d_item_image_first)
    SVGImageView imageViewOne;
    @BindView(R.id.schema_d_item_text_first)
    TextView textViewOne;

    @BindView(R.id.schema_d_item_linear_layout_second)
    LinearLayout linearLayoutTwo;
    @BindView(R.id.schema_d_item_image_second)
    SVGImageView imageViewTwo;
    @BindView(R.id.schema_d_item_text_second)
    TextView textViewTwo;

    private Context context;

    public SchemaListDoubleHolder(View v, Context context)
    {
        super(v);
        this.context = context;

        // Binding runs after super(v) so the annotated fields point at views inside this row; it
        // throws if a required view id is absent.
        ButterKnife.bind(this, v);
    }

    public void bind(DoubleSchemaItem item)
    {
        // The configuration is fetched anew on every bind rather than kept in the holder.
        AppConfig config = ThisApplication.getSettings().getAppConfig();

        UiTools.applyItemBackground(itemView.getContext(), imageViewOne, item.getFirst());
        textViewOne.setText(item.getFirst().getTitle());

        // Text colors come as states built from the configured alternative color and the theme's
        // primary color.
        UiTools.setTextColorStates(context, config.getColorAlternativeValue(), UiTools.getColor(context, UiTools.ColorKey.primaryColor),
                textViewOne);
        UiTools.applyTypeface(UiTools.FontWeight.bold, textViewOne);

        UiTools.setNotClickable(imageViewOne);
        UiTools.setColorBackground(linearLayoutOne, item.getFirst().getBackgroundColor());
        imageViewOne.setContentDescription(item.getFirst().getTitle());

        // The listener sits on the cell layout, not on the image, which was made not clickable
        // above.
        linearLayoutOne.setOnClickListener(item.getFirst().getOnClickListener());

        // The second cell is optional
        linearLayoutTwo.setVisibility(item.getSecond() != null ? View.VISIBLE : View.INVISIBLE);
        // Visibility is set on every bind, so a recycled row that last showed two cells hides its
        // stale second cell; INVISIBLE rather than GONE keeps that cell's space in the row.
        if(item.getSecond() != null)
        {
            UiTools.applyItemBackground(itemView.getContext(), imageViewTwo, item.getSecond());
            textViewTwo.setText(item.getSecond().getTitle());

            UiTools.setTextColorStates(context, config.getColorAlternativeValue(), UiTools.getColor(context, UiTools.ColorKey.primaryColor),
                    textViewTwo);
            UiTools.applyTypeface(UiTools.FontWeight.bold, textViewTwo);

            imageViewTwo.setContentDescription(item.getSecond().getTitle());
            UiTools.setNotClickable(imageViewTwo);
            UiTools.setColorBackground(linearLayoutTwo, item.getSecond().getBackgroundColor());
            linearLayoutTwo.setOnClickListener(item.getSecond().getOnClickListener());
        }
    }
}
