/*
 * Switches the app language from an integer flag. It builds a Locale, makes it the default
 * LocaleList and the configuration's locale and layout direction, and returns a wrapper around a
 * configuration context built from it. applyLanguage runs the same code only for its side effects
 * on the existing resources and the default locales.
 */
package app.device;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import java.util.Locale;

public final class LocaleUtils {

    public static ContextWrapper wrapWithLocale(Context context, int languageFlag) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        Locale locale;
        switch (languageFlag) {
            case 1:
                locale = new Locale("zh", "TW");
                break;
            case 2:
                locale = new Locale("en", "");
                break;
            case 3:
                locale = new Locale("ja", "");
                break;
            case 4:
                locale = new Locale("es", "");
                break;
            case 5:
                locale = new Locale("pt", "");
                break;
            case 6:
                locale = new Locale("de", "");
                break;
            case 7:
                locale = new Locale("tr", "");
                break;
            case 8:
                locale = new Locale("fr", "");
                break;
            // Any flag outside 1 to 8, including 0 and negatives, falls back to plain Chinese.
            default:
                locale = new Locale("zh", "");
                break;
        }
        config.setLocale(locale);

        LocaleList list = new LocaleList(locale);
        LocaleList.setDefault(list);
        config.setLocales(list);
        config.setLayoutDirection(locale);
        context = context.createConfigurationContext(config);

        // Also pushes the configuration into the original context's resources, so strings loaded
        // through the caller's context change too, not only those loaded through the returned
        // wrapper.
        resources.updateConfiguration(config, dm);

        return new ContextWrapper(context);
    }

    /** Applies the language to the context's resources and the process default. */
    public static void applyLanguage(Context context, int languageFlag) {
        wrapWithLocale(context, languageFlag);
    }
}
