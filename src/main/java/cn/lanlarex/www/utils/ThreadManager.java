/*
 * Hands out one lazily created Handler bound to the main Looper.
 */
package cn.lanlarex.www.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Access to the main (UI) thread.
 */
public class ThreadManager {

    private static Handler sMainHandler;

    private ThreadManager() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one Handler.
     */
    public static synchronized Handler getMainHandler() {
        if (sMainHandler == null) sMainHandler = new Handler(Looper.getMainLooper());
        return sMainHandler;
    }
}
