/*
 * Produces a login-required Intent for GroupCreateNewsActivity without adding extras; the base
 * class adds the redirect extra when navigationType is given.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.welvaza.client.social.GroupCreateNewsActivity;

/**
 * 社区发件箱界面
 */

public class JumpToCreateInfo extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin(true);
        return new Intent(fatherContext, GroupCreateNewsActivity.class);
    }
}
