/*
 * Configures RongIM once per process. The constructor registers user, group, group-user and
 * location providers and the click, list and send listeners, then publishes the logged-in user's
 * own info. It then broadcasts a connection request within the app package, adds the receive and
 * connection listeners, and swaps RongIM's default extension module for MyExtensionModule.
 * initUnreadMessage is called separately to observe unread counts of private chats. The instance
 * also serves as a Handler.Callback that consumes no messages.
 */
package com.brarevio.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cn.lanlarex.businessbase.user.beans.UserVo;

import com.brarevio.chat.listener.ConnectionStatusListenerImp;
import com.brarevio.chat.listener.ConversationClickListenerImp;
import com.brarevio.chat.listener.ConversationListBehaviorListenerImp;
import com.brarevio.chat.listener.OnReceiveMessageListenerImp;
import com.brarevio.chat.listener.OnSendMessageListenerImp;
import com.brarevio.chat.provider.GroupInfoProviderImp;
import com.brarevio.chat.provider.GroupUserInfoProviderImp;
import com.brarevio.chat.provider.MyExtensionModule;
import com.brarevio.chat.provider.NoticeLocationProvider;
import com.brarevio.chat.provider.NoticeUserInfoProvider;
import com.brarevio.chat.receiver.NoticeBroadCastReceiver;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.Iterator;
import java.util.List;

/**
 * 描述	      融云的一个初始化信息
 */
public class IMKitProvider implements Handler.Callback {

    private static IMKitProvider userInfoProvider;
    private Context mContext;
    private Handler mHandler;

    /**
     * Later calls return the existing instance and ignore their context.
     */
    public static IMKitProvider init(Context context){
        if (userInfoProvider == null) {
            synchronized (IMKitProvider.class) {
                userInfoProvider = new IMKitProvider(context);
            }
        }
        return userInfoProvider;
    }

    /**
     * The steps run in this order: providers and the current user first, then the handler, then
     * the connection broadcast, then the remaining listeners.
     */
    private IMKitProvider(Context context) {
        this.mContext = context;
        initDefaultListener();
        mHandler = new Handler(this);
        sendConn();
        setOtherListener();
    }


    private void initDefaultListener() {
        // The true flag asks RongIM to cache the user info this provider returns. The group
        // providers below pass the same flag.
        RongIM.setUserInfoProvider(NoticeUserInfoProvider
                .getInstance(mContext), true);
        RongIM.setGroupInfoProvider(GroupInfoProviderImp.getInstance(mContext),true);
        RongIM.setConversationClickListener(
                ConversationClickListenerImp.getInstance(mContext)
        );
        RongIM.setLocationProvider(NoticeLocationProvider.getInstance());
        RongIM.setConversationListBehaviorListener(
                ConversationListBehaviorListenerImp.getInstance()
        );
        RongIM.getInstance().setSendMessageListener(
                OnSendMessageListenerImp.getInstance()
        );
        RongIM.setGroupUserInfoProvider(GroupUserInfoProviderImp.getInstance(), true);
        /**
         * 设置自己的信息到融云SDK
         */
        UserVo userVo = UserVo.get(mContext);
        if (userVo != null) {
            // Uri.parse throws on null, so a missing avatar is replaced with "" on the cached
            // UserVo before parsing.
            if (userVo.getHeadImageUrl() == null) userVo.setHeadImageUrl("");
            UserInfo userInfo = new UserInfo(String.valueOf(userVo.getId()),
                    userVo.getRealname(),
                    Uri.parse(userVo.getHeadImageUrl()));
            RongIM.getInstance().setCurrentUserInfo(userInfo);
        }
        // Makes RongIM attach the sender's name and avatar to outgoing messages.
        RongIM.getInstance().setMessageAttachedUserInfo(true);
    }

    public void sendConn() {
        Intent it = new Intent();
        // Limiting the broadcast to this package means only receivers inside this app see the
        // request action.
        it.setPackage(mContext.getPackageName());
        it.setAction(NoticeBroadCastReceiver.onRequestConnAction);
        mContext.sendBroadcast(it);

    }

    public void setOtherListener() {
        RongIM.setOnReceiveMessageListener(OnReceiveMessageListenerImp.getInstance(mContext));
        RongIM.setConnectionStatusListener(ConnectionStatusListenerImp.getInstance(mContext));
        setMyExtensionModule();
    }

    public void setMyExtensionModule() {
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            // Takes the first DefaultExtensionModule in the list and stops looking.
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            // MyExtensionModule is registered only in place of a found default module. A null list
            // or a list without one leaves the modules unchanged.
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
            }
        }
    }
    public void initUnreadMessage(RongIM.OnReceiveUnreadCountChangedListener mOnReceiveUnreadCountChangedListener){
        // Only PRIVATE conversations feed the listener's unread count.
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(mOnReceiveUnreadCountChangedListener,  Conversation.ConversationType.PRIVATE);
    }


    @Override
    public boolean handleMessage(Message message) {
        // Returning false leaves every message to the Handler's own handleMessage.
        return false;
    }
}
