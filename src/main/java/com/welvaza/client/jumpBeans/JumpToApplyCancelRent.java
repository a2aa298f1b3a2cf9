/*
 * Returns an Intent for ApplyCancelRentActivity and marks the jump as login-required; the URL and
 * the clear flag are not used here.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.lease.ApplyCancelRentActivity;

/**
 * 退租
 */

public class JumpToApplyCancelRent extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin(true);
        return new Intent(fatherContext, ApplyCancelRentActivity.class);
    }
}
