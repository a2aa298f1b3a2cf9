/*
 * Reads and writes single values in private SharedPreferences files named by the caller; each call
 * opens the file through sp(). put and get pick the typed accessor by instanceof checks, put on
 * the value and get on the default, so a value should be read with a default of the type it was
 * written as.
 */
package cn.lanlarex.www.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences helpers addressed by file name. Values are stored by their runtime type
 * (String, Integer, Boolean, Float, Long; anything else as its toString()); get() reads with the
 * type of the default value and returns it when the key is absent.
 */
public class SPUtils {

    private SPUtils() {
    }

    private static SharedPreferences sp(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = sp(context, file).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value goes to putString(key, null), which SharedPreferences treats like
            // removing the key; a Double 1.5 is stored as the String "1.5".
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply() updates the in-memory copy at once and writes to disk in the background,
        // reporting no failure.
        editor.apply();
    }

    public static Object get(Context context, String file, String key, Object defaultValue) {
        SharedPreferences sp = sp(context, file);
        // If the key was stored under another type, these typed getters throw ClassCastException
        // rather than return the default.
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // For a null or other default, the stored object is returned as it is: a Double default
        // with "1.5" stored gives back the String "1.5".
        return sp.contains(key) ? sp.getAll().get(key) : defaultValue;
    }

    public static void remove(Context context, String file, String key) {
        sp(context, file).edit().remove(key).apply();
    }

    /** Removes every key of the file. */
    public static void clear(Context context, String file) {
        sp(context, file).edit().clear().apply();
    }

    public static boolean contains(Context context, String file, String key) {
        return sp(context, file).contains(key);
    }
}
