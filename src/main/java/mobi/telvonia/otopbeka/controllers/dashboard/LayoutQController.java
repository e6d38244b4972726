/*
 * Builds a dashboard screen with a slider carousel in a ViewPager with tab indicators, above a
 * horizontal list of the controller's items, using the main_layout_schema_n layout. The base class
 * binds the view fields and then calls setupViews. setupViews reads the sliders from the
 * application's AppConfig and gives the pager one ImageViewCarouselFragment per slider.
 * onDestroyView detaches the pager adapter before the base class finishes teardown.
 */
package mobi.telvonia.otopbeka.controllers.dashboard;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.dashboard.actions.DashboardActionController;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.ImageViewCarouselFragment;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.SchemaListAdapter;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;

public class LayoutQController extends DashboardActionController{

    @BindView(R.id.layout_main_recycler_view) protected RecyclerView recyclerView;
    @BindView(R.id.layout_view_pager) protected ViewPager viewPager;
    @BindView(R.id.layout_table_layout) protected TabLayout tabLayout;
    @BindView(R.id.layout_frame) protected FrameLayout layoutDFrameLayout;

    @Override
    protected void setupViews() {
        AppConfig appConfig = ThisApplication.getSettings().getAppConfig();
        // The host activity must be a MainActivity, or this cast throws ClassCastException.
        FragmentManager manager = ((MainActivity) getActivity()).getSupportFragmentManager();

        // The slider list is read afresh in both getItem and getCount, so page i always maps to
        // slider i.
        viewPager.setAdapter(new FragmentStatePagerAdapter(manager) {
            @Override
            public Fragment getItem(int position) {
                return ImageViewCarouselFragment.newInstance(appConfig.getSliders().get(position));
            }
            @Override
            public int getCount() {
                return appConfig.getSliders().size();
            }

            @Override
            public int getItemPosition(Object object) {
                // Every page is treated as removed on notifyDataSetChanged, so slide fragments are
                // recreated instead of reused.
                return POSITION_NONE;
            }
        });

        // true keeps the tabs in step with the adapter when its data changes.
        tabLayout.setupWithViewPager(viewPager, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext(), LinearLayoutManager.HORIZONTAL, false));

        // The list shows the base class's items; 8 is passed on as the adapter's second argument.
        SchemaListAdapter adapter = new SchemaListAdapter(this.items, 8);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroyView(View view) {
        // The null check covers views already cleared by unbind; removing the adapter lets the
        // pager drop its slide fragments before the base teardown.
        if (viewPager!= null) viewPager.setAdapter(null);

        super.onDestroyView(view);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.main_layout_schema_n;
    }
}
