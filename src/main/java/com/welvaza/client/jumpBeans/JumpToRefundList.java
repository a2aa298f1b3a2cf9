/*
 * Opens RefundListActivity behind the login check, returning a new Intent on each call with no
 * extras of its own.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.welvaza.client.RefundListActivity;

/**
 * 退款/退租列表界面
 */

public class JumpToRefundList extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin(true);
        return new Intent(fatherContext, RefundListActivity.class);
    }
}
