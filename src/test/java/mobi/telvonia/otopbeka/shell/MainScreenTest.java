/*
 * Checks how the main activity picks its dashboard and how navigation works from it. The tests
 * change the shared app config in place and build fresh activities to see which dashboard
 * controller the router starts with. They then drive drawers, toolbar buttons and back presses,
 * idling the main looper after each step so controller transitions and animations finish. Router
 * depth, drawer lock mode and the home-as-up flag together tell the dashboard from a deeper
 * screen.
 */
package mobi.telvonia.otopbeka.shell;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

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
import static org.junit.Assert.assertFalse;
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
        // Keeps the first 14 modules, which is more than the six at which layouts a and b switch
        // to their less forms.
        config.setModules(config.getModules().subList(0, 14)); // layout f has 14 tiles
        // Each letter from a to s maps to the controller named after its upper-case form; for
        // example d gives LayoutDController.
        for (char letter = 'a'; letter <= 's'; letter++) {
            assertEquals("Layout" + Character.toUpperCase(letter) + "Controller", dashboardOf(config, String.valueOf(letter)));
        }
        // With six modules, a and b pick their less forms.
        config.setModules(config.getModules().subList(0, 6));
        assertEquals("LayoutALessController", dashboardOf(config, "a"));
        assertEquals("LayoutBLessController", dashboardOf(config, "b"));
    }

    private static String dashboardOf(AppConfig config, String letter) {
        // The config is shared, so the letter must be set before building the activity that reads
        // it.
        config.setLayout(letter);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(AppRun.app(), MainActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The dashboard is the router's root, the first backstack entry.
        com.bluelinelabs.conductor.Controller dashboard = AppRun.router(main.get()).getBackstack().get(0).controller();
        // The dashboard must be attached to the window, not only created.
        assertTrue(letter, dashboard.getView() != null && dashboard.getView().isAttachedToWindow());
        // Tears down each activity before the next letter builds a new one.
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
        // Two sub-pages in the right drawer; item 1 is the contact page asserted below.
        assertEquals(2, subpages.getAdapter().getCount());
        shadowOf(subpages).performItemClick(1);
        settle();
        assertEquals("ControllerSubpage", AppRun.top(main).getClass().getSimpleName());
        assertTrue(AppRun.texts(AppRun.top(main).getView()).contains("Contact"));
        assertTrue(AppRun.texts(AppRun.top(main).getView()).contains("1 Market Square, phone 22 000 00 00"));
        // Tapping the picture opens the gallery, a deeper screen where the left drawer is locked
        // closed and the back arrow shows.
        AppRun.find(AppRun.top(main).getView(), v -> v.getId() == R.id.fragment_media_picture_resize).performClick();
        settle();
        assertEquals("GalleryController", AppRun.top(main).getClass().getSimpleName());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));
        assertTrue(backArrow(main));

        // The toolbar logo returns to the dashboard from a deeper screen.
        main.findViewById(R.id.toolbar_image).performClick();
        settle();
        assertDashboard(main, drawer);

        main.findViewById(R.id.settings).performClick();
        settle();
        assertEquals("SettingsController", AppRun.top(main).getClass().getSimpleName());
        // Unlike the gallery, settings leaves the left drawer unlocked.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));
        main.findViewById(R.id.toolbar_image).performClick();
        settle();
        assertDashboard(main, drawer);
    }

    /** The config's toolbar actions: menu toggles the drawer, search opens search, text size steps the shown and the next screens' texts. */
    @Test
    public void toolbarActionsFollowTheConfig() {
        MainActivity main = AppRun.startApp("EN", (name, activity) -> { });
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        assertTrue(main.findViewById(R.id.action_menu).isShown());
        main.findViewById(R.id.action_menu).performClick();
        // The drawer animates, so it is stepped frame by frame before its open state is read.
        slide(main);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        main.findViewById(R.id.action_menu).performClick();
        slide(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        main.findViewById(R.id.action_search).performClick();
        settle();
        assertEquals("ControllerSearch", AppRun.top(main).getClass().getSimpleName());
        assertTrue(backArrow(main));
        main.onBackPressed();
        // Back from search returns to the dashboard, where the right drawer list is used next.
        settle();

        ListView subpages = main.findViewById(R.id.right_drawer_list);
        shadowOf(subpages).performItemClick(1);
        settle();
        float small = AppRun.findText(AppRun.top(main).getView(), "Contact").getTextSize();
        // One step of the text size action enlarges the shown text at once.
        main.findViewById(R.id.action_text_size).performClick();
        float medium = AppRun.findText(AppRun.top(main).getView(), "Contact").getTextSize();
        assertTrue(medium > small);
        main.onBackPressed();
        settle();
        shadowOf(subpages).performItemClick(0);
        settle();
        // The next screen opened uses the enlarged size too; a delta of 0 requires exactly the
        // same value.
        assertEquals(medium, ((TextView) AppRun.top(main).getView().findViewById(R.id.title)).getTextSize(), 0);

        main.setMenuVisible(false);
        settle();
        // Passes whether hiding the menu removes the text size action or only hides it.
        assertFalse(main.findViewById(R.id.action_text_size) != null && main.findViewById(R.id.action_text_size).isShown());
    }

    /** A slider dashboard (layout d) is the router's root: back from a module shows it again with its slides. */
    @Test
    public void sliderDashboardShowsItsSlidesAgainAfterBack() {
        AppRun.startApp("EN", (name, activity) -> { });
        // The layout is set before launch, so the new activity builds the slider dashboard.
        ThisApplication.getSettings().getAppConfig().setLayout("d");
        MainActivity main = AppRun.launch(new Intent(AppRun.app(), MainActivity.class));
        AppRun.tap(main, "News");
        settle();
        // The module screen is pushed on top of the dashboard.
        assertEquals(2, AppRun.router(main).getBackstackSize());
        main.onBackPressed();
        settle();
        ViewPager pager = main.findViewById(R.id.layout_d_view_pager);
        // After back, the slider is shown again with its three slides and has child pages.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(pager.isShown() && pager.getChildCount() > 0);
    }

    private static void assertDashboard(MainActivity main, DrawerLayout drawer) {
        // The dashboard means one backstack entry, an unlocked drawer and no back arrow.
        assertEquals(1, AppRun.router(main).getBackstackSize());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));
        assertEquals(false, backArrow(main));
    }

    private static boolean backArrow(MainActivity main) {
        // Reads the home-as-up bit of the action bar's display options.
        return (main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    /** Lets the drawer slide: frame by frame, each frame drawn, as the host does. */
    private static void slide(MainActivity main) {
        // A 1x1 target is enough because only the drawing pass matters, not the pixels.
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms each, about one second of animation.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(frame);
        }
    }

    private static void settle() {
        // Two seconds of virtual time for controller transitions to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
