/*
 * Opens UserTagCustomActivity with login required; the Intent is built from the calling context
 * and carries nothing from the URL.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.loginpersonal.ui.login.activity.UserTagCustomActivity;

/**
 * 设置个性标签
 */
public class JumpToUserTagCustom extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin( true);
        return new Intent(fatherContext, UserTagCustomActivity.class);
    }
}
