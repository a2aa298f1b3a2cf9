package cn.lanlarex.businessbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.lanlarex.www.utils.GsonUtils;

import java.lang.reflect.Type;

/**
 * Hands objects between screens as JSON kept in a private preference file, so large lists need
 * not go through the Intent. A value stays until it is overwritten under the same key.
 */
public class IntentDataUtil {

    /**
     * Every screen shares this one file, so a key written by one screen is read by the next.
     */
    private static final String FILE = "IntentData";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key.
     */
    public static void put(Context context, String key, Object value) {
        if (value == null) {
            prefs(context).edit().remove(key).apply();
            return;
        }
        // apply() writes to disk later, but the in-memory map changes at once, so a get right
        // after this sees the new value.
        prefs(context).edit().putString(key, GsonUtils.getGson().toJson(value)).apply();
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static <T> T get(Context context, String key, Class<T> clazz) {
        return get(context, key, (Type) clazz);
    }

    /**
     * For generic types, e.g. {@code new TypeToken<ArrayList<CompanyVo>>(){}.getType()}.
     */
    public static <T> T get(Context context, String key, Type type) {
        String json = prefs(context).getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GsonUtils.getGson().fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
