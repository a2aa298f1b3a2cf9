package cn.lanlarex.www.utils;

import android.util.Log;

/**
 * Debug logging to logcat; every call is a no-op unless setIsDebug(true) was called.
 */
public class LogUtils {

    private static final String TAG = "LanlaRex";
    /**
     * Off by default, so nothing reaches logcat until setIsDebug(true).
     */
    private static boolean sDebug = false;

    private LogUtils() {
    }

    public static void setIsDebug(boolean isDebug) {
        sDebug = isDebug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into "null", which Log.d would reject.
        if (sDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (sDebug) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable tr) {
        // The throwable's toString is the message, with its stack trace logged after it.
        if (sDebug) Log.e(tag, String.valueOf(tr), tr);
    }

    /** Marks a step of a flow (start-up, navigation) under the "step" tag. */
    public static void step(String msg) {
        d("step", msg);
    }
}
