/*
 * Exercises the ticket order list and detail screens. The first test finds a paid ticket, checks
 * which status tabs show it, and cancels it from the detail screen. It then checks the order
 * state, the ticket stock and the newest refund in the backend, and hands the detail's result back
 * to the list. The second test submits a new order through a web page. It then reaches the pay
 * screen both from a row's pay button and from the detail screen, and expects that order's number
 * each time. Going by the assertions, tabs 0, 1 and 2 show all, to-pay and paid tickets.
 */
package com.brarevio.active;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.desk.Screens;

import com.google.gson.JsonObject;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.R;
import com.welvaza.client.ui.activitys.ActivitesOrderPayNowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import static cn.lanlarex.desk.Screens.click;
import static cn.lanlarex.desk.Screens.row;
import static cn.lanlarex.desk.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Event tickets: my tickets (route ActivitesOrderList), a ticket's detail, paying and cancelling it. */
@RunWith(AppTestRunner.class)
public class ActiveOrderTest {

    @Test
    public void aPaidTicketCancelledFromItsDetailLeavesTheListAndIsRefunded() {
        Activity home = Screens.login("13800000000");
        ActiveOrderListActivity tickets = Screens.route(home, "ActivitesOrderList", ActiveOrderListActivity.class);
        View row = row(Screens.list(tickets), "VIP ticket");
        assertNotNull(row);
        assertTrue(texts(row).contains("Founders' Night"));
        // A paid row shows the paid label and hides its pay button group.
        assertEquals(Screens.str(R.string.order_payed), ((TextView) row.findViewById(R.id.activities_ticket_state)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.activites_ticket_pay_layout).getVisibility());
        // the paid tab has it, the to-pay tab does not
        Screens.tab(tickets, 2);
        assertNotNull(row(Screens.list(tickets), "VIP ticket"));
        Screens.tab(tickets, 1);
        assertNull(row(Screens.list(tickets), "VIP ticket"));
        // Switches back to tab 0 so the row clicked below is sought in the same list that first
        // showed it.
        Screens.tab(tickets, 0);

        click(row(Screens.list(tickets), "VIP ticket"));
        ActiveOrderDetailActivity detail = Screens.follow(tickets, ActiveOrderDetailActivity.class);
        assertTrue(texts(detail).contains("Founders' Night"));
        assertEquals(Screens.str(R.string.activity_pay_cancel), ((TextView) detail.findViewById(R.id.head_right)).getText().toString());
        // Stock is read before cancelling so the check compares with the count at that moment: 5
        // before must become 6 after.
        int stock = Screens.row("activityTickets", 2).get("stock").getAsInt();
        click(detail, R.id.head_right_layout);
        Screens.confirm();
        assertTrue(detail.isFinishing());
        // Order 13 and ticket type 2 are the backend ids the paid ticket is expected to have; the
        // refund for order 13 must be 299 and belong to user 10001.
        assertEquals("cancelled", Screens.row("orders", 13).get("state").getAsString());
        assertEquals(stock + 1, Screens.row("activityTickets", 2).get("stock").getAsInt());
        JsonObject refund = Screens.newest("refunds", 10001);
        assertEquals(13, refund.get("orderId").getAsInt());
        assertEquals(299, refund.get("amount").getAsInt());

        // The list is expected to drop the cancelled ticket only once the detail screen's result
        // is delivered, so that comes before the row check.
        Screens.result(tickets, detail);
        assertNull(row(Screens.list(tickets), "VIP ticket"));
    }

    @Test
    public void payNowOnAnUnpaidTicketInTheListAndInItsDetailOpensItsPayScreen() throws Exception {
        Activity home = Screens.login("13800000000");
        Screens.page("activityTicketsApp/submitTickets?ticketId=1");
        // The newest order of user 10001 is the one the page just submitted, so its number is what
        // both pay screens must show.
        String orderNo = Screens.newest("orders", 10001).get("orderNo").getAsString();
        ActiveOrderListActivity tickets = Screens.route(home, "ActivitesOrderList", ActiveOrderListActivity.class);
        click(row(Screens.list(tickets), "Standard ticket").findViewById(R.id.activites_ticket_pay));
        ActivitesOrderPayNowActivity pay = Screens.follow(tickets, ActivitesOrderPayNowActivity.class);
        assertEquals(orderNo, ((TextView) pay.findViewById(R.id.order_pay_number_ed)).getText().toString());
        // the pay stand-in answers unpaid: the screen offers to pay again
        click(pay, R.id.order_payment_submit);
        assertTrue(texts(Screens.dialog().getWindow().getDecorView()).contains(Screens.str(R.string.order_pay_failure_repay)));

        // The same order is opened from its row this time, reaching the pay screen through the
        // detail's pay button.
        click(row(Screens.list(tickets), "Standard ticket"));
        ActiveOrderDetailActivity detail = Screens.follow(tickets, ActiveOrderDetailActivity.class);
        click(detail, R.id.activity_pay);
        pay = Screens.follow(detail, ActivitesOrderPayNowActivity.class);
        assertEquals(orderNo, ((TextView) pay.findViewById(R.id.order_pay_number_ed)).getText().toString());
    }
}
