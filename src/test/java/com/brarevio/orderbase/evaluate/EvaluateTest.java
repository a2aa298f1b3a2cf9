/*
 * Checks the path for rating a finished meeting order. The test logs in, opens the order list, and
 * opens the rating screen from the row of order 2 on the first tab. It then sets a score and a
 * text and publishes, and reads the backend's meeting orders for user 10001 to confirm the stored
 * score and comment. After the list is resumed, the rating button on that row is gone and "order
 * again" opens the same room's detail screen.
 */
package com.brarevio.orderbase.evaluate;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.lanlarex.meeting.detail.MeetingRoomDetailActivity;

import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import com.brarevio.orderbase.R;
import com.google.gson.JsonObject;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import static cn.lanlarex.meeting.MeetingRoomJobsTest.orderTab;
import static cn.lanlarex.meeting.MeetingRoomJobsTest.text;
import static com.brarevio.orderbase.OrderSteps.LI_LEI;
import static com.brarevio.orderbase.OrderSteps.click;
import static com.brarevio.orderbase.OrderSteps.login;
import static com.brarevio.orderbase.OrderSteps.next;
import static com.brarevio.orderbase.OrderSteps.orders;
import static com.brarevio.orderbase.OrderSteps.resume;
import static com.brarevio.orderbase.OrderSteps.route;
import static com.brarevio.orderbase.OrderSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rating a finished order (route Evaluate from the order list): the comment is stored on the order. */
@RunWith(AppTestRunner.class)
public class EvaluateTest {

    @Test
    public void finishedMeetingOrderIsRatedOnceAndCanBeBookedAgain() {
        LoginActivity home = login(LI_LEI);
        // The route carries no extras, so the list opens on its default category; orderTab(orders,
        // 0) is its first tab, where the finished order is expected.
        OrderListActivity orders = route(home, "orderList", null, OrderListActivity.class);
        // Li Lei's booking 2 of Room Lyra is over and not rated yet
        View finished = row(orderTab(orders, 0), R.id.order_number_text, "2");
        click(finished.findViewById(R.id.tv_evaluate));
        EvaluateActivity rate = next(orders, EvaluateActivity.class);

        View publish = rate.findViewById(R.id.head_right);
        // Publish starts disabled. It is checked again only after both a rating and a text are
        // entered, so the test proves only the state before and after both.
        assertFalse(publish.isEnabled());
        ((RatingBar) rate.findViewById(R.id.rating_score)).setRating(4);
        // A rating of 4 shows the "good" label in the text next to the bar, so the label follows
        // the bar as it changes.
        assertEquals(rate.getString(R.string.good), text(rate, R.id.tv_evaluate));
        ((EditText) rate.findViewById(R.id.et_evaluate)).setText("Quiet room, the projector works.");
        assertTrue(publish.isEnabled());
        click(publish);
        // A successful publish finishes the rating screen; the stored data is read from the
        // backend below rather than from the screen.
        assertTrue(rate.isFinishing());

        JsonObject comment = null;
        // Scans every meeting order of user 10001 for id 2. If none matches, comment stays null
        // and the next line fails with a NullPointerException rather than an assertion message.
        for (JsonObject o : orders(10001, "meeting")) if (o.get("id").getAsInt() == 2) comment = o.getAsJsonObject("comment");
        assertEquals(4, comment.get("score").getAsInt());
        assertEquals("Quiet room, the projector works.", comment.get("comment").getAsString());

        // back in the list the order can no longer be rated; "book again" opens the room
        resume(orders);
        // The row is looked up again instead of reusing the earlier view, so the checks see what
        // the list shows after it resumes.
        finished = row(orderTab(orders, 0), R.id.order_number_text, "2");
        assertEquals(View.GONE, finished.findViewById(R.id.tv_evaluate).getVisibility());
        // "Order again" is still offered on a rated order and leads to the room detail, whose name
        // is compared with the booked room.
        click(finished.findViewById(R.id.order_again));
        MeetingRoomDetailActivity room = next(orders, MeetingRoomDetailActivity.class);
        assertEquals("Room Lyra", ((TextView) room.findViewById(R.id.tv_meeting_room_detail_name)).getText().toString());
    }
}
