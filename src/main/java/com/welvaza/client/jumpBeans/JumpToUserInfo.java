/*
 * Returns an Intent for UserInfoActivity and sets the login flag, so on a BaseActivity the base
 * class routes the launch through checkLogin.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.loginpersonal.ui.personal.activity.UserInfoActivity;

public class JumpToUserInfo extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin(true);
        return new Intent(fatherContext, UserInfoActivity.class);
    }
}
