/*
 * Shows the delivery-tracking screen. It reads the order detail passed in the intent, puts a
 * DeliveryFragment into the content container and hands the order to that fragment each time the
 * activity starts.
 */
package com.brarevio.shop;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.lanlarex.businessbase.base.BaseActivity;

import com.brarevio.shop.beans.ShopOrderDetailVo;

/**
 * 物流跟踪页面
 */

public class DeliveryActivity extends BaseActivity {

    private DeliveryFragment statusFragment;
    private ShopOrderDetailVo shopOrderDetailVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery);
        setHeadTitleStr(R.string.check_delivery);
        // Stays null when the intent carries no such extra.
        shopOrderDetailVo = getIntent().getParcelableExtra("shopOrderDetailVo");
        statusFragment = new DeliveryFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_content, statusFragment).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without an order in the intent the fragment is never fed, so its header and list stay
        // empty.
        if (shopOrderDetailVo != null)
            statusFragment.updateData(shopOrderDetailVo);
    }
}
