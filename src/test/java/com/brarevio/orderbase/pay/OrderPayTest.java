package com.brarevio.orderbase.pay;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.utils.IntentDataUtil;
import cn.lanlarex.meeting.MeetingOrderConfirmActivity;
import cn.lanlarex.meeting.MeetingRoomListActivity;

import com.alipay.sdk.app.PayTask;
import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import com.brarevio.loginpersonal.ui.login.utils.TextUtil;
import com.brarevio.orderbase.R;
import com.google.gson.JsonObject;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.List;

import static cn.lanlarex.meeting.MeetingRoomJobsTest.confirm;
import static cn.lanlarex.meeting.MeetingRoomJobsTest.inDays;
import static cn.lanlarex.meeting.MeetingRoomJobsTest.orderTab;
import static cn.lanlarex.meeting.MeetingRoomJobsTest.pickDate;
import static cn.lanlarex.meeting.MeetingRoomJobsTest.roomList;
import static cn.lanlarex.meeting.MeetingRoomJobsTest.tapSlot;
import static cn.lanlarex.meeting.MeetingRoomJobsTest.text;
import static com.brarevio.orderbase.OrderSteps.COMMUNITY;
import static com.brarevio.orderbase.OrderSteps.answer;
import static com.brarevio.orderbase.OrderSteps.click;
import static com.brarevio.orderbase.OrderSteps.dialogButton;
import static com.brarevio.orderbase.OrderSteps.dialogText;
import static com.brarevio.orderbase.OrderSteps.login;
import static com.brarevio.orderbase.OrderSteps.next;
import static com.brarevio.orderbase.OrderSteps.orders;
import static com.brarevio.orderbase.OrderSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pay screen: paying an unpaid order, the stand-in's "not paid", a test's own payment, the countdown. */
@RunWith(AppTestRunner.class)
public class OrderPayTest {

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static JsonObject order(int id) {
        // Only the community account's meeting orders are searched. Returns null for an id not
        // among them.
        for (JsonObject o : orders(10003, "meeting")) if (o.get("id").getAsInt() == id) return o;
        return null;
    }

    @Test
    public void unpaidOrderOffersRetryAndTheOrderListUntilATestsPaymentSucceeds() {
        // the community account books for its company, which leaves the whole price to pay
        PayTask.setNextResultForTest(null);
        LoginActivity home = login(COMMUNITY);
        MeetingRoomListActivity list = roomList(home);
        pickDate(list, inDays(33));
        tapSlot(list, "Room Lyra", 6);
        MeetingOrderConfirmActivity confirm = confirm(list, "Room Lyra");
        click(confirm.findViewById(R.id.tv_meeting_order_confirm_commit));
        List<JsonObject> mine = orders(10003, "meeting");
        // The new order is the user's last meeting order in table order. It is read right after
        // commit, before anything else can add one.
        int id = mine.get(mine.size() - 1).get("id").getAsInt();
        OrderPayActivity pay = next(confirm, OrderPayActivity.class);
        // The full price is shown with two decimals.
        assertEquals("260.00", text(pay, R.id.tv_order_pay_price));

        // WeChat (pay way 10): the stand-in answers unpaid, the screen offers retry and the order list
        click(pay.findViewById(R.id.layout_payment_method_wechat));
        click(pay.findViewById(R.id.tv_order_pay_ensure));
        // The retry and order-list choices must both be in the one dialog shown.
        assertTrue(dialogText().contains(str(R.string.order_pay_failure_repay)));
        assertTrue(dialogText().contains(str(R.string.order_pay_failure_order_list)));
        assertEquals(10, order(id).get("payWay").getAsInt());
        assertEquals("unpaid", order(id).get("state").getAsString());

        // retry with Alipay, which the app pays through Ping++ (pay way 7), and a payment the test
        // makes succeed: the cashier answers paid and the success screen shows
        click(pay.findViewById(R.id.layout_payment_method_alipay));
        // Queued before the retry is pressed, because pressing it starts the payment straight
        // away.
        Pingpp.setNextResultForTest("success");
        // button1 is the positive button, which retries the payment.
        dialogButton(android.R.id.button1);
        assertEquals(7, order(id).get("payWay").getAsInt());
        // The cashier was started for a result. answer hands that result back to pay, which then
        // opens the success screen.
        answer(next(pay, PaymentActivity.class));
        PaySuccessActivity success = next(pay, PaySuccessActivity.class);
        assertTrue(pay.isFinishing());
        // no money reached the stand-in backend: the order stays unpaid there
        assertEquals("unpaid", order(id).get("state").getAsString());

        // from the order list's unpaid tab the order opens the pay screen again; the cashier
        // answers unpaid and "order list" leads back
        click(success.findViewById(R.id.tv_pay_success_order));
        OrderListActivity orderList = next(success, OrderListActivity.class);
        // Tab 1 is the unpaid tab; the row is matched by the order id as text.
        View row = row(orderTab(orderList, 1), R.id.order_number_text, String.valueOf(id));
        click(row.findViewById(R.id.rent_hour_order_pay_go));
        OrderPayActivity again = next(orderList, OrderPayActivity.class);
        click(again.findViewById(R.id.tv_order_pay_ensure));
        // No result was queued this time, so the cashier answers unpaid.
        answer(next(again, PaymentActivity.class));
        // button2 is the negative button, which leads to the order list.
        dialogButton(android.R.id.button2);
        OrderListActivity back = next(again, OrderListActivity.class);
        // The list is opened on category 0; -1 would mean no extra was passed.
        assertEquals(0, back.getIntent().getIntExtra("order_cate", -1));
    }

    /**
     * The order is stored under "OrderPayVo" before the screen is built; the intent carries only
     * order_cate.
     */
    private static OrderPayActivity payScreen(int orderCate, long createdMsAgo) {
        OrderPayVo vo = new OrderPayVo();
        vo.setId(1);
        vo.setName("Room Orion");
        vo.setTotalPay(new BigDecimal("120"));
        // createTime is set back by createdMsAgo, and the pay window is counted from it.
        vo.setCreateTime(System.currentTimeMillis() - createdMsAgo);
        IntentDataUtil.put(RuntimeEnvironment.getApplication(), "OrderPayVo", vo);
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class,
                new Intent().putExtra("order_cate", orderCate)).setup().visible().get();
        AppTestRunner.settle(1500);
        return pay;
    }

    @Test
    public void countdownRunsToTheOrdersExpiry() {
        // a meeting order may be paid for 10 minutes: made 3 minutes ago, about 7 are left
        OrderPayActivity meeting = payScreen(OrderPayActivity.ORDER_TYPE_MEETING, 3 * 60 * 1000);
        String left = text(meeting, R.id.tv_order_pay_left_time);
        // Example: 10 min - 3 min = 07:00. The seconds spent in setup can drop it to 06:xx, hence
        // 0[67].
        assertTrue(left, left.matches("0[67]:[0-5]\\d"));
        // leaving asks first and names the time left
        meeting.onBackPressed();
        // The dialog names whole minutes, e.g. "06" followed by the minute string.
        assertTrue(dialogText(), dialogText().contains(left.substring(0, 2) + str(R.string.lease_minute)));

        // a venue order has two days: hours are shown
        left = text(payScreen(OrderPayActivity.ORDER_TYPE_PLACE, 60 * 60 * 1000), R.id.tv_order_pay_left_time);
        // Example: 48 h - 1 h = 47:00:00, or 46:xx:xx once a few seconds have passed.
        assertTrue(left, left.matches("4[67]:[0-5]\\d:[0-5]\\d"));

        // past its window the order can no longer be paid
        OrderPayActivity expired = payScreen(OrderPayActivity.ORDER_TYPE_MEETING, 11 * 60 * 1000);
        assertEquals(View.GONE, expired.findViewById(R.id.tv_order_pay_left_time).getVisibility());
        assertEquals(View.VISIBLE, expired.findViewById(R.id.tv_order_pay_left_time_cancel).getVisibility());
        assertFalse(expired.findViewById(R.id.tv_order_pay_ensure).isEnabled());
    }

    @Test
    public void anOrderAmountWithMoreThanTwoDecimalsShowsRoundedToCents() {
        // Amounts round to cents: 33.335 shows as 33.34, and a whole 120 is padded to 120.00.
        assertEquals("33.34", TextUtil.getBigDecimal(new BigDecimal("33.335")));
        assertEquals("120.00", TextUtil.getBigDecimal(new BigDecimal("120")));
    }
}
