/*
 * Stand-in for the Xiaomi push SDK's MiPushClient (the SDK and its push service aren't served
 * here). registerPush answers like the real service, asynchronously, with a "register" command
 * message carrying this install's registration id; the id is made once per app id and kept in the
 * app's preferences. Messages go to the app's PushMessageReceiver as a broadcast limited to the
 * app's package, so the receiver must be declared in the manifest as the real SDK requires.
 * deliverMessage (stand-in only) plays the part of the push server and the notification bar.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.UUID;

public abstract class MiPushClient {
    private static final String PREFS = "mipush_stand_in";

    public static void registerPush(Context context, String appId, String appKey) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        MiPushCommandMessage answer = new MiPushCommandMessage();
        answer.setCommand("register");
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            answer.setResultCode(1);
            answer.setReason("appId and appKey are required");
        } else {
            SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String regId = prefs.getString("regId_" + appId, null);
            if (regId == null) {
                // The id is made on the device here, where the real SDK gets it from the Xiaomi
                // push server. It is kept until the app's data is cleared.
                regId = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("regId_" + appId, regId).apply();
            }
            answer.setResultCode(0);
            answer.setCommandArguments(Collections.singletonList(regId));
        }
        send(app, PushMessageReceiver.ACTION_RECEIVE_MESSAGE, PushMessageReceiver.TYPE_COMMAND, answer);
    }

    /**
     * Stand-in only (the real SDK gets these from its service): hands a pushed message to the app's
     * receiver. passThrough 1 goes to onReceivePassThroughMessage; otherwise it is a notification,
     * going to onNotificationMessageArrived when isArrivedMessage() and to
     * onNotificationMessageClicked (the user tapped it) when not.
     */
    public static void deliverMessage(Context context, MiPushMessage message) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (message.getPassThrough() == 1) {
            send(app, PushMessageReceiver.ACTION_RECEIVE_MESSAGE, PushMessageReceiver.TYPE_PASS_THROUGH, message);
        } else if (message.isArrivedMessage()) {
            send(app, PushMessageReceiver.ACTION_MESSAGE_ARRIVED, PushMessageReceiver.TYPE_ARRIVED, message);
        } else {
            send(app, PushMessageReceiver.ACTION_RECEIVE_MESSAGE, PushMessageReceiver.TYPE_CLICKED, message);
        }
    }

    private static void send(Context context, String action, String type, Serializable message) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_TYPE, type);
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
