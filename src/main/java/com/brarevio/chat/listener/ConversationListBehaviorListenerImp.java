package com.brarevio.chat.listener;

import android.content.Context;
import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

/**
 * In the conversation list, tapping the portrait of a private chat opens that user's profile;
 * tapping a row is left to the list, which opens the chat.
 */
public class ConversationListBehaviorListenerImp implements RongIM.ConversationListBehaviorListener {
    private static ConversationListBehaviorListenerImp instance;

    public static ConversationListBehaviorListenerImp getInstance() {
        if (instance == null) {
            instance = new ConversationListBehaviorListenerImp();
        }
        return instance;
    }

    private ConversationListBehaviorListenerImp() {
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId) {
        // Only in private chats is targetId a user id. Other conversation types, and ids that are
        // not numbers, return false, so the list handles the tap.
        return type == Conversation.ConversationType.PRIVATE
                && ConversationClickListenerImp.ProfileOpener.open(context, targetId);
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation conversation) {
        // false lets the list open the chat.
        return false;
    }
}
