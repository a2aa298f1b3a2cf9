/*
 * Stand-in for the QQ connect SDK's Tencent Weibo API (not served here; the service has closed).
 * Like the rest of the QQ stand-in it makes no request and answers every call onCancel.
 */
package com.tencent.open.t;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class Weibo {

    public Weibo(Context context, QQToken token) {
    }

    public void getWeiboInfo(IUiListener listener) {
        cancelled(listener);
    }

    public void sendText(String content, IUiListener listener) {
        cancelled(listener);
    }

    public void sendPicText(String content, String picPath, IUiListener listener) {
        cancelled(listener);
    }

    public void deleteText(String id, IUiListener listener) {
        cancelled(listener);
    }

    private static void cancelled(final IUiListener listener) {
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
}
