/*
 * Fills up to six fixed dashboard menu slots with layout schemas, each slot having a selector
 * view. initMenuItems wraps each numbered selector, icon, label and container into a
 * MenuItemHolder. setupViews then gives the inherited schemas to those holders in list order and
 * calls setupWithSelector with the current activity on each holder it fills. The order of
 * menuItems therefore decides which schema lands in which slot. gridRelativeLayout and
 * dynamicGridLayout are bound, but setupViews does not read them.
 */
package mobi.telvonia.otopbeka.controllers.dashboard;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.dashboard.actions.DashboardActionController;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model.LayoutSchema;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.menu.MenuItemHolder;
import mobi.telvonia.otopbeka.views.DynamicGridLayout;

public class LayoutALessController extends DashboardActionController {

    @BindView(R.id.relative_layout_grid)
    protected RelativeLayout gridRelativeLayout;
    @BindView(R.id.grid_layout)
    protected DynamicGridLayout dynamicGridLayout;
    @BindView(R.id.planView)
    protected LinearLayout container1;
    @BindView(R.id.calendarView)
    protected LinearLayout container4;
    @BindView(R.id.newsView)
    protected LinearLayout container2;
    @BindView(R.id.socialView)
    protected LinearLayout container5;
    @BindView(R.id.exhibitionView)
    protected LinearLayout container6;
    @BindView(R.id.QRView)
    protected LinearLayout container3;
    @BindView(R.id.menu_item_1_linear_selector)
    protected LinearLayout selector1;
    @BindView(R.id.menu_item_2_linear_selector)
    protected LinearLayout selector2;
    @BindView(R.id.menu_item_3_linear_selector)
    protected LinearLayout selector3;
    @BindView(R.id.menu_item_4_linear_selector)
    protected LinearLayout selector4;
    @BindView(R.id.menu_item_5_linear_selector)
    protected LinearLayout selector5;
    @BindView(R.id.menu_item_6_linear_selector)
    protected LinearLayout selector6;
    @BindView(R.id.menu_item_1)
    protected ImageView image1;
    @BindView(R.id.menu_item_1_text)
    protected TextView text1;
    @BindView(R.id.menu_item_2)
    protected ImageView image2;
    @BindView(R.id.menu_item_2_text)
    protected TextView text2;
    @BindView(R.id.menu_item_3)
    protected ImageView image3;
    @BindView(R.id.menu_item_3_text)
    protected TextView text3;
    @BindView(R.id.menu_item_4)
    protected ImageView image4;
    @BindView(R.id.menu_item_4_text)
    protected TextView text4;
    @BindView(R.id.menu_item_5)
    protected ImageView image5;
    @BindView(R.id.menu_item_5_text)
    protected TextView text5;
    @BindView(R.id.menu_item_6)
    protected ImageView image6;
    @BindView(R.id.menu_item_6_text)
    protected TextView text6;

    /**
     * initMenuItems rebuilds this list on every setupViews call, and index i receives the i-th
     * schema of items.
     */
    private List<MenuItemHolder> menuItems;


    @Override
    protected void setupViews() {
        initMenuItems();
        // i walks menuItems in step with items. With three schemas, holders 0 to 2 are set up and
        // holders 3 to 5 are left as laid out. A seventh schema makes menuItems.get(6) throw
        // IndexOutOfBoundsException.
        int i = 0;
        for (LayoutSchema layoutSchema: items) {
            menuItems.get(i).setLayoutSchema(layoutSchema);
            menuItems.get(i).setupWithSelector(getActivity());
            i++;
        }
    }

    /**
     * The holder order fixes each slot. The container numbers, not the order of their
     * declarations, decide which view serves which slot. For example, index 3 gets container4,
     * which is bound to R.id.calendarView, and index 2 gets container3, which is bound to
     * R.id.QRView.
     */
    private void initMenuItems() {
        menuItems = new ArrayList<>();
        menuItems.add(new MenuItemHolder(selector1, image1, text1, container1));
        menuItems.add(new MenuItemHolder(selector2, image2, text2, container2));
        menuItems.add(new MenuItemHolder(selector3, image3, text3, container3));
        menuItems.add(new MenuItemHolder(selector4, image4, text4, container4));
        menuItems.add(new MenuItemHolder(selector5, image5, text5, container5));
        menuItems.add(new MenuItemHolder(selector6, image6, text6, container6));

    }

    @Override
    protected int getLayoutResId() {
        // This layout must hold every id that the binding looks up as required, or binding fails
        // before setupViews runs.
        return R.layout.main_layout_schema_a__less;
    }
}
