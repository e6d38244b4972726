/*
 * Shows a slider carousel above a schema grid. The pager gets one ImageViewCarouselFragment per
 * configured slider, and the TabLayout follows the pager. The RecyclerView lays the inherited
 * items out in three staggered vertical columns, with 4 passed as SchemaListAdapter's second
 * argument. onDestroyView detaches the pager adapter before the base teardown.
 */
package mobi.telvonia.otopbeka.controllers.dashboard;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.dashboard.actions.DashboardActionController;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.ImageViewCarouselFragment;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.SchemaListAdapter;
import mobi.telvonia.otopbeka.start_section.model.config.SliderItem;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;

public class LayoutMController extends DashboardActionController {

    @BindView(R.id.layout_frame)
    protected FrameLayout layoutDFrameLayout;

    @BindView(R.id.layout_view_pager)
    protected ViewPager viewPager;

    @BindView(R.id.layout_table_layout)
    protected TabLayout tabLayout;

    @BindView(R.id.layout_main_recycler_view)
    protected RecyclerView recyclerView;

  @Override
  protected int getLayoutResId() {
    return R.layout.main_layout_schema_m;
  }

  @Override
  protected void setupViews() {

        AppConfig appConfig = ThisApplication.getSettings().getAppConfig();

        // Requires the host activity to be a MainActivity, whose fragment manager holds the
        // carousel pages.
        final FragmentManager fragmentManager = ((MainActivity) getActivity()).getSupportFragmentManager();

        viewPager.setAdapter(new FragmentStatePagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return  ImageViewCarouselFragment.newInstance((SliderItem) appConfig.getSliders().get(position));
            }

            @Override
            public int getCount() {
                return appConfig.getSliders().size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes all pages be rebuilt on notifyDataSetChanged, rather than
                // kept.
                return POSITION_NONE;
            }
        });

        // With true, the tabs rebuild whenever the adapter reports a data change.
        tabLayout.setupWithViewPager(viewPager, true);

        // Three columns filled independently, so cells of different heights do not leave gaps that
        // a row-aligned grid would.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager( 3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        SchemaListAdapter schemaListAdapter = new SchemaListAdapter(items, 4);

        recyclerView.setAdapter(schemaListAdapter);

    }

    @Override
    protected void onDestroyView(View v) {
        // viewPager is null after the binder's unbind. Detaching the adapter lets the pager remove
        // its pages through the old adapter first.
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        super.onDestroyView(v);
    }
}
