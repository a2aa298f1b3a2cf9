/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit), which isn't served here and whose server
 * can't be had. RongIM: the kit's entry. It keeps the app's providers and listeners, caches user
 * info, reports unread counts and opens the stand-in chat screens; the connection and the
 * messages are RongIMClient's.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.activity.ConversationActivity;
import io.rong.imkit.activity.ConversationListActivity;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RongIM {

    public interface UserInfoProvider {
        /** null when not known yet; the app then calls refreshUserInfoCache once it is. */
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String userId, String groupId);
    }

    public interface LocationProvider {
        interface LocationCallback {
            void onFailure(String msg);
        }

        void onStartLocation(Context context, LocationCallback callback);
    }

    /** Clicks in the chat screen; true when handled (the kit then does nothing more). */
    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user, String targetId);

        boolean onMessageClick(Context context, View view, Message message);
    }

    /** Clicks in the conversation list; true when handled. */
    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    public interface OnSendMessageListener {
        /** The message to send, or null to send nothing. */
        Message onSend(Message message);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static Context appContext;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static GroupInfoProvider groupInfoProvider;
    private static GroupUserInfoProvider groupUserInfoProvider;
    private static ConversationClickListener conversationClickListener;
    private static ConversationListBehaviorListener conversationListBehaviorListener;
    private static LocationProvider locationProvider;
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();

    private final Map<String, UserInfo> userCache = new HashMap<>();
    private final Set<String> asked = new HashSet<>();
    private UserInfo currentUserInfo;
    private boolean attachUserInfo;
    private OnSendMessageListener sendMessageListener;
    private OnReceiveUnreadCountChangedListener unreadListener;
    private Conversation.ConversationType[] unreadTypes;
    private final Runnable unreadReporter = new Runnable() {
        @Override
        public void run() {
            if (unreadListener != null) {
                unreadListener.onMessageIncreased(RongIMClient.getInstance().getTotalUnreadCount(unreadTypes));
            }
        }
    };

    public static void init(Context context) {
        if (appContext != null) return;
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        RongContext.init(appContext);
        RongIMClient.init(appContext);
        RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
        RongIMClient.getInstance().watch(INSTANCE.unreadReporter);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    /** Registers how messages of the provider's @ProviderTag content class are shown. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        templates.put(tag.messageContent(), provider);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    /**
     * The isCacheGroupInfo flag is ignored in this stub, so getGroupInfo asks the provider on
     * every call; the real kit caches the group info when the flag is true.
     */
    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
    }

    /**
     * The isCacheGroupUserInfo flag is ignored here too, so getGroupUserInfo asks the provider on
     * every call; the real kit caches this info when the flag is true.
     */
    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
        groupUserInfoProvider = provider;
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    /** Kept for a location plugin; the stand-in has none, so it is never asked. */
    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        if (userInfo != null) userCache.put(userInfo.getUserId(), userInfo);
    }

    /** When on, sent messages carry the current user info, so others can show the sender. */
    public void setMessageAttachedUserInfo(boolean state) {
        attachUserInfo = state;
    }

    /** The listener hears the unread count of these types now and after every change. */
    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... types) {
        unreadListener = listener;
        unreadTypes = types;
        if (appContext != null) unreadReporter.run();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null) return;
        userCache.put(userInfo.getUserId(), userInfo);
        RongIMClient.getInstance().notifyChanged();
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    /**
     * supportedConversation: conversation type name -> whether it is shown folded into one entry;
     * null lists every type unfolded.
     */
    public void startConversationList(Context context, Map<String, Boolean> supportedConversation) {
        init(context);
        Uri.Builder uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversationlist");
        if (supportedConversation != null) {
            for (Map.Entry<String, Boolean> e : supportedConversation.entrySet()) {
                uri.appendQueryParameter(e.getKey(), String.valueOf(Boolean.TRUE.equals(e.getValue())));
            }
        }
        start(context, new Intent(context, ConversationListActivity.class).setData(uri.build()));
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, ImageMessage content,
                                 String pushContent, String pushData, RongIMClient.SendImageMessageCallback callback) {
        Message message = Message.obtain(targetId, type, content);
        if (callback != null) callback.onAttached(message);
        Message sent = sendMessage(message);
        if (callback == null) return;
        if (sent == null) {
            callback.onError(message, targetId == null ? RongIMClient.ErrorCode.PARAMETER_ERROR : RongIMClient.ErrorCode.NOT_CONNECTED);
        } else {
            // This stub uploads nothing and reports progress 100 right away, then success. The
            // real kit uploads the image first and reports progress as the upload goes.
            callback.onProgress(sent, 100);
            callback.onSuccess(sent);
        }
    }

    // ---- used by the stand-in screens

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        if (targetId == null || targetId.isEmpty()) return;
        init(context);
        start(context, new Intent(context, ConversationActivity.class)
                .putExtra(ConversationActivity.EXTRA_TYPE, type.name())
                .putExtra(ConversationActivity.EXTRA_TARGET_ID, targetId)
                .putExtra(ConversationActivity.EXTRA_TITLE, title));
    }

    /** Sends through the send listener; null when it dropped the message or chat isn't connected. */
    public Message sendMessage(Message message) {
        if (message.getTargetId() == null) return null;
        if (sendMessageListener != null) {
            message = sendMessageListener.onSend(message);
            if (message == null) return null;
        }
        if (attachUserInfo && currentUserInfo != null && message.getContent().getUserInfo() == null) {
            message.getContent().setUserInfo(currentUserInfo);
        }
        return RongIMClient.getInstance().sendMessage(message);
    }

    /** Cached, else asked from the provider (once per user when caching), else the info a message carried. */
    public UserInfo getUserInfo(String userId, MessageContent carried) {
        UserInfo info = cacheUserInfo ? userCache.get(userId) : null;
        if (info == null && userInfoProvider != null && (!cacheUserInfo || asked.add(userId))) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUserInfo) userCache.put(userId, info);
        }
        if (info == null) info = userCache.get(userId);
        if (info == null && carried != null) info = carried.getUserInfo();
        return info;
    }

    public Group getGroupInfo(String groupId) {
        return groupInfoProvider == null ? null : groupInfoProvider.getGroupInfo(groupId);
    }

    public GroupUserInfo getGroupUserInfo(String userId, String groupId) {
        return groupUserInfoProvider == null ? null : groupUserInfoProvider.getGroupUserInfo(userId, groupId);
    }

    public ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<?> contentClass) {
        return templates.get(contentClass);
    }

    /** The list line for a content: its template's summary, else its own. */
    @SuppressWarnings("unchecked")
    public CharSequence getContentSummary(MessageContent content) {
        IContainerItemProvider.MessageProvider provider = templates.get(content.getClass());
        CharSequence summary = provider == null ? null : provider.getContentSummary(content);
        return summary != null ? summary : content.getSummary();
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
