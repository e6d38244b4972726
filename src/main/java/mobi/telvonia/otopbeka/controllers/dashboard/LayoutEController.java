/*
 * Builds dashboard layout E. The first two items fill two large fields, and any further items
 * become small tiles in up to three grids. setupViews chooses where each item goes based on the
 * item count and calls addToLinear or addToGrid. Both inflate the tile through createItemView and
 * then attach layout params with the menu_e_item_margin margin. The first grid may be missing from
 * the layout and is bound as optional.
 */
package mobi.telvonia.otopbeka.controllers.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.dashboard.actions.DashboardActionController;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model.LayoutSchema;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;
import mobi.telvonia.otopbeka.ui.UiTools;

public class LayoutEController extends DashboardActionController
{
    /**
     * Optional: filled only when the layout contains this grid, otherwise left null.
     */
    @BindView(R.id.layout_e_grid_1)
    @Nullable
    protected GridLayout layoutEGridLayout1;

    @BindView(R.id.layout_e_grid_2)
    protected GridLayout layoutEGridLayout2;

    @BindView(R.id.layout_e_grid_3)
    protected GridLayout layoutEGridLayout3;

    @BindView(R.id.layout_e_big_field_1)
    protected LinearLayout layoutEBigField1;

    @BindView(R.id.layout_e_big_field_2)
    protected LinearLayout layoutEBigField2;


    @Override
    protected void setupViews()
    {
        int numberOfItems = items.size();

        // Counts one to four place items directly: the first two go to the large fields, and items
        // 3 and 4 both go into the second grid. Five or more items take the default branch.
        switch (numberOfItems)
        {
            case 1:
                addToLinear(items.get(0), layoutEBigField1);
                break;
            case 2:
                addToLinear(items.get(0), layoutEBigField1);
                addToLinear(items.get(1), layoutEBigField2);
                break;
            case 3:
                addToLinear(items.get(0), layoutEBigField1);
                addToLinear(items.get(1), layoutEBigField2);
                addToGrid(items.get(2), layoutEGridLayout2);
                break;
            case 4:
                addToLinear(items.get(0), layoutEBigField1);
                addToLinear(items.get(1), layoutEBigField2);
                addToGrid(items.get(2), layoutEGridLayout2);
                addToGrid(items.get(3), layoutEGridLayout2);
                break;
            default:
                addToLinear(items.get(0), layoutEBigField1);

                addToLinear(items.get(1), layoutEBigField2);

                // Counts the tiles placed since the last reset; once it reaches three, the next
                // item is sent to the second grid and the counter starts again from zero.
                int columnCount = 0;

                // Tracing from index 2: index 2 goes to grid 1, 3 to grid 2 and 4 to grid 3. Index
                // 5 goes to grid 2 because the counter reached 3, then 6 goes to grid 2, 7 to grid
                // 3 and 8 to grid 1. So 7 items leave grid 1 with index 2, grid 2 with indexes 3,
                // 5 and 6, and grid 3 with index 4.
                for (int i = 2; i < items.size(); i++)
                {
                    if (columnCount == 3)
                    {
                        addToGrid(items.get(i), layoutEGridLayout2);
                        columnCount = 0;
                        continue;
                    }

                    switch (i % 3)
                    {
                        case 0:
                            addToGrid(items.get(i), layoutEGridLayout2);
                            columnCount++;
                            break;
                        case 1:
                            addToGrid(items.get(i), layoutEGridLayout3);
                            columnCount++;
                            break;
                        case 2:
                            addToGrid(items.get(i), layoutEGridLayout1);
                            columnCount++;
                            break;
                        default:
                            addToGrid(items.get(i), layoutEGridLayout2);
                            break;
                    }
                }
        }
    }

    /**
     * An UNDEFINED start lets the grid place each tile in its next free cell, and weight 1 on both
     * axes makes the tiles share the grid's space evenly. The margins are the menu_e_item_margin
     * pixel size, truncated to an int.
     */
    private void addToGrid(LayoutSchema item, GridLayout layout)
    {
        View view = createItemView(item, false);

        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED, 1f),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));

        layoutParams.setMargins(
                (int) getResources().getDimension(R.dimen.menu_e_item_margin),
                (int) getResources().getDimension(R.dimen.menu_e_item_margin),
                (int) getResources().getDimension(R.dimen.menu_e_item_margin),
                (int) getResources().getDimension(R.dimen.menu_e_item_margin)
        );


        view.setLayoutParams(layoutParams);

        layout.addView(view);
    }

    /**
     * The tile fills its large field except for the margin on each side.
     */
    private void addToLinear(LayoutSchema item, LinearLayout layout)
    {
        View view = createItemView(item, true);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        layoutParams.setMargins(
                (int) getResources().getDimension(R.dimen.menu_e_item_margin),
                (int) getResources().getDimension(R.dimen.menu_e_item_margin),
                (int) getResources().getDimension(R.dimen.menu_e_item_margin),
                (int) getResources().getDimension(R.dimen.menu_e_item_margin)
        );

        view.setLayoutParams(layoutParams);

        layout.addView(view);
    }

    private View createItemView(LayoutSchema item, boolean bigElement)
    {
        View view;
        AppConfig config =  ThisApplication.getSettings().getAppConfig();

        LayoutInflater inflater = (LayoutInflater) getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with a null root means the item layout's own root parameters are not applied,
        // which is why both callers set layout params afterwards.
        if (bigElement)
        {
            view = inflater.inflate(R.layout.main_layout_schema_e_item, null);
        }
        else
        {
            view = inflater.inflate(R.layout.main_layout_schema_e_item_small, null);
        }

        SVGImageView image = view.findViewById(R.id.layout_e_item_image);
        // The item title also serves as the icon's content description.
        image.setContentDescription(item.getTitle());
        TextView text = view.findViewById(R.id.layout_e_item_text);

        UiTools.applyItemBackground(getApplicationContext(), image, item);
        text.setText(item.getTitle());
        UiTools.setTextColorStates(getApplicationContext(), config.getColorAlternativeValue(), UiTools.getColor(getApplicationContext(),
                UiTools.ColorKey.primaryColor), text);
        UiTools.applyTypeface(UiTools.FontWeight.bold, text);
        UiTools.setNotClickable(image);
        UiTools.setCornerBackground(getApplicationContext(), view, item.getBackgroundColor(), 7);
        // The listener is set on the whole inflated tile, so a tap anywhere on it runs the item's
        // action.
        view.setOnClickListener(item.getOnClickListener());

        return view;
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.main_layout_schema_e;
    }
}
