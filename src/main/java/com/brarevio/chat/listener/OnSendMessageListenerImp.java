/*
 * Lets every outgoing message through unchanged, using one shared instance.
 */
package com.brarevio.chat.listener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

/**
 * Lets every message go out as it is.
 */
public class OnSendMessageListenerImp implements RongIM.OnSendMessageListener {
    private static OnSendMessageListenerImp instance;

    /**
     * Created on the first call and reused after that.
     */
    public static OnSendMessageListenerImp getInstance() {
        if (instance == null) {
            instance = new OnSendMessageListenerImp();
        }
        return instance;
    }

    private OnSendMessageListenerImp() {
    }

    @Override
    public Message onSend(Message message) {
        // Returning the same message sends it unaltered.
        return message;
    }
}
