/*
 * Robolectric tests that hand Firebase data messages straight to the app's FirebaseMessaging
 * service and then inspect what the shadow NotificationManager holds. Before each message the app
 * is started in English with AppRun.startApp, so the message's "lang" is compared against a
 * current language. The message helper builds the data map, receive delivers it on the calling
 * thread through a freshly set up service, and notifications reads back what was posted. Taps are
 * followed by taking the intent saved inside a notification's PendingIntent, launching it, and
 * answering the language choice on the start screen as a user would.
 */
package mobi.telvonia.otopbeka.shell;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.firebase.FirebaseMessaging;
import mobi.telvonia.otopbeka.start_section.StartActivity;
import mobi.telvonia.otopbeka.views.CustomViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * Runs once, before the first test of the class.
     */
    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    /** A message in the current language is shown in its tag's colour; its tap starts the app into its news item. */
    @Test
    public void pushMessageNotifiesAndItsTapOpensTheItem() {
        // English is made the current language first, so the "en" message below counts as current;
        // the callback ignores every (name, activity) it is given.
        AppRun.startApp("EN", (name, activity) -> { });
        // Tags "[2]" carry one tag, and the colour expected further down is that tag's colour; no
        // image is given, so the plain text style is expected.
        receive(message("Sculpture workshops", "en", "[2]", "6", "103", null));

        Notification notification = notifications().get(0);
        assertEquals("Sculpture workshops", notification.extras.getString(Notification.EXTRA_TITLE));
        // Without an image the notification uses the big-text template rather than a custom
        // layout.
        assertEquals("android.app.Notification$BigTextStyle", notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals(Color.parseColor("#2E7D32"), notification.color);

        // getSavedIntent returns the intent wrapped in the PendingIntent; it must target
        // StartActivity, so a tap goes through the start screen before reaching the item.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(StartActivity.class.getName(), tap.getComponent().getClassName());
        StartActivity start = AppRun.launch(tap);
        View root = start.getWindow().getDecorView();
        AppRun.waitFor("the language choice", () -> AppRun.findText(root, "EN") != null);
        AppRun.findText(root, "EN").performClick();
        // waitForNextActivity yields the intent StartActivity started next, and launching it gives
        // the main screen that is to open the item.
        MainActivity main = AppRun.launch(AppRun.waitForNextActivity(start));
        // The item counts as open once the router holds three controllers; only the top one is
        // then checked by class name.
        AppRun.waitFor("the news item", () -> AppRun.router(main).getBackstackSize() == 3);
        assertEquals("NewsDetailController", AppRun.top(main).getClass().getSimpleName());
        View item = AppRun.top(main).getView();
        // The test keeps running until the media pager has an adapter, that is, until the item's
        // content has been bound to its view.
        AppRun.waitFor("the item's media pages", () -> ((CustomViewPager) item.findViewById(R.id.custom_viewpager)).getAdapter() != null);
    }

    /** Tapped while the main screen is open: the one main screen (singleTask) takes the push's start and opens its item. */
    @Test
    public void pushTappedWhileMainIsOpenOpensItsItemThere() throws Exception {
        // The running main screen is kept so that the push's intent can be handed to it later, as
        // the system does for a singleTask activity.
        MainActivity main = AppRun.startApp("EN", (name, activity) -> { });
        receive(message("Sculpture workshops", "en", "[2]", "6", "103", null));
        // The tap's intent is launched while the main screen still exists.
        StartActivity start = AppRun.launch(shadowOf(notifications().get(0).contentIntent).getSavedIntent());
        View root = start.getWindow().getDecorView();
        AppRun.waitFor("the language choice", () -> AppRun.findText(root, "EN") != null);
        AppRun.findText(root, "EN").performClick();
        Intent next = AppRun.waitForNextActivity(start);
        // The manifest declares the target singleTask. Robolectric does not route intents to a
        // running activity by launch mode, so the next step delivers the intent by hand.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, AppRun.app().getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode);
        // Calls onNewIntent on the existing main screen with the start screen's follow-up intent,
        // instead of creating a second main screen.
        new Instrumentation().callActivityOnNewIntent(main, next);
        // The main screen already has its own controllers, so only the top controller's class name
        // is awaited here.
        AppRun.waitFor("the news item", () -> "NewsDetailController".equals(AppRun.top(main).getClass().getSimpleName()));
        View item = AppRun.top(main).getView(); // its reply is waited for, so none reaches the next test
        AppRun.waitFor("the item's media pages", () -> ((CustomViewPager) item.findViewById(R.id.custom_viewpager)).getAdapter() != null);
    }

    /** Other languages are dropped; an image makes the custom layout; distinct messages keep their own taps. */
    @Test
    public void pushRulesLanguageImageAndDistinctIntents() {
        AppRun.startApp("EN", (name, activity) -> { });
        // A Polish message while English is current must post nothing at all.
        receive(message("Warsztaty", "pl", "[2]", "6", "3", null));
        assertEquals(0, notifications().size());

        // The image URL is built from the api.base.url system property of the test run.
        String image = System.getProperty("api.base.url") + "files/red.png";
        // The service is set up on the test thread and then called from the worker thread below.
        FirebaseMessaging service = Robolectric.setupService(FirebaseMessaging.class);
        // FCM delivers on a worker thread, where the image may be waited for
        Thread glide = new Thread(() -> service.onMessageReceived(new RemoteMessage(message("With image", "en", "[1,2]", "4", "7", image))));
        glide.start();
        // waitFor polls until the worker thread has posted the notification.
        AppRun.waitFor("the image notification", () -> notifications().size() == 1);
        Notification withImage = notifications().get(0);
        assertNotNull(withImage.contentView);
        // With an image the notification uses the app's notification_custom_view layout as its
        // content view.
        assertEquals(R.layout.notification_custom_view, withImage.contentView.getLayoutId());
        // With tags "[1,2]" the expected colour is not the one expected for "[2]" alone in the
        // first test.
        assertEquals(Color.parseColor("#F9A825"), withImage.color);

        // Empty tags and a different action; this notification must be added next to the first
        // one, so the count becomes 2.
        receive(message("Second", "en", "", "5", "9", null));
        assertEquals(2, notifications().size());
        for (Notification n : notifications()) { // each keeps the tap of its own message
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            // Trace: the notification titled "Second" must carry action_id 5 and the image one 4.
            // If the two pending intents shared one set of extras, one of these checks would fail.
            assertEquals("Second".equals(n.extras.getString(Notification.EXTRA_TITLE)) ? 5 : 4, tap.getIntExtra("action_id", 0));
        }
    }

    /**
     * Builds the FCM data payload; every value is a string, as FCM data values are. The body is
     * the title plus " text". image_url is added only when an image is given, so the key is absent
     * rather than null.
     */
    private static Map<String, String> message(String title, String lang, String tags, String action, String details, String image) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("lang", lang);
        data.put("body", title + " text");
        data.put("tags", tags);
        data.put("action", action);
        data.put("details", details);
        if (image != null) {
            data.put("image_url", image);
        }
        return data;
    }

    /**
     * Each call sets up a new service instance and runs onMessageReceived synchronously on the
     * caller's thread.
     */
    private static void receive(Map<String, String> data) {
        Robolectric.setupService(FirebaseMessaging.class).onMessageReceived(new RemoteMessage(data));
    }

    /**
     * The notifications the shadow NotificationManager has recorded; the first test reads index 0
     * after a single message.
     */
    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
