package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.welvaza.client.ui.activitys.ActivitesOrderPayNowActivity;

/**
 * 活动订单支付界面; the caller's intent brings the "orderId" extra the screen reads
 */
public class JumpToActivitesOrderPayNow extends JumpJellyBeanVo {

    /**
     * The url and the clear flag go unused here. Only the target screen and the login requirement
     * are set.
     */
    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        // Requires login; startActiviy reads this flag after jump returns.
        setLogin(true);
        return new Intent(fatherContext, ActivitesOrderPayNowActivity.class);
    }
}
