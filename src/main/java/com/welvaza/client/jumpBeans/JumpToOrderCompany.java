/*
 * Produces a login-required Intent for OrderCompanyActivity; when the clear flag is passed, the
 * base class sets NEW_TASK and CLEAR_TOP on it.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.meetinganddesk.OrderCompanyActivity;

/**
 * 订单公司界面
 */

public class JumpToOrderCompany extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin(true);
        return new Intent(fatherContext, OrderCompanyActivity.class);
    }
}
