package cn.lanlarex.businessbase.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import cn.lanlarex.www.utils.SPUtils;

import java.util.Locale;

/**
 * The app language. The user's choice is kept as a locale string ("zh_CN", "en_US") under
 * KEY_CUSTOM_LOCALE in the LANGUAGE_FILE preferences; without a choice the system locale found at
 * start-up applies. Only Chinese (zh_CN) and English (en_US) are told apart.
 */
public class LanguageUtil {
    public static final String LANGUAGE_FILE = "LanguageFile";
    public static final String KEY_CUSTOM_LOCALE = "custom_locale";

    /**
     * Null until setDefaultLocaleUp24 runs. Until then getCustomLocale falls back to
     * Locale.getDefault().
     */
    private static Locale sDefaultLocale;

    /**
     * Remembers the system locale before the app changes its own configuration (on API 24+ the
     * first entry of the locale list).
     */
    public static void setDefaultLocaleUp24(Context context) {
        if (context == null) return;
        Configuration config = context.getResources().getConfiguration();
        // This must run before change() rewrites the configuration, since afterwards the
        // configuration reports the app's chosen locale.
        sDefaultLocale = Build.VERSION.SDK_INT >= 24 ? config.getLocales().get(0) : config.locale;
    }

    /** The chosen locale, or the system locale when none was chosen. */
    public static Locale getCustomLocale(Context context) {
        String saved = context == null ? "" : (String) SPUtils.get(context, LANGUAGE_FILE, KEY_CUSTOM_LOCALE, "");
        if (!TextUtils.isEmpty(saved)) {
            String[] parts = saved.split("_");
            // Example: "zh_CN" gives Locale("zh", "CN") and "en" gives Locale("en"). Parts after
            // the second are ignored.
            return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        }
        return sDefaultLocale != null ? sDefaultLocale : Locale.getDefault();
    }

    /** The custom locale as one of the supported strings, see matchLocaleString. */
    public static String getCustomLocaleString(Context context) {
        return matchLocaleString(getCustomLocale(context).toString());
    }

    /** Maps any locale string to "en_US" for English and "zh_CN" for everything else. */
    public static String matchLocaleString(String locale) {
        // Example: "en_GB" gives "en_US", while "fr_FR" and "" give "zh_CN".
        if (locale != null && locale.toLowerCase(Locale.US).startsWith("en")) return Locale.US.toString();
        return Locale.SIMPLIFIED_CHINESE.toString();
    }

    /** Applies locale to the context's resources. */
    public static void change(Context context, Locale locale) {
        if (context == null || locale == null) return;
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        // Only this context's resources change. Text already shown keeps its language until it is
        // loaded again.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
