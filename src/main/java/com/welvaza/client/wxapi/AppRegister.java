/*
 * Broadcast receiver that creates a WeChat API instance and registers the app ID with it on every
 * broadcast it receives; the intent's contents are not read.
 */
package com.welvaza.client.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI api = WXAPIFactory.createWXAPI(context,null);
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
    }
}
