/*
 * Checks how the social drawer entry decides between handing a page link to an installed app and
 * showing the page in the app's own web view. Each test starts the app against the stub backend
 * and may register a fake package with a link handler in Robolectric's package manager. It then
 * taps the drawer row and inspects either the next started activity or the web view.
 */
package mobi.telvonia.otopbeka.notify;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    /**
     * Package name that install() registers for the social app; the link-handling activity is
     * registered under the same package.
     */
    private static final String FACEBOOK = "com.facebook.katana";
    /**
     * Deep link the app is expected to send in its view intent; install() makes exactly this
     * intent resolvable, so it must match what the app builds.
     */
    private static final String PAGE_LINK = "fb://facewebmodal/f?href=https://www.facebook.com/";

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    /** Module 8 with the social app installed (recent enough, enabled): the app opens at the configured page. */
    @Test
    public void tileOpensTheInstalledSocialAppAtTheConfiguredPage() {
        MainActivity main = AppRun.startApp("EN", (name, activity) -> { });
        // Version 3002850 with the app enabled is the case this test expects to open the external
        // app.
        install(3002850, true);
        Screens.openMenu(main, "Facebook");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(PAGE_LINK, opened.getDataString());
        // No web view on screen means the page was not also shown inside the app.
        assertNull(main.findViewById(R.id.social_web_view));
    }

    /** Without the app, with a too old or a disabled one, the social screen shows the configured URL. */
    @Test
    public void withoutUsableAppTheWebViewShowsTheConfiguredPage() {
        MainActivity main = AppRun.startApp("EN", (name, activity) -> { });
        assertWebViewShown(main);
        // One below the accepted version; the test expects this version to count as too old.
        install(3002849, true);
        assertWebViewShown(main);
        // Installing under the same package name replaces the previous entry; it now has the
        // accepted version but is disabled.
        install(3002850, false);
        assertWebViewShown(main);
    }

    private static void assertWebViewShown(MainActivity main) {
        Screens.openMenu(main, "Facebook");
        // The web view appears after the tap completes, so the test polls for it rather than
        // looking it up at once.
        AppRun.waitFor("the social web view", () -> main.findViewById(R.id.social_web_view) != null);
        WebView web = main.findViewById(R.id.social_web_view);
        assertEquals("https://www.facebook.com/", shadowOf(web).getLastLoadedUrl());
        // No started activity means the link was not handed to another app.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Back closes the social screen so the next call starts from the dashboard; the wait below
        // confirms the web view is gone.
        main.onBackPressed();
        AppRun.waitFor("the dashboard", () -> main.findViewById(R.id.social_web_view) == null);
    }

    /** Installs the social app in the given version and state, with an activity for its page links. */
    private static void install(int versionCode, boolean enabled) {
        // The package and its link handler both go into the shadow package manager, which is the
        // one the app under test queries.
        ShadowPackageManager packages = shadowOf(AppRun.app().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = FACEBOOK;
        info.versionCode = versionCode;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = FACEBOOK;
        info.applicationInfo.enabled = enabled;
        packages.installPackage(info);
        // Registers an activity for exactly the view intent of PAGE_LINK, so queries for that
        // intent find a handler in the social package.
        ResolveInfo links = new ResolveInfo();
        links.activityInfo = new ActivityInfo();
        links.activityInfo.packageName = FACEBOOK;
        links.activityInfo.name = FACEBOOK + ".LinkActivity";
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE_LINK)), links);
    }
}
