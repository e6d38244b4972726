/*
 * Fills up to six fixed dashboard menu slots with layout schemas, without selector views.
 * initMenuItems wraps each numbered container, icon and label into a MenuItemHolder. setupViews
 * then assigns the inherited schemas to those holders in list order and calls setup with the
 * current activity on each holder it fills. gridRelativeLayout and dynamicGridLayout are bound,
 * but setupViews does not read them.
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

public class LayoutBLessController extends DashboardActionController {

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
        // i walks menuItems in step with items. With four schemas, holders 0 to 3 are set up and
        // holders 4 and 5 stay as laid out. A seventh schema makes menuItems.get(6) throw
        // IndexOutOfBoundsException.
        int i = 0;
        for (LayoutSchema layoutSchema: items) {
            menuItems.get(i).setLayoutSchema(layoutSchema);
            // setup is used rather than setupWithSelector, which matches the three-argument
            // holders built in initMenuItems.
            menuItems.get(i).setup(getActivity());
            i++;
        }
    }

    /**
     * Here the container comes first, while the A-less variant passes a selector first and the
     * container last. The slot order still follows the container numbers, so index 2 gets
     * container3, which is bound to R.id.QRView.
     */
    private void initMenuItems() {
        menuItems = new ArrayList<>();
        menuItems.add(new MenuItemHolder(container1, image1, text1));
        menuItems.add(new MenuItemHolder(container2, image2, text2));
        menuItems.add(new MenuItemHolder(container3, image3, text3));
        menuItems.add(new MenuItemHolder(container4, image4, text4));
        menuItems.add(new MenuItemHolder(container5, image5, text5));
        menuItems.add(new MenuItemHolder(container6, image6, text6));

    }

    @Override
    protected int getLayoutResId() {
        // This layout must hold R.id.relative_layout_grid and every other id that the binding
        // requires.
        return R.layout.main_layout_schema_less_b;
    }
}
