package mobi.telvonia.otopbeka.start_section;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.activities.main.MainActivity;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    @Test
    public void startRunsFromLauncherThroughHelpToDashboard() {
        MainActivity main = AppRun.startApp("EN", (name, activity) -> { });
        List<String> texts = AppRun.texts(main.getWindow().getDecorView());
        System.out.println(texts);
        assertTrue(texts.size() > 0);
    }
}
