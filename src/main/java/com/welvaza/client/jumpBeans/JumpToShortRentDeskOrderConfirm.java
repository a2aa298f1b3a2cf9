/*
 * Produces a login-required Intent for ShortRentDeskOrderConfirmActivity without extras; with
 * navigationType replace, the calling Activity finishes once it launches.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.desk.ShortRentDeskOrderConfirmActivity;

/**
 * 短租工位订单确认页
 */

public class JumpToShortRentDeskOrderConfirm extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin( true);
        return new Intent(fatherContext, ShortRentDeskOrderConfirmActivity.class);
    }
}
