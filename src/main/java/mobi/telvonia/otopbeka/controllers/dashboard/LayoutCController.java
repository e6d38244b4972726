/*
 * Builds dashboard layout C. Each schema item becomes a tile with an SVG icon above an upper-case
 * title. The tiles are placed three at a time, in item order, into five row containers, and the
 * matching colour strips take the application colour from the config. setupViews creates each tile
 * through createLayout, createImageView and createTextView and queues the tiles on a stack, then
 * fills the rows from top to bottom. The row and strip fields are filled by the view binding
 * before setupViews reads them, and items is inherited from the base controller.
 */
package mobi.telvonia.otopbeka.controllers.dashboard;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import java.util.Collections;
import java.util.Stack;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.dashboard.actions.DashboardActionController;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model.LayoutSchema;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;
import mobi.telvonia.otopbeka.ui.UiTools;

public class LayoutCController extends DashboardActionController
{
    /**
     * Five row containers that take up to three tiles each; rows 4 and 5 are switched to VISIBLE
     * here only when tiles are left for them.
     */
    @BindView(R.id.layout_c_linear_layout_1)
    protected LinearLayout linearLayout1;

    @BindView(R.id.layout_c_linear_layout_2)
    protected LinearLayout linearLayout2;

    @BindView(R.id.layout_c_linear_layout_3)
    protected LinearLayout linearLayout3;

    @BindView(R.id.layout_c_linear_layout_4)
    protected LinearLayout linearLayout4;

    @BindView(R.id.layout_c_linear_layout_5)
    protected LinearLayout linearLayout5;

    /**
     * Colour strips paired with the rows, all painted with the config's application colour; strips
     * 4 and 5 become visible together with their rows.
     */
    @BindView(R.id.layout_c_linear_layout_1_color)
    protected LinearLayout linearLayoutColor1;

    @BindView(R.id.layout_c_linear_layout_2_color)
    protected LinearLayout linearLayoutColor2;

    @BindView(R.id.layout_c_linear_layout_3_color)
    protected LinearLayout linearLayoutColor3;

    @BindView(R.id.layout_c_linear_layout_4_color)
    protected LinearLayout linearLayoutColor4;

    @BindView(R.id.layout_c_linear_layout_5_color)
    protected LinearLayout linearLayoutColor5;


    @Override
    protected void setupViews()
    {
        // Tiles are pushed in item order and the stack is reversed before the rows are filled, so
        // pop returns the first item first: items a, b, c are stacked with c on top, reversed to
        // put a on top, then popped as a, b, c.
        Stack<LinearLayout> stack = new Stack<>();

        AppConfig config = ThisApplication.getSettings().getAppConfig();

        /**
         * Przypisanie setterów itemom i ustawienie stacka
         */
        for (LayoutSchema schema : items)
        {
            // Each tile is a weighted vertical column; its content description is set to the item
            // title so the tile carries the item's name for accessibility.
            LinearLayout linearLayout = createLayout();

            SVGImageView imageView = createImageView();
            linearLayout.setContentDescription(schema.getTitle());

            UiTools.applyItemBackground(getAppContext(), imageView, schema);

            TextView textView = createTextView();
            textView.setText(schema.getTitle());
            // This call runs after createTextView has set white, so any colour it applies replaces
            // that default.
            UiTools.setPrimaryTextColor(getApplicationContext(), textView);
            UiTools.applyTypeface(UiTools.FontWeight.bold, textView);

            linearLayout.addView(imageView);
            linearLayout.addView(textView);
            // The same listener goes on the tile and on its icon, so a tap on either one runs the
            // item's action.
            linearLayout.setOnClickListener(schema.getOnClickListener());
            imageView.setOnClickListener(schema.getOnClickListener());

            stack.add(linearLayout);
        }

        /**
         * Układanie elementów na widoku
         */
        Collections.reverse(stack);

        // Every strip gets the same colour, including strips 4 and 5 whether or not their rows are
        // shown later.
        linearLayoutColor1.setBackgroundColor(config.getColorApplicationValue());
        linearLayoutColor2.setBackgroundColor(config.getColorApplicationValue());
        linearLayoutColor3.setBackgroundColor(config.getColorApplicationValue());
        linearLayoutColor4.setBackgroundColor(config.getColorApplicationValue());
        linearLayoutColor5.setBackgroundColor(config.getColorApplicationValue());

        int i = stack.size();

        // Each row takes at most three tiles and stops early once the stack is empty; with 5
        // items, row 1 gets items 1–3, row 2 gets items 4–5 and rows 3–5 get nothing. Tiles beyond
        // the fifteenth are never added to any row.
        for (i = 0; i < 3; i++)
        {
           if (!stack.isEmpty())
           {
               linearLayout1.addView(stack.pop());
           }
        }

        for (i = 0; i < 3; i++)
        {
            if (!stack.isEmpty())
            {
                linearLayout2.addView(stack.pop());
            }
        }

        for (i = 0; i < 3; i++)
        {
            if (!stack.isEmpty())
            {
                linearLayout3.addView(stack.pop());
            }
        }

        // Rows 4 and 5 and their strips are made visible only when a tile reaches them: row 4
        // needs 10 or more items, because rows 1–3 hold 9, and row 5 needs 13 or more.
        for (i = 0; i < 3; i++)
        {
            if (!stack.isEmpty())
            {
                linearLayout4.setVisibility(View.VISIBLE);
                linearLayoutColor4.setVisibility(View.VISIBLE);
                linearLayout4.addView(stack.pop());
            }
        }

        for (i = 0; i < 3; i++)
        {
            if (!stack.isEmpty())
            {
                linearLayout5.setVisibility(View.VISIBLE);
                linearLayoutColor5.setVisibility(View.VISIBLE);
                linearLayout5.addView(stack.pop());
            }
        }
    }

    /**
     * Zero width with weight 1 makes the tiles in one row split its width equally; for example,
     * two tiles in a row take half each. The padding on every side is the menu_c_item_margin pixel
     * size, truncated to an int.
     */
    private LinearLayout createLayout()
    {
        LinearLayout linearLayout = new LinearLayout(getApplicationContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(
                (int)getResources().getDimension(R.dimen.menu_c_item_margin),
                (int)getResources().getDimension(R.dimen.menu_c_item_margin),
                (int)getResources().getDimension(R.dimen.menu_c_item_margin),
                (int)getResources().getDimension(R.dimen.menu_c_item_margin)
        );

        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));

        return linearLayout;
    }

    /**
     * Square icon sized by menu_c_item_size_smaller. Its top margin is applied in pixels as
     * returned by getDimension.
     */
    private SVGImageView createImageView()
    {
        SVGImageView imageView = new SVGImageView(getApplicationContext());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int)getResources().getDimension(R.dimen.menu_c_item_size_smaller),
                (int)getResources().getDimension(R.dimen.menu_c_item_size_smaller)
        );

        params.setMargins(0,
                (int)getResources().getDimension(R.dimen.menu_c_item_margin_top_smaller),
                0, 0);

        imageView.setLayoutParams(params);

        return imageView;
    }

    /**
     * Full-width caption centred under the icon, offset from it by menu_c_item_text_margin.
     */
    private TextView createTextView()
    {
        TextView textView = new TextView(getApplicationContext());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(0,
                (int) getResources().getDimension(R.dimen.menu_c_item_text_margin), 0, 0);

        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setAllCaps(true);
        // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
        // avoid scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.menu_c_item_text_size));
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));

        return textView;
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.main_layout_schema_c;
    }
}
