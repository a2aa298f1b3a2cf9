package com.brarevio.chat.listener;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.businessbase.user.beans.UserVo;

import com.brarevio.chat.receiver.NoticeBroadCastReceiver;

import io.rong.imlib.RongIMClient;

/**
 * When the chat server refuses the token of a user who is still signed in here (their session
 * ended on the server), asks NoticeBroadCastReceiver for a new sign-in.
 */
public class ConnectionStatusListenerImp implements RongIMClient.ConnectionStatusListener {
    private static ConnectionStatusListenerImp instance;
    private Context context;

    /**
     * The application context of the first caller is kept.
     */
    public static ConnectionStatusListenerImp getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton never holds an activity.
            instance = new ConnectionStatusListenerImp(context.getApplicationContext());
        }
        return instance;
    }

    private ConnectionStatusListenerImp(Context context) {
        this.context = context;
    }

    @Override
    public void onChanged(ConnectionStatus status) {
        // With no local user there is no session to renew, so a refused token then opens no
        // sign-in.
        if (status == ConnectionStatus.TOKEN_INCORRECT && UserVo.get(context) != null) {
            Intent intent = new Intent();
            // Keeps the broadcast inside this app's own receivers.
            intent.setPackage(context.getPackageName());
            intent.setAction(NoticeBroadCastReceiver.onRequestLoginAction);
            context.sendBroadcast(intent);
        }
    }
}
