/*
 * Opens the long-rent desk order confirmation screen after setting the login flag; no URL
 * parameters are read or forwarded as extras.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.lease.activity.LongRentDeskOrderConfirmActivity;

public class JumpTolongRentDeskConfirmOrder extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context context, String url, boolean isPush) {
        setLogin(true);
        return new Intent(context, LongRentDeskOrderConfirmActivity.class);
    }
}
