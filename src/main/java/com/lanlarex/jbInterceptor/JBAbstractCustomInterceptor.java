/*
 * Provides two overridable hooks that the router calls before and after its own handling. Both
 * return false by default, which lets routing continue.
 */
package com.lanlarex.jbInterceptor;

import android.content.Context;

/**
 * description: 监听器
 */

public abstract class JBAbstractCustomInterceptor {

    public boolean customInterceptor(Context context, String url, boolean withBeforeHook) {
        return false;
    }

    public boolean afterInterceptor(Context context, String url, boolean withBeforeHook) {
        return false;
    }
}
