package mobi.telvonia.otopbeka.shell;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    /** The dashboard is the controller of the config's layout letter; a and b have "less" forms for six modules or fewer. */
    @Test
    public void mainScreenShowsTheDashboardOfEveryLayoutLetter() {
        AppRun.startApp("EN", (name, activity) -> { });
        AppConfig config = ThisApplication.getSettings().getAppConfig();
        config.setModules(config.getModules().subList(0, 14)); // layout f has 14 tiles
        for (char letter = 'a'; letter <= 's'; letter++) {
            assertEquals("Layout" + Character.toUpperCase(letter) + "Controller", dashboardOf(config, String.valueOf(letter)));
        }
        config.setModules(config.getModules().subList(0, 6));
        assertEquals("LayoutALessController", dashboardOf(config, "a"));
        assertEquals("LayoutBLessController", dashboardOf(config, "b"));
    }

    private static String dashboardOf(AppConfig config, String letter) {
        config.setLayout(letter);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(AppRun.app(), MainActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        com.bluelinelabs.conductor.Controller dashboard = AppRun.router(main.get()).getBackstack().get(0).controller();
        assertTrue(letter, dashboard.getView() != null && dashboard.getView().isAttachedToWindow());
        main.pause().stop().destroy();
        return dashboard.getClass().getSimpleName();
    }

    /** Sub-pages, settings and search open from the drawers and the toolbar logo returns to the dashboard. */
    @Test
    public void drawersSettingsAndLogoNavigate() {
        MainActivity main = AppRun.startApp("EN", (name, activity) -> { });
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        assertDashboard(main, drawer);

        ListView subpages = main.findViewById(R.id.right_drawer_list);
        assertEquals(2, subpages.getAdapter().getCount());
        shadowOf(subpages).performItemClick(1);
        settle();
        assertEquals("ControllerSubpage", AppRun.top(main).getClass().getSimpleName());
        assertTrue(AppRun.texts(AppRun.top(main).getView()).contains("Contact"));
        assertTrue(AppRun.texts(AppRun.top(main).getView()).contains("1 Market Square, phone 22 000 00 00"));
        AppRun.find(AppRun.top(main).getView(), v -> v.getId() == R.id.fragment_media_picture_resize).performClick();
        settle();
        assertEquals("GalleryController", AppRun.top(main).getClass().getSimpleName());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));
        assertTrue(backArrow(main));

        main.findViewById(R.id.toolbar_image).performClick();
        settle();
        assertDashboard(main, drawer);

        main.findViewById(R.id.settings).performClick();
        settle();
        assertEquals("SettingsController", AppRun.top(main).getClass().getSimpleName());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));
        main.findViewById(R.id.toolbar_image).performClick();
        settle();

        ViewGroup menu = main.findViewById(R.id.left_drawer_view);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            if ("Search".contentEquals(((TextView) row).getText())) {
                row.performClick();
            }
        }
        settle();
        assertEquals("ControllerSearch", AppRun.top(main).getClass().getSimpleName());
        assertTrue(backArrow(main));
        main.onBackPressed();
        settle();
        assertDashboard(main, drawer);
    }

    private static void assertDashboard(MainActivity main, DrawerLayout drawer) {
        assertEquals(1, AppRun.router(main).getBackstackSize());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));
        assertEquals(false, backArrow(main));
    }

    private static boolean backArrow(MainActivity main) {
        return (main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
