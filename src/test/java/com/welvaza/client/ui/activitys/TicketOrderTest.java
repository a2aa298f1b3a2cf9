/*
 * Walks an event ticket from a web event page to the paid state. A booking link handed to the web
 * view's client opens the confirm screen, submitting that screen creates an unpaid activity order
 * in the backend, and the pay screen then tries two payment ways in turn. next fetches each screen
 * that the previous one started, orders reads the user's activity orders back after each step, and
 * the result set through PayTask's test hook decides what the app receives when Alipay is chosen.
 */
package com.welvaza.client.ui.activitys;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.HttpConstant;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.R;
import com.welvaza.client.ui.WebActivity;
import com.welvaza.client.ui.lease.OrderPayStateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static com.brarevio.orderbase.OrderSteps.LI_LEI;
import static com.brarevio.orderbase.OrderSteps.click;
import static com.brarevio.orderbase.OrderSteps.dialogButton;
import static com.brarevio.orderbase.OrderSteps.dialogText;
import static com.brarevio.orderbase.OrderSteps.login;
import static com.brarevio.orderbase.OrderSteps.next;
import static com.brarevio.orderbase.OrderSteps.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Event tickets: the event page's bookingTickets link, the confirm screen, paying the ticket. */
@RunWith(AppTestRunner.class)
public class TicketOrderTest {

    /**
     * Reads a TextView's text by id; an id that is missing or not a TextView fails the test with
     * an exception.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eventPageBooksATicketThatIsPaidOnlyByATestsPayment() {
        // The next PayTask result is cleared first, so no result from an earlier test carries over
        // into this one.
        PayTask.setNextResultForTest(null);
        login(LI_LEI);
        // The event page is taken through its lifecycle and made visible, so the web view and its
        // client exist before the link is fed to it.
        WebActivity page = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", HttpConstant.UW_BASE_URL + "activity/detail?id=1")).setup().visible().get();
        AppTestRunner.settle(1000);
        WebView view = (WebView) page.findViewById(R.id.web_view);
        // Calling shouldOverrideUrlLoading directly acts as the page following the booking link;
        // true means the app handled the link itself and did not load it.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "lanlarex://bookingTickets?ticketId=1&name=Li%20Lei"));
        AppTestRunner.settle(1500);

        ActivitiesOrderConfirmActivity confirm = next(page, ActivitiesOrderConfirmActivity.class);
        assertEquals("Founders' Night", text(confirm, R.id.activites_ticket_infos_summary));
        assertEquals("Standard ticket", text(confirm, R.id.activities_ticket_infos_name));
        assertEquals("Li Lei", text(confirm, R.id.order_people_ed));
        // the payment choice from the layout shows once
        assertEquals(1, ((android.view.ViewGroup) confirm.findViewById(R.id.pmv_activities_order_comfirm)).getChildCount());
        click(confirm.findViewById(R.id.order_payment_submit));
        List<JsonObject> tickets = orders(10001, "activity");
        // The newest activity order of user 10001 is taken as the one just placed, because the
        // list may also hold earlier orders.
        JsonObject order = tickets.get(tickets.size() - 1);
        assertEquals(1, order.get("ticketId").getAsInt());
        assertEquals("unpaid", order.get("state").getAsString());

        ActivitesOrderPayNowActivity pay = next(confirm, ActivitesOrderPayNowActivity.class);
        assertEquals(order.get("orderNo").getAsString(), text(pay, R.id.order_pay_number_ed));
        // The ticket, order time and order number all fit in the 190dp details panel
        View number = pay.findViewById(R.id.order_pay_number_ed);
        // The row's bottom lying within the panel's height means the order number is not cut off,
        // and a height of at least one line means it is drawn at all. Both depend on the real
        // layout measurement that native graphics mode gives.
        assertTrue(((View) number.getParent()).getBottom() <= pay.findViewById(R.id.order_pay_meet_layout).getHeight());
        assertTrue(number.getHeight() >= ((TextView) number).getLineHeight());
        // WeChat (pay way 3): unpaid, so the screen offers retry and the order list
        click(pay.findViewById(R.id.shop_order_confirm_pay_wechat));
        click(pay.findViewById(R.id.order_payment_submit));
        // No PayTask result is set for this WeChat attempt, and the dialog offers the repay text.
        assertTrue(dialogText().contains(RuntimeEnvironment.getApplication().getString(R.string.order_pay_failure_repay)));
        tickets = orders(10001, "activity");
        // The failed attempt still records pay way 3 on the newest order.
        assertEquals(3, tickets.get(tickets.size() - 1).get("payWay").getAsInt());
        // Alipay and a payment the test makes succeed: the pay state screen
        click(pay.findViewById(R.id.shop_order_confirm_pay_alipay));
        // This result is set just before submit, so only this Alipay attempt receives it.
        PayTask.setNextResultForTest("9000");
        click(pay.findViewById(R.id.order_payment_submit));
        OrderPayStateActivity state = next(pay, OrderPayStateActivity.class);
        // The state screen repeats the order number, the Alipay label and the ticket name taken
        // from the order.
        assertEquals(order.get("orderNo").getAsString(), text(state, R.id.order_pay_msg_number_text));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.order_pay_aliPay), text(state, R.id.order_pay_msg_way_text));
        assertEquals("Standard ticket", text(state, R.id.order_pay_msg_min_text));
    }
}
