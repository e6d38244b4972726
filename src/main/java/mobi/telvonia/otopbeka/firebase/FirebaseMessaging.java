/*
 * Receives push tokens and push messages from Firebase Cloud Messaging. A new token is posted with
 * the device uuid to the backend through Retrofit, and the outcome is only logged. An incoming
 * data map becomes a FirebaseMessageData and is dropped unless its lang equals the app's current
 * language code. Its tags string is then parsed into tag ids, and the message is shown either as a
 * custom-view notification with a downloaded image or as a big-text notification. Both display
 * paths open a Realm into the shared field before getNotificationColor reads a category colour
 * from it, and close it after posting.
 */
package mobi.telvonia.otopbeka.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.model.Category;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.di.model.ApiResponse;
import mobi.telvonia.otopbeka.ui.AuthHelper;
import mobi.telvonia.otopbeka.ui.UiTools;
import mobi.telvonia.otopbeka.start_section.StartActivity;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FirebaseMessaging extends FirebaseMessagingService {
  /**
   * Assigned by each show method and read by getNotificationColor, so that lookup only works while
   * a show method holds this instance open.
   */
  private Realm realm;

  /**
   * Runs with each newly issued token and sends uuid, firebase_token and type as one JSON object;
   * success or failure is only written to the log.
   */
  @Override
  public void onNewToken(final String token) {
    super.onNewToken(token);

    final ApiService apiService = ApiClient.createService(ApiService.class);
    final JsonObject params = new JsonObject();
    params.add("uuid", new Gson().toJsonTree(AuthHelper.getInstance(getApplicationContext()).getUuid(getApplicationContext())));
    params.add("firebase_token", new Gson().toJsonTree(token));
    params.add("type", new Gson().toJsonTree(1));

    apiService.registerFirebaseToken(params).enqueue(new Callback<ApiResponse>() {
      @Override
      public void onResponse(
          Call<ApiResponse> call, Response<ApiResponse> response) {
        ApiResponse result = response.body();
        // Success needs both a 200 status and AuthHelper.isResponseValid; after that the body's
        // result must be the string "true", and any other value logs the same text as a bad
        // status.
        if (response.code() == 200
            && AuthHelper.isResponseValid(response.code(), getApplicationContext())) {
          if (result.getResult().equals("true")) {
            Log.e("FirebaseToken", "OK");
          } else {
            Log.e("FirebaseToken", getApplicationContext().getString(R.string.api_teapot_response));
          }
        } else {
          Log.e("FirebaseToken", getApplicationContext()
              .getString(R.string.api_teapot_response));
        }
      }

      @Override
      public void onFailure(Call<ApiResponse> call, Throwable t) {
        // Transport or conversion failures are only logged.
        Log.e("Error", "failure");
      }
    });
  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    // The data map holds only string values, so it is turned into a JSON string and Gson maps it
    // by the SerializedName keys; tags therefore arrives as text such as "[4]", not as an array.
    JSONObject jsonObject = new JSONObject(remoteMessage.getData());

    FirebaseMessageData data = new Gson().fromJson(jsonObject.toString(), FirebaseMessageData.class);

    if (data == null) {
      return;
    }

    // Only messages whose lang equals the app's language code are shown, e.g. lang "en" while the
    // app runs in "en"; every other language is ignored without a log entry.
    if (data.getLang().equals(ThisApplication.getSettings().getLanguage().getCode())) {
      try {
        // Parses the tags text, so "[4]" gives tagIds [4]; if tags is missing or malformed the
        // exception is caught and printed, tagIds stays null, and the notification still appears
        // with the fallback colour.
        Integer[] tags = new Gson().fromJson(data.getTags(), Integer[].class);
        List<Integer> tagList = new ArrayList<>();
        for (Integer tag : tags) {
          tagList.add(tag);
        }
        data.setTagIds(tagList);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // A non-null image_url selects the image layout; otherwise the text layout is used.
      if (data.getImageUrl() != null) {
        showImageNotification(data);
      } else {
        showTextNotification(data);
      }
    }
  }

  /**
   * Kategorie, z których pochodzi powiadomienie
   * Jeżeli wysyłamy z jedną grupą to zwrócimy kolor z tej kategorii
   * w przeciwnym wypadku zwrócimy kolor alternative
   *
   * @return int color
   */
  private int getNotificationColor(List<Integer> tagIds) {
    // Beyond the single-category rule, a lone tag id 0 and an id with no stored Category also keep
    // the alternative colour: [7] with a Category 7 gives that category's colour, while [0], [9]
    // with no Category 9, [3, 7], an empty list and null all keep the fallback.
    int color = UiTools.getColor(this, UiTools.ColorKey.alternativeColor);
    if (tagIds != null && tagIds.size() == 1 && !tagIds.get(0).equals(0)) {
      // Reads the realm field, so it must only be called after a show method has opened it; the
      // lookup runs inside a transaction that is committed right after.
      realm.beginTransaction();
      Category theCategory = realm.where(Category.class).equalTo("id", tagIds.get(0))
          .findFirst();
      if (theCategory != null) {
        color = theCategory.getColorValue();
      }
      realm.commitTransaction();
    }
    return color;
  }

  /**
   * Obrazek i możliwość zwinięcia
   */
  private void showImageNotification(FirebaseMessageData data) {
    // Opened for this message and closed on each exit path below, so the colour lookup inside the
    // builder chain can query categories.
    realm = Realm.getDefaultInstance();
    try {
      // submit(...).get() blocks until the bitmap is decoded at 200x200. onMessageReceived runs
      // off the main thread, where this blocking call is allowed. A failed load surfaces as
      // ExecutionException, and then no notification is posted.
      Bitmap bitmap = Glide.with(getApplicationContext())
          .asBitmap()
          .load(data.getImageUrl())
          .submit(200, 200)
          .get();

      // The collapsed and expanded layouts get the same image, title and body;
      // DecoratedCustomViewStyle wraps them in the system notification frame.
      RemoteViews notificationView =
          new RemoteViews(getPackageName(), R.layout.notification_custom_view);
      RemoteViews notificationViewBig =
          new RemoteViews(getPackageName(), R.layout.notification_custom_view_big);

      notificationView.setImageViewBitmap(R.id.notification_image, bitmap);
      notificationView.setTextViewText(R.id.notification_description, data.getBody());
      notificationView.setTextViewText(R.id.notification_title, data.getTitle());

      notificationViewBig.setImageViewBitmap(R.id.notification_image, bitmap);
      notificationViewBig.setTextViewText(R.id.notification_description, data.getBody());
      notificationViewBig.setTextViewText(R.id.notification_title, data.getTitle());

      // action and details reach StartActivity as the extras action_id and action_detail_id;
      // either one is null when the payload lacks it.
      Intent intent = new Intent(getApplicationContext(), StartActivity.class);
      intent.putExtra("action_id", data.getAction());
      intent.putExtra("action_detail_id", data.getDetails());

      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      // The title's hashCode serves as request code here and as notification id below, so a later
      // message with the same title replaces the earlier notification.
      PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
          data.getTitle().hashCode() /* Request code */, intent,
          PendingIntent.FLAG_ONE_SHOT);
      Uri defaultSoundUri = RingtoneManager.getDefaultUri(
          RingtoneManager.TYPE_NOTIFICATION);
      String CHANNEL_ID = getString(R.string.notiication_default_channel);// The id of the channel.
      // The vibration pattern alternates off and on in milliseconds from a 0 ms delay, which gives
      // three 500 ms buzzes; the lights blink in the primary colour, 300 ms on and 1000 ms off.
      NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
          .setTicker(data.getTitle())
          .setContentTitle((CharSequence) data.getTitle())
          .setSmallIcon(R.drawable.ic_stat_logo)
          .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
          .setCustomContentView(notificationView)
          .setCustomBigContentView(notificationViewBig)
          .setContentIntent(pendingIntent)
          .setSound(defaultSoundUri)
          .setVibrate(new long[]{0, 500, 500, 500, 500, 500})
          .setLights(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary),
              300, 1000)
          .setAutoCancel(true)
          .setColor(getNotificationColor(data.getTagIds()));
      NotificationManager notificationManager =
          (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

      // On Android O and later a notification posts only to an existing channel, so the channel is
      // created first; calling this again for the same id does not reset the user's channel
      // settings.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
            "Channel human readable title",
            NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);
      }
      notificationManager
          .notify(data.getTitle().hashCode() /* ID of notification */, notificationBuilder.build());
      // Closes the Realm after posting; each catch block repeats the close because the exception
      // skips this line.
      realm.close();
    } catch (InterruptedException e) {
      e.printStackTrace();
      realm.close();
    } catch (ExecutionException e) {
      e.printStackTrace();
      realm.close();
    }
  }

  /**
   * Powiadomienie tekstowe
   */
  private void showTextNotification(FirebaseMessageData data) {
    // Follows the image path without the download. Realm is opened first because
    // getNotificationColor runs inside the builder chain, and it is closed after notify.
    realm = Realm.getDefaultInstance();
    Intent intent = new Intent(getApplicationContext(), StartActivity.class);
    intent.putExtra("action_id", data.getAction());
    intent.putExtra("action_detail_id", data.getDetails());

    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
        data.getTitle().hashCode() /* Request code */, intent,
        PendingIntent.FLAG_ONE_SHOT);
    Uri defaultSoundUri = RingtoneManager.getDefaultUri(
        RingtoneManager.TYPE_NOTIFICATION);
    String CHANNEL_ID = getString(R.string.notiication_default_channel);
    // When expanded, BigTextStyle shows the title with the body as summary text; when collapsed,
    // the notification shows the body as content text.
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
        .setTicker(data.getTitle())
        .setContentTitle((CharSequence) data.getTitle())
        .setSmallIcon(R.drawable.ic_stat_logo)
        .setStyle(new NotificationCompat.BigTextStyle()
            .setBigContentTitle(data.getTitle())
            .setSummaryText(data.getBody()))
        .setContentIntent(pendingIntent)
        .setContentText(data.getBody())
        .setSound(defaultSoundUri)
        .setVibrate(new long[]{0, 500, 500, 500, 500, 500})
        .setLights(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary),
            300, 1000)
        .setAutoCancel(true)
        .setColor(getNotificationColor(data.getTagIds()));
    NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    // Both display paths share one channel id but pass different channel names.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
          getResources().getString(R.string.app_name),
          NotificationManager.IMPORTANCE_DEFAULT);
      notificationManager.createNotificationChannel(channel);
    }
    notificationManager.notify(data.getTitle().hashCode() /* ID of notification */, notificationBuilder.build());
    realm.close();
  }
}
