package com.brarevio.chat.listener;

import android.content.Context;
import android.text.TextUtils;

import com.brarevio.chat.IMKitHelp;
import com.brarevio.chat.beans.People;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Stores the sender info a received message carries (setMessageAttachedUserInfo on the sending
 * side) in the local people table and RongIM's cache, so the sender is shown without a lookup.
 * Returns false: the kit goes on with its own handling.
 */
public class OnReceiveMessageListenerImp implements RongIMClient.OnReceiveMessageListener {
    private static OnReceiveMessageListenerImp instance;
    private Context context;

    public static OnReceiveMessageListenerImp getInstance(Context context) {
        if (instance == null) {
            instance = new OnReceiveMessageListenerImp(context.getApplicationContext());
        }
        return instance;
    }

    private OnReceiveMessageListenerImp(Context context) {
        this.context = context;
    }

    @Override
    public boolean onReceived(Message message, int left) {
        UserInfo user = message.getContent() == null ? null : message.getContent().getUserInfo();
        // Only numeric ids are stored, because the people table is looked up by int id
        // (isByUserID). Others are skipped without error.
        if (user == null || TextUtils.isEmpty(user.getUserId()) || !TextUtils.isDigitsOnly(user.getUserId())) {
            return false;
        }
        People people = new People();
        people.user_id = user.getUserId();
        people.name = user.getName();
        // A missing portrait is stored as "" rather than null.
        people.url = user.getPortraitUri() == null ? "" : user.getPortraitUri().toString();
        IMKitHelp help = IMKitHelp.getInstance(context);
        // Update an existing row, else insert, so each user has one row.
        if (help.isByUserID(Integer.parseInt(user.getUserId())) != null) {
            help.update(people);
        } else {
            help.insert(people);
        }
        // Refreshes the kit's cache so the new name and portrait show at once.
        RongIM.getInstance().refreshUserInfoCache(user);
        return false;
    }
}
