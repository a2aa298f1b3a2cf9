/*
 * Stand-in for the QQ connect SDK's Tencent (not served here): only the members the app calls. QQ
 * is another app's sign-in and sharing service and there is no QQ app here, so no session is ever
 * made: every login, re-auth and share answers onCancel, posted to the main thread as a real
 * answer would arrive after the call returns, and a forwarded activity result also counts as
 * cancelled.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;

public class Tencent {
    private final QQToken mToken;

    private Tencent(String appId) {
        mToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Answers the listener for a QQ request code; false when the code is not a QQ one. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != Constants.REQUEST_LOGIN && requestCode != Constants.REQUEST_QQ_SHARE
                && requestCode != Constants.REQUEST_QZONE_SHARE) {
            return false;
        }
        // Answers at once and ignores resultCode and data, while the SDK reads the result from the
        // intent and can report completion.
        if (listener != null) {
            listener.onCancel();
        }
        return true;
    }

    static void answerCancelled(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    public boolean isSessionValid() {
        return mToken.isSessionValid();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        answerCancelled(listener);
        return 0;
    }

    public int loginServerSide(Activity activity, String scope, IUiListener listener) {
        answerCancelled(listener);
        return 0;
    }

    public int reAuth(Activity activity, String scope, IUiListener listener) {
        answerCancelled(listener);
        return 0;
    }

    public void logout(Context context) {
        mToken.setAccessToken(null, "0");
        mToken.setOpenId(null);
    }

    public boolean isSupportSSOLogin(Activity activity) {
        return false;
    }

    public QQToken getQQToken() {
        return mToken;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answerCancelled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answerCancelled(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        answerCancelled(listener);
    }
}
