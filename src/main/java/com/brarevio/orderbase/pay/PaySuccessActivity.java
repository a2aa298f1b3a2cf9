/*
 * Confirmation screen shown after a payment, with two buttons. One opens the home page; the other
 * opens the order list for the order type it was launched with and closes this screen.
 */
package com.brarevio.orderbase.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.lanlarex.businessbase.base.BaseActivity;

import com.brarevio.orderbase.R;
import com.lanlarex.jbInterceptor.JBInterceptor;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        initLayout();
    }

    @Override
    public void initLayout() {
        setHeadTitleStr(R.string.pay_success);
        for(int resId : new int[]{R.id.tv_pay_success_home,R.id.tv_pay_success_order}){
            findViewById(resId).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_pay_success_home) {
            // This screen stays open underneath when going home.
            JBInterceptor.getInstance().nativeImpWithSchema(this, "homePage");
        } else if (id == R.id.tv_pay_success_order) {
            Intent intent = new Intent();
            // The type comes from OrderPayActivity.paySuccess. When the extra is missing, 0 is
            // forwarded.
            int orderType = getIntent().getIntExtra(OrderPayActivity.ORDER_TYPE_KEY,0);
            intent.putExtra(OrderPayActivity.ORDER_TYPE_KEY,orderType);
            JBInterceptor.getInstance().nativeImpWithSchema(this, "orderList",intent);
            finish();
        }
    }
}
