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

import androidx.core.app.h;

import c.b_2;
import c.d_2;
import c.l;

import com.a.a.e_2;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.e;
import com.google.gson.m;

import io.realm.s;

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

/**
 * Handles token refreshes and incoming push messages. A message becomes a notification only when
 * its lang matches the app's current language code.
 */
public class FirebaseMessaging extends FirebaseMessagingService {
  private s realm;

  @Override
  public void b(final String token) {
    super.b(token);

    // Registers the new token with the backend together with the device uuid and type 1.
    final ApiService apiService = ApiClient.createService(ApiService.class);
    final m params = new m();
    params.a("uuid", new e().a(AuthHelper.getInstance(getApplicationContext()).getUuid(getApplicationContext())));
    params.a("firebase_token", new e().a(token));
    params.a("type", new e().a(1));

    apiService.registerFirebaseToken(params).a(new d_2<ApiResponse>() {
      @Override
      public void a(
          b_2<ApiResponse> call, l<ApiResponse> response) {
        ApiResponse result = response.d();
        // Only a 200 status that AuthHelper accepts and a result of "true" count as success. Every
        // other outcome logs the same api_teapot_response string.
        if (response.a() == 200
            && AuthHelper.isValidResponse(response.a(), getApplicationContext())) {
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
      public void a(b_2<ApiResponse> call, Throwable t) {
        // A network failure is only logged, and the token is not sent again from here.
        Log.e("Error", "failure");
      }
    });
  }

  @Override
  public void a(com.google.firebase.messaging.d_2 remoteMessage) {
    JSONObject jsonObject = new JSONObject(remoteMessage.a());

    FirebaseMessageData data = new e().a(jsonObject.toString(), FirebaseMessageData.class);

    // A null result means there is nothing to show, so no notification is posted.
    if (data == null) {
      return;
    }

    // Messages in any other language are dropped without notifying.
    if (data.getLang().equals(ThisApplication.getInstance().getLanguageSettings().getLanguageCode())) {
      try {
        // If the tags string can't be read as integers, the exception is swallowed and tagIds
        // stays null. The notification then gets the alternative color.
        Integer[] tags = new e().a(data.getTags(), Integer[].class);
        List<Integer> tagList = new ArrayList<>();
        for (Integer tag : tags) {
          tagList.add(tag);
        }
        data.setTagIds(tagList);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // A non-null image_url alone selects the image layout. Otherwise a plain text notification
      // is shown.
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
    int color = UiTools.getColor(this, UiTools.ColorKey.alternativeColor);
    // Only a single non-zero tag selects a category color. For example, [5] uses category 5's
    // color if that row exists, while [5, 7], [0] or no tags keep the alternative color.
    if (tagIds != null && tagIds.size() == 1 && !tagIds.get(0).equals(0)) {
      // This reads realm, so realm must already be assigned. Both show methods assign it before
      // building the notification that calls this.
      realm.b();
      Category theCategory = realm.a(Category.class).a("id", tagIds.get(0))
          .b();
      if (theCategory != null) {
        color = theCategory.getColorValue();
      }
      realm.c();
    }
    return color;
  }

  /**
   * Obrazek i możliwość zwinięcia
   */
  private void showImageNotification(FirebaseMessageData data) {
    // Opened before the builder chain, because getNotificationColor reads realm while the chain is
    // built.
    realm = s.k();
    try {
      // This waits for the image. An InterruptedException or ExecutionException ends the method
      // without posting anything.
      Bitmap bitmap = e_2.b(getApplicationContext())
          .f()
          .a(data.getImageUrl())
          .a(200, 200)
          .get();

      // Both layouts get the same bitmap, title and body and differ only in layout resource.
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

      Intent intent = new Intent(getApplicationContext(), StartActivity.class);
      // Carries the message's action and details to StartActivity. Either one is null when the
      // payload leaves it out.
      intent.putExtra("action_id", data.getAction());
      intent.putExtra("action_detail_id", data.getDetails());

      // Brings an existing StartActivity to the top instead of stacking a new copy.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
      PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
          0 /* Request code */, intent,
          PendingIntent.FLAG_ONE_SHOT);
      Uri defaultSoundUri = RingtoneManager.getDefaultUri(
          RingtoneManager.TYPE_NOTIFICATION);
      String CHANNEL_ID = getString(R.string.notiication_default_channel);// The id of the channel.
      h.c_2 notificationBuilder = new h.c_2(getApplicationContext(), CHANNEL_ID)
          .c(data.getTitle())
          .a((CharSequence) data.getTitle())
          .a(R.drawable.ic_stat_logo)
          .a(new h.d_2())
          .a(notificationView)
          .b(notificationViewBig)
          .a(pendingIntent)
          .a(defaultSoundUri)
          .a(new long[]{0, 500, 500, 500, 500, 500})
          .a(androidx.core.a.a_2.c(getApplicationContext(), R.color.colorPrimary),
              300, 1000)
          .a(true)
          .c(getNotificationColor(data.getTagIds()));
      NotificationManager notificationManager =
          (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

      // Channels exist only from Android O. Creating an existing channel id again keeps the user's
      // settings for it.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
            "Channel human readable title",
            NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);
      }
      // The notification id comes from the title's hash, so a later message with the same title
      // replaces the shown one, and different titles stack.
      notificationManager
          .notify(data.getTitle().hashCode() /* ID of notification */, notificationBuilder.b());
      realm.close();
    } catch (InterruptedException e) {
      e.printStackTrace();
    } catch (ExecutionException e) {
      e.printStackTrace();
    }
  }

  /**
   * Powiadomienie tekstowe
   */
  private void showTextNotification(FirebaseMessageData data) {
    // Opened here because getNotificationColor reads realm while the builder chain is built.
    realm = s.k();
    Intent intent = new Intent(getApplicationContext(), StartActivity.class);
    intent.putExtra("action_id", data.getAction());
    intent.putExtra("action_detail_id", data.getDetails());

    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
        0 /* Request code */, intent,
        PendingIntent.FLAG_ONE_SHOT);
    Uri defaultSoundUri = RingtoneManager.getDefaultUri(
        RingtoneManager.TYPE_NOTIFICATION);
    String CHANNEL_ID = getString(R.string.notiication_default_channel);
    h.c_2 notificationBuilder = new h.c_2(getApplicationContext(), CHANNEL_ID)
        .c(data.getTitle())
        .a((CharSequence) data.getTitle())
        .a(R.drawable.ic_stat_logo)
        .a(new h.b_2()
            .a(data.getTitle())
            .b(data.getBody()))
        .a(pendingIntent)
        .b(data.getBody())
        .a(defaultSoundUri)
        .a(new long[]{0, 500, 500, 500, 500, 500})
        .a(androidx.core.a.a_2.c(getApplicationContext(), R.color.colorPrimary),
            300, 1000)
        .a(true)
        .c(getNotificationColor(data.getTagIds()));
    NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Same channel id as the image path. The name from whichever path ran last is the one the
      // system shows.
      NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
          getResources().getString(R.string.app_name),
          NotificationManager.IMPORTANCE_DEFAULT);
      notificationManager.createNotificationChannel(channel);
    }
    // Same title gives the same id, which replaces the earlier notification.
    notificationManager.notify(data.getTitle().hashCode() /* ID of notification */, notificationBuilder.b());
    realm.close();
  }
}
