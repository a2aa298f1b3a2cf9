/*
 * Opens the profile screen after setting the login flag; the intent carries no extras, so the
 * screen gets nothing from the URL.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.loginpersonal.ui.personal.activity.ProfileActivity;

/**
 * 跳转个人信息中心
 */

public class JumpToprofile extends JumpJellyBeanVo{
    @Override
    protected Intent jump(Context context, String url, boolean isPush) {
        setLogin(true);
        return new Intent(context, ProfileActivity.class);
    }
}
