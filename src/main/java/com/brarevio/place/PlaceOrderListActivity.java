/*
 * Hosts PlaceOrderListFragment under the place-order title. Its finish adds a step when this is
 * the only tracked activity and it was opened with "isPush": it first opens the "personal" screen.
 */
package com.brarevio.place;

import android.content.Intent;
import android.os.Bundle;

import cn.lanlarex.businessbase.base.ActivitityList;
import cn.lanlarex.businessbase.base.BaseActivity;

import com.lanlarex.jbInterceptor.JBInterceptor;

public class PlaceOrderListActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order_list);
        initLayout();
    }

    @Override
    public void initLayout() {
        setHeadTitleStr(R.string.place_order);
        // replace rather than add puts a single fragment in fragment_content.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, new PlaceOrderListFragment())
                .commit();
    }

    @Override
    public void finish() {
        // Only when ActivitityList holds at most one entry does the push check apply.
        if (ActivitityList.getInstance().size() <= 1) {
            Intent intent = getIntent();
            if (intent.getBooleanExtra("isPush", false)) {
                JBInterceptor.getInstance().nativeImp(this, JBInterceptor.getInstance().getSchema() + "personal");
                super.finish();
                // The slide animation applies to this closing, and super.finish is then called
                // again below.
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        }
        super.finish();
    }



}
