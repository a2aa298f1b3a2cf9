/*
 * Supplies user names and portraits to the chat SDK from a local People store held by IMKitHelp.
 * When the user is not found locally, it returns null and asks the server for the user through the
 * hosting activity's http helper. The server's answer is written back with refreshUserInfo, which
 * fills the store for later lookups. The singleton keeps the Context from its first creation, and
 * that Context must be a BaseActivity.
 */
package com.brarevio.chat.provider;

import android.content.Context;
import android.net.Uri;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.utils.LogUtils;

import com.brarevio.chat.ChatRequest;
import com.brarevio.chat.IMKitHelp;
import com.brarevio.chat.beans.People;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

public class NoticeUserInfoProvider implements RongIM.UserInfoProvider {
    private static NoticeUserInfoProvider noticeUserInfoProvider;
    /**
     * Replaced by the full query result each time the numeric lookup finds the user.
     */
    public ArrayList<People> peoples = new ArrayList<>();
    private Context context;
    private BaseActivity newBaseActivity;
    private String TAG = NoticeUserInfoProvider.class.getSimpleName();

    private NoticeUserInfoProvider(Context context) {
        this.context = context;
        // Throws ClassCastException when the first Context is not a BaseActivity.
        this.newBaseActivity = (BaseActivity) context;
    }

    /**
     * Later calls ignore their context and reuse the first instance together with its activity.
     */
    public static NoticeUserInfoProvider getInstance(Context context) {
        if (noticeUserInfoProvider == null) {
            noticeUserInfoProvider = new NoticeUserInfoProvider(context);
        }
        return noticeUserInfoProvider;
    }

    /**
     * Returns the locally cached user; otherwise requests the user from the server and returns null.
     */
    @Override
    public UserInfo getUserInfo(String s) {
        LogUtils.e(TAG, " getUserInfo() " + s);
        // Integer.parseInt throws NumberFormatException for an id that is not a decimal integer,
        // so an id like "abc" fails before any lookup.
        if (IMKitHelp.getInstance(context).isByUserID(Integer.parseInt(s)) != null) {
            peoples = IMKitHelp.getInstance(context).query();
            for (People people : peoples) {
                // After the numeric check succeeds, the full list is scanned and the string id is
                // compared exactly against each entry's user_id.
                if (people.user_id.equals(s)) {
                    LogUtils.e(TAG, "--------> name " + people.name + people.user_id + people.url);
                    // Uri.parse rejects null, so a missing portrait becomes an empty string; this
                    // also changes the People object held in the list.
                    if (people.url == null) {
                        people.url = "";
                    }
                    return new UserInfo(people.user_id, people.name, Uri.parse(people.url));
                }
            }
            // Reached when the numeric lookup finds the user but no entry's user_id string
            // matches; the user is fetched from the server anyway.
            uhome(s);
            return null;
        } else {
            uhome(s);
            return null;
        }
    }

    private void uhome(String s) {
        if (newBaseActivity == null) return;
        newBaseActivity.http(ChatRequest.getInstance().uhome(s), UserVo.class, false, new INewHttpResponse<UserVo>() {
            @Override
            public void onResponse(UserVo userVo) {
                // A null response is ignored and leaves the local store unchanged.
                if(userVo!=null)
                IMKitHelp.getInstance(context).refreshUserInfo(userVo);
            }
        });
    }
}
