/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served here): only the members the app
 * calls. WeChat is another app's sharing/sign-in service, so the stand-in reports it as not
 * installed; see WXAPIFactory.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);
}
