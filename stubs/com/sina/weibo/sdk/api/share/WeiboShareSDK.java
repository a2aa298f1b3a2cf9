/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served here). Weibo is another app's sharing
 * service and there is no Weibo app here: the API it makes reports the app as not installed (and
 * its API as unsupported), finds no Weibo answer in any intent, sends nothing, and a share that
 * goes through Weibo's web sign-in answers onCancel (posted to the main thread, as an answer
 * arrives after the call returns).
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class WeiboShareSDK {

    /**
     * The context and app key are ignored here, while the SDK's api is bound to them for
     * registering and sending.
     */
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean isWeiboAppInstalled() {
                return false;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return false;
            }

            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
                return false;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request) {
                return false;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
                                       final WeiboAuthListener listener) {
                if (listener != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCancel();
                        }
                    });
                }
                return false;
            }

            @Override
            public boolean shareMessageToWeiyou(Activity activity, Bundle params) {
                return false;
            }
        };
    }
}
