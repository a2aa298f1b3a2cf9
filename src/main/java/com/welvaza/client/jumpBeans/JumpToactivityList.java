/*
 * Opens MainActivity without setting login or extras, so the base class starts it directly, unlike
 * the other activity-list jump.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.welvaza.client.ui.home.MainActivity;

/**
 * 活动列表
 */

public class JumpToactivityList extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        return new Intent(fatherContext,MainActivity.class);
    }
}
