package com.welvaza.client.ui.opendoor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.milevia.rfBleService.BleService;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.webview.BrowseActivity;
import cn.lanlarex.map.WorkstageMapActivity;
import cn.lanlarex.zxing.camera.CameraDevice;

import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlarex.jbInterceptor.JBInterceptor;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.R;
import com.welvaza.client.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening doors: by QR code, by Bluetooth and lockers, from the qrcode route's JBOpenDoorActivity. */
@RunWith(AppTestRunner.class)
public class OpenDoorTest {

    /**
     * Logs Li Lei (13800000000) in through the login screen, follows lanlarex://route from it and
     * starts the screen the route opens, which must be of this type.
     */
    public static <T extends Activity> T open(Class<T> type, String route) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.login("13800000000", "123456", true);
        // The wait covers the login round trip; the route below needs the session it sets up.
        AppTestRunner.settle(3000);
        JBInterceptor.getInstance().nativeImpWithSchema(login, route);
        Intent next = shadowOf(login).getNextStartedActivity();
        // If the route started nothing, next is null and this throws NullPointerException.
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().visible().get();
        AppTestRunner.settle(1000);
        return screen;
    }

    /** The texts of the dialog shown last, joined by "|", or "" when none. */
    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        // A dialog that was dismissed counts as none, so its texts are not read.
        if (d != null && d.isShowing()) texts(d.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        // Empty texts are skipped, and every text, the last one included, ends with "|"; callers
        // check with startsWith or contains.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            // The walk is depth-first in child order, so the texts appear in view-tree order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static String str(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** Opens the scanner (route qrcode) and holds code up to its camera. */
    private static Activity scan(String code) {
        // Reset so a dialog left from an earlier scan is not read as this scan's answer.
        ShadowDialog.reset();
        // Each scan logs in again and opens a new scanner screen.
        Activity scanner = open(JBOpenDoorActivity.class, "qrcode");
        CameraDevice.showCode(code);
        // The wait covers reading the code and any backend round trip it starts.
        AppTestRunner.settle(4000);
        return scanner;
    }

    /** A backend table's rows (read as text: the backend's Gson is outside the sandbox). */
    public static List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        // Each row's toString() must be JSON, since it is parsed again here.
        for (Object row : (List<?>) TestBackend.get().rows(table)) out.add(JsonParser.parseString(row.toString()).getAsJsonObject());
        return out;
    }

    /** The open log rows of a door code. */
    private static List<JsonObject> logs(String doorCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : rows("doorLogs")) {
            // A row without deviceCode makes get() return null, and this throws.
            if (doorCode.equals(l.get("deviceCode").getAsString())) out.add(l);
        }
        return out;
    }

    private static JsonObject last(List<JsonObject> rows) {
        // Throws IndexOutOfBoundsException on an empty list.
        return rows.get(rows.size() - 1);
    }

    @Test
    public void scannedDoorCodeOpensThroughTheBackendAndARefusedOneFails() {
        // The count is taken first because log rows from earlier scans stay in the table.
        int before = logs("JA0001").size();
        Activity scanner = scan("$$$MJJA0001");
        assertTrue(dialogText().startsWith(str(R.string.open_the_door_success)));
        assertEquals(before + 1, logs("JA0001").size());
        // A success is logged with openStatus 0; a refusal below logs 1.
        assertEquals(0, last(logs("JA0001")).get("openStatus").getAsInt());
        // Scanned door codes and the app's door link log openType 3; the card link logs 5.
        assertEquals(3, last(logs("JA0001")).get("openType").getAsInt());
        // confirming the success closes the scanner with RESULT_OK
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        AppTestRunner.settle(500);
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());

        // no permission for door 2: refused and logged so, the scanner stays
        scanner = scan("$$$MJJA0502");
        assertTrue(dialogText().startsWith(str(R.string.dont_open_the_door_success)));
        assertEquals(1, last(logs("JA0502")).get("openStatus").getAsInt());
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void codesGoToTheFirstHandlerThatTakesThemInOrder() throws Exception {
        // event check-in: the JSON is taken before the later handlers (it would otherwise open a browser)
        Activity scanner = scan("{\"type\":1,\"activityId\":\"1\"}");
        assertTrue(dialogText().contains(str(R.string.scan_set_activity_message1, "Founders' Night")));
        // Nothing is started: the check-in JSON never reaches the browser handler.
        assertNull(shadowOf(scanner).getNextStartedActivity());

        // door by scan through the app's own door link
        int before = logs("JA0001").size();
        // Only the new log row is checked; the scanner returned is not used.
        scan(HttpConstant.UW_BASE_URL + "milevia/door/JA0001?from=sticker");
        assertEquals(before + 1, logs("JA0001").size());
        assertEquals(3, last(logs("JA0001")).get("openType").getAsInt());

        // card link of the app's server: card/appOpenDoor
        String doorInfo = URLEncoder.encode("{\"did\":\"JA0001\",\"pid\":\"1\",\"opr\":\"in\"}", "UTF-8");
        scan(HttpConstant.UW_BASE_URL + "opendoor/app.html?doorInfo=" + doorInfo);
        assertTrue(dialogText().startsWith(str(R.string.open_the_door_success)));
        assertEquals(5, last(logs("JA0001")).get("openType").getAsInt());

        // the same card link from another host is not trusted: it is only a web page
        before = logs("JA0001").size();
        scanner = scan("http://elsewhere.example/opendoor/app.html?doorInfo=" + doorInfo);
        // An unchanged count shows no door was opened for the foreign host.
        assertEquals(before, logs("JA0001").size());
        Intent web = shadowOf(scanner).getNextStartedActivity();
        assertEquals(BrowseActivity.class.getName(), web.getComponent().getClassName());

        // an app link opens its screen
        scanner = scan("lanlarex://siteMap");
        assertEquals(WorkstageMapActivity.class.getName(), shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());

        // anything else is a web page
        scanner = scan("example.com/page");
        web = shadowOf(scanner).getNextStartedActivity();
        assertEquals(BrowseActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://example.com/page", web.getStringExtra("url"));
    }

    /** Bluetooth on, location on and granted, and the stand-in lock service bound; these locks in range. */
    private static void bluetooth(String... nearby) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleService service = Robolectric.setupService(BleService.class);
        // Binding to BleService hands the screen this service's binder, so the commands it sends
        // are recorded on this instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BleService.class),
                new ComponentName(app, BleService.class), service.onBind(null));
        // The nearby locks are set after the service is bound.
        BleService.setNearbyDevices(nearby);
    }

    /** Taps row position of the list as a finger does (the rows answer touches, not clicks). */
    private static void tap(RecyclerView list, int position) {
        // Without measure and layout the list has no row views, and findViewByPosition returns
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        View row = list.getLayoutManager().findViewByPosition(position);
        long t = SystemClock.uptimeMillis();
        // Down and up land 50 ms apart at the same point inside the row, which is well under the
        // long-press timeout, so it counts as a tap.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        AppTestRunner.settle(1000);
    }

    @Test
    public void bluetoothOpensOnlyDoorsWithAValidPermission() {
        // door 1 valid to 2099, door 3 expired in 2021, door 2 never permitted: all in range
        bluetooth("A1B2C3D4E5F6070801", "B1B2C3D4E5F6070803", "A1B2C3D4E5F6070802");
        // The command count is taken before the screen opens, so only this test's commands are
        // compared.
        int sent = BleService.sentCommands().size();
        Activity screen = open(JBOpenDoorActivity.class, "qrcode?type=2");
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.ble_open_rv);
        // Only door 1 is listed; the expired and never-permitted locks in range are left out.
        assertEquals(1, list.getAdapter().getItemCount());

        tap(list, 0);
        List<String> commands = BleService.sentCommands();
        assertEquals(sent + 1, commands.size());
        // the open command carries the decoded door key
        assertEquals("open A1B2C3D4E5F6070801 5F3A9C17E2B04D68", commands.get(sent));
        assertTrue(dialogText().contains(str(R.string.open_the_door_message)));

        // a lock that refuses the key is reported as such
        BleService.setNextResult(1);
        // The result set just above applies to the lock's answer to this tap.
        tap(list, 0);
        assertTrue(dialogText().contains(str(R.string.result_password_error)));
    }

    @Test
    public void lockerOpensThroughTheLock() {
        bluetooth("C1B2C3D4E5F6070901");
        int sent = BleService.sentCommands().size();
        Activity screen = open(JBOpenDoorActivity.class, "qrcode");
        // This control switches the screen to lockers, and the list is refilled after the wait.
        screen.findViewById(R.id.scan_open_cupboard_ble_layout).performClick();
        AppTestRunner.settle(3000);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.ble_open_rv);
        assertEquals(1, list.getAdapter().getItemCount());

        tap(list, 0);
        List<String> commands = BleService.sentCommands();
        assertEquals(sent + 1, commands.size());
        // The command carries the phone number that open() logged in with.
        assertEquals("ctrlTK C1B2C3D4E5F6070901 13800000000 12", commands.get(sent));
        assertTrue(dialogText().contains(str(R.string.open_the_door_message)));
    }
}
