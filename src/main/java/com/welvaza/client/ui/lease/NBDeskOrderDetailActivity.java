/*
 * Desk order details whose pay step starts the rental payment directly.
 */
package com.welvaza.client.ui.lease;

import cn.lanlarex.desk.order.DeskOrderDetailActivity;

public class NBDeskOrderDetailActivity extends DeskOrderDetailActivity {

    @Override
    protected void showPayDialog() {
        rentPayOrder();
    }

}
