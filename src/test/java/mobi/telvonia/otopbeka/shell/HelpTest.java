/*
 * Walks the first-run help flow. Choosing a language on the start screen leads to the help pager,
 * and finishing the pager opens the main screen and clears the help flag. The help tile on the
 * dashboard then opens help again. Activities are driven by hand through AppRun, each one launched
 * from the intent the previous one started.
 */
package mobi.telvonia.otopbeka.shell;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.HelpActivity;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.start_section.StartActivity;
import mobi.telvonia.otopbeka.start_section.model.config.ModuleConfig;
import mobi.telvonia.otopbeka.ui.UiTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    /** A slide per module but help; done ends the first run and opens main; the help tile opens help again. */
    @Test
    public void helpShowsModuleSlidesEndsFirstRunAndOpensFromDashboard() throws Exception {
        StartActivity start = AppRun.launch(new Intent().setClassName(AppRun.app(), StartActivity.class.getName()));
        View startRoot = start.getWindow().getDecorView();
        AppRun.waitFor("the language choice", () -> AppRun.findText(startRoot, "EN") != null);
        AppRun.findText(startRoot, "EN").performClick();
        // The language tap starts help; the started intent is then launched as a real activity.
        HelpActivity help = AppRun.launch(AppRun.waitForNextActivity(start));

        ViewPager pager = (ViewPager) AppRun.find(help.getWindow().getDecorView(), v -> v instanceof ViewPager);
        // Fourteen slides, one per config module except the help module.
        assertEquals(14, pager.getAdapter().getCount());
        int page = 0;
        for (ModuleConfig module : ThisApplication.getSettings().getAppConfig().getModules()) {
            // Module id 13 gets no slide and does not advance the page index; the other modules
            // must appear in config order.
            if (module.getModuleId() != 13) {
                pager.setCurrentItem(page++, false);
                // The page change renders on the main looper, so idle before reading its texts.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                assertTrue(module.getName(), AppRun.texts(pager).contains(UiTools.getTitle(module)));
            }
        }
        // Checked on the last page shown: no slide is titled Help.
        assertFalse(AppRun.texts(pager).contains("Help"));
        AppRun.findText(help.getWindow().getDecorView(), help.getString(R.string.help_end)).performClick();
        Intent main = shadowOf(help).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Done also clears the first-run flag, so help is no longer required.
        assertFalse(ThisApplication.getSettings().isHelpRequired());
        assertTrue(help.isFinishing());

        MainActivity mainActivity = AppRun.launch(main);
        // Finds the Help tile among the dashboard tiles and clicks its clickable view.
        for (View tile : Shell.tiles(mainActivity.getWindow().getDecorView())) {
            if (AppRun.texts(tile).contains("Help")) {
                AppRun.clickable(tile).performClick();
            }
        }
        HelpActivity again = AppRun.launch(shadowOf(mainActivity).getNextStartedActivity());
        again.onDonePressed(null);
        Intent back = shadowOf(again).getNextStartedActivity(); // to the one main screen there is, not a second
        // Single-task launch mode means returning from help reuses the existing main activity.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, AppRun.app().getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
    }
}
