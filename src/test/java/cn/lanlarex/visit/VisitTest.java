/*
 * Drives the visit list screens against the test backend. Visits are put straight into the
 * backend's "visits" table, and the host account signs in and opens the list by its route name. It
 * then taps agree or refuse on a row. Each action is checked twice: once in the stored status (1
 * waiting, 2 agreed, 3 refused) and once in the state label and button bar of the row, found
 * again. The second test only checks what rows for bookings already held by the backend show.
 */
package cn.lanlarex.visit;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.desk.Screens;

import com.welvaza.client.AppTestRunner;
import com.welvaza.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import static cn.lanlarex.desk.Screens.click;
import static cn.lanlarex.desk.Screens.row;
import static cn.lanlarex.desk.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Visits (routes bookingVisitorList, bookingVisitList): the host agrees to or refuses a visit. */
@RunWith(AppTestRunner.class)
public class VisitTest {

    /** A visit waiting for Li Lei's answer, as booked on the front-desk pad; returns its id. */
    private static int waitingVisit(String guest, int inHours) {
        // inHours is an int, but it is multiplied by a long, so the product is a long: 30 hours
        // gives 108,000,000 ms after now.
        long at = System.currentTimeMillis() + inHours * 3_600_000L;
        // hostUserId 10001 is the id the login test expects for 13800000000, the number signed in
        // below, so that account is the host. Status 1 is the waiting state that the test moves to
        // 2 or 3.
        return Screens.insert("visits", "{\"type\":1,\"hostUserId\":10001,\"guestUserId\":0,\"guestName\":\"" + guest
                + "\",\"workstageId\":1,\"visitTime\":" + at + ",\"status\":1,\"channel\":\"app\"}");
    }

    /**
     * Fails the test with the guest's name instead of handing back null, so a missing row is
     * reported at once.
     */
    private static View visitor(Activity visits, String guest) {
        View row = row(Screens.list(visits), guest);
        assertNotNull(guest + " not listed", row);
        return row;
    }

    private static String state(View row) {
        return ((TextView) row.findViewById(R.id.order_pay_wait)).getText().toString();
    }

    @Test
    public void theHostAgreesToOneVisitAndRefusesAnother() {
        int agreed = waitingVisit("Guest Agreed", 30);
        int refused = waitingVisit("Guest Refused", 31);
        Activity home = Screens.login("13800000000");
        MyOrderActivity visits = Screens.route(home, "bookingVisitorList", MyOrderActivity.class);
        View row = visitor(visits, "Guest Agreed");
        assertEquals(View.VISIBLE, row.findViewById(R.id.rent_hour_order_pay_lay).getVisibility());

        // Agreeing asks for no confirmation, unlike refusing below, so the stored status is read
        // straight after the click.
        click(row.findViewById(R.id.agree));
        assertEquals(2, Screens.row("visits", agreed).get("status").getAsInt());
        // The row is looked up again after the change instead of reusing the old view, since the
        // list may have rebuilt its rows.
        row = visitor(visits, "Guest Agreed");
        assertEquals("Booked", state(row));
        assertEquals(View.GONE, row.findViewById(R.id.rent_hour_order_pay_lay).getVisibility());

        click(visitor(visits, "Guest Refused").findViewById(R.id.refuse));
        // Refusing opens a confirmation, and the status becomes 3 only after that is accepted.
        Screens.confirm();
        assertEquals(3, Screens.row("visits", refused).get("status").getAsInt());
        assertEquals("Refused", state(visitor(visits, "Guest Refused")));

        // as a guest Li Lei sees the host and the visit code of an agreed visit
        row = row(Screens.list(visits), "482913");
        assertNotNull(row);
        assertTrue(texts(row).contains("Community Desk"));
    }

    @Test
    public void myTourBookingsShowTheirStateAndCode() {
        Activity home = Screens.login("13800000000");
        MyOrderActivity visits = Screens.route(home, "bookingVisitList", MyOrderActivity.class);
        View row = row(Screens.list(visits), "Wangjing Tower");
        assertNotNull(row);
        assertTrue(texts(row), texts(row).contains("775120") && texts(row).contains("Booked"));
        assertTrue(Screens.rows(Screens.list(visits)).contains("Xuhui Riverside"));
    }
}
