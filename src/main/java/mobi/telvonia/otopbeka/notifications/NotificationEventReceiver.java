/*
 * Schedules one-off alarms that broadcast back to this receiver and turns those broadcasts into
 * intents for NotificationIntentService. scheduleAlarm builds a broadcast PendingIntent with
 * action ACTION_START_NOTIFICATION_SERVICE and a title extra. onReceive maps that action,
 * ACTION_START_END_OF_ACCESS and ACTION_DELETE_NOTIFICATION to the service's start, end-of-access
 * and delete intents. It then starts the service under a wake lock that the service must release.
 */
package mobi.telvonia.otopbeka.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

import java.util.Date;

public class NotificationEventReceiver extends WakefulBroadcastReceiver {

  /**
   * randomInt is the PendingIntent request code: alarms with distinct codes coexist, while reusing
   * a code replaces the earlier alarm's time and, through FLAG_UPDATE_CURRENT, its title.
   */
  public static void scheduleAlarm(Context context, Date date, String title, int randomInt) {
    /* Request the AlarmManager */
    AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    /* Set the time and the action to be broadcasted
     * when the time is due */
    PendingIntent pendingIntent = getStartPendingIntent(context, title, randomInt);

    // On API 23 and later the alarm fires at the exact time even in Doze. API 19 to 22 needs
    // setExact because plain set may be batched there. Older versions already fire set at the
    // exact time.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      manager.setExact(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
    } else {
      manager.set(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    Intent serviceIntent = null;
    if ("ACTION_START_NOTIFICATION_SERVICE".equals(action)) {
      Log.i(getClass().getSimpleName(), "onReceive from alarm, starting notification service");
      String eventTitle = "";
      // Without extras the title stays empty; a bundle lacking the key yields null instead.
      if (intent.getExtras() != null) {
        eventTitle = intent.getExtras().getString("EVENT_TITLE");
      }
      serviceIntent = NotificationIntentService.createStartIntent(context, eventTitle);
    } else if ("ACTION_START_END_OF_ACCESS".equals(action)) {
      String eventTitle = "";
      if (intent.getExtras() != null) {
        eventTitle = intent.getExtras().getString("TITLE");
      }
      serviceIntent = NotificationIntentService.createEndOfAccessIntent(context, eventTitle);
    } else if ("ACTION_DELETE_NOTIFICATION".equals(action)) {
      Log.i(getClass().getSimpleName(),
          "onReceive delete notification action, " + "starting notification service to handle delete"
      );
      serviceIntent = NotificationIntentService.createDeleteIntent(context);
    }
    // Unknown actions start nothing. startWakefulService holds a wake lock until the service calls
    // completeWakefulIntent.
    if (serviceIntent != null) {
      startWakefulService(context, serviceIntent);
    }
  }

  private static PendingIntent getStartPendingIntent(
      Context context, String title, int randomInt) {
    Intent intent = new Intent(context, NotificationEventReceiver.class);
    intent.putExtra("EVENT_TITLE", title);
    intent.setAction("ACTION_START_NOTIFICATION_SERVICE");

    Log.e("NotificationEvent", "getStartPendingIntent: " + "creating notification of code: " + randomInt);
    return PendingIntent.getBroadcast(
        context,
        randomInt,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT);
  }
}
