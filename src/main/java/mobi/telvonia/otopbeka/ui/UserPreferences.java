/*
 * Persists app settings in one private SharedPreferences file, keyed by the names of the PrefKey
 * constants. Values are written through put2, which picks the editor method by value type, removes
 * the key on null and commits synchronously. The getters read values back with fixed or
 * caller-given defaults. Language lists, the current language and the collection parts of an
 * AppConfig are turned into JSON text with Gson before storing and are parsed back on read. Two
 * fields cache objects per instance: the current language once setLanguage runs, and the AppConfig
 * once it is set or first rebuilt, so later reads skip storage.
 */
package mobi.telvonia.otopbeka.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import mobi.telvonia.otopbeka.start_section.model.config.ColorPair;
import mobi.telvonia.otopbeka.start_section.model.config.ModuleConfig;
import mobi.telvonia.otopbeka.start_section.model.config.SliderItem;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.start_section.model.config.app.CaseInsensitiveKey;

@SuppressWarnings("unused")
public class UserPreferences {
    /**
     * Each constant's name is its storage key, since every read and write passes key.toString();
     * renaming a constant leaves values saved under the old name unreachable.
     */
    public enum PrefKey {
        APP_LAST_UPDATE,
        APP_LAST_NOTIFICATION_UPDATE,
        APP_LAST_NOTIFICATION_UPDATE_FIX,
        APP_IS_UP_TO_DATE,
        APP_INTRO_START,
        APP_INFO_DOWNLOAD_MODE,

        APP_INFO_LOCATION,
        APP_INFO_GOOGLE_ANALYTICS,
        APP_INFO_SENSORBERG,
        APP_INFO_FACEBOOK,
        APP_INFO_GOOGLE_ANALYTICS_APP_ID,
        APP_INFO_NOTIFICATION,
        APP_INFO_BEACON_UUID,
        APP_INFO_MODUL_PLANOW,
        APP_INFO_UKLAD,
        APP_INFO_LOGO,
        APP_INFO_LOGO_TOP_BAR,
        APP_INFO_BACKGROUND,
        APP_INFO_START_BACKGROUND,
        APP_INFO_APLA_COLOR,
        APP_INFO_PRIMARY_COLOR,
        APP_INFO_ALTERNATIVE_COLOR,
        APP_INFO_FONT,
        APP_INFO_COLOR_1,
        APP_INFO_COLOR_2,
        APP_INFO_SVG,
        APP_INFO_CAROUSEL,
        APP_INFO_MODULES,
        APP_INFO_OTHER_COLORS,
        APP_INFO_LEFT_MENU_COLORS,
        APP_INFO_MENU_IS_ON,
        APP_INFO_FONTSIZE_IS_ON,
        APP_INFO_SEARCH_IS_ON,
        APP_INFO_FIRST_VIEW,

        APP_LANG,
        APP_LANG_CURRENT,
        APP_LANG_LAST_UPDATE,

        CAL_YEAR,
        CAL_MONTH
    }
    /**
     * Name of the preferences file; every instance opens the same file, so values written through
     * one instance are visible to another, but the cached fields below are not shared.
     */
    private final String prefsName = "USER_PREFERENCES";

    private Context context;
    private SharedPreferences prefs;
    /**
     * Held per instance, so a new UserPreferences starts without it and reads the stored value
     * again.
     */
    private CaseInsensitiveKey currentLanguage;

    public UserPreferences(Context context) {
        this.context = context;
        // MODE_PRIVATE limits the file to this app.
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Removes all given keys in one editor and one commit, so they disappear together. A null or
     * empty argument writes nothing and reports success, and null entries are skipped. Returns the
     * commit result, which is false when the write to disk failed.
     */
    public boolean remove(PrefKey... keys) {
        if(keys==null || keys.length==0)
            return true;

        SharedPreferences.Editor editor = prefs.edit();
        for(int i=0; i<keys.length; ++i) {
            if(keys[i]!=null)
                editor.remove(keys[i].toString());
        }
        return editor.commit();
    }

    // Stores the value with the editor method matching its type; a null value removes the key.
    public boolean put2(PrefKey key, Object object) {
        // A null key cannot be stored and is reported as failure.
        if(key==null)
            return false;
        if(object==null)
            return remove(key);

        SharedPreferences.Editor editor = prefs.edit();
        // The instanceof chain covers String, Float, Integer, Long and Boolean; a value of any
        // other type adds nothing to the editor, yet the commit still runs and its result is
        // returned.
        if(object instanceof String)
            editor.putString(key.toString(), (String)object);
        else if(object instanceof Float)
            editor.putFloat(key.toString(), (float)object);
        else if(object instanceof Integer)
            editor.putInt(key.toString(), (int)object);
        else if(object instanceof Long)
            editor.putLong(key.toString(), (long)object);
        else if(object instanceof Boolean)
            editor.putBoolean(key.toString(), (boolean)object);

        return editor.commit();
    }

    /**
     * Returns null when the key is absent. Like the other getters, it relies on the stored value
     * having the requested type, since SharedPreferences throws ClassCastException on a mismatch.
     */
    public String getString(PrefKey key) {
        return prefs.getString(key.toString(), null);
    }

    public String getStringOr(PrefKey key, String default_value) {
        return prefs.getString(key.toString(), default_value);
    }

    public boolean getBoolean(PrefKey key, boolean default_value) {
        return prefs.getBoolean(key.toString(), default_value);
    }

    /**
     * An absent key reads as 0, so a stored 0 and a missing value look the same; getIntOr lets the
     * caller choose another default to tell them apart.
     */
    public int getInt(PrefKey key) {
        return prefs.getInt(key.toString(), 0);
    }

    public int getIntOr(PrefKey key, int default_value) {
        return prefs.getInt(key.toString(), default_value);
    }

    /**
     * A null list is stored as an empty list because the wrapper starts with an empty LinkedList.
     * Wrapping the list in LanguageList makes Gson write an object with a languages field.
     */
    public void setLanguages(List<CaseInsensitiveKey> languages) {
        LanguageList langs = new LanguageList();
        if (languages != null) langs.languages = languages;

        put2(PrefKey.APP_LANG, new Gson().toJson(langs));
    }

    /**
     * When nothing is stored, getString yields null, Gson returns null for null input and the
     * fallback wrapper gives an empty list. A parse failure is caught and ends the same way.
     */
    public List<CaseInsensitiveKey> getLanguages() {
        LanguageList langs = null;
        try {
            Gson gson = new Gson();
            langs = gson.fromJson(getString(PrefKey.APP_LANG), LanguageList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(langs==null) langs = new LanguageList();

        return langs.languages;
    }

    /**
     * Only setLanguage fills the cache. A value read from storage is not kept, so each call
     * reparses until then.
     */
    public CaseInsensitiveKey getLanguage() {
        if (currentLanguage != null)
            return currentLanguage;

        CaseInsensitiveKey lang = null;
        try {
            Gson gson = new Gson();
            lang = gson.fromJson(getString(PrefKey.APP_LANG_CURRENT), CaseInsensitiveKey.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null when nothing is stored or parsing fails.
        return lang;
    }

    public void setLanguage(CaseInsensitiveKey appLang) {
        // Setting an equal language again returns early, skipping both the write and the log.
        if(currentLanguage!=null && currentLanguage.equals(appLang))
            return;

        // The cache is updated before the write, so getLanguage returns the new value even if the
        // commit fails.
        currentLanguage = appLang;
        String data = null;
        try {
            Gson gson = new Gson();
            data = gson.toJson(appLang);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If serialization failed, data stays null and put2 removes the stored language instead.
        put2(PrefKey.APP_LANG_CURRENT, data);
        // appLang must be non-null here, since getCode is called on it.
        Log.i("UserPreferences", "setCurrentAppLang: setting: " + appLang.getCode());
    }

    /**
     * Stores the flag that isHelpRequired reads.
     */
    public void setFirstRun(boolean start) {
        put2(PrefKey.APP_INTRO_START, start);
    }

    /**
     * Defaults to true, so help is required until setFirstRun stores false.
     */
    public boolean isHelpRequired() {
        return getBoolean(PrefKey.APP_INTRO_START, true);
    }

    /**
     * A null config is ignored and leaves stored values alone. Otherwise it also becomes the
     * cached copy that getAppConfig returns.
     */
    public void setAppConfig(AppConfig appInfo) {
        if(appInfo==null)
            return;

        this.appInfo = appInfo;
        // Each put2 below commits on its own, so the fields are written one at a time rather than
        // in a single commit.
        put2(PrefKey.APP_INFO_LOCATION, appInfo.getMainLocalization());
        put2(PrefKey.APP_INFO_GOOGLE_ANALYTICS, appInfo.getGoogleAnalyticsKey());
        put2(PrefKey.APP_INFO_GOOGLE_ANALYTICS_APP_ID, appInfo.getMobileSdkAppId());
        put2(PrefKey.APP_INFO_NOTIFICATION, appInfo.getNotificationFrequency());
        put2(PrefKey.APP_INFO_BEACON_UUID, appInfo.getBeaconsUuid());
        put2(PrefKey.APP_INFO_FACEBOOK, appInfo.getFacebook());
        put2(PrefKey.APP_INFO_SENSORBERG, appInfo.getSensorbergApiKey());
        put2(PrefKey.APP_INFO_MODUL_PLANOW, appInfo.getPlansType());
        put2(PrefKey.APP_INFO_UKLAD, appInfo.getLayout());
        put2(PrefKey.APP_INFO_LOGO, appInfo.getLogo());
        put2(PrefKey.APP_INFO_LOGO_TOP_BAR, appInfo.getTopBarLogo());
        put2(PrefKey.APP_INFO_BACKGROUND, appInfo.getBackground());
        put2(PrefKey.APP_INFO_START_BACKGROUND, appInfo.getMainImage());
        put2(PrefKey.APP_INFO_APLA_COLOR, appInfo.getColorApplication());
        put2(PrefKey.APP_INFO_MENU_IS_ON, appInfo.isLayoutMenuIsOn());
        put2(PrefKey.APP_INFO_FIRST_VIEW, appInfo.getLayoutViewFirst());
        put2(PrefKey.APP_INFO_FONTSIZE_IS_ON, appInfo.isLayoutFontsizeIsOn());
        put2(PrefKey.APP_INFO_SEARCH_IS_ON, appInfo.isLayoutSearchIsOn());
        put2(PrefKey.APP_INFO_PRIMARY_COLOR, appInfo.getColorBasic());
        put2(PrefKey.APP_INFO_ALTERNATIVE_COLOR, appInfo.getColorAlternative());
        put2(PrefKey.APP_INFO_FONT, appInfo.getFont());
        put2(PrefKey.APP_INFO_COLOR_1, appInfo.getColor1());
        put2(PrefKey.APP_INFO_COLOR_2, appInfo.getColor2());
        // Collections are stored as JSON text. A null collection becomes the text "null", which
        // parses back to null.
        // The sliders are kept as their URLs, the form getAppConfig reads back.
        List<String> sliderUrls = new ArrayList<>();
        for (SliderItem slider : appInfo.getSliders()) {
            sliderUrls.add(slider.getUrl());
        }
        // For two sliders with URLs a and b, the stored text is ["a","b"].
        put2(PrefKey.APP_INFO_CAROUSEL, new Gson().toJson(sliderUrls));
        put2(PrefKey.APP_INFO_MODULES, new Gson().toJson(appInfo.getModules()));
        put2(PrefKey.APP_INFO_OTHER_COLORS, new Gson().toJson(appInfo.getOthersElements()));
        put2(PrefKey.APP_INFO_LEFT_MENU_COLORS, new Gson().toJson(appInfo.getLeftMenuColors()));

        // The SVG map is copied into a list of key/value Entry objects, skipping null keys; a null
        // map is stored as an empty entry list.
        EntryList svgs = new EntryList();
        if(appInfo.getMapIconsSvg()!=null) {
            for (Map.Entry<String, String> entry : appInfo.getMapIconsSvg().entrySet()) {
                if(entry.getKey()==null)
                    continue;

                svgs.entries.add(new Entry(entry.getKey(), entry.getValue()!=null ? entry.getValue() : null));
            }
        }

        put2(PrefKey.APP_INFO_SVG, new Gson().toJson(svgs));
    }

    /**
     * Returns the cached config when present. Otherwise it builds one from stored values, caches
     * it before filling it in and returns it. Missing strings come back as null, the first view as
     * 0 and the three layout flags as false.
     */
    public AppConfig getAppConfig() {
        if(this.appInfo==null) {
            this.appInfo = new AppConfig();
            String appInfoStr  = getString(PrefKey.APP_INFO_LOCATION);
            appInfo.setMainLocalization(appInfoStr);
            String google_analytics  = getString(PrefKey.APP_INFO_GOOGLE_ANALYTICS);
            appInfo.setGoogleAnalyticsKey(google_analytics);
            String google_analytics_app_id  = getString(PrefKey.APP_INFO_GOOGLE_ANALYTICS_APP_ID);
            appInfo.setMobileSdkAppId(google_analytics_app_id);
            String notification  = getString(PrefKey.APP_INFO_NOTIFICATION);
            appInfo.setNotificationFrequency(notification);
            String beacon_uuid  = getString(PrefKey.APP_INFO_BEACON_UUID);
            appInfo.setBeaconsUuid(beacon_uuid);
            String facebook  = getString(PrefKey.APP_INFO_FACEBOOK);
            appInfo.setFacebook(facebook);
            String sensorberg  = getString(PrefKey.APP_INFO_SENSORBERG);
            appInfo.setSensorbergApiKey(sensorberg);
            String modul_planow = getString(PrefKey.APP_INFO_MODUL_PLANOW);
            appInfo.setPlansType(modul_planow);
            String uklad = getString(PrefKey.APP_INFO_UKLAD);
            appInfo.setLayout(uklad);
            String logo = getString(PrefKey.APP_INFO_LOGO);
            appInfo.setLogo(logo);
            String logo_top_bar = getString(PrefKey.APP_INFO_LOGO_TOP_BAR);
            appInfo.setLogoTopBar(logo_top_bar);
            String background = getString(PrefKey.APP_INFO_BACKGROUND);
            appInfo.setBackground(background);
            String background_start = getString(PrefKey.APP_INFO_START_BACKGROUND);
            appInfo.setMainImage(background_start);
            int first_view = getIntOr(PrefKey.APP_INFO_FIRST_VIEW, 0);
            appInfo.setLayoutViewFirst(first_view);
            appInfo.setLayoutFlags(getBoolean(PrefKey.APP_INFO_MENU_IS_ON, false),
                    getBoolean(PrefKey.APP_INFO_FONTSIZE_IS_ON, false), getBoolean(PrefKey.APP_INFO_SEARCH_IS_ON, false));
            String apla_color = getString(PrefKey.APP_INFO_APLA_COLOR);
            appInfo.setColorApplication(apla_color);
            String primary_color = getString(PrefKey.APP_INFO_PRIMARY_COLOR);
            appInfo.setColorBasic(primary_color);
            String alternative_color = getString(PrefKey.APP_INFO_ALTERNATIVE_COLOR);
            appInfo.setColorAlternative(alternative_color);
            String font = getString(PrefKey.APP_INFO_FONT);
            appInfo.setFont(font);
            String color1 = getString(PrefKey.APP_INFO_COLOR_1);
            appInfo.setColor1(color1);
            String color2 = getString(PrefKey.APP_INFO_COLOR_2);
            appInfo.setColor2(color2);
            // Read here but parsed near the end, into the SVG map.
            String svgs = getString(PrefKey.APP_INFO_SVG);

            String[] array = null;
            try {
                Gson gson = new Gson();
                // An absent carousel key falls back to an empty string, which Gson parses to null,
                // so no sliders are added.
                array = gson.fromJson(getStringOr(PrefKey.APP_INFO_CAROUSEL, ""), String[].class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(array!=null) {
                for (String url : array) {
                    SliderItem item = new SliderItem();
                    item.setUrl(url);
                    appInfo.getSliders().add(item);
                }
            }

            Gson gson = new Gson();
            // When the stored text yields null, a pair with a white pictogram color and a black
            // click color is used; the left menu colors below get the same fallback.
            ColorPair other_pair = gson.fromJson(getStringOr(PrefKey.APP_INFO_OTHER_COLORS, ""), ColorPair.class);
            if(other_pair==null) {
                other_pair = new ColorPair();
                other_pair.setPictogramColor("#ffffff");
                other_pair.setClickColor("#000000");
            }

            appInfo.setOthersElements(other_pair);

            ColorPair menu_pair = gson.fromJson(getStringOr(PrefKey.APP_INFO_LEFT_MENU_COLORS, ""), ColorPair.class);
            if(menu_pair==null) {
                menu_pair = new ColorPair();
                menu_pair.setPictogramColor("#ffffff");
                menu_pair.setClickColor("#000000");
            }

            appInfo.setLeftMenuColors(menu_pair);

            try {
                gson = new Gson();
                String data = getStringOr(PrefKey.APP_INFO_MODULES, "");
                List<ModuleConfig> list = new ArrayList<>();
                // A parse failure is caught, leaving the modules as the new AppConfig holds them.
                list = gson.fromJson(data, new TypeToken<List<ModuleConfig>>(){}.getType());
                appInfo.setModules(list);
            } catch (Exception e) {
                e.printStackTrace();
            }

            EntryList svgsList = null;
            try {
                Gson gson2 = new Gson();
                svgsList = gson2.fromJson(svgs, EntryList.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(svgsList!=null && svgsList.entries!=null) {
                for (Entry entry : svgsList.entries) {
                    if (entry == null || entry.key==null)
                        continue;

                    // The map is created only once an entry with a key exists, so with no such
                    // entries the SVG map stays as AppConfig starts it.
                    if (appInfo.getMapIconsSvg() == null) {
                        appInfo.setMapIconsSvg(new HashMap<String, String>());
                    }

                    // A later entry with the same key overwrites an earlier one.
                    appInfo.getMapIconsSvg().put(entry.key.toString(), entry.value);
                }
            }
        }
        return this.appInfo;
    }

    /**
     * Per-instance cache shared by setAppConfig and getAppConfig; null means the next getAppConfig
     * call rebuilds the config from storage.
     */
    private AppConfig appInfo;

    /**
     * Gives the language list a named JSON field; the constructor's empty list is the default that
     * both setLanguages and getLanguages rely on.
     */
    private class LanguageList {
        public List<CaseInsensitiveKey> languages;
        public LanguageList() {
            languages = new LinkedList<>();
        }
    }

    /**
     * One SVG map entry in stored form; null keys are filtered out on both write and read.
     */
    private class Entry {
        public String key;
        public String value;

        public Entry(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Holds the SVG entries and starts empty, so an absent map serializes as an empty list.
     */
    private class EntryList {
        public List<Entry> entries;
        public EntryList() {
            entries = new LinkedList<>();
        }
    }
}
