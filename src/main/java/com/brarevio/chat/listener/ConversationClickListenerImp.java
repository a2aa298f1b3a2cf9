package com.brarevio.chat.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanlarex.jbInterceptor.JBInterceptor;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * In a chat, tapping a sender opens their profile; message taps are left to the chat screen.
 */
public class ConversationClickListenerImp implements RongIM.ConversationClickListener {
    private static ConversationClickListenerImp instance;
    private Context context;

    public static ConversationClickListenerImp getInstance(Context context) {
        if (instance == null) {
            instance = new ConversationClickListenerImp(context.getApplicationContext());
        }
        return instance;
    }

    private ConversationClickListenerImp(Context context) {
        this.context = context;
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user, String targetId) {
        // true tells the kit the tap was handled. A null user or non-numeric id gives false,
        // leaving the kit's default.
        return ProfileOpener.open(context, user == null ? null : user.getUserId());
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        // false leaves every message tap to the kit.
        return false;
    }

    /**
     * Opens the "profile" route with the user id as int "uid"; false for an id that isn't a number.
     */
    static class ProfileOpener {
        static boolean open(Context context, String userId) {
            int uid;
            try {
                // Integer.parseInt throws NumberFormatException for null, for letters and for
                // values outside int range, so each of these returns false.
                uid = Integer.parseInt(userId);
            } catch (NumberFormatException e) {
                return false;
            }
            Intent intent = new Intent();
            intent.putExtra("uid", uid);
            JBInterceptor.getInstance().nativeImpWithSchema(context, "profile", intent);
            return true;
        }
    }
}
