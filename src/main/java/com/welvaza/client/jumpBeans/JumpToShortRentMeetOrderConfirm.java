/*
 * Opens ShortRentMeetOrderConfirmActivity as a login-required jump; a context that is not a
 * BaseActivity starts it at once, without the login check.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.meeting.ShortRentMeetOrderConfirmActivity;

/**
 * 短租会议订单确认页
 */

public class JumpToShortRentMeetOrderConfirm extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin(true);
        return new Intent(fatherContext, ShortRentMeetOrderConfirmActivity.class);
    }
}
