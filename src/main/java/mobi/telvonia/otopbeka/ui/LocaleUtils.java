package mobi.telvonia.otopbeka.ui;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Builds contexts whose resources answer in a chosen language.
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    /**
     * Returns a context over base whose configuration locale is new Locale(languageCode); the
     * code also becomes the JVM default locale.
     */
    public static Context wrapContext(Context base, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }
}
