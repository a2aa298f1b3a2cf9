/*
 * Tests that the order list and the refund list, opened by route with an "order_cate" extra, each
 * show that category's name as the title and the matching list fragment. They also check that
 * tapping the title and a category switches the list, that only the refund list offers the events
 * category, and that tab labels fit whole. The helpers find the fragment currently visible in the
 * screen's support fragment manager and the first page of its ViewPager. They read the head title
 * and the picker labels, so the assertions compare what the screen actually displays.
 */
package com.welvaza.client;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.desk.Screens;
import cn.lanlarex.desk.order.DeskOrderListFragment;
import cn.lanlarex.desk.order.DeskRefundListFragment;
import cn.lanlarex.meeting.MeetStatusOrderListFragment;

import com.brarevio.active.ActiveOrderListActivity;
import com.brarevio.active.ActiveRefundListFragment;
import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import com.brarevio.place.PlaceOrderListFragment;
import com.brarevio.place.activity.PlaceRefundListFragment;
import com.brarevio.shop.ShopOrderListFragment;
import com.brarevio.shop.ShopRefundListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static com.brarevio.orderbase.OrderSteps.LI_LEI;
import static com.brarevio.orderbase.OrderSteps.click;
import static com.brarevio.orderbase.OrderSteps.list;
import static com.brarevio.orderbase.OrderSteps.login;
import static com.brarevio.orderbase.OrderSteps.route;
import static com.brarevio.orderbase.OrderSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The order list (route orderList) and refund list (route RefundList): one category per order_cate. */
@RunWith(AppTestRunner.class)
public class OrderListJobsTest {
    /**
     * The index into this array is the order_cate value: 0 meeting, 1 rent, 2 shop, 3 place. The
     * orderLists and refundLists arrays in the tests follow the same order.
     */
    private static final int[] CATES = {R.id.order_list_cate_meeting_rb, R.id.order_list_cate_rent_rb,
            R.id.order_list_cate_shop_rb, R.id.order_list_cate_place_rb};

    /** The category fragment shown now. */
    private static Fragment shown(Activity a) {
        // Returns the first fragment in getFragments order that is added and not hidden. If none
        // qualifies it returns null, and callers that dereference the result would then fail.
        for (Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) return f;
        }
        return null;
    }

    /** The first tab's list of the order list's category shown now. */
    private static Fragment firstTab(Activity a) {
        // The order list's category fragment holds the ViewPager. The class compared is whatever
        // the adapter returns for position 0.
        ViewPager pager = (ViewPager) shown(a).getView().findViewById(R.id.order_list_cate_vp);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
    }

    /**
     * head_title is the screen's head bar text, which the tests expect to name the category.
     */
    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.head_title)).getText().toString();
    }

    /**
     * Reading the picker button's own label lets the tests compare the title without hard-coding
     * category names.
     */
    private static String cateName(Activity a, int cate) {
        return ((TextView) a.findViewById(CATES[cate])).getText().toString();
    }

    @Test
    public void orderListAndRefundListShowTheCategoryOfOrderCate() {
        // Every route below starts from this logged-in home screen.
        LoginActivity home = login(LI_LEI);
        Class<?>[] orderLists = {MeetStatusOrderListFragment.class, DeskOrderListFragment.class,
                ShopOrderListFragment.class, PlaceOrderListFragment.class};
        Class<?>[] refundLists = {MeetingRefundListFragment.class, DeskRefundListFragment.class,
                ShopRefundListFragment.class, PlaceRefundListFragment.class};
        for (int cate = 0; cate < 4; cate++) {
            OrderListActivity orders = route(home, "orderList", new Intent().putExtra("order_cate", cate), OrderListActivity.class);
            // For example, with cate 3 the title must equal the text of order_list_cate_place_rb,
            // and the first tab must be PlaceOrderListFragment.
            assertEquals(cateName(orders, cate), title(orders));
            assertEquals(orderLists[cate], firstTab(orders).getClass());
            RefundListActivity refunds = route(home, "RefundList", new Intent().putExtra("order_cate", cate), RefundListActivity.class);
            assertEquals(cateName(refunds, cate), title(refunds));
            // The refund list shows its list fragment directly rather than in a pager, so shown()
            // itself is checked.
            assertEquals(refundLists[cate], shown(refunds).getClass());
        }

        // the title opens the category picker; picking one switches the list
        OrderListActivity orders = route(home, "orderList", null, OrderListActivity.class);
        // Without an order_cate extra, the order list opens on category 0 (meeting).
        assertEquals(MeetStatusOrderListFragment.class, firstTab(orders).getClass());
        click(orders.findViewById(R.id.head_title));
        // CATES[3] is the place category, so the title and the first tab must both change to
        // place.
        click(orders.findViewById(CATES[3]));
        assertEquals(cateName(orders, 3), title(orders));
        assertEquals(PlaceOrderListFragment.class, firstTab(orders).getClass());
    }

    @Test
    public void refundListAloneHasAnEventsCategoryListingACancelledTicketsRefund() throws Exception {
        LoginActivity home = login(LI_LEI);
        // The cancellation is done before the refund list opens, so its refund is already there
        // when the list loads.
        Screens.page("activityTicketsApp/cancel?activityEnrollId=13"); // the paid VIP ticket
        RefundListActivity refunds = route(home, "RefundList", null, RefundListActivity.class);
        click(refunds.findViewById(R.id.head_title));
        click(refunds.findViewById(R.id.order_list_cate_active_rb));
        assertEquals("Events", title(refunds));
        assertEquals(ActiveRefundListFragment.class, shown(refunds).getClass());
        // Looks for the row whose order_name_text reads "Founders' Night". The result is null when
        // it is absent, which the next assertion reports.
        View row = row(list(shown(refunds).getView()), R.id.order_name_text, "Founders' Night");
        assertNotNull("the ticket's refund is not listed", row);
        // In this row, rent_hour_flow carries the ticket's kind.
        assertEquals("VIP ticket", ((TextView) row.findViewById(R.id.rent_hour_flow)).getText().toString());

        OrderListActivity orders = route(home, "orderList", null, OrderListActivity.class);
        // The events button is GONE on the order list, so that category exists only on the refund
        // list.
        assertEquals(View.GONE, orders.findViewById(R.id.order_list_cate_active_rb).getVisibility());
    }

    /**
     * Native graphics mode makes line counts and ellipsis counts come from real text measurement.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void orderTabLabelsReadWhole() {
        LoginActivity home = login(LI_LEI);
        List<View> tabs = new ArrayList<>();
        for (int cate = 0; cate < 4; cate++) {
            OrderListActivity orders = route(home, "orderList", new Intent().putExtra("order_cate", cate), OrderListActivity.class);
            tabs.add(shown(orders).getView().findViewById(R.id.order_list_cate_tab));
        }
        tabs.add(route(home, "ActivitesOrderList", null, ActiveOrderListActivity.class).findViewById(R.id.order_list_cate_tab));
        for (View tab : tabs) {
            // Each touchable is either a TextView or a ViewGroup whose first TextView child is
            // taken as the label.
            for (View label : tab.getTouchables()) {
                TextView text = label instanceof TextView ? (TextView) label : null;
                for (int i = 0; text == null && i < ((ViewGroup) label).getChildCount(); i++) {
                    if (((ViewGroup) label).getChildAt(i) instanceof TextView) text = (TextView) ((ViewGroup) label).getChildAt(i);
                }
                assertEquals(text.getText() + " breaks", 1, text.getLineCount());
                assertEquals(text.getText() + " is cut", 0, text.getLayout().getEllipsisCount(0));
            }
        }
    }
}
