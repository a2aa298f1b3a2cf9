/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which isn't served here and whose server can't
 * be had. RongIMClient: the connection and the messages. connect takes the token the app's
 * server hands out (im/getToken, "<userId>.<secret>") and signs that user in; messages live in an
 * SQLite file on the device (MessageStore), so a private message sent here is kept, listed, and
 * arrives as unread for its recipient when that user connects on this device. Callbacks run on
 * the main thread.
 */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1), NOT_CONNECTED(30001), PARAMETER_ERROR(33003);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface OnReceiveMessageListener {
        /** left: how many received messages are still to come in this batch. */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {CONNECTING, CONNECTED, DISCONNECTED, TOKEN_INCORRECT}

        void onChanged(ConnectionStatus status);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Pattern TOKEN = Pattern.compile("^(\\d+)\\.\\w+$");

    private MessageStore store;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String currentUserId;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private OnReceiveMessageListener receiveListener;
    private ConnectionStatusListener statusListener;
    private final List<Runnable> watchers = new CopyOnWriteArrayList<>();

    public static void init(Context context) {
        if (INSTANCE.store == null) {
            INSTANCE.store = new MessageStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        final RongIMClient c = INSTANCE;
        c.main.post(new Runnable() {
            @Override
            public void run() {
                if (c.store == null) {
                    if (callback != null) callback.onError(ErrorCode.UNKNOWN);
                    return;
                }
                c.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
                // The user id is read from the token itself here: digits, a dot, then word
                // characters, so "42.abc" signs in user "42". The SDK instead checks the token
                // with the RongCloud server.
                Matcher m = TOKEN.matcher(token == null ? "" : token.trim());
                if (!m.matches()) {
                    c.currentUserId = null;
                    c.setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                    if (callback != null) callback.onTokenIncorrect();
                    c.notifyChanged();
                    return;
                }
                c.currentUserId = m.group(1);
                c.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                if (callback != null) callback.onSuccess(c.currentUserId);
                // Messages that came for this user while they were away are handed over once.
                List<Message> arrived = c.store.takeUndelivered(c.currentUserId);
                for (int i = 0; i < arrived.size(); i++) {
                    if (c.receiveListener != null) c.receiveListener.onReceived(arrived.get(i), arrived.size() - 1 - i);
                }
                c.notifyChanged();
            }
        });
        return c;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        INSTANCE.receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        INSTANCE.statusListener = listener;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void logout() {
        if (currentUserId == null) return;
        currentUserId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        notifyChanged();
    }

    /**
     * Stores the message as sent now by the current user; null when not connected (then nothing
     * is kept).
     */
    public Message sendMessage(Message message) {
        // Unlike the SDK, nothing goes over the network and no send callback runs. The message is
        // only stored on this device and returned at once.
        if (currentUserId == null || store == null) return null;
        message.setSenderUserId(currentUserId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        message.setRead(true);
        store.insert(message);
        notifyChanged();
        return message;
    }

    /** The current user's conversations, the latest first; empty when not connected. */
    public List<Conversation> getConversationList() {
        if (currentUserId == null || store == null) return Collections.emptyList();
        return store.conversations(currentUserId);
    }

    /** The messages of one conversation, the oldest first; empty when not connected. */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        if (currentUserId == null || store == null) return Collections.emptyList();
        return store.messages(currentUserId, type, targetId);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        if (currentUserId == null || store == null) return;
        if (store.markRead(currentUserId, type, targetId) > 0) notifyChanged();
    }

    /** Unread messages of the current user in conversations of these types (all types when none). */
    public int getTotalUnreadCount(Conversation.ConversationType... types) {
        int n = 0;
        for (Conversation c : new ArrayList<>(getConversationList())) {
            boolean counted = types == null || types.length == 0;
            if (types != null) for (Conversation.ConversationType t : types) counted |= t == c.getConversationType();
            if (counted) n += c.getUnreadMessageCount();
        }
        return n;
    }

    /** Stand-in plumbing: the kit's screens and unread counter re-read after every change. */
    public void watch(Runnable watcher) {
        if (!watchers.contains(watcher)) watchers.add(watcher);
    }

    public void unwatch(Runnable watcher) {
        watchers.remove(watcher);
    }

    public void notifyChanged() {
        for (final Runnable w : watchers) {
            main.post(w);
        }
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus s) {
        status = s;
        if (statusListener != null) statusListener.onChanged(s);
    }
}
