/*
 * Creates an Intent for NBDeskOrderDetailActivity with login required; jump reads no order
 * identifier from the URL.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.welvaza.client.ui.lease.NBDeskOrderDetailActivity;

public class JumpToDeskOrderDetail extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin(true);
        return new Intent(fatherContext, NBDeskOrderDetailActivity.class);
    }
}
