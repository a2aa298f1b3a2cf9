/*
 * Three tests cover short-rent desks, driven through Screens helpers that follow app routes, start
 * the screens those routes open and read backend tables as JSON. The first books two desks for the
 * next day and pays through a queued payment result. It then checks the new order row and the drop
 * in free desks, cancels the booking from the order list's to-pay tab and sees the desks come
 * back. The second cancels a paid seed order from its detail screen and follows the refund it
 * creates into the refund list and refund detail. The third checks the colours of the booking and
 * payment buttons under native graphics.
 */
package cn.lanlarex.desk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.desk.order.DeskRefundDetailActivity;
import cn.lanlarex.meeting.MeetOrderConstant;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.OrderListActivity;
import com.welvaza.client.R;
import com.welvaza.client.RefundListActivity;
import com.welvaza.client.ui.lease.JBShortRentDeskActivity;
import com.welvaza.client.ui.lease.NBDeskOrderDetailActivity;
import com.welvaza.client.ui.lease.OrderPayStateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;

import static cn.lanlarex.desk.Screens.click;
import static cn.lanlarex.desk.Screens.confirm;
import static cn.lanlarex.desk.Screens.row;
import static cn.lanlarex.desk.Screens.str;
import static cn.lanlarex.desk.Screens.texts;
import static com.welvaza.client.ShellSteps.backgroundColour;
import static com.welvaza.client.ShellSteps.contrast;
import static com.welvaza.client.ShellSteps.distance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Short-rent desks: booking one for a day, the desk orders, their detail and refunds. */
@RunWith(AppTestRunner.class)
public class ShortRentDeskTest {

    /** Desks left shown on a station row. */
    private static int left(View row) {
        // Keeps only the digits of the count label before parsing, so any surrounding words are
        // dropped; for example, "12 left" gives 12. A label with no digits makes parseInt throw.
        return Integer.parseInt(((TextView) row.findViewById(R.id.rent_station_count)).getText().toString().replaceAll("\\D", ""));
    }

    private static View station(JBShortRentDeskActivity desks, String name) {
        View row = row(desks.meetingRoomRecyclerView, name);
        // On failure the message shows every listed row's texts and the adapter's item count, so a
        // missing station shows what was listed instead.
        assertNotNull(name + " not listed in " + Screens.rows(desks.meetingRoomRecyclerView) + " / " + desks.meetingRoomRecyclerView.getAdapter().getItemCount(), row);
        return row;
    }

    @Test
    public void aDeskBookedForTomorrowHoldsItsDesksUntilCancelledFromTheOrderList() {
        Activity home = Screens.login("13700000000");
        JBShortRentDeskActivity desks = Screens.route(home, "ShortRentDesk", JBShortRentDeskActivity.class);
        // The tab at index 1 is the day checked on the confirm screen below, today plus one.
        // Selecting it reloads the stations, hence the settle before reading the count.
        desks.rentStationHeaderTime.getTabAt(1).select();
        Screens.settle();
        int before = left(station(desks, "Xuhui Riverside Open desk B"));

        click(station(desks, "Xuhui Riverside Open desk B").findViewById(R.id.rent_station_button));
        ShortRentDeskOrderConfirmActivity confirm = Screens.follow(desks, ShortRentDeskOrderConfirmActivity.class);
        assertEquals(LocalDate.now().plusDays(1).toString(), confirm.mRentHourOrderTime.getText().toString());
        // the station's facilities, each apart
        assertEquals("Drinking water、Printing、Wi-Fi", confirm.mRentHourOrderServiceSel.getText().toString());
        // The counter starts at one, so a single press of add makes the booking two desks.
        click(confirm.mRentNumber.findViewById(R.id.btn_add));
        assertEquals(2, confirm.mRentNumber.getCurrentValue());
        assertTrue(confirm.mOrderPaymentQuota.getText().toString(), confirm.mOrderPaymentQuota.getText().toString().contains("136"));

        // The payment result is queued before submit, so the payment SDK answers at once when the
        // confirm screen pays.
        PayTask.setNextResultForTest("9000");
        click(confirm.mOrderPaymentSubmit);
        // Screens.next also looks at activities started through the application, since the
        // pay-state screen may not be started by confirm itself.
        Intent state = Screens.next(confirm);
        assertEquals(OrderPayStateActivity.class.getName(), state.getComponent().getClassName());
        assertTrue(confirm.isFinishing());
        // The order row must carry what was picked on screen: two desks, the next day and the
        // amount the total label showed.
        JsonObject order = Screens.newest("orders", 10003);
        assertEquals("desk", order.get("type").getAsString());
        assertEquals(2, order.get("stationId").getAsInt());
        assertEquals(2, order.get("count").getAsInt());
        assertEquals(LocalDate.now().plusDays(1).toString(), order.get("day").getAsString());
        assertEquals(136, order.get("payAmount").getAsInt());
        assertEquals(2, order.get("payType").getAsInt());
        assertEquals(2, order.get("companyId").getAsInt());

        // the list is reloaded when the confirm screen returns: two desks fewer that day
        Screens.result(desks, confirm);
        assertEquals(before - 2, left(station(desks, "Xuhui Riverside Open desk B")));

        // the unpaid booking under "to pay" offers pay and cancel; cancelling frees its desks
        OrderListActivity orders = Screens.route(home, "orderList", OrderListActivity.class);
        // Rent orders are shown only after this category is chosen, and pager page 1 holds the
        // unpaid bookings (state 1).
        click(orders, R.id.order_list_cate_rent_rb);
        Screens.tab(orders, 1);
        View row = row(Screens.list(orders), R.id.order_number_text, order.get("id").getAsString());
        assertNotNull(row);
        assertTrue(texts(row).contains(MeetOrderConstant.getStationState(1, orders)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.rent_hour_order_pay_go).getVisibility());
        click(row.findViewById(R.id.rent_hour_order_pay_cance));
        // The cancel button asks first, so the positive button of that dialog has to be pressed
        // before the backend row changes.
        confirm();
        assertEquals("cancelled", Screens.row("orders", order.get("id").getAsInt()).get("state").getAsString());
        assertNull(row(Screens.list(orders), R.id.order_number_text, order.get("id").getAsString()));
        // Selecting the same tab again reloads the stations, so the freed desks must bring the
        // count back to its first value.
        desks.rentStationHeaderTime.getTabAt(1).select();
        Screens.settle();
        assertEquals(before, left(station(desks, "Xuhui Riverside Open desk B")));
    }

    @Test
    public void aPaidBookingCancelledFromItsDetailIsRefunded() {
        Activity home = Screens.login("13800000000");
        OrderListActivity orders = Screens.route(home, "orderList", OrderListActivity.class);
        click(orders, R.id.order_list_cate_rent_rb);
        // Page 2 holds paid bookings (state 2); seed order 14 of this account must show cancel but
        // no pay button.
        Screens.tab(orders, 2);
        View row = row(Screens.list(orders), R.id.order_number_text, "14");
        assertNotNull(row);
        assertTrue(texts(row).contains(MeetOrderConstant.getStationState(2, orders)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.rent_hour_order_pay_cance).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.rent_hour_order_pay_go).getVisibility());

        click(row);
        NBDeskOrderDetailActivity detail = Screens.follow(orders, NBDeskOrderDetailActivity.class);
        String shown = texts(detail);
        assertTrue(shown, shown.contains("Jing'an Hub Open desk A") && shown.contains(LocalDate.now().plusDays(2).toString()));
        // The detail screen joins services with a separator and a trailing space after each one,
        // unlike the confirm screen's plain join.
        assertEquals("Event space、 Coffee bar、 Wi-Fi、 ", ((TextView) detail.findViewById(R.id.rent_hour_order_service_assort)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.order_payment_Lay_pay).getVisibility());
        click(detail, R.id.order_payment_Lay_cance);
        confirm();
        assertEquals("cancelled", Screens.row("orders", 14).get("state").getAsString());
        assertEquals(MeetOrderConstant.getStationState(3, detail), ((TextView) detail.findViewById(R.id.rent_hour_order_state)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.pay_go).getVisibility());
        // Cancelling a paid booking creates a refund row for the order; its amount is then
        // expected in the refund list, formatted with one decimal.
        JsonObject refund = Screens.newest("deskRefunds", 10001);
        assertEquals(14, refund.get("orderId").getAsInt());
        assertEquals(176, refund.get("refundAmt").getAsInt());

        RefundListActivity refunds = Screens.route(home, "RefundList", RefundListActivity.class);
        click(refunds, R.id.order_list_cate_rent_rb);
        View refundRow = row(Screens.list(refunds), R.id.order_number_text, refund.get("id").getAsString());
        assertNotNull(refundRow);
        assertTrue(texts(refundRow).contains(str(R.string.order_return_state_actual, "176.0")));
        click(refundRow);
        DeskRefundDetailActivity refundDetail = Screens.follow(refunds, DeskRefundDetailActivity.class);
        shown = texts(refundDetail);
        // The refund detail must show the amount and no 1970 date, which is how a zero timestamp
        // would render.
        assertTrue(shown, shown.contains("176") && !shown.contains("1970"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bookAndConfirmLookActiveAndTheChosenPayerReads() {
        Activity home = Screens.login("13700000000");
        JBShortRentDeskActivity desks = Screens.route(home, "ShortRentDesk", JBShortRentDeskActivity.class);
        desks.rentStationHeaderTime.getTabAt(1).select();
        Screens.settle();
        TextView book = station(desks, "Xuhui Riverside Open desk B").findViewById(R.id.rent_station_button);
        assertTrue(book.isEnabled());
        int active = backgroundColour(book);
        // A contrast of at least 3 between the text and its background keeps the active button
        // readable.
        assertTrue(contrast(book.getCurrentTextColor(), active) >= 3);

        click(book);
        ShortRentDeskOrderConfirmActivity confirm = Screens.follow(desks, ShortRentDeskOrderConfirmActivity.class);
        assertEquals(active, backgroundColour(confirm.mOrderPaymentSubmit));
        TextView personal = confirm.findViewById(R.id.btn_payment_method_type_personal_pay);
        TextView company = confirm.findViewById(R.id.btn_payment_method_type_company_pay);
        TextView chosen = personal.isSelected() ? personal : company;
        // The two payer buttons must differ by more than 120 in colour distance, so the chosen one
        // stands out.
        assertTrue(distance(backgroundColour(personal), backgroundColour(company)) > 120);
        assertTrue(contrast(chosen.getCurrentTextColor(), backgroundColour(chosen)) >= 3);

        // Disabling the button must move its background well away from the active colour while its
        // text stays readable.
        book.setEnabled(false); // as on a full station
        assertTrue(distance(active, backgroundColour(book)) > 120);
        assertTrue(contrast(book.getCurrentTextColor(), backgroundColour(book)) >= 3);
    }
}
