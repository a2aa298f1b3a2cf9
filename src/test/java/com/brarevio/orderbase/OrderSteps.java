package com.brarevio.orderbase;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlarex.jbInterceptor.JBInterceptor;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.TestBackend;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps the booking and order tests share: log in, follow routes, move between screens. */
public final class OrderSteps {
    /** Li Lei (user 10001, with coupons) and the community account (user 10003, company 2). */
    public static final String LI_LEI = "13800000000", COMMUNITY = "13700000000";

    /** A screen started for a result: who started it and with which request code. */
    private static final Map<Activity, Object[]> CALLERS = new HashMap<>();
    /**
     * Holds the controller of every screen built by login or next, so that resume can drive its
     * lifecycle. Resume works only on screens built by those two methods.
     */
    private static final Map<Activity, ActivityController<?>> SCREENS = new HashMap<>();

    private OrderSteps() {
    }

    /** Logs in through the login screen, which then serves as the screen routes start from. */
    public static LoginActivity login(String mobile) {
        // setup() runs the screen through create, start and resume before the test logs in on it.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        SCREENS.put(login, controller);
        login.login(mobile, "123456", true);
        // Login waits 3000 here; every other step waits 1500.
        AppTestRunner.settle(3000);
        return login;
    }

    /** Follows lanlarex://route (with the extras of intent, may be null) and starts its screen. */
    public static <T extends Activity> T route(Activity from, String route, Intent intent, Class<T> type) {
        JBInterceptor.getInstance().nativeImpWithSchema(from, route, intent);
        return next(from, type);
    }

    /** Starts the screen the given one started last, which must be of this type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // This takes the intent off the plain started queue. The for-result record is only peeked
        // at first, so a screen started without a result leaves any queued record in place.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        // The intent must name its component; an implicit intent fails here with a
        // NullPointerException.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ShadowActivity.IntentForResult forResult = shadowOf(from).peekNextStartedActivityForResult();
        // visible() attaches the window, so views report as shown and can be measured and clicked.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        T screen = controller.get();
        SCREENS.put(screen, controller);
        // This compares references on purpose. A for-result record belongs to this screen only if
        // it carries the very intent just taken; only then is it consumed and its request code
        // kept.
        if (forResult != null && forResult.intent == intent) {
            shadowOf(from).getNextStartedActivityForResult();
            CALLERS.put(screen, new Object[]{from, forResult.requestCode});
        }
        AppTestRunner.settle(1500);
        return screen;
    }

    /** Hands the result of a screen that finished back to the screen that started it. */
    public static void answer(Activity screen) {
        // Removing the entry means a screen hands back its result at most once. A second call
        // fails the assertion.
        Object[] caller = CALLERS.remove(screen);
        assertNotNull(screen.getClass().getSimpleName() + " was not started for a result", caller);
        // caller[0] is the starting screen and caller[1] the boxed request code.
        shadowOf((Activity) caller[0]).callOnActivityResult((Integer) caller[1],
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppTestRunner.settle(1500);
    }

    /** The user comes back to a screen (it pauses and resumes). */
    public static void resume(Activity screen) {
        SCREENS.get(screen).pause().resume();
        AppTestRunner.settle(1500);
    }

    public static void click(View view) {
        view.performClick();
        AppTestRunner.settle(1500);
    }

    /** The first RecyclerView under root. */
    public static RecyclerView list(View root) {
        // Search is depth-first in child order, and the first match wins. Returns null when there
        // is none.
        if (root instanceof RecyclerView) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of a list (laid out tall enough to hold every row) that shows this text in textId. */
    public static View row(RecyclerView list, int textId, String text) {
        // The list is forced to exactly 20000 px tall so it creates a child view for every row,
        // not just those on screen. With 100 px rows, up to 200 rows fit. The width falls back to
        // 320 while it is still 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth() > 0 ? list.getWidth() : 320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + list.getMeasuredWidth(), list.getTop() + 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The textId view must be a TextView in each row. Rows past 20000 px are not children
            // and are not found.
            TextView t = (TextView) list.getChildAt(i).findViewById(textId);
            // Compared after trimming and must match exactly. Returns null if no row matches.
            if (t != null && t.getText().toString().trim().equals(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The texts of the dialog shown last, joined by "|", or "" when none is showing. */
    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        // A dialog that was dismissed yields "", the same as no dialog at all.
        if (d != null && d.isShowing()) texts(d.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        // Only shown, non-empty texts count, each followed by '|'. Two texts "A" and "B" give
        // "A|B|".
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Presses a button of the dialog shown last (android.R.id.button1 positive, button2 negative). */
    public static void dialogButton(int buttonId) {
        // A dialog must have been shown; otherwise this fails with a NullPointerException.
        click(ShadowDialog.getLatestDialog().findViewById(buttonId));
    }

    /** A backend table's rows (read as text: the backend's Gson is outside the sandbox). */
    public static List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        // Each row's toString() must be a JSON object.
        for (Object row : (List<?>) TestBackend.get().rows(table)) out.add(JsonParser.parseString(row.toString()).getAsJsonObject());
        return out;
    }

    /** The orders of a user and kind, oldest first. */
    public static List<JsonObject> orders(int userId, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows("orders")) {
            // Every row needs userId and type. Table order is kept, which is what makes the list
            // oldest first.
            if (o.get("userId").getAsInt() == userId && type.equals(o.get("type").getAsString())) out.add(o);
        }
        return out;
    }
}
