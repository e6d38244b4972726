package mobi.telvonia.otopbeka.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.realm.Realm;
import io.realm.RealmModel;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.model.TimedCoupon;

/**
 * Device identity and login token store, one instance per process, kept in the private
 * preference file named by prefsName. The uuid and the token are random values made on first
 * use and kept for the life of the install. It also keeps the cache of used coupons (persisted by
 * saveState) and the last stamp collection time of each card.
 */
public class AuthHelper {
    private static final String prefsName = "AUTH_PREFERENCES";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ANDROID_ID = "android_id";
    private static final String KEY_ADVERTISING_ID = "advertising_id";
    private static final String KEY_COUPONS = "pending_coupons";
    private static final String KEY_STAMP_DATE = "stamp_date_";

    private static AuthHelper instance;

    private final SharedPreferences prefs;
    private final Map<Integer, TimedCoupon> cache;

    private AuthHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        cache = readCoupons(prefs);
    }

    public static synchronized AuthHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthHelper(context);
        }
        return instance;
    }

    public static AuthHelper of(Context context) {
        return getInstance(context);
    }

    /**
     * The install's uuid; made and stored on the first call.
     */
    public String getUuid() {
        return getOrCreate(KEY_UUID);
    }

    public String getUuid(Context context) {
        return getUuid();
    }

    /**
     * The token the app logs in with and sends with later calls; made and stored on the first
     * call.
     */
    public String getToken() {
        return getOrCreate(KEY_TOKEN);
    }

    public String getToken(Context context) {
        return getToken();
    }

    /**
     * Settings.Secure.ANDROID_ID, stored the first time it is read.
     */
    public String getAndroidId(Context context) {
        String androidId = prefs.getString(KEY_ANDROID_ID, null);
        if (androidId == null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            prefs.edit().putString(KEY_ANDROID_ID, androidId).apply();
        }
        return androidId;
    }

    public static void storeAdvertisingId(String advertisingId, Context context) {
        getInstance(context).prefs.edit().putString(KEY_ADVERTISING_ID, advertisingId).apply();
    }

    /**
     * True for a 2xx code. 418 is the server's answer to an unknown token and is logged.
     */
    public static boolean isResponseValid(int code, Context context) {
        if (code == 418) {
            Log.e("AuthHelper", context.getString(R.string.api_teapot_response));
        }
        return code >= 200 && code < 300;
    }

    /**
     * Used coupons by coupon id. The same map is returned by getPendingCoupons; it is written to
     * storage only by saveState.
     */
    public Map<Integer, TimedCoupon> getCache() {
        return cache;
    }

    public Map<Integer, TimedCoupon> getPendingCoupons() {
        return cache;
    }

    public void saveState() {
        prefs.edit().putString(KEY_COUPONS, new Gson().toJson(cache)).apply();
    }

    /**
     * Empties the coupon cache, in memory only until the next saveState.
     */
    public void clear() {
        cache.clear();
    }

    public static void saveStampDate(Integer cardId, long millis, Context context) {
        getInstance(context).prefs.edit().putLong(KEY_STAMP_DATE + cardId, millis).apply();
    }

    /**
     * Detached copies of every stored object of the class.
     */
    public static <T extends RealmModel> List<T> loadAll(Class<T> cls) {
        Realm realm = Realm.getDefaultInstance();
        try {
            return new ArrayList<>(realm.copyFromRealm(realm.where(cls).findAll()));
        } finally {
            realm.close();
        }
    }

    private synchronized String getOrCreate(String key) {
        String value = prefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString();
            prefs.edit().putString(key, value).apply();
        }
        return value;
    }

    private static Map<Integer, TimedCoupon> readCoupons(SharedPreferences prefs) {
        Map<Integer, TimedCoupon> coupons = new Gson().fromJson(prefs.getString(KEY_COUPONS, null),
                new TypeToken<HashMap<Integer, TimedCoupon>>(){}.getType());
        return coupons != null ? coupons : new HashMap<>();
    }
}
