/*
 * Builds a login-required Intent for PlaceOrderListActivity; jump does not read the URL or the
 * clear flag, which pass on to the base class.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.place.PlaceOrderListActivity;

/**
 * 场地订单列表
 */
public class JumpToPlaceOrderList extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {

        setLogin(true);
        return new Intent(fatherContext, PlaceOrderListActivity.class);

    }
}
