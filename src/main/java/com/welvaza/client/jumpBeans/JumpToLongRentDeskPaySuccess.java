/*
 * Returns an Intent for LongRentDeskPaySuccessActivity and marks it login-required; if the URL has
 * navigationType replace, the calling screen finishes after the launch.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.lease.activity.LongRentDeskPaySuccessActivity;

/**
 * 支付成功
 */

public class JumpToLongRentDeskPaySuccess extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin(true);
        return new Intent(fatherContext, LongRentDeskPaySuccessActivity.class);
    }
}
