/*
 * Targets RentHourCouponActivity as a login-required jump; the base class applies any
 * navigationType parameter afterwards as the redirect extra.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.meetinganddesk.RentHourCouponActivity;

/**
 * 领取使用会议卡券
 */

public class JumpToRentHourCoupon extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin(true);

        return new Intent(fatherContext, RentHourCouponActivity.class);
    }
}
