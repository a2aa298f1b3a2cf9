/*
 * Drives the long-rent desk screens end to end: Screens logs in, routes to a screen, clicks,
 * follows each activity a screen starts and reads back the rows the backend stored. Each test
 * checks both the text on screen and the JSON records in the backend's "orders" and "leaseRefunds"
 * tables. The helpers format expected amounts with NumberUtils.getMoneyType, read a TextView by
 * id, set dates on the JDataPicker dialog and find the desks list by climbing from one of its
 * views. The last test must run its steps in order: the full end acts on what the partial end
 * left.
 */
package cn.lanlarex.lease;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanlarex.desk.Screens;
import cn.lanlarex.lease.activity.LongRentDeskOrderConfirmActivity;
import cn.lanlarex.lease.activity.LongRentDeskPaySuccessActivity;
import cn.lanlarex.lease.activity.LongRentWorkstageDetailActivity;
import cn.lanlarex.lease.widget.JDataPicker;
import cn.lanlarex.www.utils.NumberUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.math.BigDecimal;
import java.time.LocalDate;

import static cn.lanlarex.desk.Screens.click;
import static cn.lanlarex.desk.Screens.row;
import static cn.lanlarex.desk.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Long-rent desks: a lease chosen on its work stage, confirmed and paid; the lease list and
 * detail; ending a lease in part and in full, and the list and detail of those requests.
 */
@RunWith(AppTestRunner.class)
public class LongRentDeskTest {

    /**
     * Wraps the int in a BigDecimal so the expected text goes through the same formatter as the
     * compared screen text; e.g. money(5400) is one desk for three months.
     */
    private static String money(int amount) {
        return NumberUtils.getMoneyType(new BigDecimal(amount));
    }

    /**
     * Casts without checking, so an id that is missing from this screen or is not a TextView
     * throws instead of returning a value.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks a date on the date dialog shown last, as turning its wheels and confirming does. */
    private static void pick(LocalDate date) {
        // Whatever dialog Screens shows last is cast to JDataPicker, so this must follow directly
        // on the click that opens the picker.
        JDataPicker picker = (JDataPicker) Screens.dialog();
        // Wheels 0, 1 and 2 are year, month and day, each given as the unpadded number
        // String.valueOf makes.
        picker.onSelected(0, 0, String.valueOf(date.getYear()));
        picker.onSelected(1, 0, String.valueOf(date.getMonthValue()));
        picker.onSelected(2, 0, String.valueOf(date.getDayOfMonth()));
        // Confirm comes after all three wheels are set, so the picker hands back the whole date.
        click(picker.findViewById(R.id.confirm));
    }

    /** The list holding the lease dates header and the desks of a work stage. */
    private static RecyclerView desks(Activity stage) {
        // The check-in date row sits inside the desks list, so climbing its parents reaches that
        // list; a missing row or a missing RecyclerView ancestor ends in an exception, never in
        // null.
        View v = stage.findViewById(R.id.layout_long_rent_check_in_date);
        while (!(v instanceof RecyclerView)) v = (View) v.getParent();
        return (RecyclerView) v;
    }

    /**
     * Chooses two desks for three months on a work stage, checks the prices on the stage and
     * confirm screens, then submits, checks the stored order and pays the first cycle.
     */
    @Test
    public void twoDesksLeasedForThreeMonthsArePricedByDatesCountAndPayCycleThenPaid() {
        Activity home = Screens.login("13700000000");
        LongRentWorkstageDetailActivity stage = Screens.route(home, "workStageDetail?workStageId=1", LongRentWorkstageDetailActivity.class);
        assertEquals("Jing'an Hub", text(stage, R.id.head_title));
        // the desks come below the work stage's header: scroll down to them
        // the desks come below the work stage's pictures: scroll down to them
        row(Screens.list(stage), 1);
        // Lets the scroll finish and the rows bind before the date rows are looked up by id.
        Screens.settle();

        // from the 1st of next month to the end of the third month: three whole months
        LocalDate first = LocalDate.now().withDayOfMonth(1).plusMonths(1);
        // Three months on, minus one day, is the last day of the third month whatever its length,
        // so the lease spans exactly three whole months.
        LocalDate last = first.plusMonths(3).minusDays(1);
        click(stage.findViewById(R.id.layout_long_rent_check_in_date));
        pick(first);
        click(stage.findViewById(R.id.layout_long_rent_check_out_date));
        pick(last);
        // The screen shows the picked dates in the ISO form yyyy-MM-dd that LocalDate.toString
        // gives.
        assertEquals(first.toString(), text(stage, R.id.long_rent_desk_order_confirm_check_in_date));
        assertEquals(last.toString(), text(stage, R.id.long_rent_desk_order_confirm_check_out_date));

        // the rent (deposit aside) follows the desk count: 1800 a month each
        View desk = row(desks(stage), "Open desk A");
        assertNotNull(desk);
        // One tap on the plus control: 1 desk × 1800 × 3 months = 5400.
        click(desk.findViewById(R.id.iv_workstage_desk_num_more));
        assertEquals(money(5400), text(stage, R.id.iv_long_rent_workstage_order_price));
        // The row is looked up again rather than reusing desk, because the list may have rebound
        // its views after the count changed.
        click(row(desks(stage), "Open desk A").findViewById(R.id.iv_workstage_desk_num_more));
        // Two desks: 2 × 1800 × 3 = 10800.
        assertEquals(money(10800), text(stage, R.id.iv_long_rent_workstage_order_price));
        assertEquals("2", text(stage, R.id.iv_long_rent_workstage_order_number));

        click(stage, R.id.iv_long_rent_workstage_order_now);
        LongRentDeskOrderConfirmActivity confirm = Screens.follow(stage, LongRentDeskOrderConfirmActivity.class);
        // quarterly (the default cycle): the first payment is a quarter's rent plus a month's deposit
        assertEquals(money(10800 + 3600), text(confirm, R.id.order_payment_pay_total_price));
        // The order total is also 14400, because a quarter covers the whole lease.
        assertEquals(money(10800 + 3600), text(confirm, R.id.order_payment_total));
        assertEquals("Lanla Community Team", text(confirm, R.id.text_long_rent_desk_order_company));
        // monthly: a month's rent plus the deposit; the total stays
        click(confirm, R.id.long_rent_desk_order_cycle_layout);
        // Entry 0 of the cycle chooser is the monthly cycle.
        Screens.choose(0);
        // Monthly: one month's rent for two desks, 3600, plus the 3600 deposit = 7200.
        assertEquals(money(3600 + 3600), text(confirm, R.id.order_payment_pay_total_price));
        // The total does not depend on the cycle: 10800 rent plus 3600 deposit.
        assertEquals(money(10800 + 3600), text(confirm, R.id.order_payment_total));

        ((CheckBox) confirm.findViewById(R.id.long_rent_desk_cb)).setChecked(true);
        click(confirm, R.id.order_payment_submit);
        JsonObject lease = Screens.newest("orders", 10003);
        assertEquals("lease", lease.get("type").getAsString());
        // payMethod 1 is what the monthly choice stores.
        assertEquals(1, lease.get("payMethod").getAsInt());
        // Monthly paying over three months stores one cycle per month.
        assertEquals(3, lease.getAsJsonArray("leaseOrderCycles").size());
        JsonObject line = lease.getAsJsonArray("leaseOrderInfos").get(0).getAsJsonObject();
        assertEquals(1, line.get("leaseInfoId").getAsInt());
        // count 2 matches the two taps on the plus control.
        assertEquals(2, line.get("count").getAsInt());
        assertEquals(2, lease.get("companyId").getAsInt());
        // The stored deposit is the same one month for both desks, 3600.
        assertEquals(3600, lease.get("depositPrice").getAsInt());

        // the pay sheet asks for the first payment; paying leads to the success screen
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.dialog).getVisibility());
        // The sum asked for is the first monthly payment, 7200, not the 14400 total.
        assertEquals(money(7200), text(confirm, R.id.should_pay_money));
        // for the first cycle: its dates, nothing paid of it yet
        assertEquals(Screens.str(R.string.rent_hour_order_reserve_time, first.toString(), first.plusMonths(1).minusDays(1).toString()), text(confirm, R.id.pay_circle));
        assertEquals(money(0), text(confirm, R.id.pay_yet));
        click(confirm, R.id.tv_pay_now);
        // Screens.cashier ends the payment with the "success" result, which makes the confirm
        // screen start the success screen.
        Screens.cashier(confirm, "success");
        LongRentDeskPaySuccessActivity done = Screens.follow(confirm, LongRentDeskPaySuccessActivity.class);
        assertTrue(texts(done).contains(money(7200)));
    }

    /**
     * Opens the lease list, then the detail of a lease already in force, and checks its fields and
     * its payment page against stored order 16.
     */
    @Test
    public void myLeaseListShowsALeaseWhoseDetailHasItsCyclesAndPayments() {
        Activity home = Screens.login("13700000000");
        DeskLongOrderListActivity leases = Screens.route(home, "DeskLongOrderList", DeskLongOrderListActivity.class);
        View row = row(Screens.list(leases), "Xuhui Riverside");
        assertNotNull(row);
        assertTrue(texts(row).contains(Screens.str(R.string.long_rent_desk_order_status_in)));
        assertTrue(texts(row).contains("Open desk B"));

        click(row);
        RentStationLongOrderDetailsActivity detail = Screens.follow(leases, RentStationLongOrderDetailsActivity.class);
        assertEquals("16", text(detail, R.id.rent_hour_order_number));
        assertEquals(Screens.str(R.string.long_rent_desk_order_status_in), text(detail, R.id.rent_hour_order_state));
        assertEquals(detail.getResources().getStringArray(R.array.long_rent_desk)[1], text(detail, R.id.rent_payment_cycle));
        assertEquals("Lanla Community Team", text(detail, R.id.rent_long_order_company_name));
        // The deposit hint shows the deposit stored for this lease, 1500.
        assertEquals(money(1500), text(detail, R.id.text_long_rent_desk_order_deposit_hint));
        // paid up and still in lease: it can be ended, there is nothing to pay
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pay_can_cancel).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.order_payment_cancel_rent_pay).getVisibility());

        // The stored order is read so the payment totals are checked against its values, not
        // against constants.
        JsonObject order = Screens.row("orders", 16);
        click(detail, R.id.payment_details);
        StationLongPaymentDetailsActivity payments = Screens.follow(detail, StationLongPaymentDetailsActivity.class);
        // intValue drops any fraction of payAmount, while realAmount below keeps its BigDecimal
        // scale when formatted.
        assertEquals(money(order.get("payAmount").getAsBigDecimal().intValue()), text(payments, R.id.order_money_total));
        assertEquals(NumberUtils.getMoneyType(order.get("realAmount").getAsBigDecimal()), text(payments, R.id.order_money_pay_yet));
        View cycle = row(Screens.list(payments), 0);
        assertTrue(texts(cycle).contains(Screens.str(R.string.order_paid)));
    }

    /**
     * Ends lease 15 in two steps, first one desk and then the rest, checking each stored refund
     * request, the order's status and the list and detail of the requests.
     */
    @Test
    public void aLeaseEndedInPartReturnsDesksThenInFullReturnsTheDeposit() {
        Activity home = Screens.login("13800000000");
        DeskLongOrderListActivity leases = Screens.route(home, "DeskLongOrderList", DeskLongOrderListActivity.class);
        click(row(Screens.list(leases), "Jing'an Hub"));
        RentStationLongOrderDetailsActivity detail = Screens.follow(leases, RentStationLongOrderDetailsActivity.class);
        assertEquals("15", text(detail, R.id.rent_hour_order_number));

        // return one of the two desks (refund type 1): no money back, the lease goes on
        click(detail, R.id.order_payment_cancel_rent);
        ApplyCancelRentActivity apply = Screens.follow(detail, ApplyCancelRentActivity.class);
        // Row 0 holds the order's desk line; one tap on its plus control returns a single desk.
        click(row(Screens.list(apply), 0).findViewById(R.id.btn_add));
        // The refund account row stays hidden for this partial end, which refunds nothing.
        assertEquals(View.GONE, apply.findViewById(R.id.account_layout).getVisibility());
        ((EditText) apply.findViewById(R.id.ev_reason)).setText("Team got smaller");
        click(apply, R.id.submit_apply);
        // The partial submit asks for confirmation first; the full submit further down goes
        // straight to the success screen.
        Screens.confirm();
        Screens.follow(apply, CancelRentSuccessActivity.class);
        JsonObject some = Screens.newest("leaseRefunds", 10001);
        assertEquals(1, some.get("refundType").getAsInt());
        assertEquals(1, some.getAsJsonArray("list").get(0).getAsJsonObject().get("count").getAsInt());
        assertEquals(0, some.get("totalAllAmount").getAsInt());
        JsonArray lines = Screens.row("orders", 15).getAsJsonArray("leaseOrderInfos");
        // One of the two desks is left on the order after the partial end.
        assertEquals(1, lines.get(0).getAsJsonObject().get("leftCount").getAsInt());
        // The order keeps status 4 after the partial end; the full end moves it to 9.
        assertEquals(4, Screens.row("orders", 15).get("orderStatus").getAsInt());

        // return the rest (refund type 2) to a bank account: the lease ends, the deposit comes back
        detail = Screens.start(RentStationLongOrderDetailsActivity.class, detail.getIntent());
        click(detail, R.id.order_payment_cancel_rent);
        apply = Screens.follow(detail, ApplyCancelRentActivity.class);
        // Selects every desk still on the lease rather than adding them one by one.
        click(apply, R.id.tv_cancel_all);
        click(apply, R.id.cancel_style_layout);
        // Entry 0 of the refund style chooser is the one that needs the account page opened next.
        Screens.choose(0);
        click(apply, R.id.account_layout);
        DeskLongCancelAccountActivity account = Screens.follow(apply, DeskLongCancelAccountActivity.class);
        ((EditText) account.findViewById(R.id.company_name)).setText("Li Lei");
        ((EditText) account.findViewById(R.id.bank_account)).setText("6222000011112222");
        ((EditText) account.findViewById(R.id.bank_name)).setText("Bank of Shanghai");
        // The header's right action saves the account and finishes the page with a result.
        click(account, R.id.head_right_layout);
        // Hands the account page's result to the apply screen, as onActivityResult would, which
        // fills in the account row checked next.
        Screens.result(apply, account);
        assertEquals("6222000011112222", text(apply, R.id.account));
        ((EditText) apply.findViewById(R.id.ev_reason)).setText("Moving out");
        click(apply, R.id.submit_apply);
        CancelRentSuccessActivity success = Screens.follow(apply, CancelRentSuccessActivity.class);
        JsonObject all = Screens.newest("leaseRefunds", 10001);
        assertEquals(2, all.get("refundType").getAsInt());
        assertEquals("6222000011112222", all.get("accountNo").getAsString());
        // The full end returns the deposit, 3600.
        assertEquals(3600, all.get("depositPrice").getAsInt());
        assertEquals(9, Screens.row("orders", 15).get("orderStatus").getAsInt());

        // both requests are listed, newest first; the full one's detail shows its refund
        click(success, R.id.tv_list);
        DeskLongCancelListActivity requests = Screens.follow(success, DeskLongCancelListActivity.class);
        View newest = row(Screens.list(requests), 0);
        // The first row of the list is the full request, so the list runs newest first.
        assertEquals(newest, row(Screens.list(requests), R.id.order_number_text, all.get("id").getAsString()));
        // The list row shows the request's total refund, formatted from the stored BigDecimal.
        assertTrue(texts(newest).contains(NumberUtils.getMoneyType(all.get("totalAllAmount").getAsBigDecimal())));
        // The earlier partial request is still listed.
        assertNotNull(row(Screens.list(requests), R.id.order_number_text, some.get("id").getAsString()));
        click(newest);
        DeskLongCancelDetailsActivity requestDetail = Screens.follow(requests, DeskLongCancelDetailsActivity.class);
        String shown = texts(requestDetail);
        // The screen's text is passed as the message, so a failure shows what the detail held.
        assertTrue(shown, shown.contains("6222000011112222") && shown.contains(money(3600)));
    }
}
