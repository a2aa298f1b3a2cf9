/*
 * Opens the place order list screen with the login flag set; the URL and push flag do not affect
 * the result.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.place.PlaceOrderListActivity;

public class JumpTomyBookings extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context context, String url, boolean isPush) {
        setLogin(true);
        return new Intent(context, PlaceOrderListActivity.class);
    }
}
