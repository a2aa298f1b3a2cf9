/*
 * Hosts the order detail screen, passing the order id it was started with to a detail fragment
 * placed in its container.
 */
package com.brarevio.shop;

import android.os.Bundle;

import cn.lanlarex.businessbase.base.BaseActivity;

public class ShopOrderDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_detail);
        initLayout();
    }

    @Override
    public void initLayout() {
        super.initLayout();
        setHeadTitleStr(R.string.order_details_title);
        Bundle arguments = new Bundle();
        // Copies the int extra "id" into the fragment arguments under the same key; 0 is used when
        // the starting intent gave none.
        arguments.putInt("id", getIntent().getIntExtra("id", 0));
        ShopOrderDetailFragment shopDetailFragment = new ShopOrderDetailFragment();
        shopDetailFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.shop_order_detail_container, shopDetailFragment).commit();
    }
}
