/*
 * Builds and posts the local notifications requested by NotificationEventReceiver, one intent at a
 * time on IntentService's worker thread. The static factories create the intents that the receiver
 * forwards. The start and end-of-access intents share action ACTION_START and differ only in their
 * extra key, EVENT_TITLE or TITLE, which processStartNotification uses to choose the title and
 * text. Each handled intent, whatever its action, releases the receiver's wake lock in the finally
 * block.
 */
package mobi.telvonia.otopbeka.notifications;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.ui.UiTools;
import mobi.telvonia.otopbeka.start_section.StartActivity;

public class NotificationIntentService extends IntentService {

  public NotificationIntentService() {
    super(NotificationIntentService.class.getSimpleName());
  }

  public static Intent createStartIntent(Context context, String title) {
    Intent intent = new Intent(context, NotificationIntentService.class);
    intent.putExtra("EVENT_TITLE", title);
    intent.setAction("ACTION_START");
    return intent;
  }

  /**
   * Shares ACTION_START with createStartIntent; the TITLE key instead of EVENT_TITLE makes
   * processStartNotification choose the end-of-access texts.
   */
  public static Intent createEndOfAccessIntent(Context context, String title) {
    Intent intent = new Intent(context, NotificationIntentService.class);
    intent.putExtra("TITLE", title);
    intent.setAction("ACTION_START");
    return intent;
  }

  public static Intent createDeleteIntent(Context context) {
    Intent intent = new Intent(context, NotificationIntentService.class);
    intent.setAction("ACTION_DELETE");
    return intent;
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    try {
      String action = intent.getAction();
      // Two separate ifs, but the actions differ, so at most one branch runs for an intent.
      if ("ACTION_START".equals(action)) {
        processStartNotification(intent);
      }
      if ("ACTION_DELETE".equals(action)) {
        processDeleteNotification(intent);
      }
    } finally {
      // Always reached, so the wake lock taken by startWakefulService is released even if building
      // the notification throws.
      WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }
  }

  private void processDeleteNotification(Intent intent) {
    Log.e("NotificationIntent", "processDeleteNotification: ");
  }

  private void processStartNotification(Intent intent) {
    String contentText, contentTitle;
    Bundle extras = intent.getExtras();

    // A present EVENT_TITLE means an alarm event, and its value becomes the text under the fixed
    // notification title. Otherwise TITLE becomes the text under the app name, with a fixed
    // fallback when it is missing. An empty title from the receiver is not null, so it still takes
    // the first branch and gives empty text.
    if (extras.get("EVENT_TITLE") != null) {
      contentText = extras.getString("EVENT_TITLE", getString(R.string.notification_title));
      contentTitle = getString(R.string.notification_title);
    } else {
      contentText = extras.getString("TITLE", "Koniec dostępu!");
      contentTitle = getString(R.string.app_name);
    }

    Log.e("NotificationIntent", "processStartNot: " + contentText);

    String channelId = getString(R.string.notiication_default_channel);
    Uri defaultSoundUri = RingtoneManager.getDefaultUri(
        RingtoneManager.TYPE_NOTIFICATION);
    NotificationCompat.Builder notificationCompatBuilder =
        new NotificationCompat.Builder(getApplicationContext(), channelId);

    notificationCompatBuilder
        .setTicker(getString(R.string.app_name))
        .setContentTitle((CharSequence) contentTitle)
        .setAutoCancel(true)
        .setColor(ContextCompat.getColor(getApplicationContext(), R.color.karta_dark_blue_color))
        .setContentText(contentText)
        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
        .setSmallIcon(R.drawable.ic_stat_logo)
        .setStyle(new NotificationCompat.BigTextStyle()
            .bigText(contentText)
        )
        .setSound(defaultSoundUri)
        .setLights(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.primaryColor), 300, 1000)
        .setVibrate(new long[]{0, 500, 500, 500, 500, 500});

    // The id from UiTools.nextNotificationId serves as both the notification id and the tap
    // intent's request code; distinct ids keep notifications and their intents apart.
    int notificationId = UiTools.nextNotificationId(getApplicationContext());
    Intent startIntent = new Intent(this, StartActivity.class);

    notificationCompatBuilder.setContentIntent(PendingIntent.getActivity(this, notificationId, startIntent, PendingIntent.FLAG_UPDATE_CURRENT));

    NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    // Uses the same channel id as the push notifications; on O and later the channel must exist
    // before notify, or the notification is not shown.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel(channelId,
          "Channel human readable title",
          NotificationManager.IMPORTANCE_DEFAULT);
      notificationManager.createNotificationChannel(channel);
    }
    notificationManager.notify(notificationId, notificationCompatBuilder.build());
  }
}
