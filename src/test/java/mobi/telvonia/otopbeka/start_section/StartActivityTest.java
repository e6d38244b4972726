/*
 * Robolectric tests of the ways StartActivity can be entered. These cover a full online start into
 * the dashboard, an offline first run with its retry, an offline start that finds a stored config
 * and forwards its action extras, and a restart that reads back a stored config switched to layout
 * d. Shell.setOnline switches the network before a launch. launchStart turns any intent, with its
 * extras, into an explicit launch of StartActivity.
 */
package mobi.telvonia.otopbeka.start_section;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.HelpActivity;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.shell.Shell;
import mobi.telvonia.otopbeka.start_section.model.config.ModuleConfig;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.ui.UiTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    /** One dashboard tile per configured module, titled from the config in the chosen language. */
    @Test
    public void startRunsFromLauncherThroughHelpToDashboard() {
        // startApp returns the MainActivity that the start ends in.
        MainActivity main = AppRun.startApp("EN", (name, activity) -> { });
        List<String> expected = new ArrayList<>();
        for (ModuleConfig module : ThisApplication.getSettings().getAppConfig().getModules()) {
            // Expected titles come from the same UiTools.getTitle the app uses, applied to the
            // stored config in the chosen language.
            expected.add(UiTools.getTitle(module));
        }
        assertEquals(15, expected.size());
        assertEquals("Scanner", expected.get(0));
        List<String> tiles = new ArrayList<>();
        for (View tile : Shell.tiles(main.getWindow().getDecorView())) {
            // A tile's texts are joined with spaces, so a tile matches only if its texts together
            // equal the module's title.
            tiles.add(String.join(" ", AppRun.texts(tile)));
        }
        // Count and order must both match: one tile per module, in config order.
        assertEquals(expected, tiles);
    }

    /** Offline on a first run: the snackbar, a retry that waits while offline, then goes on once online. */
    @Test
    public void offlineStartWithoutStoredConfigRetriesOnceOnline() {
        // Robolectric gives each test a fresh application, so nothing from another test's start is
        // stored here; going offline before the launch makes this a first run without a network.
        Shell.setOnline(false);
        StartActivity start = launchStart(new Intent());
        View root = start.getWindow().getDecorView();
        String retry = start.getString(R.string.no_internet_connection_retry_btn);
        // The no-connection message must be on screen together with its retry button.
        assertNotNull(AppRun.findText(root, start.getString(R.string.no_internet_connection)));

        AppRun.findText(root, retry).performClick();
        // A retry while still offline brings the retry button back.
        AppRun.waitFor("a retry while offline", () -> AppRun.findText(root, retry) != null);
        // While offline, neither the language picker nor any next activity may appear.
        assertNull(AppRun.findText(root, "EN"));
        assertNull(shadowOf(start).getNextStartedActivity());

        Shell.setOnline(true);
        // Once online, the same retry button leads on to the language choice.
        AppRun.findText(root, retry).performClick();
        AppRun.waitFor("the language choice", () -> AppRun.findText(root, "EN") != null);
        AppRun.findText(root, "EN").performClick();
        // A first run goes to HelpActivity, not straight to the main screen.
        assertEquals(HelpActivity.class.getName(), AppRun.waitForNextActivity(start).getComponent().getClassName());
    }

    /** Offline with the config of an earlier run: the main screen opens at once, with the action ids. */
    @Test
    public void offlineStartWithStoredConfigOpensNextScreen() {
        // A completed start stores the config; the network is switched off only afterwards.
        AppRun.startApp("EN", (name, activity) -> { });
        Shell.setOnline(false);
        // Trace: action_id 6 and action_detail_id 2 go in, and the MainActivity intent must carry
        // the same 6 and 2. It is read at once, with no waiting, because the next activity is
        // expected to start during the launch itself.
        StartActivity start = launchStart(new Intent().putExtra("action_id", 6).putExtra("action_detail_id", 2));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6, next.getExtras().getInt("action_id"));
        assertEquals(2, next.getExtras().getInt("action_detail_id"));
    }

    /** A restart reads the stored config back whole: offline, a slider dashboard (layout d) opens with its slides and toolbar actions. */
    @Test
    public void offlineRestartKeepsTheStoredSliders() {
        AppRun.startApp("EN", (name, activity) -> { });
        AppConfig config = ThisApplication.getSettings().getAppConfig();
        // The stored config is changed to layout "d" and saved again, so the restart below reads
        // the slider layout.
        config.setLayout("d");
        ThisApplication.getSettings().setAppConfig(config);
        ((ThisApplication) AppRun.app()).onAppStart(); // the app's process starts again
        Shell.setOnline(false);
        // Offline with a stored config, the start screen's next intent is launched directly as the
        // main screen.
        MainActivity main = AppRun.launch(shadowOf(launchStart(new Intent())).getNextStartedActivity());
        // The slider dashboard of layout d is expected to hold 3 slides.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.layout_d_view_pager)).getAdapter().getCount());
        for (int action : new int[] {R.id.action_text_size, R.id.action_menu, R.id.action_search}) {
            // isShown requires the view and all of its ancestors to be visible, so each toolbar
            // action must actually be on display.
            assertTrue(main.findViewById(action).isShown());
        }
    }

    /**
     * setClassName keeps whatever extras the given intent carries; new Intent() gives a plain
     * launch.
     */
    private static StartActivity launchStart(Intent extras) {
        return AppRun.launch(extras.setClassName(AppRun.app(), StartActivity.class.getName()));
    }
}
