/*
 * Shows the user's orders in four categories: meeting, station/desk, shop and place. Each category
 * is a tab fragment whose tabs filter one list by order status. onCreate builds the views and all
 * four category fragments in initLayout, then selects the category named in the intent. The picker
 * overlay and the radio group both go through changeCate, which checks the button, copies its
 * label into the header and swaps the visible fragment. A separate container hosts a
 * RentLongPayFragment on request, and the back key closes the overlay or that container before
 * leaving the screen.
 */
package com.welvaza.client;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.desk.order.DeskOrderListFragment;
import cn.lanlarex.lease.fragment.RentLongPayFragment;
import cn.lanlarex.lease.activity.LongRentBaseActivity;
import cn.lanlarex.meeting.MeetStatusOrderListFragment;
import cn.lanlarex.tabfragment.FragmentTabItem;
import cn.lanlarex.tabfragment.TabFragment;

import com.brarevio.place.PlaceOrderListFragment;
import com.brarevio.shop.ShopFinishOrderListFragment;
import com.brarevio.shop.ShopOrderListFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class OrderListActivity extends LongRentBaseActivity implements View.OnClickListener {

    /**
     * Intent extra holding one of the ORDER_CATE_* values; when it is absent, getCateFromIntent
     * falls back to the meeting category.
     */
    public static final String ORDER_CATE_KEY = "order_cate";
    public static final int ORDER_CATE_MEET = 0;
    public static final int ORDER_CATE_STATION = 1;
    public static final int ORDER_CATE_SHOP = 2;
    public static final int ORDER_CATE_PLACE = 3;
    /**
     * Radio button ids in category order: index i matches ORDER_CATE_* value i and mFragments
     * index i, so the intent value, the checked button and the shown fragment all share one index;
     * reordering one list without the others shows the wrong category.
     */
    private static final Integer[] CATE_RES = new Integer[]{
            R.id.order_list_cate_meeting_rb, R.id.order_list_cate_rent_rb,
            R.id.order_list_cate_shop_rb, R.id.order_list_cate_place_rb
    };
    /**
     * One root fragment per category, built once in initLayout and indexed like CATE_RES.
     */
    private ArrayList<Fragment> mFragments;
    /**
     * Fragment currently shown in order_list_content; null until the first switchFragment call.
     */
    private Fragment mCurrentFragment;
    /**
     * Container for the pay dialog fragment; its visibility alone marks the dialog as open.
     */
    private LinearLayout mDialog;

    TextView mHeadTitle;
    RelativeLayout mHeadLayout;
    LinearLayout mOrderListContent;
    RadioButton mOrderListCateMeetingRb;
    RadioButton mOrderListCateRentRb;
    RadioButton mOrderListCateShopRb;
    RadioButton mOrderListCatePlaceRb;
    RadioGroup mOrderListCateGroup;
    FrameLayout mOrderListCate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initLayout();
        // Runs after initLayout because changeCate needs mHeadTitle, the radio group listener and
        // mFragments to exist.
        changeCate(getCateFromIntent());
    }

    private int getCateFromIntent() {
        return getIntent().getIntExtra(ORDER_CATE_KEY, ORDER_CATE_MEET);
    }

    @Override
    public void initLayout() {
        super.initLayout();
        mHeadTitle = (TextView)findViewById(R.id.head_title);
        mHeadLayout = (RelativeLayout)findViewById(R.id.head_layout);
        mOrderListContent = (LinearLayout)findViewById(R.id.order_list_content);
        mOrderListCateMeetingRb = (RadioButton)findViewById(R.id.order_list_cate_meeting_rb);
        mOrderListCateRentRb = (RadioButton)findViewById(R.id.order_list_cate_rent_rb);
        mOrderListCateShopRb = (RadioButton)findViewById(R.id.order_list_cate_shop_rb);
        mOrderListCatePlaceRb = (RadioButton)findViewById(R.id.order_list_cate_place_rb);
        mOrderListCateGroup = (RadioGroup)findViewById(R.id.order_list_cate_group);
        mOrderListCate = (FrameLayout)findViewById(R.id.order_list_cate);
        mDialog = (LinearLayout)findViewById(R.id.dialog);

        // Taps on the overlay itself close it through onClick.
        mOrderListCate.setOnClickListener(this);

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the old category fragments, so they are
        // removed one by one and the new list does not stack on top of them.
        // executePendingTransactions makes each removal take effect before the next lookup;
        // without it findFragmentById would keep returning the same fragment and the loop would
        // not end.
        Fragment restored;
        while ((restored = fm.findFragmentById(R.id.order_list_content)) != null) {
            fm.beginTransaction().remove(restored).commit();
            fm.executePendingTransactions();
        }
        mFragments = new ArrayList<>();
        mFragments.add(createMeetingCateFragment());
        mFragments.add(createDeskCateFragment());
        mFragments.add(createShopCateFragment());
        mFragments.add(createPlaceCateFragment());
        mOrderListCateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is mapped back to its CATE_RES index; an unknown id gives -1,
                // which changeCate ignores. Because changeCate checks the button itself, a
                // selection made in code also arrives here, and one of the two resulting
                // switchFragment calls finds the fragment already current and changes nothing.
                changeCate(Arrays.asList(CATE_RES).indexOf(checkedId));
                dismissCateAnim();
            }
        });
    }

    /**
     * Builds five status tabs where title i is paired with status i, so both arrays must keep the
     * same length and order; the loop reads orderStatusRes by the length of titleRes.
     */
    private Fragment createMeetingCateFragment() {
        int[] titleRes = {R.string.all, R.string.order_list_wait_state, R.string.order_list_payed_state,
                R.string.order_list_success_state, R.string.order_list_cacal_state};

        int[] orderStatusRes = {-1, 1, 2, 4, 5};
        ArrayList<FragmentTabItem> fragmentTabItems = new ArrayList<>();
        for (int i = 0; i < titleRes.length; i++) {
            fragmentTabItems.add(new FragmentTabItem(getString(titleRes[i]),
                    createMeetingOrderFragment(orderStatusRes[i])));
        }

        TabFragment tabFragment = new TabFragment();
        tabFragment.update(fragmentTabItems);

        return tabFragment;
    }

    /**
     * Arguments are attached before the fragment is ever added, so the status and refund flag are
     * in place when it starts.
     */
    private MeetStatusOrderListFragment createMeetingOrderFragment(int orderStatus) {
        MeetStatusOrderListFragment fragment = new MeetStatusOrderListFragment();
        Bundle data = new Bundle();
        data.putInt("orderStatus", orderStatus);
        data.putBoolean("isRefund", false);
        fragment.setArguments(data);
        return fragment;
    }

    private Fragment createDeskCateFragment() {
        int[] titleRes = {R.string.all, R.string.order_list_wait_state, R.string.order_list_payed_state,
                R.string.order_list_success_state, R.string.order_list_cacal_state};

        // Uses the same tab titles as the meeting category, but passes 0 for the all tab and 3 for
        // the last tab where meeting passes -1 and 5.
        int[] orderStatusRes = {0, 1, 2, 4, 3};

        ArrayList<FragmentTabItem> fragmentTabItems = new ArrayList<>();
        for (int i = 0; i < titleRes.length; i++) {
            fragmentTabItems.add(new FragmentTabItem(getString(titleRes[i]),
                    createDeskOrderFragment(orderStatusRes[i])));
        }

        TabFragment tabFragment = new TabFragment();
        tabFragment.update(fragmentTabItems);
        return tabFragment;
    }

    private Fragment createDeskOrderFragment(int orderStatus) {
        DeskOrderListFragment fragment = new DeskOrderListFragment();
        Bundle data = new Bundle();
        data.putInt("orderStatus", orderStatus);
        data.putBoolean("isRefund", false);
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Shop has four tabs; status 5 on the last tab also selects a different fragment class in
     * createShopOrderFragment.
     */
    private Fragment createShopCateFragment() {
        int[] titleRes = {
                R.string.all,
                R.string.order_shop_stay,
                R.string.order_shop_ric,
                R.string.order_shop_comment
        };
        //shopOrderList的参数
        int[] orderStatusRes = {
                0,
                1,
                3,
                5,
        };
        ArrayList<FragmentTabItem> fragmentTabItems = new ArrayList<>();
        for (int i = 0; i < titleRes.length; i++) {
            fragmentTabItems.add(
                    new FragmentTabItem(
                            getString(titleRes[i]),
                            createShopOrderFragment(orderStatusRes[i])
                    )
            );
        }
        TabFragment tabFragment = new TabFragment();
        tabFragment.update(fragmentTabItems);
        return tabFragment;
    }

    /**
     * Uses the same status values as the meeting category: -1 for all, then 1, 2, 4 and 5.
     */
    private Fragment createPlaceCateFragment() {
        int[] titleRes = {
                R.string.all,
                R.string.unpay,
                R.string.unuse,
                R.string.finish_yet,
                R.string.cancel_yet
        };
        //PlaceOrderList的参数
        int[] orderStatusRes = {
                -1,
                1,     //未支付
                2,     //未使用
                4,     //已完成
                5,     //已取消
        };
        ArrayList<FragmentTabItem> fragmentTabItems = new ArrayList<>();
        for (int i = 0; i < titleRes.length; i++) {
            fragmentTabItems.add(
                    new FragmentTabItem(
                            getString(titleRes[i]),
                            createPlaceOrderFragment(orderStatusRes[i])
                    )
            );
        }
        TabFragment tabFragment = new TabFragment();
        tabFragment.update(fragmentTabItems);
        return tabFragment;
    }

    private PlaceOrderListFragment createPlaceOrderFragment(int type) {
        PlaceOrderListFragment fragment = new PlaceOrderListFragment();
        Bundle data = new Bundle();
        data.putInt("orderStatus", type);
        data.putBoolean("isRefund", false);
        fragment.setArguments(data);
        return fragment;
    }

    private Fragment createShopOrderFragment(int orderStatus) {
        Fragment orderListFragment;
        // status 5 is the "to comment" tab, which uses the finished-order list
        if (orderStatus == 5) {
            orderListFragment = new ShopFinishOrderListFragment();
        } else {
            orderListFragment = new ShopOrderListFragment();
        }
        Bundle data = new Bundle();
        data.putInt("orderStatus", orderStatus);
        data.putBoolean("isRefund", false);
        orderListFragment.setArguments(data);
        return orderListFragment;
    }

    /**
     * Indices outside CATE_RES are ignored, such as -1 from an unmatched radio id or an
     * out-of-range intent extra. For example, order_cate 2 checks the shop button, sets the header
     * to that button's text and shows mFragments.get(2).
     */
    private void changeCate(int cateIndex) {
        if (cateIndex < 0 || cateIndex >= CATE_RES.length) return;
        RadioButton rb = (RadioButton) findViewById(CATE_RES[cateIndex]);
        rb.setChecked(true);
        mHeadTitle.setText(rb.getText());
        switchFragment(cateIndex);
    }

    private void switchFragment(int index){
        Fragment to = mFragments.get(index);
        // The previous fragment is hidden rather than removed, so its tabs and loaded list
        // survive. A fragment is added the first time it is shown and only shown after that.
        if(to != mCurrentFragment || mCurrentFragment == null){
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if(mCurrentFragment != null && mCurrentFragment.isAdded()){
                transaction.hide(mCurrentFragment);
            }
            if(to.isAdded()){
                transaction.show(to);
            }else{
                transaction.add(R.id.order_list_content,to);
            }
            // Lets a switch that arrives after the state has been saved go through instead of
            // throwing, although that change may then not be restored.
            transaction.commitAllowingStateLoss();
            mCurrentFragment = to;
        }
    }

    /**
     * The overlay is made visible before the 400 ms fade-in so the alpha animation can be seen.
     */
    private void showCateAnim() {
        mOrderListCate.setVisibility(View.VISIBLE);
        ObjectAnimator anim = ObjectAnimator.ofFloat(mOrderListCate, "alpha", 0.0f, 1.0f);
        anim.setDuration(400);
        anim.start();
    }

    /**
     * Every path that closes the category overlay comes here: a category pick, a tap on the
     * overlay, the header title and the back key.
     */
    private void dismissCateAnim() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(mOrderListCate, "alpha", 1.0f, 0.0f);
        anim.setDuration(400);
        anim.start();
        mOrderListCate.setVisibility(View.GONE);
    }

    @Override
    protected void onHeadTitleClick() {
        // The header title toggles the category overlay, using its visibility as the open flag.
        if (mOrderListCate.getVisibility()==View.VISIBLE) {
            dismissCateAnim();
        } else {
            showCateAnim();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the category overlay first, then the pay dialog, each time consuming the
        // event; the activity handles back normally only when neither is open.
        if (keyCode == KeyEvent.KEYCODE_BACK &&mOrderListCate.getVisibility()==View.VISIBLE){
            dismissCateAnim();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK &&mDialog.getVisibility() == View.VISIBLE){
            dismissPayDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        dismissCateAnim();
    }

    /**
     * A fragment already registered under the dialog tag is re-initialised in place, because
     * adding an already added fragment again throws; any other instance is added into the dialog
     * container under that tag.
     */
    public void showPayDailog(RentLongPayFragment payFragment){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        if (fm.findFragmentByTag("dialog") == payFragment){
            payFragment.initLayout();
        }else{
            transaction.add(R.id.dialog,payFragment,"dialog");
            transaction.commit();
        }

        // The container is shown in both branches. dismissPayDialog only hides it and leaves the
        // fragment attached, so a later call with the same instance takes the re-initialise
        // branch.
        mDialog.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissPayDialog(){
        mDialog.setVisibility(View.GONE);
    }
}
