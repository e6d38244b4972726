/*
 * Covers the news list reached from its dashboard tile and the same news reached from the strip in
 * dashboard layout s. The first test checks row order and content, a pull-to-refresh that reloads
 * the list, and the details with their media pager and map link. The second restarts the backend
 * so that a refresh is refused and the spinner must stop. The third changes the stored layout
 * letter and relaunches the main screen before using its news strip. Every step goes through
 * ContentRun's window-level taps and drags against the stub backend.
 */
package mobi.telvonia.otopbeka.content;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.ControllerMap;
import mobi.telvonia.otopbeka.controllers.news.details.NewsDetailController;
import mobi.telvonia.otopbeka.controllers.news.list.NewsController;
import mobi.telvonia.otopbeka.views.CustomViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    /** News tile: newest first with date, HTML lead and image; pull to refresh; details with media and map. */
    @Test
    public void newsTileListsNewsRefreshesAndOpensDetails() {
        // Granted before start, since this test later follows the details' location icon to the
        // map.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = ContentRun.start();
        ContentRun.tapTile(main, "News");
        NewsController news = AppRun.top(main, NewsController.class);
        ContentRun.waitForText(news.getView(), "Sculpture workshops");
        // Each row gives its title, its date and then its lead, with the newest item first. The
        // lead is compared as displayed text, without markup. The five texts end at the second
        // row's date.
        assertEquals(List.of("Sculpture workshops", "2026-12-15", "Sign up for the winter workshops.",
                "Opening hours change", "2026-12-10"), AppRun.texts(news.getView()).subList(0, 5));
        // findViewById returns the first image in the list, the first row's. Its drawable arrives
        // later, hence the wait.
        ImageView image = news.getView().findViewById(R.id.news_image);
        AppRun.waitFor("the row's image", () -> image.getDrawable() != null);

        // Dragging from 10 px below the list's top down to 90% of its height puts the widget into
        // its refreshing state, which is checked before the listener is called.
        ContentRun.pullDown(news.getView().findViewById(R.id.listView));
        SwipeRefreshLayout refresh = news.getView().findViewById(R.id.swipeRefreshLayout);
        assertTrue(refresh.isRefreshing());
        // The widget tells its listener when its spinner animation has run, which needs real frames: hand it on.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // Waits until the spinner has stopped and the first item is listed again.
        AppRun.waitFor("the reloaded list", () -> !refresh.isRefreshing() && AppRun.findText(news.getView(), "Sculpture workshops") != null);

        ContentRun.tap(news.getView(), "Sculpture workshops");
        NewsDetailController details = AppRun.top(main, NewsDetailController.class);
        ContentRun.waitForText(details.getView(), "Workshops for children and adults every Saturday.");
        CustomViewPager pager = details.getView().findViewById(R.id.custom_viewpager);
        assertEquals(2, pager.getAdapter().getCount()); // the item's image, then its one media entry
        View location = details.getView().findViewById(R.id.icon1);
        assertEquals(View.VISIBLE, location.getVisibility());
        ContentRun.tap(location);
        ControllerMap map = AppRun.top(main, ControllerMap.class);
        // The map gets the item's coordinates and its title as the place name, under the keys as
        // the app spells them.
        assertEquals(new LatLng(52.2310, 21.0130), map.getArgs().getParcelable("argPersonLocaiton"));
        assertEquals("Sculpture workshops", map.getArgs().getString("argPersonPlace"));
    }

    /** A refresh the backend refuses (restarted, it no longer knows the session) stops the spinner and says so. */
    @Test
    public void refusedRefreshStopsTheSpinner() {
        MainActivity main = ContentRun.start();
        ContentRun.tapTile(main, "News");
        NewsController news = AppRun.top(main, NewsController.class);
        ContentRun.waitForText(news.getView(), "Sculpture workshops");
        // The empty steps mean that only the stub's stop and restart matter here.
        ContentRun.offline(() -> { }); // the backend restarts and forgets its sessions
        ContentRun.pullDown(news.getView().findViewById(R.id.listView));
        SwipeRefreshLayout refresh = news.getView().findViewById(R.id.swipeRefreshLayout);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // The spinner stopping is the signal that the failure was handled. settle then runs the
        // frames before the toast text is compared.
        AppRun.waitFor("the refusal", () -> !refresh.isRefreshing());
        ContentRun.settle();
        assertEquals(main.getString(R.string.api_teapot_response), ShadowToast.getTextOfLatestToast());
    }

    /** Dashboard layout S: its news strip lists the news and opens the same details. */
    @Test
    public void layoutSNewsStripOpensNewsDetails() {
        // The app is first started with its default layout. The stored layout letter is then
        // switched to s, and relaunch opens a new main screen that builds the dashboard again.
        ContentRun.start();
        ThisApplication.getSettings().getAppConfig().setLayout("s"); // the config's layout letter
        MainActivity main = ContentRun.relaunch();
        View strip = main.findViewById(R.id.layout_news_recycler);
        // ContentRun.tap waits until the row's text is found in the strip before tapping it.
        ContentRun.tap(strip, "Sculpture workshops");
        NewsDetailController details = AppRun.top(main, NewsDetailController.class);
        ContentRun.waitForText(details.getView(), "Workshops for children and adults every Saturday.");
    }
}
