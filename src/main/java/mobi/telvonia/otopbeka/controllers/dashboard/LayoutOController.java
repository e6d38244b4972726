/*
 * Builds a dashboard screen with a slider carousel that advances on its own, above a vertical list
 * of the controller's items. setupViews wires the pager and tabs to AppConfig's sliders. It then
 * starts a Timer that, after 500 ms and then every 4000 ms, posts advancePage to a Handler.
 * advancePage moves the pager to currentPage and steps that index. The timer task stops itself
 * once viewPager has been cleared, and onDestroyView cancels the timer and detaches the adapter.
 * currentPage and autoScrollTimer are the state these methods share.
 */
package mobi.telvonia.otopbeka.controllers.dashboard;

import android.os.Handler;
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

import java.util.Timer;
import java.util.TimerTask;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.dashboard.actions.DashboardActionController;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.ImageViewCarouselFragment;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.SchemaListAdapter;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;

public class LayoutOController extends DashboardActionController{

    @BindView(R.id.layout_main_recycler_view) protected RecyclerView recyclerView;
    @BindView(R.id.layout_view_pager) protected ViewPager viewPager;
    @BindView(R.id.layout_table_layout) protected TabLayout tabLayout;
    @BindView(R.id.layout_frame) protected FrameLayout layoutDFrameLayout;

    /**
     * Index of the page the next tick will show; only advancePage changes it, and it always runs
     * on the handler's thread.
     */
    private Integer currentPage = 0;
    /**
     * Created in setupViews and cancelled in onDestroyView, so setupViews must have run before the
     * view is destroyed.
     */
    private Timer autoScrollTimer;

    @Override
    protected void setupViews() {
        AppConfig appConfig = ThisApplication.getSettings().getAppConfig();
        // The host activity must be a MainActivity, or this cast throws ClassCastException.
        FragmentManager manager = ((MainActivity) getActivity()).getSupportFragmentManager();

        // Page i is built from slider i, and the count is read from the slider list on every call.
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
                // Every existing page counts as removed on notifyDataSetChanged, so slide
                // fragments are recreated rather than reused.
                return POSITION_NONE;
            }
        });

        // true enables auto-refresh, so the tabs follow adapter changes.
        tabLayout.setupWithViewPager(viewPager, true);

        // A Handler built with no arguments binds to the looper of the thread running setupViews,
        // so posted updates run there rather than on the Timer's own thread.
        final Handler handler = new Handler();
        final Runnable update = () -> advancePage();

        // Advances the carousel on the main thread every four seconds
        autoScrollTimer = new Timer();
        autoScrollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer thread. Once unbind has nulled viewPager, the task drops
                // any queued update and cancels itself so it stops firing.
                if (viewPager != null){
                    handler.post(update);
                }else{
                    handler.removeCallbacks(update);
                    cancel();
                }
            }
        }, 500, 4000);

        // With no orientation given, the list is laid out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext()));

        // The list shows the base class's items; 6 is passed on as the adapter's second argument.
        SchemaListAdapter adapter = new SchemaListAdapter(this.items, 6);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows currentPage first, then steps it. It wraps to 0 after the last page, so with 3
     * sliders it goes 0, 1, 2, 0.
     */
    private void advancePage() {
        // Guards against updates that arrive after unbind has cleared the views or onDestroyView
        // has detached the adapter.
        if (viewPager == null || viewPager.getAdapter() == null){
            return;
        }
        viewPager.setCurrentItem(currentPage, true);
        // With zero sliders the limit is -1, so currentPage is reset to 0 on every tick.
        if (currentPage >= viewPager.getAdapter().getCount() - 1) {
            currentPage = 0;
        } else{
            currentPage++;
        }
    }

    @Override
    protected void onDestroyView(View view) {
        if (viewPager!= null){
            // Cancelling stops future runs. An update already posted then finds the adapter null
            // and returns.
            autoScrollTimer.cancel();
            viewPager.setAdapter(null);
        }

        super.onDestroyView(view);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.main_layout_schema_o;
    }
}
