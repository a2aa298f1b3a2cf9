package com.brarevio.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.lanlarex.businessbase.utils.LoginServer;

import com.brarevio.chat.ChatRequest;
import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * The chat's broadcast entry (declared in the manifest for both actions; senders limit the
 * broadcast to their own package). The connect request fetches the IM token from the server
 * (im/getToken) and connects RongIM with it; the login request, sent when the chat server refuses
 * the session, drops the chat connection and opens the sign-in screen.
 */
public class NoticeBroadCastReceiver extends BroadcastReceiver {
    private static final String TAG = "NoticeBroadCastReceiver";

    /** %s is a package name; a module's debug start re-formats both actions with its own one. */
    public static final String onRequestConnActionFormat = "%s.action.NOTICE_REQUEST_CONN";
    public static final String onRequestLoginActionFormat = "%s.action.NOTICE_REQUEST_LOGIN";
    /**
     * These are not final: a debug start replaces them. Senders and this receiver read them at use
     * time, so replacing them before any broadcast keeps both sides on the same action.
     */
    public static String onRequestConnAction = String.format(onRequestConnActionFormat, "com.brarevio.chat");
    public static String onRequestLoginAction = String.format(onRequestLoginActionFormat, "com.brarevio.chat");

    /** The message code ChatRequest.getRongToken answers with; obj is the token. */
    private static final int MSG_TOKEN = 537;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Falls back to the given context when there is no application context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String action = intent == null ? null : intent.getAction();
        if (onRequestConnAction.equals(action)) {
            connect();
        } else if (onRequestLoginAction.equals(action)) {
            // The chat connection is dropped before the sign-in screen opens.
            RongIM.getInstance().logout();
            Intent login = new Intent(app, LoginActivity.class);
            // Starting an activity from a receiver's context needs a new task.
            login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(login);
        }
    }

    private static void connect() {
        // A main-looper handler, so the callback and RongIM.connect run on the main thread
        // whichever thread getRongToken answers from.
        ChatRequest.getInstance().getRongToken(new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Returning false passes other codes on to Handler.handleMessage, which does
                // nothing for a plain Handler.
                if (msg.what != MSG_TOKEN) {
                    return false;
                }
                RongIM.connect((String) msg.obj, new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {
                        // A refused token is only logged. Nothing retries here.
                        Log.w(TAG, "IM token refused");
                    }

                    @Override
                    public void onSuccess(String userId) {
                        // Runs only after a successful connect.
                        LoginServer.getInstance().status(1);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.w(TAG, "IM connect failed: " + errorCode);
                    }
                });
                return true;
            }
        }));
    }
}
