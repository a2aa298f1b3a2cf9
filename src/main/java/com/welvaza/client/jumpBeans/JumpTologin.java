/*
 * Opens the login screen with request code 519 instead of setting the login flag, and CLEAR_TOP
 * drops any screens stacked above an existing login screen.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;

/**
 * 跳转登录
 */

public class JumpTologin extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context context, String url, boolean isPush) {
        setRequestCode(519);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
