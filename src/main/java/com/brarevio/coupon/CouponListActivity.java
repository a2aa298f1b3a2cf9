/*
 * Shows the user's coupons as four swipeable tabs, each backed by its own list fragment. At
 * creation the activity builds one fragment per tab and passes it a status code through its
 * arguments. A single pager adapter holds the fragments and the tab titles, and the tab strip is
 * then bound to the pager so tabs and pages stay in step. The header title is reapplied on every
 * resume.
 */
package com.brarevio.coupon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.lanlarex.businessbase.base.BaseActivity;

import com.brarevio.coupon.adapter.BaseViewPageAdapter;
import com.lanlarex.tablayout.TabLayout;

import java.util.ArrayList;

public class CouponListActivity extends BaseActivity {

    private TabLayout couponTabLayout;
    private ViewPager couponViewpage;

    private BaseViewPageAdapter viewPageAdapter;
    /**
     * Tab titles and tabState are parallel arrays: index i gives both the title and the status of
     * tab i, so they must keep the same length and order.
     */
    private int[] tabString = {R.string.all, R.string.coupon_list_unuse, R.string.coupon_list_used,
            R.string.coupon_list_invalid};
    /**
     * Status codes sent to each tab's fragment; -1 for the first tab makes the request carry no
     * couponStatus at all, as UserManager leaves it out.
     */
    private int[] tabState = {-1, 0, 1, 4};

    private ArrayList<Fragment> tabFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_activity);
        initLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set here rather than in onCreate, so the title is applied again each time the screen
        // comes back to the front.
        setHeadTitleStr(R.string.coupons);
    }

    @Override
    public void initLayout() {
        // Views are looked up only after super.initLayout() and after onCreate has set the content
        // view, which findViewById relies on.
        super.initLayout();
        couponTabLayout = (TabLayout) findViewById(R.id.coupon_tab_layout);
        couponViewpage = (ViewPager) findViewById(R.id.coupon_tab_viewpage);
        couponTabLayout.setTabMode(1);
        // Loops over tabString.length and indexes tabState with the same i, so tabState must be at
        // least as long as tabString.
        for (int i = 0; i < tabString.length; ++i) {
            CouponListFragment orderListFragment = new CouponListFragment();
            Bundle bundle = new Bundle();
            // The fragment reads this "couponStatus" key back in its own initLayout.
            bundle.putInt("couponStatus", tabState[i]);
            orderListFragment.setArguments(bundle);
            tabFragments.add(orderListFragment);
            couponTabLayout.addTab(couponTabLayout.newTab().setText(tabString[i]));
        }
        //适配器的添加
        viewPageAdapter = new BaseViewPageAdapter(getApplicationContext(), getSupportFragmentManager(), tabFragments, tabString);
        couponViewpage.setAdapter(viewPageAdapter);
        // Called after the adapter is set, so the tab strip is linked to a pager that already has
        // its pages.
        couponTabLayout.setupWithViewPager(couponViewpage);
        couponTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tab_indicator_color));
        couponTabLayout.setTabTextColors(getResources().getColor(R.color.tab_normal_color),getResources().getColor(R.color.tab_selected_color));
    }

}
