/*
 * Tests shop orders end to end against the test backend through the Screens helpers. orders()
 * opens the order list, switches it to the shop category and selects a tab by index. detail()
 * finds a row by order number and follows it to the detail screen, and cancel() walks the two
 * cancel dialogs. shopOrder() inserts an order straight into the backend's "orders" data and
 * returns its id, while orders 8, 9 and 10 are used by id without being inserted here. Each test
 * then checks both the screens and the backend rows after its actions.
 */
package com.brarevio.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.lanlarex.desk.Screens;

import com.google.gson.JsonObject;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.OrderListActivity;
import com.welvaza.client.R;
import com.welvaza.client.RefundListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import static cn.lanlarex.desk.Screens.click;
import static cn.lanlarex.desk.Screens.row;
import static cn.lanlarex.desk.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Shop orders: the list and its statuses, the detail (cancel, delivery, receipt), reviews and refunds. */
@RunWith(AppTestRunner.class)
public class ShopOrderTest {

    /** Li Lei's shop orders, on the tab at index of the order list. */
    private static OrderListActivity orders(Activity home, int tab) {
        OrderListActivity list = Screens.route(home, "orderList", OrderListActivity.class);
        // The shop category must be chosen before the tab, since the tab index refers to the shop
        // tabs. In these tests 1 is "to pay", 2 holds a shipped order and 3 holds orders to
        // review.
        click(list, R.id.order_list_cate_shop_rb);
        Screens.tab(list, tab);
        return list;
    }

    private static ShopOrderDetailActivity detail(OrderListActivity list, int orderId) {
        View row = row(Screens.list(list), R.id.order_number_text, String.valueOf(orderId));
        // Fails with a message naming the missing order instead of a null pointer inside click.
        assertNotNull("order " + orderId + " not listed", row);
        click(row);
        return Screens.follow(list, ShopOrderDetailActivity.class);
    }

    private static String status(View row) {
        // The order_pay_wait view carries the status label on both order rows and refund rows, so
        // this helper serves both lists.
        return ((TextView) row.findViewById(R.id.order_pay_wait)).getText().toString();
    }

    /** Cancels the order shown: asked twice around the reason, each time confirmed (left button). */
    private static void cancel(ShopOrderDetailActivity detail, int reason) {
        click(detail, R.id.order_cacel);
        // The first dialog asks whether to cancel, and the second confirms after the reason is
        // picked.
        Screens.press(DialogInterface.BUTTON_NEGATIVE);
        // reason is an index into the offered causes; 0 picks the first, which the refund test
        // later expects to see in the refund detail.
        Screens.choose(reason);
        Screens.press(DialogInterface.BUTTON_NEGATIVE);
    }

    /** A shop order of Li Lei's at a status, as the shop makes them; returns its id. */
    private static int shopOrder(int status, String state, String item) {
        long now = System.currentTimeMillis();
        // The single line item costs 15 × 2 = 30, matching amount, totalAmount and payAmount. Its
        // ids are 900 + status, so each status gets its own line id (status 3 gives 903). The
        // history holds one entry at the same status, and orderNo is "S-" plus the item name.
        return Screens.insert("orders", "{\"type\":\"shop\",\"userId\":10001,\"orderNo\":\"S-" + item + "\",\"state\":\"" + state + "\","
                + "\"orderStatus\":" + status + ",\"amount\":30.0,\"totalAmount\":30.0,\"couponAmount\":0,\"payAmount\":30.0,\"createTime\":" + now
                + ",\"userName\":\"Li Lei\",\"userPhone\":\"13800000000\",\"userAddress\":\"88 West Nanjing Road\",\"note\":\"\",\"doComment\":0,"
                + "\"list\":[{\"id\":" + (900 + status) + ",\"orderInfoId\":" + (900 + status) + ",\"spuId\":19,\"skuId\":191,\"skuImg\":\"\",\"name\":\""
                + item + "\",\"standard\":\"Black|Fine\",\"price\":15.0,\"count\":2,\"isComment\":0,\"status\":0}],"
                + "\"history\":[{\"status\":" + status + ",\"note\":\"Order placed\",\"createTime\":" + now + "}]}");
    }

    @Test
    public void eachStatusHasItsLabelAndAnUnpaidOrderIsCancelledWithoutRefund() {
        // status -> label: paid ones wait for shipping, then for receipt; received and finished are
        // done alike; cancelled ones are closed; one being paid says so
        int[][] cases = {{1, R.string.order_shop_stay}, {2, R.string.order_shop_delivery}, {3, R.string.order_shop_ric},
                {4, R.string.order_pay_success_state}, {5, R.string.order_pay_success_state}, {6, R.string.order_close},
                {9, R.string.order_shop_staying}};
        // ids runs parallel to cases: ids[i] is the backend id of the order made for cases[i].
        int[] ids = new int[cases.length];
        for (int i = 0; i < cases.length; i++) {
            // The state follows the status: 1 is unpaid, 6 is cancelled and every other status is
            // paid, so status 9 is inserted as "paid".
            ids[i] = shopOrder(cases[i][0], cases[i][0] == 1 ? "unpaid" : cases[i][0] == 6 ? "cancelled" : "paid", "Item " + cases[i][0]);
        }
        Activity home = Screens.login("13800000000");
        // Tab 0 lists all shop orders, so every inserted order must appear here with its label and
        // item name.
        OrderListActivity list = orders(home, 0);
        for (int i = 0; i < cases.length; i++) {
            View row = row(Screens.list(list), R.id.order_number_text, String.valueOf(ids[i]));
            assertEquals(Screens.str(cases[i][1]), status(row));
            assertTrue(texts(row).contains("Item " + cases[i][0]));
        }

        // ids[0] belongs to the status 1 case, the unpaid order.
        int id = ids[0];
        ShopOrderDetailActivity detail = detail(list, id);
        // "Pay now" shows for this unpaid order. For the paid order 8 in the next test it is gone,
        // so its visibility tells the two cases apart.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_pay_now).getVisibility());
        cancel(detail, 0);
        JsonObject order = Screens.row("orders", id);
        assertEquals(6, order.get("orderStatus").getAsInt());
        assertEquals("cancelled", order.get("state").getAsString());
        // Cancelling an unpaid order must create no refund, so no refund row may reference this
        // id.
        for (JsonObject f : Screens.rows("refunds")) assertFalse(f.get("orderId").getAsInt() == id);
        // Once cancelled, the detail hides its bottom action bar.
        assertEquals(View.GONE, detail.findViewById(R.id.shop_order_detail_bottom).getVisibility());

        // the "to pay" tab no longer has it
        assertNull(row(Screens.list(orders(home, 1)), R.id.order_number_text, String.valueOf(id)));
    }

    @Test
    public void aPaidOrderCancelledBeforeShippingIsRefunded() {
        Activity home = Screens.login("13800000000");
        // Order 8 is a paid, unshipped order already in the backend data; it is not made by
        // shopOrder.
        ShopOrderDetailActivity detail = detail(orders(home, 0), 8);
        assertEquals(View.GONE, detail.findViewById(R.id.order_pay_now).getVisibility());
        cancel(detail, 0);
        assertEquals(6, Screens.row("orders", 8).get("orderStatus").getAsInt());
        // The newest refund of user 10001 is taken to be the one this cancel created, and its
        // orderId confirms that.
        JsonObject refund = Screens.newest("refunds", 10001);
        assertEquals(8, refund.get("orderId").getAsInt());
        assertEquals(68, refund.get("amount").getAsInt()); // ¥78 less a ¥10 coupon

        RefundListActivity refunds = Screens.route(home, "RefundList", RefundListActivity.class);
        click(refunds, R.id.order_list_cate_shop_rb);
        View row = row(Screens.list(refunds), R.id.order_number_text, refund.get("id").getAsString());
        // The refund row's label is the refund status 4 text from ShopConstant, read through the
        // same status helper as order rows.
        assertEquals(Screens.str(ShopConstant.getShopRefundOrderStatusStr(4)), status(row));
        assertTrue(texts(row).contains("Notebook A5"));
        click(row);
        ShopRefundDetailActivity refundDetail = Screens.follow(refunds, ShopRefundDetailActivity.class);
        // Screens.rows joins the texts of the detail's list rows into one string, which the next
        // check searches for the item, the first cause followed by its "|" separator, and the
        // absence of "1970".
        String shown = Screens.rows(Screens.list(refundDetail));
        // the reason chosen (the first), and no apply time of 0
        assertTrue(shown, shown.contains("Notebook A5") && shown.contains(refundDetail.getResources().getStringArray(R.array.order_cancel_cause)[0] + "|") && !shown.contains("1970"));
        // the order amount and the refunded amount, each on its own line
        assertEquals("¥78", ((TextView) Screens.list(refundDetail).findViewById(R.id.order_money)).getText().toString());
        // The detail shows the order amount (78) and the refund (78 − 10 = 68) apart, matching the
        // backend refund above.
        assertEquals("¥68", ((TextView) Screens.list(refundDetail).findViewById(R.id.order_refund_money)).getText().toString());
    }

    @Test
    public void aShippedOrderIsTrackedThenReceivedAndReviewed() {
        Activity home = Screens.login("13800000000");
        // Order 9 sits on tab 2, waiting for receipt; its tracking screen opens from the detail.
        ShopOrderDetailActivity detail = detail(orders(home, 2), 9);
        click(detail, R.id.status_transport);
        DeliveryActivity delivery = Screens.follow(detail, DeliveryActivity.class);
        String shown = texts(delivery);
        assertTrue(shown, shown.contains("SF Express") && shown.contains("SF1234567890") && shown.contains("Out for delivery"));

        click(detail, R.id.shop_order_detail_receive);
        // Confirming receipt moves the order to status 4 before the review prompt appears.
        Screens.confirm();
        assertEquals(4, Screens.row("orders", 9).get("orderStatus").getAsInt());
        // asked to review now: yes
        Screens.confirm();
        ShopCommentActivity comment = Screens.follow(detail, ShopCommentActivity.class);
        // Row 0 is the order's first line item, the one whose comment is checked in the backend
        // below.
        View line = row(Screens.list(comment), 0);
        ((EditText) line.findViewById(R.id.shop_comment_ed)).setText("Bright and sturdy");
        ((RatingBar) line.findViewById(R.id.shop_comment_logistics_rb)).setRating(4);
        click(comment, R.id.uw_all_bottom);
        assertTrue(comment.isFinishing());
        JsonObject order = Screens.row("orders", 9);
        // Sending the review moves the order from 4 to 5 and stores the text on its first line
        // item.
        assertEquals(5, order.get("orderStatus").getAsInt());
        assertEquals("Bright and sturdy", order.getAsJsonArray("list").get(0).getAsJsonObject().get("comment").getAsString());
        // The comment screen's result is handed back to the detail, which then hides its bottom
        // bar.
        Screens.result(detail, comment);
        assertEquals(View.GONE, detail.findViewById(R.id.shop_order_detail_bottom).getVisibility());
    }

    @Test
    public void anOrderLeavesTheToReviewListOnceEveryLineIsReviewed() {
        Activity home = Screens.login("13800000000");
        OrderListActivity list = orders(home, 3);
        View row = row(Screens.list(list), "Coffee beans");
        assertNotNull(row);
        click(row.findViewById(R.id.shop_order_list_item_evaluate));
        ShopCommentActivity comment = Screens.follow(list, ShopCommentActivity.class);
        // Order 10 has two line items, so the review screen shows two rows.
        assertEquals(2, Screens.list(comment).getAdapter().getItemCount());
        ((EditText) row(Screens.list(comment), 0).findViewById(R.id.shop_comment_ed)).setText("Smooth and fresh");
        // every line needs a review before anything is sent
        click(comment, R.id.uw_all_bottom);
        assertFalse(comment.isFinishing());
        assertEquals(0, Screens.row("orders", 10).getAsJsonArray("list").get(0).getAsJsonObject().get("isComment").getAsInt());
        ((EditText) row(Screens.list(comment), 1).findViewById(R.id.shop_comment_ed)).setText("Holds a lot");
        click(comment, R.id.uw_all_bottom);
        assertTrue(comment.isFinishing());
        // Once both lines have a review, the order moves to status 5.
        assertEquals(5, Screens.row("orders", 10).get("orderStatus").getAsInt());
        Screens.result(list, comment);
        // After the result the row is gone from the open list and from a freshly opened "to
        // review" tab alike.
        assertNull(row(Screens.list(list), "Coffee beans"));
        assertNull(row(Screens.list(orders(home, 3)), "Coffee beans"));
    }
}
