package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.place.PlaceOrderConfirmActivity;

public class JumpTobookingSite extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        // Requires login before place order confirm opens; startActiviy reads the flag after jump.
        setLogin( true);
        return new Intent(fatherContext,PlaceOrderConfirmActivity.class);
    }
}
