/*
 * Exercises venue booking from the venue page's links through the confirm screen, the order list,
 * and the order and refund detail screens. link() fetches the page HTML from the backend and pulls
 * out one booking href. open() hands that href to JBInterceptor and returns the confirm screen it
 * starts, and fill() types in the theme and head count. Each test then checks both the text on the
 * screens and the backend rows read through Screens, so a booking, cancel or refund has to show up
 * in both places.
 */
package com.brarevio.place;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.desk.Screens;
import cn.lanlarex.meetinganddesk.OrderCompanyActivity;
import cn.lanlarex.meetinganddesk.OrderCompanyFragment;

import com.brarevio.orderbase.pay.OrderPayActivity;
import com.brarevio.place.activity.PlaceOrderDetailsActivity;
import com.brarevio.place.activity.PlaceRefundDetailActivity;
import com.google.gson.JsonObject;
import com.lanlarex.jbInterceptor.JBInterceptor;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.OrderListActivity;
import com.welvaza.client.R;
import com.welvaza.client.RefundListActivity;
import com.welvaza.client.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static cn.lanlarex.desk.Screens.click;
import static cn.lanlarex.desk.Screens.row;
import static cn.lanlarex.desk.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Venues: booking one from the venue page, the venue orders, their detail, cancelling and refunds. */
@RunWith(AppTestRunner.class)
public class PlaceOrderTest {

    /** The booking link of a venue's time on the venue page (as its web view shows it), or null. */
    private static String link(String date, String query, String linkId) throws Exception {
        // The query is appended right after the date, so callers pass either an empty string or
        // one that starts with &.
        String page = Screens.page("leasePlace/getListPage?date=" + date + query);
        // linkId goes into the pattern unescaped, so an id must hold no regex metacharacters; the
        // group captures the href up to the next single quote.
        Matcher m = Pattern.compile("id='" + linkId + "' href='([^']*)'").matcher(page);
        // The &amp; entity is undone last, so a double-encoded &amp;lt; becomes the text &lt;
        // rather than <. No match gives null, which the tests read as the time not being bookable.
        return m.find() ? m.group(1).replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") : null;
    }

    /** Opens a booking link of the venue page on the venue's confirm screen. */
    private static PlaceOrderConfirmActivity open(Activity from, String link) {
        // nativeImp starts a screen from the link, and follow returns it typed as
        // PlaceOrderConfirmActivity.
        JBInterceptor.getInstance().nativeImp(from, link);
        return Screens.follow(from, PlaceOrderConfirmActivity.class);
    }

    private static void fill(PlaceOrderConfirmActivity confirm, String theme, String people) {
        ((EditText) confirm.findViewById(R.id.et_place_order_confirm_theme_name)).setText(theme);
        ((EditText) confirm.findViewById(R.id.et_place_order_confirm_people_num)).setText(people);
    }

    @Test
    public void aVenueBookedFromTheVenuePageHoldsItsHoursUntilCancelled() throws Exception {
        Activity home = Screens.login("13700000000");
        // LocalDate.toString gives yyyy-MM-dd, the form used by the page query and by the order's
        // reserveDate; the next test books 22 days ahead instead of 20.
        String date = LocalDate.now().plusDays(20).toString();
        // The order made from book-1-13 is checked below to have placeId 1 and startTime 13,
        // matching the two numbers in the id.
        String booking = link(date, "", "book-1-13");
        assertNotNull(booking);

        PlaceOrderConfirmActivity confirm = open(home, booking);
        String shown = texts(confirm);
        // The confirm screen shows the date with slashes, so the dashes are replaced before
        // searching. The venue name, the 13:00-17:00 span and the 3200.00 price are all looked for
        // in the one string of the screen's texts.
        assertTrue(shown, shown.contains("Event Hall") && shown.contains(date.replace("-", "/") + " 13:00-17:00") && shown.contains("3200.00"));
        assertTrue(shown, shown.contains(Screens.str(R.string.place_order_payment_company, "Lanla Community Team")));
        fill(confirm, "Quarterly all-hands", "80");
        click(confirm, R.id.tv_place_order_confirm_commit);
        // Commit starts OrderPayActivity, which is checked here through the next started intent.
        Intent pay = Screens.next(confirm);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The newest orders row for 10003 is the booking just made; its hours are stored as 13 and
        // 17, and its company as 2.
        JsonObject order = Screens.newest("orders", 10003);
        assertEquals("place", order.get("type").getAsString());
        assertEquals(1, order.get("placeId").getAsInt());
        assertEquals(date, order.get("reserveDate").getAsString());
        assertEquals(13, order.get("startTime").getAsInt());
        assertEquals(17, order.get("endTime").getAsInt());
        assertEquals("Quarterly all-hands", order.get("theme").getAsString());
        assertEquals(2, order.get("companyId").getAsInt());

        // the hours are taken: no link for them or an overlapping time, one for the next hour
        assertNull(link(date, "", "book-1-13"));
        // Booked hours act as a half-open span. A 16-18 query overlaps the booked 13-17 and gets
        // no link, while 17-18 starts at the end hour and still gets one.
        assertNull(link(date, "&id=1&start=16&end=18", "book-1-16"));
        assertNotNull(link(date, "&id=1&start=17&end=18", "book-1-17"));
        // a link opened before they were taken is refused
        int orders = Screens.rows("orders").size();
        // The earlier link still opens the confirm screen; only the commit is refused, with no
        // next screen and an already booked toast.
        confirm = open(home, booking);
        fill(confirm, "Second try", "10");
        click(confirm, R.id.tv_place_order_confirm_commit);
        assertNull(Screens.next(confirm));
        assertEquals(orders, Screens.rows("orders").size());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("already booked"));

        // cancelled from the list (with a reason) the hours are free again
        OrderListActivity list = Screens.route(home, "orderList", OrderListActivity.class);
        click(list, R.id.order_list_cate_place_rb);
        // The place radio button switches the list to venue orders, and tab 1 holds this order,
        // labelled with initStatus code 1.
        Screens.tab(list, 1);
        View row = row(Screens.list(list), R.id.order_number_text, order.get("id").getAsString());
        assertEquals(PlaceUtil.initStatus(list, 1), ((TextView) row.findViewById(R.id.order_pay_wait)).getText().toString());
        click(row.findViewById(R.id.rent_hour_order_pay_cance));
        // Cancelling asks for a reason: dialogRow(0) picks the first reason row, and
        // Screens.confirm confirms the dialog.
        click(Screens.dialogRow(0).findViewById(R.id.layout));
        Screens.confirm();
        assertEquals("cancelled", Screens.row("orders", order.get("id").getAsInt()).get("state").getAsString());
        // Once cancelled, the original link is offered again for the same date.
        assertNotNull(link(date, "", "book-1-13"));
    }

    @Test
    public void aCompanyAddedInThePickerAndPickedStaysThePayer() throws Exception {
        Activity home = Screens.login("13700000000");
        PlaceOrderConfirmActivity confirm = open(home, link(LocalDate.now().plusDays(22).toString(), "", "book-1-13"));
        // the picker gets a company made in its create screen, and the user picks it
        int id = Screens.insert("companies", "{\"name\":\"Night Owls Studio\",\"members\":[{\"userId\":10003,\"accountAuth\":0}]}");
        click(confirm, R.id.ll_tv_place_order_confirm_payment);
        // choose(0) takes the first option offered after the payment click, which leads on to the
        // company picker.
        Screens.choose(0);
        OrderCompanyActivity picker = Screens.follow(confirm, OrderCompanyActivity.class);
        OrderCompanyFragment companies = (OrderCompanyFragment) picker.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        CompanyVo made = new CompanyVo();
        made.setName("Night Owls Studio");
        made.setId(id);
        made.setCompanyId(id);
        // onActivityResult is called directly on the fragment with request code 1 and the new
        // company in its company extra. The company is then the last content item, and onItemClick
        // picks it.
        companies.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("company", made));
        companies.onItemClick(companies.getAdapter().getContentItemCount() - 1);
        // The confirm screen then receives the picker's result through the shadow: the intent it
        // last started for a result, RESULT_OK and an empty data intent.
        shadowOf(confirm).receiveResult(shadowOf(confirm).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        Screens.settle();
        for (Object c : TestBackend.get().rows("companies")) { // rows of the backend's own class loader
            // Removes every backend company row whose text contains Night Owls, calling remove by
            // reflection with the row's own class.
            if (c.toString().contains("Night Owls")) TestBackend.get().getClass().getMethod("remove", String.class, c.getClass()).invoke(TestBackend.get(), "companies", c);
        }
        assertEquals(Screens.str(R.string.place_order_payment_company, "Night Owls Studio"),
                ((TextView) confirm.findViewById(R.id.tv_place_order_confirm_payment)).getText().toString());
    }

    @Test
    public void aPaidVenueOrderCancelledFromItsDetailIsRefunded() {
        Activity home = Screens.login("13800000000");
        OrderListActivity list = Screens.route(home, "orderList", OrderListActivity.class);
        click(list, R.id.order_list_cate_place_rb);
        // Tab 2 of the venue orders lists paid order 7, whose pay button must be hidden.
        Screens.tab(list, 2);
        View row = row(Screens.list(list), R.id.order_number_text, "7");
        assertNotNull(row);
        assertEquals(PlaceUtil.initStatus(list, 2), ((TextView) row.findViewById(R.id.order_pay_wait)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.rent_hour_order_pay_go).getVisibility());

        click(row);
        PlaceOrderDetailsActivity detail = Screens.follow(list, PlaceOrderDetailsActivity.class);
        String shown = texts(detail);
        assertTrue(shown, shown.contains("Roof Terrace") && shown.contains("2030-01-15") && shown.contains("1500.00"));
        // The detail hides its pay bar for this paid order but still offers cancel.
        assertEquals(View.GONE, detail.findViewById(R.id.order_payment_Lay_pay).getVisibility());
        click(detail, R.id.order_payment_Lay_cancel);
        // Reason row 1 is the one whose text ends up as the refundReason Booked by mistake below.
        click(Screens.dialogRow(1).findViewById(R.id.layout));
        Screens.confirm();
        assertEquals("cancelled", Screens.row("orders", 7).get("state").getAsString());
        // After the cancel, the detail's label must match initStatus code 5 and its pay button
        // must stay hidden.
        assertEquals(PlaceUtil.initStatus(detail, 5), ((TextView) detail.findViewById(R.id.place_order_state)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.pay_go).getVisibility());
        // The newest refunds row for 10001 has to cover order 7 for the full 1500, the price shown
        // in the detail.
        JsonObject refund = Screens.newest("refunds", 10001);
        assertEquals(7, refund.get("orderId").getAsInt());
        assertEquals(1500, refund.get("amount").getAsInt());
        assertEquals("Booked by mistake", refund.get("refundReason").getAsString());

        RefundListActivity refunds = Screens.route(home, "RefundList", RefundListActivity.class);
        click(refunds, R.id.order_list_cate_place_rb);
        // Refund rows are numbered by the refund's own id, not by the order's id.
        View refundRow = row(Screens.list(refunds), R.id.order_number_text, refund.get("id").getAsString());
        assertTrue(texts(refundRow).contains("Roof Terrace"));
        click(refundRow);
        PlaceRefundDetailActivity refundDetail = Screens.follow(refunds, PlaceRefundDetailActivity.class);
        shown = texts(refundDetail);
        assertTrue(shown, shown.contains("Booked by mistake") && shown.contains("1500.00"));
    }

    @Test
    public void eachVenueOrderStatusShowsItsLabelAndActions() {
        Activity home = Screens.login("13800000000");
        OrderListActivity list = Screens.route(home, "orderList", OrderListActivity.class);
        click(list, R.id.order_list_cate_place_rb);
        // unpaid: pay and cancel; finished and cancelled: neither
        View unpaid = row(Screens.list(list), R.id.order_number_text, "4");
        assertEquals(PlaceUtil.initStatus(list, 1), ((TextView) unpaid.findViewById(R.id.order_pay_wait)).getText().toString());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.rent_hour_order_pay_go).getVisibility());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.rent_hour_order_pay_cance).getVisibility());
        // Each pair is an order number and the status code its label must match: order 5 shows
        // code 4 and order 6 shows code 5, and neither has an action bar.
        for (String[] c : new String[][]{{"5", "4"}, {"6", "5"}}) {
            View row = row(Screens.list(list), R.id.order_number_text, c[0]);
            assertEquals(PlaceUtil.initStatus(list, Integer.parseInt(c[1])), ((TextView) row.findViewById(R.id.order_pay_wait)).getText().toString());
            assertEquals(View.GONE, row.findViewById(R.id.rent_hour_order_pay_lay).getVisibility());
        }
        // the tabs filter by status
        Screens.tab(list, 4);
        // Tab 4 keeps order 6 and drops unpaid order 4, and none of its row texts may be the code
        // 1 label.
        assertNotNull(row(Screens.list(list), R.id.order_number_text, "6"));
        assertNull(row(Screens.list(list), R.id.order_number_text, "4"));
        assertFalse(Screens.rows(Screens.list(list)).contains(PlaceUtil.initStatus(list, 1)));
    }
}
