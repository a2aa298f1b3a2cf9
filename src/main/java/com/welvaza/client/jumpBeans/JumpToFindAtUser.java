/*
 * Starts FindAtUserListActivity behind the login check; no request code is set, so
 * startActivityForResult is not used.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.welvaza.client.social.FindAtUserListActivity;

/**
 * @页面
 */

public class JumpToFindAtUser extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin( true);
        return new Intent(fatherContext, FindAtUserListActivity.class);
    }
}
