/*
 * Builds an Intent for ActiveOrderListActivity without reading the URL. It calls setLogin(true)
 * first, so the base class launches it through the login check.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.active.ActiveOrderListActivity;

/**
 * 活动订单界面
 */
public class JumpToActivitesOrderList extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin(true);
        Intent intent = new Intent(fatherContext, ActiveOrderListActivity.class);
        return intent;
    }
}
