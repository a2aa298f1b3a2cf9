/*
 * Shows the refund list of one category at a time, keeping one fragment per category in a single
 * content frame and switching between them by hide and show, so each list keeps its state.
 * onCreate builds the views, takes back after recreation the fragments the fragment manager
 * restored, then picks the intent's category. Both that start and the radio group's listener go
 * through changeCate, which also checks the radio button and sets the title. A tap on the title
 * opens or closes the category panel, and back closes that panel before it leaves the screen.
 */
package com.welvaza.client;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.desk.order.DeskRefundListFragment;

import com.brarevio.active.ActiveRefundListFragment;
import com.brarevio.place.activity.PlaceRefundListFragment;
import com.brarevio.shop.ShopRefundListFragment;

import java.util.Arrays;

/**
 * Refund list screen (route RefundList), the refund side of OrderListActivity: the same category
 * picker under the title (meeting, desk, shop, place, and here only events; extra "order_cate"
 * picks the first one) and each category's refund list.
 */
public class RefundListActivity extends BaseActivity {

    /**
     * Index is the category, as in OrderListActivity, then ORDER_CATE_ACTIVE.
     */
    private static final Integer[] CATE_RES = new Integer[]{
            R.id.order_list_cate_meeting_rb, R.id.order_list_cate_rent_rb,
            R.id.order_list_cate_shop_rb, R.id.order_list_cate_place_rb, R.id.order_list_cate_active_rb
    };
    /**
     * Must equal the index of the events button in CATE_RES, because changeCate uses one number
     * both as the array index and as the createFragment case.
     */
    public static final int ORDER_CATE_ACTIVE = 4;
    /**
     * One slot per category, null until that category is first shown or its fragment is found
     * again after recreation.
     */
    private final Fragment[] mFragments = new Fragment[CATE_RES.length];
    /**
     * The fragment now shown, which changeCate hides before it shows another one.
     */
    private Fragment mCurrentFragment;
    private TextView mHeadTitle;
    private FrameLayout mOrderListCate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initLayout();
        // The fragment manager restores its fragments by itself, so without this lookup by tag
        // changeCate would add a second copy of each list and would not know which one to hide.
        if (savedInstanceState != null) {
            for (int i = 0; i < CATE_RES.length; i++) {
                mFragments[i] = getSupportFragmentManager().findFragmentByTag(fragmentTag(i));
                if (mFragments[i] != null && !mFragments[i].isHidden()) mCurrentFragment = mFragments[i];
            }
        }
        // The intent's category, meeting when the extra is absent, is chosen again here, after
        // recreation as well.
        changeCate(getIntent().getIntExtra(OrderListActivity.ORDER_CATE_KEY, OrderListActivity.ORDER_CATE_MEET));
    }

    @Override
    public void initLayout() {
        mHeadTitle = (TextView) findViewById(R.id.head_title);
        mOrderListCate = (FrameLayout) findViewById(R.id.order_list_cate);
        findViewById(R.id.order_list_cate_active_rb).setVisibility(View.VISIBLE);
        // Tapping the panel's own backdrop closes the panel without changing the category.
        mOrderListCate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOrderListCate.setVisibility(View.GONE);
            }
        });
        ((RadioGroup) findViewById(R.id.order_list_cate_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id that is not in CATE_RES, or -1 when no button is checked, gives index -1,
                // and changeCate ignores that.
                changeCate(Arrays.asList(CATE_RES).indexOf(checkedId));
                mOrderListCate.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The tag must stay the same across recreation, because onCreate uses it to find the restored
     * fragment of each category.
     */
    private static String fragmentTag(int cate) {
        return "refund_cate_" + cate;
    }

    private Fragment createFragment(int cate) {
        switch (cate) {
            case OrderListActivity.ORDER_CATE_MEET:
                return new MeetingRefundListFragment();
            case OrderListActivity.ORDER_CATE_STATION:
                return new DeskRefundListFragment();
            case OrderListActivity.ORDER_CATE_SHOP:
                return new ShopRefundListFragment();
            case ORDER_CATE_ACTIVE:
                return new ActiveRefundListFragment();
            default:
                // Index 3, the place category, and any other index not listed above end up here.
                return new PlaceRefundListFragment();
        }
    }

    /**
     * Unknown categories are ignored; a category's fragment is made on first use and then kept.
     */
    private void changeCate(int cate) {
        if (cate < 0 || cate >= CATE_RES.length) return;
        RadioButton rb = (RadioButton) findViewById(CATE_RES[cate]);
        rb.setChecked(true);
        mHeadTitle.setText(rb.getText());
        if (mFragments[cate] == null) {
            mFragments[cate] = createFragment(cate);
        }
        Fragment to = mFragments[cate];
        if (to == mCurrentFragment) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        // The first time a category is shown, its fragment is added under its tag. After that it
        // is only shown again.
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(R.id.order_list_content, to, fragmentTag(cate));
        }
        // Unlike commit, this does not throw when the state has already been saved, but the switch
        // may then be lost on recreation.
        transaction.commitAllowingStateLoss();
        mCurrentFragment = to;
    }

    @Override
    protected void onHeadTitleClick() {
        mOrderListCate.setVisibility(mOrderListCate.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // When the category panel is open, back only closes it.
        if (mOrderListCate.getVisibility() == View.VISIBLE) {
            mOrderListCate.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }
}
