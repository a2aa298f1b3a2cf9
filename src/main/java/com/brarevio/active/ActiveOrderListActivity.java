/*
 * Lists the user's activity orders in tabs. initLayout puts a TabFragment into the container.
 * createStatusFragment gives that TabFragment one ActiveOrderListFragment per tab, each with its
 * status filter stored in its arguments under "orderStatus".
 */
package com.brarevio.active;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.tabfragment.FragmentTabItem;
import cn.lanlarex.tabfragment.TabFragment;

import java.util.ArrayList;

public class ActiveOrderListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_order_list);
        initLayout();
    }

    @Override
    public void initLayout() {
        super.initLayout();
        setHeadTitleStr(R.string.my_activities);
        getSupportFragmentManager().beginTransaction().replace(R.id.active_list_content, createStatusFragment()).commit();
    }

    private Fragment createStatusFragment() {
        // items and status are parallel arrays: index i pairs a tab title with its status. For
        // example, index 1 pairs order_pay_wait with stay (3). The loop runs over items.length, so
        // status must be at least that long.
        int[] items = {R.string.all,R.string.order_pay_wait, R.string.order_payed, R.string.active_free_ticket, R.string.active_apply};
        int[] status={ActiveConstant.all,ActiveConstant.stay,ActiveConstant.pay,ActiveConstant.buy, ActiveConstant.apply};
        ArrayList<FragmentTabItem> list_fragment = new ArrayList<>();
        for (int index = 0; index < items.length; index++) {
            list_fragment.add(new FragmentTabItem(getString(items[index]), createActiveOrderFragment(status[index])));
        }
        TabFragment tabFragment = new TabFragment();
        tabFragment.update(list_fragment);
        return tabFragment;
    }

    /**
     * The value given here is stored as "orderStatus". It is ActiveConstant.all (-1) for the tab
     * that shows every order.
     */
    private Fragment createActiveOrderFragment(int isPay) {
        ActiveOrderListFragment fragment = new ActiveOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("orderStatus", isPay);
        fragment.setArguments(bundle);
        return fragment;
    }
}
