/*
 * Shows a slider carousel above a linear schema list. setupViews sizes the carousel frame to two
 * fifths of the screen height and feeds a ViewPager one ImageViewCarouselFragment per configured
 * slider. It then ties a TabLayout to the pager and fills a RecyclerView with the inherited items,
 * passing 2 as SchemaListAdapter's second argument. onDestroyView detaches the pager adapter
 * before the base teardown.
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

public class LayoutKController extends DashboardActionController {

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
    return R.layout.main_layout_schema_k;
  }

  @Override
  protected void setupViews() {

        AppConfig appConfig = ThisApplication.getSettings().getAppConfig();

        // The host activity must be a MainActivity; the cast supplies the fragment manager that
        // holds the carousel pages.
        final FragmentManager fragmentManager = ((MainActivity) getActivity()).getSupportFragmentManager();

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        int screenHeigh = screenSize.y;

        // This cast requires the frame's parent to be a LinearLayout. On a screen 1920 pixels tall
        // the frame becomes 768; the height is written into the existing params object.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutDFrameLayout.getLayoutParams();
        layoutParams.height = 2 * screenHeigh / 5;

        viewPager.setAdapter(new FragmentStatePagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                // Sliders are read from the config on each call, so page count and content follow
                // the config's current list.
                return  ImageViewCarouselFragment.newInstance((SliderItem) appConfig.getSliders().get(position));
            }

            @Override
            public int getCount() {
                return appConfig.getSliders().size();
            }

            // POSITION_NONE makes every page be recreated on notifyDataSetChanged instead of being
            // kept.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });


        // Passing true makes the tabs rebuild whenever the pager's adapter reports a data change.
        tabLayout.setupWithViewPager(viewPager, true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getAppContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        SchemaListAdapter schemaListAdapter = new SchemaListAdapter(items, 2);
        recyclerView.setAdapter(schemaListAdapter);

        // Turns off nested scrolling, so the list takes no part in a nested-scrolling parent's
        // scroll handling.
        recyclerView.setNestedScrollingEnabled(false);

    }

    @Override
    protected void onDestroyView(View v) {
        // viewPager is null once the binder's unbind has run. Detaching the adapter lets the pager
        // remove its pages through the old adapter before teardown.
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        super.onDestroyView(v);
    }

}
