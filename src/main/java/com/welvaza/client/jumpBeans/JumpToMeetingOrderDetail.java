/*
 * Opens MeetOrderDetailActivity with login required; the Intent carries no extras from jump, only
 * what the base class adds afterwards.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.meeting.MeetOrderDetailActivity;

/**
 * 会议订单详情界面
 */

public class JumpToMeetingOrderDetail extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin(true);
        return new Intent(fatherContext, MeetOrderDetailActivity.class);
    }
}
