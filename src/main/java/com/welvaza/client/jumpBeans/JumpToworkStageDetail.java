/*
 * Opens the long-rent workstage detail screen after setting the login flag; no URL parameters are
 * forwarded to it.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.lease.activity.LongRentWorkstageDetailActivity;

public class JumpToworkStageDetail extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context context, String url, boolean isPush) {
        setLogin(true);
        return new Intent(context, LongRentWorkstageDetailActivity.class);
    }
}
