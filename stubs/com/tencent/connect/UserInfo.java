/*
 * Stand-in for the QQ connect SDK (not served here): the user-info API of a session; the app only
 * creates it.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }
}
