/*
 * Builds dashboard layout D. A top frame sized to two fifths of the screen height holds a pager of
 * slider pages from the app config, with tab indicators. Below it, a list shows the dashboard
 * items two per row. buildDashboardItems lets the base class fill items and then groups them into
 * itemPairs, which setupViews hands to the list adapter, so the pairs must be built before
 * setupViews runs. onDestroyView detaches the pager adapter before the base teardown.
 */
package mobi.telvonia.otopbeka.controllers.dashboard;

import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.dashboard.actions.DashboardActionController;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.ImageViewCarouselFragment;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model.DoubleSchemaItem;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model.LayoutSchema;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.SchemaListDoubleAdapter;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;

public class LayoutDController extends DashboardActionController
{
    @BindView(R.id.layout_d_view_pager)
    protected ViewPager viewPager;

    @BindView(R.id.layout_d_table_layout)
    protected TabLayout tabLayout;

    @BindView(R.id.layout_d_recyclerview)
    protected RecyclerView layoutDRecyclerView;

    @BindView(R.id.layout_d_frame)
    protected FrameLayout layoutDFrameLayout;
    /**
     * Items grouped two at a time for the list; rebuilt from scratch on each buildDashboardItems
     * call and read only by setupViews.
     */
    private List<DoubleSchemaItem> itemPairs;

    @Override
    protected void setupViews()
    {
        final AppConfig appConfig = ThisApplication.getSettings().getAppConfig();
        // The pages use the activity's support fragment manager, so the host activity must be a
        // MainActivity; any other activity fails this cast.
        final FragmentManager fragmentManager = ((MainActivity)getActivity()).getSupportFragmentManager();

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        // The frame height is set in pixels from the display height. For example, a display 1920
        // px tall gives (1920 * 2) / 5 = 768 px, and integer division drops any remainder.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)layoutDFrameLayout.getLayoutParams();
        layoutParams.height = (point.y * 2) / 5;

        viewPager.setAdapter(new FragmentStatePagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int i) {
                // Page i shows the i-th slider, and getCount reads the same list, so both follow
                // the config's current sliders.
                return ImageViewCarouselFragment.newInstance(appConfig.getSliders().get(i));
            }

            @Override
            public int getCount() {
                return appConfig.getSliders().size();
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE marks every existing page as stale, so after a data
                // change all pages are rebuilt rather than kept.
                return PagerAdapter.POSITION_NONE;
            }
        });

        // The second argument keeps the tab indicators in step with the adapter when its data
        // changes.
        tabLayout.setupWithViewPager(viewPager, true);

        layoutDRecyclerView.setLayoutManager(new LinearLayoutManager(getAppContext()));
        SchemaListDoubleAdapter adapter = new SchemaListDoubleAdapter(itemPairs);
        // With nested scrolling turned off, the list does not run its own nested scrolling inside
        // an enclosing scrolling parent.
        layoutDRecyclerView.setNestedScrollingEnabled(false);
        layoutDRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroyView(View v)
    {
        // The field may already be null once the bindings are cleared; detaching the adapter lets
        // the pager release its pages before the base class tears the view down.
        if (viewPager != null)
        {
            viewPager.setAdapter(null);
        }

        super.onDestroyView(v);
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.main_layout_schema_d;
    }

    @Override
    protected void buildDashboardItems()
    {
        super.buildDashboardItems();
        groupItemsIntoPairs();
    }

    /**
     * The index advances by two on each pass, so 5 items give the pairs (0,1), (2,3) and (4,null).
     * An odd count leaves the second slot of the last pair null, and an empty list gives no pairs.
     */
    private void groupItemsIntoPairs()
    {
        itemPairs = new ArrayList<>();

        for (int i = 0; i < items.size(); i++)
        {
            LayoutSchema schema1 = items.get(i);
            LayoutSchema schema2 = null;

            if (i + 1 < items.size())
            {
                schema2 = items.get(i + 1);
            }

            itemPairs.add(new DoubleSchemaItem(schema1, schema2));

            i++;
        }
    }
}
