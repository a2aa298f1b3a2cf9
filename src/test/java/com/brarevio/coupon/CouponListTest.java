/*
 * Checks the coupon list's four status tabs against the backend, then follows one voucher through
 * a booking and its cancellation. tabs() opens the list anew and turns each tab's rows into text,
 * so a change made by a booking is seen only by calling it again. The booking starts from the
 * venue page's HTML: the link of one time slot is taken from it and passed to JBInterceptor's
 * nativeImp, which leads to the order confirm screen. The stored order then carries the coupon
 * code and the amount, and cancelling the order puts the voucher back under unused.
 */
package com.brarevio.coupon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.lanlarex.desk.Screens;

import com.brarevio.place.PlaceOrderConfirmActivity;
import com.brarevio.place.activity.PlaceOrderDetailsActivity;
import com.google.gson.JsonObject;
import com.lanlarex.jbInterceptor.JBInterceptor;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static cn.lanlarex.desk.Screens.click;
import static cn.lanlarex.desk.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Coupons (route couponList): the status tabs, "use" and a coupon used by a booking. */
@RunWith(AppTestRunner.class)
public class CouponListTest {
    /**
     * Tab indexes in the order the list shows them; tabs() fills its array in the same order.
     */
    private static final int ALL = 0, UNUSED = 1, USED = 2, INVALID = 3;

    /** The rows of each tab of the coupon list, opened anew. */
    private static String[] tabs(Activity home) {
        // A new list screen on each call, so each call reflects the backend's state at that
        // moment.
        CouponListActivity coupons = Screens.route(home, "couponList", CouponListActivity.class);
        String[] out = new String[4];
        for (int i = 0; i < 4; i++) {
            Screens.tab(coupons, i);
            // Screens.rows gives all of a tab's rows as one string, which the assertions search
            // with contains.
            out[i] = Screens.rows(Screens.list(coupons));
        }
        return out;
    }

    @Test
    public void eachTabShowsItsCouponsAndABookingMovesOneFromUnusedToUsed() throws Exception {
        Activity home = Screens.login("13800000000");
        String[] tabs = tabs(home);
        assertTrue(tabs[UNUSED], tabs[UNUSED].contains("Venue voucher"));
        assertFalse(tabs[UNUSED], tabs[UNUSED].contains("Meeting room and venue voucher") || tabs[UNUSED].contains("Old venue voucher"));
        assertTrue(tabs[USED], tabs[USED].contains("Meeting room and venue voucher"));
        assertFalse(tabs[USED], tabs[USED].contains("Venue voucher|"));
        assertTrue(tabs[INVALID], tabs[INVALID].contains("Old venue voucher"));
        assertFalse(tabs[INVALID], tabs[INVALID].contains("Venue voucher|"));
        // The all tab must hold each of the three vouchers, whatever their state.
        for (String name : new String[]{"Venue voucher|", "Meeting room and venue voucher", "Old venue voucher"}) {
            assertTrue(name, tabs[ALL].contains(name));
        }

        // "use" on the venue voucher opens the venue page
        CouponListActivity coupons = Screens.route(home, "couponList", CouponListActivity.class);
        Screens.tab(coupons, UNUSED);
        View venue = row(Screens.list(coupons), "Venue voucher|");
        click(venue.findViewById(R.id.tv_use_now));
        // The "use" button starts a screen whose extras carry the venue list page address.
        Intent page = Screens.next(coupons);
        assertNotNull(page);
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains("leasePlace/getListPage"));

        // booked with it (the confirm screen takes the voucher at once), it is used; cancelled, it is back
        String date = LocalDate.now().plusDays(25).toString();
        // The date is 25 days ahead, so the slot lies in the future. The pattern takes the href of
        // the anchor whose id carries the same 3 and 10 as the id and start of the query.
        Matcher m = Pattern.compile("id='book-3-10' href='([^']*)'").matcher(Screens.page("leasePlace/getListPage?date=" + date + "&id=3&start=10&end=11"));
        assertTrue(m.find());
        // The href comes HTML-escaped, so &amp; and &#39; are turned back into & and ' before the
        // link is handed on.
        JBInterceptor.getInstance().nativeImp(home, m.group(1).replace("&amp;", "&").replace("&#39;", "'"));
        PlaceOrderConfirmActivity confirm = Screens.follow(home, PlaceOrderConfirmActivity.class);
        ((EditText) confirm.findViewById(R.id.et_place_order_confirm_theme_name)).setText("Interviews");
        ((EditText) confirm.findViewById(R.id.et_place_order_confirm_people_num)).setText("3");
        click(confirm, R.id.tv_place_order_confirm_commit);
        // The newest order of user 10001 is the one just committed; it must carry the voucher code
        // VENUE100 and an amount of 200.
        JsonObject order = Screens.newest("orders", 10001);
        assertEquals("VENUE100", order.get("couponCodes").getAsString());
        assertEquals(200, order.get("amount").getAsInt());
        tabs = tabs(home);
        assertFalse(tabs[UNUSED], tabs[UNUSED].contains("Venue voucher|"));
        assertTrue(tabs[USED], tabs[USED].contains("Venue voucher|"));

        // The order detail is opened directly by the stored order's id rather than through a list.
        PlaceOrderDetailsActivity detail = Screens.start(PlaceOrderDetailsActivity.class,
                new Intent(home, PlaceOrderDetailsActivity.class).putExtra("id", order.get("id").getAsInt()));
        click(detail, R.id.order_payment_Lay_cancel);
        // Cancelling asks for a choice from a dialog list: the first row is picked, then the
        // confirmation is accepted.
        click(Screens.dialogRow(0).findViewById(R.id.layout));
        Screens.confirm();
        tabs = tabs(home);
        assertTrue(tabs[UNUSED], tabs[UNUSED].contains("Venue voucher|"));
    }
}
