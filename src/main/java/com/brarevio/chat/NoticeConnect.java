/*
 * Singleton that connects the stored user to RongIM with the token kept on their UserVo, reports
 * status 1 to LoginServer on success, and logs out through RongIM. build must run before connect,
 * because connect reads the UserVo through the stored context. The static initRongUser compares a
 * user's id with the id saved in preferences and, when they differ, writes that user's People
 * record and opens a private chat.
 */
package com.brarevio.chat;

import android.content.Context;

import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.utils.LoginServer;
import com.brarevio.loginpersonal.ui.login.utils.TextUtil;
import cn.lanlarex.www.utils.SPUtils;

import com.brarevio.chat.beans.People;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class NoticeConnect {
    private static NoticeConnect noticeConnect;
    private Context context;

    private NoticeConnect() {
    }

    public static NoticeConnect getInstance() {
        if (noticeConnect == null) {
            noticeConnect = new NoticeConnect();
        }
        return noticeConnect;
    }

    private String TAG = "NoticeConnect";

    /**
     * Sets the context that connect passes to UserVo.get.
     */
    public void build(Context context) {
        this.context = context;
    }

    public void connect() {
        // When no user is stored, an empty token is passed to RongIM.
        String token = "";
        UserVo userVo = UserVo.get(context);
        if (userVo != null) {
            token = userVo.getToken();
        }
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            /**
             * Token 错误。
             */
            @Override
            public void onTokenIncorrect() {
            }

            /**
             * 连接融云成功
             *
             * @param userId 当前 token 对应的用户 id
             */
            @Override
            public void onSuccess(String userId) {
                // Only success reports a status. An incorrect token or a connect error does
                // nothing.
                LoginServer.getInstance().status(1);
            }

            /**
             * 连接融云失败
             *
             * @param errorCode 错误码
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    public void logout() {
        RongIM.getInstance().logout();
    }

    //登录的时候的数据注入和跳转的一个过程
    public static void initRongUser(UserVo userVo, Context context) {
        int userId =
                (Integer) SPUtils.get(context, "USER_INFO", "USER_INFO_UID", 0);
        boolean diffrent = false;
        // With a saved id of 0 and a user id of 42, different is true. With a saved id of 42 and a
        // user id of 42, or a user id of 0, nothing happens.
        if (userVo.getId() != 0 && userId !=userVo.getId()) {
            diffrent = true;
        }
        People people = new People();
        if (diffrent) {
            people.user_id = userVo.getId() + "";
            people.name = TextUtil.getUserName(userVo);
            if (TextUtil.getUserName(userVo) == null) {
                people.name = "星云用户";
            }
            // Unlike refreshUserInfo, the raw getter is used here, so only a null address gets the
            // fallback.
            people.url = userVo.getHeadImageUrl();
            if (userVo.getHeadImageUrl() == null) {
                people.url = "http://www.51zxw.net/bbs/UploadFile/2013-4/201341122335711220.jpg";
            }

            // The same update-or-insert choice as refreshUserInfo, but the RongIM user cache is
            // not refreshed.
            Integer isByUserID =
                    IMKitHelp.getInstance(context).isByUserID(userVo.getId());
            if (isByUserID != null) {
                IMKitHelp.getInstance(context).update(people);
            } else {
                IMKitHelp.getInstance(context).insert(people);
            }
            // The chat target is the user's own id and display name.
            RongIM.getInstance().startPrivateChat(context, people.user_id, people.name);
        }
    }
}
