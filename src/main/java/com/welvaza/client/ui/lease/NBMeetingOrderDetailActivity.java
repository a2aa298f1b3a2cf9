/*
 * Meeting order details whose pay step starts the rental payment directly.
 */
package com.welvaza.client.ui.lease;

import cn.lanlarex.meeting.order.MeetingOrderDetailActivity;

public class NBMeetingOrderDetailActivity extends MeetingOrderDetailActivity {

    @Override
    protected void showPayDialog() {
        rentPayOrder();
    }

}
