package cn.lanlarex.desk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.cookie.UWCookieManager;
import cn.lanlarex.urhttp.HttpRequestManager;

import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import com.google.gson.JsonObject;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;
import com.google.gson.JsonParser;
import com.lanlarex.jbInterceptor.JBInterceptor;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.TestBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the desk, venue, shop, event, coupon and visit tests: log in through the login
 * screen, follow app links, start the screens they open, find list rows and dialog buttons, and
 * read the stand-in backend's rows (its gson classes live outside Robolectric's sandbox, so rows
 * cross as JSON text).
 */
public final class Screens {
    private Screens() {
    }

    /** Logs the seed account with this mobile in through the login screen and returns that screen. */
    public static Activity login(String mobile) {
        // setup() runs create, start and resume, so the login screen's views exist before login is
        // called on it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The same password is passed for every mobile, so every seed account used here must
        // accept it.
        login.login(mobile, "123456", true);
        // Waits for the login request, so its session is in place before the caller routes
        // anywhere.
        settle();
        return login;
    }

    /**
     * Lets the main looper run until no request of the app is under way and it has come to rest
     * (AppTestRunner.settle alone stops once the looper is idle, even with a request out).
     */
    public static void settle() {
        // A 20-second cap, so a request that never ends cannot hang the test; after it the final
        // round still runs.
        long end = System.currentTimeMillis() + 20000;
        do {
            // Each round lets finished requests deliver their callbacks, which may start new
            // requests; the next check sees those.
            AppTestRunner.settle(400);
        } while (System.currentTimeMillis() < end && requestsOut() > 0);
        // One more round after the last request ends, so the response callback it posted to the
        // main looper is handled too.
        AppTestRunner.settle(400);
    }

    /**
     * Counts calls running in the OkHttp dispatchers behind both Retrofit instances. An instance
     * not yet built, or one with another call factory, counts as none. Calls still queued for a
     * dispatcher slot are not counted.
     */
    private static int requestsOut() {
        HttpRequestManager http = HttpRequestManager.getInstance();
        int n = 0;
        for (Retrofit r : new Retrofit[]{http.sRetrofit, http.authRetrofit}) {
            if (r != null && r.callFactory() instanceof OkHttpClient) n += ((OkHttpClient) r.callFactory()).dispatcher().runningCallsCount();
        }
        return n;
    }

    /** Follows lanlarex://route from a screen and starts the screen it opens, which must be of type. */
    public static <T extends Activity> T route(Activity from, String route, Class<T> type) {
        // The route may start its screen from the application rather than from the screen, which
        // next() covers.
        JBInterceptor.getInstance().nativeImpWithSchema(from, route);
        return follow(from, type);
    }

    /** Starts the screen the given one started last, which must be of type. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = next(from);
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        // The intent carries only a component name, so the class is compared by name.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** The intent of the screen the given one (or the application) started last, or null. */
    public static Intent next(Activity from) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started screen
        // can be followed once only.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // visible() attaches the window, so views get sizes and isShown and getGlobalVisibleRect
        // work in list() and tab().
        T screen = Robolectric.buildActivity(type, intent).setup().visible().get();
        settle();
        return screen;
    }

    /** Hands a screen's result back to the one that started it and lets it react. */
    public static void result(Activity to, Activity from) {
        // Robolectric matches the request intent against the intents `to` started for a result, so
        // `from` must be built from that intent, as follow() does.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle();
    }

    /** Goes through the Ping++ cashier the payer opened, which answers with result ("success", "cancel"). */
    public static void cashier(Activity payer, String result) {
        // Set before follow() builds the cashier screen.
        Pingpp.setNextResultForTest(result);
        PaymentActivity cashier = follow(payer, PaymentActivity.class);
        result(payer, cashier);
    }

    public static void click(View view) {
        // A missing view fails here with an assertion rather than a NullPointerException.
        assertNotNull(view);
        view.performClick();
        settle();
    }

    public static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** All shown texts under view, each followed by "|". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden texts never
        // match.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts add nothing, so the result never holds "||".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    public static String texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /** The list (RecyclerView) shown on screen, on the current page of any pager. */
    public static RecyclerView list(Activity screen) {
        List<RecyclerView> found = new ArrayList<>();
        lists(screen.getWindow().getDecorView(), found);
        for (RecyclerView rv : found) {
            // isShown() is also true for a pager page laid out off screen. The rect check keeps
            // only a list with part of it inside the window. The first such list in tree order
            // wins.
            if (rv.isShown() && rv.getGlobalVisibleRect(new Rect())) return rv;
        }
        throw new AssertionError("no list shown on " + screen.getClass().getSimpleName());
    }

    private static void lists(View v, List<RecyclerView> out) {
        if (v instanceof RecyclerView) out.add((RecyclerView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Turns the pager shown on screen (tabs of a list) to page index. */
    public static void tab(Activity screen, int index) {
        List<View> found = new ArrayList<>();
        views(screen.getWindow().getDecorView(), android.support.v4.view.ViewPager.class, found);
        for (View v : found) {
            if (v.isShown()) {
                ((android.support.v4.view.ViewPager) v).setCurrentItem(index, false);
                settle();
                return;
            }
        }
        throw new AssertionError("no pager shown on " + screen.getClass().getSimpleName());
    }

    private static void views(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /** The row of a list whose texts contain text (scrolling to each row in turn), or null. */
    public static View row(RecyclerView list, String text) {
        // Rows past the first screen are found because each position is scrolled to and laid out.
        // The match is a substring of the "|"-joined texts, so it can span two neighbouring texts.
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            View row = row(list, pos);
            if (row != null && texts(row).contains(text)) return row;
        }
        return null;
    }

    /** The row of a list whose view id shows exactly text, or null. */
    public static View row(RecyclerView list, int id, String text) {
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            View row = row(list, pos);
            View field = row == null ? null : row.findViewById(id);
            // An exact match, not a substring, compared against the CharSequence without
            // converting it to a String.
            if (field instanceof TextView && text.contentEquals(((TextView) field).getText())) return row;
        }
        return null;
    }

    /** The row at an adapter position, laid out. */
    public static View row(RecyclerView list, int pos) {
        list.scrollToPosition(pos);
        // scrollToPosition only asks for a layout. Measuring and laying out here binds the row
        // without waiting for a frame. A list that has never been sized gets 480 by 800.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth() > 0 ? list.getWidth() : 480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight() > 0 ? list.getHeight() : 800, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + list.getMeasuredWidth(), list.getTop() + list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        // Null when the position is still not bound after this layout.
        return holder == null ? null : holder.itemView;
    }

    /** Texts of every row of a list. */
    public static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            View row = row(list, pos);
            if (row != null) out.append(texts(row)).append('\n');
        }
        return out.toString();
    }

    public static Dialog dialog() {
        // The latest dialog created, even if it has been dismissed since.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", d);
        return d;
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the alert shown last. */
    public static void press(int which) {
        Dialog d = dialog();
        // Only framework and support AlertDialogs are handled; any other dialog throws
        // ClassCastException here.
        View button = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                : ((android.support.v7.app.AlertDialog) d).getButton(which);
        click(button);
    }

    public static void confirm() {
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** Chooses the entry at position of the choice list in the dialog shown last. */
    public static void choose(int position) {
        List<ListView> found = new ArrayList<>();
        listViews(dialog().getWindow().getDecorView(), found);
        // Only the first ListView in the dialog is used; the position also serves as the item id.
        found.get(0).performItemClick(null, position, position);
        settle();
    }

    /** The row at position of the list (RecyclerView) in the dialog shown last. */
    public static View dialogRow(int position) {
        List<View> found = new ArrayList<>();
        views(dialog().getWindow().getDecorView(), RecyclerView.class, found);
        return row((RecyclerView) found.get(0), position);
    }

    private static void listViews(View v, List<ListView> out) {
        if (v instanceof ListView) out.add((ListView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) listViews(((ViewGroup) v).getChildAt(i), out);
        }
    }

    public static String str(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    // ------------------------------------------------------------------ the backend's state

    /** A copy of every row of a backend table. */
    public static List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (TestBackend.get()) { // the backend's handlers hold this lock while they change rows
            // Each row is an object of the backend's own gson classes, so it crosses as text and
            // is parsed again. Changing a copy leaves the backend as it was.
            for (Object row : TestBackend.get().rows(table)) out.add(JsonParser.parseString(row.toString()).getAsJsonObject());
        }
        return out;
    }

    /** A copy of a backend row, or null. */
    public static JsonObject row(String table, int id) {
        // Every row needs an "id"; one without it ends in a NullPointerException.
        for (JsonObject o : rows(table)) if (o.get("id").getAsInt() == id) return o;
        return null;
    }

    /** The newest row of a table that belongs to a user (userId). */
    public static JsonObject newest(String table, int userId) {
        JsonObject last = null;
        // "Newest" means the last match in the table's order. Rows without userId are skipped, and
        // the result is null when nothing matches.
        for (JsonObject o : rows(table)) if (o.has("userId") && o.get("userId").getAsInt() == userId) last = o;
        return last;
    }

    /** Adds a row to a backend table, as another party (the pad, the shop) would; returns its id. */
    public static int insert(String table, String json) {
        try {
            // gson is loaded through the backend's class loader, so the JsonObject passed in is of
            // the class its insert declares. One built from the test's gson would not match that
            // parameter.
            ClassLoader outside = TestBackend.get().getClass().getClassLoader();
            Class<?> parser = Class.forName("com.google.gson.JsonParser", true, outside);
            Object element = parser.getMethod("parseString", String.class).invoke(null, json);
            Object row = element.getClass().getMethod("getAsJsonObject").invoke(element);
            Object added;
            synchronized (TestBackend.get()) {
                // Taken under the same lock as rows(), so a handler changing the table cannot run
                // at the same time.
                added = TestBackend.get().getClass().getMethod("insert", String.class, row.getClass()).invoke(TestBackend.get(), table, row);
            }
            return JsonParser.parseString(added.toString()).getAsJsonObject().get("id").getAsInt();
        } catch (ReflectiveOperationException e) {
            // Any reflection failure fails the test.
            throw new AssertionError(e);
        }
    }

    /** GETs a page of the backend with the app's session, as its web view would; returns the body. */
    public static String page(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.get().baseUrl() + path).openConnection();
        // The session goes out as a single cookie named COOKIE_USERNAME. No other cookie store is
        // consulted.
        c.setRequestProperty("Cookie", UWCookieManager.COOKIE_USERNAME + "=" + UWCookieManager.getInstance().getCookie());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            // The body is decoded as UTF-8, whatever charset the response declares.
            return out.toString("UTF-8");
        }
    }
}
