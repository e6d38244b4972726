/*
 * Follows a calendar reminder from scheduling to the notification's tap target. The test schedules
 * through UiTools and checks the alarm in the shadow alarm manager. It then plays the host's part
 * by hand: it sends the alarm's broadcast, takes the service start the receiver requested, runs
 * that service and inspects the posted notification.
 */
package mobi.telvonia.otopbeka.shell;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Date;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.notifications.NotificationIntentService;
import mobi.telvonia.otopbeka.start_section.StartActivity;
import mobi.telvonia.otopbeka.ui.UiTools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarReminderTest {

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    /** The reminder's alarm reaches the receiver, whose service shows the notification; its tap opens the start. */
    @Test
    public void reminderAlarmShowsNotificationThatOpensTheApp() {
        // One hour ahead, so the alarm lies in the future; the same millisecond value must come
        // back as its trigger time.
        Date at = new Date(System.currentTimeMillis() + 3600000);
        UiTools.scheduleNotification(AppRun.app(), at, "Concert in the hall", 42);
        // Reads only the next scheduled alarm, so no other alarm may have been scheduled before
        // this one.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) AppRun.app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(at.getTime(), alarm.triggerAtTime);

        // the alarm goes off: the host delivers the broadcast and starts the service it asks for
        AppRun.app().sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        // Runs the receiver, whose delivery is queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(AppRun.app()).getNextStartedService();
        assertEquals(NotificationIntentService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run a started service on its own, so the test creates it from the
        // captured intent and delivers start id 1.
        Robolectric.buildService(NotificationIntentService.class, service).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for exactly one notification, since the service may post it after startCommand
        // returns.
        AppRun.waitFor("the reminder", () -> shadowOf(manager).size() == 1);

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(AppRun.app().getString(R.string.notification_title), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Concert in the hall", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The tap target is the start activity rather than the main screen.
        assertEquals(StartActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
