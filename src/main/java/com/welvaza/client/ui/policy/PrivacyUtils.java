/*
 * Records which privacy version the user accepted in the USER_INFO settings store, and decides
 * whether the dialog must appear before continuing.
 */
package com.welvaza.client.ui.policy;

import android.content.Context;

import cn.lanlarex.www.utils.SPUtils;

public class PrivacyUtils {

    public static final String KEY_PRIVACY_AGREE_VERSION = "privacy_agree_version";
    private static final String USER_INFO = "USER_INFO"; //本地缓存名
    /**
     * Raising this makes every user whose stored value is lower see the dialog again.
     */
    private static final int PRIVACY_VERSION = 1; //本次使用的隐私版本号

    /**
     * 显示隐私条款
     */
    public static void showPolicyDialog(Context context, OnPrivacyAccessListener listener) {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(context);
        dialog.setOnPrivacyAccessListener(listener).show();
    }

    /**
     * 检查隐私协议版本是否需要再次弹出
     */
    public static void check(Context context, OnPrivacyAccessListener listener) {
        // -1 is the default when nothing is stored, so a fresh install shows the dialog while a
        // stored 1 goes straight to onAccess. On that path the listener must not be null.
        int privacy_version = (int) SPUtils.get(context, USER_INFO, KEY_PRIVACY_AGREE_VERSION, -1);
        if (privacy_version < PRIVACY_VERSION) {
            showPolicyDialog(context, listener);
        } else {
            listener.onAccess();
        }
    }

    /**
     * 标记同意隐私协议
     */
    public static void agree(Context context) {
        SPUtils.put(context, USER_INFO, KEY_PRIVACY_AGREE_VERSION, PRIVACY_VERSION);
    }
}
