/*
 * Application object that sets up process-wide services once at start. It stores itself and a
 * UserPreferences in static fields, marks first initialization in storage, sets the default Realm
 * configuration, joins the Firebase "all" topic and sends the Firebase instance token to the
 * backend. The static getInstance and getSettings return null until onAppStart has run, so callers
 * depend on that order. getTracker builds the Analytics tracker lazily from the stored app config,
 * and updateLocale applies the language saved in settings.
 */
package mobi.telvonia.otopbeka.application;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Locale;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.connection.ConnectionBroadcast;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.di.model.ApiResponse;
import mobi.telvonia.otopbeka.qblib.lifecycle.LifecycleApplication;
import mobi.telvonia.otopbeka.qblib.storage.StorageManager;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.ui.AuthHelper;
import mobi.telvonia.otopbeka.ui.UserPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThisApplication extends LifecycleApplication {
    private static UserPreferences settings;
    private static ThisApplication instance;
    private Tracker tracker;

    @Override
    public void onAppStart() {
        instance = this;

        Fabric.with(this, new Crashlytics());

        settings = new UserPreferences(getApplicationContext());

        StorageManager storageManager = StorageManager.getInstance(getApplicationContext());
        // Only the first launch sets the flag; later launches find it already set and skip the
        // write.
        if (!storageManager.isFirstInitialized()) {
            storageManager.markFirstInitialized();
        }

        Realm.init(this);
        // With deleteRealmIfMigrationNeeded, a stored schema that no longer matches version 1 is
        // wiped instead of migrated, so local data is lost on such a change.
        RealmConfiguration config = new RealmConfiguration.Builder().name("DATA_mobi.telvonia.otopbeka").schemaVersion(1L).deleteRealmIfMigrationNeeded().build();
        Realm.setDefaultConfiguration(config);


        FirebaseApp.initializeApp(getApplicationContext());
        FirebaseMessaging.getInstance().subscribeToTopic("all");


        // The token lookup runs asynchronously, and sendFirebaseToken runs when it completes,
        // whether it succeeded or failed.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> sendFirebaseToken(task));
    }



    /**
     * On success, posts the device uuid, the Firebase token and type 1 as a JSON body. A failed
     * task is only logged, and nothing is sent.
     */
    private void sendFirebaseToken(Task task) {
        if (!task.isSuccessful()) {
            Log.w("ThisApplication", "getInstanceId failed", task.getException());
        } else {
            ApiService apiService = ApiClient.createService(ApiService.class);
            JsonObject postParam = new JsonObject();
            postParam.add("uuid", new Gson().toJsonTree(AuthHelper.getInstance(getApplicationContext()).getUuid(getApplicationContext())));
            postParam.add("firebase_token", new Gson().toJsonTree(((InstanceIdResult) task.getResult()).getToken()));
            postParam.add("type", new Gson().toJsonTree(Integer.valueOf(1)));
            apiService.registerFirebaseToken(postParam).enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> apiCall, Response<ApiResponse> apiResponse) {
                    ApiResponse data = apiResponse.body();

                    // The 200 check comes first, so data.getStatus is read only when the code is
                    // 200 and AuthHelper accepts it. The status must be exactly the string true.
                    if (apiResponse.code() == 200 && AuthHelper.isResponseValid(apiResponse.code(), getApplicationContext()) && data.getStatus().equals("true")) {
                        Log.e("FirebaseToken", "OK");
                    } else {
                        Log.e("FirebaseToken", getApplicationContext().getString(R.string.api_teapot_response));
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> apiCall, Throwable throwable) {
                    Log.e("Error", "failure");
                }
            });
        }
    }


    @Override
    public void onAppStop() {
    }


    public static void updateLocale(Context context) {


        // Reads the language code from getSettings, so this needs onAppStart to have run.
        Locale locale = new Locale(ThisApplication.getSettings().getLanguage().getCode());
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;
        // From API 24 the configuration goes to createConfigurationContext; below that, the
        // application Resources are updated in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.createConfigurationContext(config);
        } else {
            Resources resources = context.getApplicationContext().getResources();
            resources.updateConfiguration(config, null);
        }
    }

    public void setConnectionListener(ConnectionBroadcast.ConnectionListener listener) {
        // Stores the listener in a static field of ConnectionBroadcast, so the whole process
        // shares one listener and each call replaces the previous one.
        ConnectionBroadcast.connectionListener = listener;
    }

    public static ThisApplication getInstance() {
        return instance;
    }

    public static UserPreferences getSettings() {
        return settings;
    }

    /**
     * synchronized, so concurrent callers create at most one tracker. Returns null while the
     * config has no Analytics key; once created, the tracker is kept.
     */
    public synchronized Tracker getTracker() {
        AppConfig appInfo = settings.getAppConfig();
        if (tracker == null && appInfo.getGoogleAnalyticsKey() != null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(appInfo.getGoogleAnalyticsKey());
            tracker.setAppId(appInfo.getMobileSdkAppId());
        }
        return tracker;
    }

}
