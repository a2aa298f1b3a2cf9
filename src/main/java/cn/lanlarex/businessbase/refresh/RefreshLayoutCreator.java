/*
 * Lazily created singleton whose create builds a refresh header for the given context.
 */
package cn.lanlarex.businessbase.refresh;

import android.content.Context;

import cn.lanlarex.www.recyclerview.refresh.BaseRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.URLayout;

/**
 * Makes the pull-to-refresh header that every list of the app uses.
 */
public class RefreshLayoutCreator {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RefreshLayoutCreator sInstance;

    private RefreshLayoutCreator() {
    }

    public static RefreshLayoutCreator getInstance() {
        if (sInstance == null) {
            synchronized (RefreshLayoutCreator.class) {
                if (sInstance == null) {
                    sInstance = new RefreshLayoutCreator();
                }
            }
        }
        return sInstance;
    }

    public BaseRefreshLayout create(Context context) {
        // Nothing is cached; each call returns a new header.
        return new URLayout(context);
    }
}
