/*
 * Stand-in for the RongCloud push SDK (io.rong.push), which isn't served here and whose server
 * can't be had. registerMiPush hands the registration to the Xiaomi push stand-in.
 */
package io.rong.push;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

public class RongPushClient {

    public static void registerMiPush(Context context, String appId, String appKey) {
        MiPushClient.registerPush(context, appId, appKey);
    }
}
