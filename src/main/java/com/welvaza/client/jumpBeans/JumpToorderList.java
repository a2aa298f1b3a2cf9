/*
 * Opens the order list screen after setting the login flag and adds nothing from the URL as an
 * extra.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.welvaza.client.OrderListActivity;

/**
 * 预订消息列表
 */

public class JumpToorderList extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context context, String url, boolean isPush) {
        setLogin(true);
        return new Intent(context, OrderListActivity.class);
    }

}
