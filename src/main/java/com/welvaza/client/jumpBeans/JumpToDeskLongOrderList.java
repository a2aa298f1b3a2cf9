/*
 * Returns a plain Intent for DeskLongOrderListActivity and sets the login flag, so on a
 * BaseActivity the launch waits for the checkLogin callback.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.lease.DeskLongOrderListActivity;

/**
 * 长租工位订单列表界面/我的工位
 */

public class JumpToDeskLongOrderList extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin(true);
        return new Intent(fatherContext, DeskLongOrderListActivity.class);
    }
}
