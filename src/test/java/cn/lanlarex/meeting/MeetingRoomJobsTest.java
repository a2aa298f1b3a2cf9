/*
 * Drives the meeting room screens end to end under AppTestRunner. Static helpers open the room
 * list, set its people, city and date filters, tap half-hour cells in a row's time picker and walk
 * the confirm and theme screens. The tests chain these helpers from login through booking, the
 * order list, cancelling and the refund list. Each helper finds views through the OrderSteps calls
 * and returns the screen that comes next, so a test reads as a path through the app. Each booking
 * is checked on screen and also in the backend rows that orders() and rows() return.
 */
package cn.lanlarex.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.lanlarex.desk.Screens;
import cn.lanlarex.meeting.beans.OrderMeetDetailsVO;
import cn.lanlarex.meeting.detail.MeetingRoomDetailActivity;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.meetinganddesk.RentHourCouponActivity;
import cn.lanlarex.www.ui.utils.UWTimePicker;
import cn.lanlarex.www.utils.GsonUtils;

import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import com.brarevio.orderbase.pay.OrderPayActivity;
import com.brarevio.orderbase.pay.PaySuccessActivity;
import com.draveza.calendarview.CalendarView;
import com.google.gson.JsonObject;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.OrderListActivity;
import com.welvaza.client.RefundListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static com.brarevio.orderbase.OrderSteps.LI_LEI;
import static com.brarevio.orderbase.OrderSteps.answer;
import static com.brarevio.orderbase.OrderSteps.click;
import static com.brarevio.orderbase.OrderSteps.dialogButton;
import static com.brarevio.orderbase.OrderSteps.list;
import static com.brarevio.orderbase.OrderSteps.login;
import static com.brarevio.orderbase.OrderSteps.next;
import static com.brarevio.orderbase.OrderSteps.orders;
import static com.brarevio.orderbase.OrderSteps.route;
import static com.brarevio.orderbase.OrderSteps.row;
import static com.brarevio.orderbase.OrderSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Meeting rooms: search by city and date, detail, booking, the order list, cancelling and refunds. */
@RunWith(AppTestRunner.class)
public class MeetingRoomJobsTest {

    /** yyyy-MM-dd, days from today. */
    public static String inDays(int days) {
        // Uses a calendar in the default time zone, so the result moves with the machine's current
        // day; adding to DAY_OF_MONTH rolls the month and year over when the sum passes a month's
        // end.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // The pattern zero-pads month and day. The tests compare this string with the list's date
        // label, the detail intent's date extra and an order's reserveDate, so all of them depend
        // on this one format.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    public static MeetingRoomListActivity roomList(LoginActivity home) {
        // Opens the list through the route named meetingRoom with no extras, starting from the
        // logged-in home screen.
        return route(home, "meetingRoom", null, MeetingRoomListActivity.class);
    }

    /** Picks a date on the list's date filter screen. */
    public static void pickDate(MeetingRoomListActivity list, String date) {
        click(list.findViewById(R.id.meeting_room_list_date));
        MeetingRoomFilterActivity filter = next(list, MeetingRoomFilterActivity.class);
        // The date is split on dashes and each part is parsed, so leading zeros drop out: a month
        // of 07 reaches onDateSelected as 7. A string not in yyyy-MM-dd form throws while indexing
        // or parsing.
        String[] ymd = date.split("-");
        ((CalendarView) filter.findViewById(R.id.calendar_view)).onDateSelected(
                Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
        // Selecting a date must close the filter on its own; a filter left open fails here, before
        // answer is called on it.
        assertTrue(filter.isFinishing());
        answer(filter);
    }

    /** Sets the people range on the list's filter screen (50: no upper limit). */
    private static void pickPeople(MeetingRoomListActivity list, int min, int max) {
        click(list.findViewById(R.id.meeting_room_list_people));
        MeetingRoomFilterActivity filter = next(list, MeetingRoomFilterActivity.class);
        ((SeekBar) filter.findViewById(R.id.range_seekbar_min)).setProgress(min);
        ((SeekBar) filter.findViewById(R.id.range_seekbar_max)).setProgress(max);
        // Progress is set directly on the two seek bars without touch events, and only the click
        // on the confirm view applies it. Per the doc above, a max of 50 means no upper limit,
        // which the list labels as 0-50+.
        click(filter.findViewById(R.id.range_seekbar_confirm));
        answer(filter);
    }

    private static View roomRow(Activity list, String room) {
        // Looks the row up by the text of its room name view inside the list content. Callers take
        // a null result to mean the room is not listed under the current filters.
        return row(list(list.findViewById(R.id.meeting_room_list_content)), R.id.text_meeting_room_name, room);
    }

    /** Taps the time picker of a room's row on the step-th half hour after opening. */
    public static void tapSlot(Activity list, String room, int step) {
        UWTimePicker picker = (UWTimePicker) roomRow(list, room).findViewById(R.id.uwTimePicker);
        // Aims at the middle of the step-th cell. (step + 0.5) cell widths is the centre in
        // content coordinates, and subtracting the picker's horizontal scroll turns that into view
        // coordinates. Example: with a 40 px step and no scroll, step 4 gives x = 180.
        float x = (step + 0.5f) * picker.getStepWidth() - picker.getScrollX();
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 40 ms apart, form a tap rather than a drag; y is
        // fixed at 5, near the picker's top.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, 5, 0));
        // Callers read the row's picker state or its confirm button right after this, so the wait
        // comes before returning.
        AppTestRunner.settle(1500);
    }

    /** Books the open time of a room's row with the first theme; returns the screen that follows. */
    public static MeetingOrderConfirmActivity confirm(Activity list, String room) {
        // The span booked is whatever the row's picker holds at this moment, so tapSlot and any
        // minus clicks have to come before this call.
        click(roomRow(list, room).findViewById(R.id.button_meeting_room_item_confirm));
        MeetingOrderConfirmActivity confirm = next(list, MeetingOrderConfirmActivity.class);
        click(confirm.findViewById(R.id.et_meeting_order_confirm_theme_name));
        MeetRoomThemeActivity themes = next(confirm, MeetRoomThemeActivity.class);
        // The theme is chosen by its row text Team meeting in the theme screen's list, not by its
        // position.
        click(row(list(themes.getWindow().getDecorView()), R.id.workstage_item_content, "Team meeting"));
        answer(themes);
        // Returns the confirm screen rather than the theme screen, because callers go on to read
        // its cost fields and click commit.
        return confirm;
    }

    public static String text(Activity a, int id) {
        // The view is cast to TextView, so a missing id gives a NullPointerException and a view of
        // another type gives a ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The meeting orders tab (0 all, 1 unpaid, ...) of the order list. */
    public static RecyclerView orderTab(OrderListActivity orders, int tab) {
        ViewPager pager = (ViewPager) orders.findViewById(R.id.order_list_cate_vp);
        // The page is switched and settled before reading, so the tab's fragment has its view. The
        // list is then found under the view of the fragment that the adapter's getItem returns for
        // that position.
        pager.setCurrentItem(tab);
        AppTestRunner.settle(1500);
        return list(((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView());
    }

    private static JsonObject last(List<JsonObject> rows) {
        // The tests read the final element as the most recent row; an empty list throws
        // IndexOutOfBoundsException here.
        return rows.get(rows.size() - 1);
    }

    @Test
    public void theDateCalendarShowsItsMonthsInAThemedContext() {
        // The calendar is built outside any activity, inside a context wrapped in the device
        // default light theme.
        CalendarView calendar = new CalendarView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme_DeviceDefault_Light));
        // Exact 1080 by 1920 specs and a matching layout give the calendar a fixed frame, so its
        // month list binds at least one child.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 1080, 1920);
        // The month list is taken to be the calendar's last child; the cast fails if some other
        // view sits last.
        RecyclerView months = (RecyclerView) calendar.getChildAt(calendar.getChildCount() - 1);
        assertTrue(months.getChildCount() > 0);
        // a month view bound to another month is measured again
        View month = months.getChildAt(0);
        // Nothing is pending after the first layout pass, so the later true can only come from
        // setMonth.
        assertFalse(month.isLayoutRequested());
        ((com.draveza.calendarview.MonthView) month).setMonth(2026, 1);
        assertTrue(month.isLayoutRequested());
    }

    @Test
    public void findsARoomByCityAndDateAndOpensItsDetail() {
        // The unfiltered list for this login has to show all four rooms before any filter is set.
        MeetingRoomListActivity list = roomList(login(LI_LEI));
        for (String room : new String[]{"Room Orion", "Room Lyra", "Room Vega", "Room Atlas"}) {
            assertNotNull(room, roomRow(list, room));
        }

        // people: 10-20 leaves out the small rooms; set back to 0-50+, all show and the label says so
        pickPeople(list, 10, 20);
        // The label is the meeting_room_item_people string with the range as its argument: 10-20
        // here, and 0-50+ after the reset below.
        assertEquals(list.getString(R.string.meeting_room_item_people, "10-20"), text(list, R.id.meeting_room_list_people));
        assertNull(roomRow(list, "Room Vega"));
        pickPeople(list, 0, 50);
        assertEquals(list.getString(R.string.meeting_room_item_people, "0-50+"), text(list, R.id.meeting_room_list_people));
        assertNotNull(roomRow(list, "Room Vega"));

        // city: the filter screen lists the cities of the rooms; Beijing leaves its one room
        click(list.findViewById(R.id.meeting_room_list_city));
        MeetingRoomFilterActivity filter = next(list, MeetingRoomFilterActivity.class);
        // The cities are a list under the filter's full-screen content view, and each row is
        // matched by its city name text.
        RecyclerView cities = list(filter.findViewById(R.id.fragment_full_screen_context));
        assertNotNull(row(cities, R.id.meeting_room_select_city_context_name, "Shanghai"));
        click(row(cities, R.id.meeting_room_select_city_context_name, "Beijing"));
        answer(filter);
        // Picking Beijing closes the filter and writes the city into the list's label; Room Atlas
        // stays listed and Room Vega drops out.
        assertEquals("Beijing", text(list, R.id.meeting_room_list_city));
        assertNotNull(roomRow(list, "Room Atlas"));
        assertNull(roomRow(list, "Room Vega"));

        // date
        String date = inDays(30);
        // Thirty days ahead keeps the date in the future on any run. The other tests use 31 and 32
        // days, so their bookings fall on other days.
        pickDate(list, date);
        assertEquals(date, text(list, R.id.meeting_room_list_date));
        assertNotNull(roomRow(list, "Room Atlas"));

        // the picture opens the room's detail for that date
        click(roomRow(list, "Room Atlas").findViewById(R.id.image_meeting_room));
        // The image click, unlike the confirm button, opens the detail screen, which receives the
        // picked date in its date extra.
        MeetingRoomDetailActivity detail = next(list, MeetingRoomDetailActivity.class);
        assertEquals(date, detail.getIntent().getStringExtra("date"));
        assertEquals("Room Atlas", text(detail, R.id.tv_meeting_room_detail_name));
        assertEquals("10 Wangjing Street, Chaoyang", text(detail, R.id.tv_meeting_room_detail_address));
    }

    @Test
    public void booksATimeSeesTheOrderCancelsItAndGetsTheRefund() throws Exception {
        LoginActivity home = login(LI_LEI);
        MeetingRoomListActivity list = roomList(home);
        String date = inDays(31);
        pickDate(list, date);
        // a tap picks 10:00 (Vega opens at 8:00) for an hour; one step less leaves half an hour,
        // which the first coupon pays for in full
        tapSlot(list, "Room Vega", 4);
        // This click follows tapSlot, so it shrinks the span the tap set; the cost check below
        // expects the 30.00 price of that shorter span.
        click(roomRow(list, "Room Vega").findViewById(R.id.meet_room_reser_item_sub));
        MeetingOrderConfirmActivity confirm = confirm(list, "Room Vega");
        assertEquals("30.00", text(confirm, R.id.tv_meeting_order_confirm_place_cost));
        // With the coupon covering the 30.00 in full, the total is 0.00. Commit then lands on
        // PaySuccessActivity, whereas the next test, which still has money to pay, lands on
        // OrderPayActivity.
        assertEquals("0.00", text(confirm, R.id.tv_meeting_order_confirm_total_cost));
        click(confirm.findViewById(R.id.tv_meeting_order_confirm_commit));
        PaySuccessActivity success = next(confirm, PaySuccessActivity.class);

        // The newest meeting row for 10001 is this booking; its room, date, slots and paid state
        // are checked field by field.
        JsonObject booked = last(orders(10001, "meeting"));
        assertEquals(3, booked.get("meetingroomId").getAsInt());
        assertEquals(date, booked.get("reserveDate").getAsString());
        assertEquals(20, booked.get("startSlot").getAsInt());
        // startSlot and endSlot differ by one, matching the single half hour left after the minus
        // click.
        assertEquals(21, booked.get("endSlot").getAsInt());
        assertEquals("paid", booked.get("state").getAsString());
        // its detail names the room's equipment (Vega: phone and television) as OrderMeetDetailsVO reads it
        OrderMeetDetailsVO detail = GsonUtils.getGson().fromJson(new JSONObject(Screens.page("meetingroomOrder/orderDetail?orderId="
                + booked.get("id").getAsString())).get("data").toString(), OrderMeetDetailsVO.class);
        // org.json is used only to take the data object out of the page response, and Gson maps
        // that object onto OrderMeetDetailsVO. getfacilityStr has to produce this exact string,
        // separators and trailing space included.
        assertEquals("Phone booths、 Video conferencing ", MeetOrderConstant.getfacilityStr(detail, list));

        // the booked half hour is taken in the list now
        answer(confirm);
        // After answer(confirm) the list's picker is read again. Index 4 is the step tapped above,
        // and it must now be marked unavailable.
        assertTrue(((UWTimePicker) roomRow(list, "Room Vega").findViewById(R.id.uwTimePicker)).getUwTimePickerVos().get(4).isNoAvailable());

        // the success screen's order button opens the meeting orders; the booking can be cancelled
        click(success.findViewById(R.id.tv_pay_success_order));
        OrderListActivity orderList = next(success, OrderListActivity.class);
        String id = booked.get("id").getAsString();
        // Rows are matched by their order number text, which is the backend row's id.
        View order = row(orderTab(orderList, 0), R.id.order_number_text, id);
        // Expected labels come from MeetUtil.initStatus: code 2 before cancelling and 5 after, so
        // no label text is hard-coded.
        assertEquals(MeetUtil.initStatus(orderList, 2), ((TextView) order.findViewById(R.id.order_pay_wait)).getText().toString());
        click(order.findViewById(R.id.rent_hour_order_pay_cance));
        // android.R.id.button1 is the dialog's positive button, which confirms the cancel.
        dialogButton(android.R.id.button1);
        order = row(orderTab(orderList, 0), R.id.order_number_text, id);
        assertEquals(MeetUtil.initStatus(orderList, 5), ((TextView) order.findViewById(R.id.order_pay_wait)).getText().toString());
        // The backend row has to agree with the label, so its state must read cancelled.
        assertEquals("cancelled", last(orders(10001, "meeting")).get("state").getAsString());

        // the time is free again
        pickDate(list, date);
        // The repeated pickDate with the same date is what refreshes the row here; the index
        // checked is again step 4.
        assertFalse(((UWTimePicker) roomRow(list, "Room Vega").findViewById(R.id.uwTimePicker)).getUwTimePickerVos().get(4).isNoAvailable());

        // and the refund is listed
        RefundListActivity refunds = route(home, "RefundList", null, RefundListActivity.class);
        // The refund row is matched by the full order name shown, not by the bare room name.
        View refund = row(list(refunds.findViewById(R.id.order_list_content)), R.id.order_name_text, "Room Vega Xuhui Riverside");
        assertNotNull(refund);
        // Its state label must equal the meet_refund_success string, read from the application
        // context.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.meet_refund_success),
                ((TextView) refund.findViewById(R.id.order_pay_wait)).getText().toString());
    }

    @Test
    public void takenSlotsBlockConfirmingACouponLowersTheTotalAndCancelRules() {
        // Li Lei books Room Orion 14:00-15:00 with his first coupon, which leaves something to pay
        LoginActivity home = login(LI_LEI);
        MeetingRoomListActivity list = roomList(home);
        String date = inDays(32);
        pickDate(list, date);
        // Step 12 is the tap that the comment above places at 14:00; the hour it selects is priced
        // at 120.00 below.
        tapSlot(list, "Room Orion", 12);
        MeetingOrderConfirmActivity confirm = confirm(list, "Room Orion");
        // The coupon label is read without its first character, leaving the bare amount that
        // BigDecimal parses below.
        String coupon = text(confirm, R.id.tv_meeting_order_confirm_coupon_cost).substring(1);
        // of his coupons only the unused, unexpired meeting room one is offered
        assertEquals("30.00", coupon);
        click(confirm.findViewById(R.id.ll_place_order_company_coupon));
        // Counts the adapter items of the list found in the coupon screen's window, not just the
        // rows drawn on screen.
        assertEquals(1, list(next(confirm, RentHourCouponActivity.class).getWindow().getDecorView()).getAdapter().getItemCount());
        assertEquals("120.00", text(confirm, R.id.tv_meeting_order_confirm_place_cost));
        // The expected total is the place cost minus the coupon, floored at zero and set to two
        // decimals: 120.00 - 30.00 = 90.00. A coupon above the cost would give 0.00.
        String total = new BigDecimal("120.00").subtract(new BigDecimal(coupon)).max(BigDecimal.ZERO).setScale(2).toPlainString();
        assertEquals(total, text(confirm, R.id.tv_meeting_order_confirm_total_cost));
        click(confirm.findViewById(R.id.tv_meeting_order_confirm_commit));
        JsonObject booked = last(orders(10001, "meeting"));
        // payAmount is rescaled to two decimals, so a stored 90 or 90.0 still compares equal to
        // 90.00; a value with more non-zero decimals would throw instead.
        assertEquals(total, new BigDecimal(booked.get("payAmount").getAsString()).setScale(2).toPlainString());
        // the rest is to be paid: the pay screen asks for exactly that
        OrderPayActivity pay = next(confirm, OrderPayActivity.class);
        assertEquals(total, text(pay, R.id.tv_order_pay_price));

        // back in the list the taken hour cannot be confirmed and says who has it
        answer(confirm);
        // A tap selects an hour, which is two half-hour steps, so starting at step 11 runs into
        // step 12, already taken by the booking above. The confirm button must then be disabled,
        // and the used label must name the holder.
        tapSlot(list, "Room Orion", 11);
        View row = roomRow(list, "Room Orion");
        assertTrue(((UWTimePicker) row.findViewById(R.id.uwTimePicker)).getUwTimePickerVos().get(12).isNoAvailable());
        assertFalse(row.findViewById(R.id.button_meeting_room_item_confirm).isEnabled());
        assertTrue(((TextView) row.findViewById(R.id.text_item_meeting_room_used)).getText().toString().contains("Li Lei"));

        // cancel rules in Li Lei's orders: a finished order cannot be cancelled but rated; the new
        // booking (unpaid or paid, not begun) can; cancelling it unpaid frees the coupon again and
        // refunds nothing
        OrderListActivity orderList = route(home, "orderList", null, OrderListActivity.class);
        RecyclerView all = orderTab(orderList, 0);
        // Order number 2 is a finished order already in the backend data: its pay and cancel bar
        // is gone, and the again-and-evaluate bar is shown instead.
        View finished = row(all, R.id.order_number_text, "2");
        assertEquals(View.GONE, finished.findViewById(R.id.rent_hour_order_pay_lay).getVisibility());
        assertEquals(View.VISIBLE, finished.findViewById(R.id.again_and_evatuate).getVisibility());
        View mine = row(all, R.id.order_number_text, booked.get("id").getAsString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rent_hour_order_pay_cance).getVisibility());
        click(mine.findViewById(R.id.rent_hour_order_pay_cance));
        dialogButton(android.R.id.button1);
        assertEquals("cancelled", last(orders(10001, "meeting")).get("state").getAsString());
        // Loops over all coupon rows but checks only the one whose code equals the booking's
        // couponCodes; that coupon must be back at status 0 after the unpaid cancel.
        for (JsonObject c : rows("coupons")) {
            if (booked.get("couponCodes").getAsString().equals(c.get("couponCode").getAsString())) {
                assertEquals(0, c.get("status").getAsInt());
            }
        }
        // No meetingRefunds row may point at this order's id, because the order was cancelled
        // before it was paid.
        for (JsonObject refund : rows("meetingRefunds")) {
            assertFalse(refund.get("orderId").getAsInt() == booked.get("id").getAsInt());
        }
    }
}
