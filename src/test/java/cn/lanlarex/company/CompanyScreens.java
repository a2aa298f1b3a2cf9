package cn.lanlarex.company;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;

import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvaza.client.AppTestRunner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the company tests: log in, follow screens, pick an image, call the company API. */
final class CompanyScreens {
    private CompanyScreens() {
    }

    /** Logs in with the app's own password login (LoginActivity.login). */
    static void login(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.login(mobile, "123456", true);
        // Login counts as done once LoginActivity finishes; if it never does, the wait times out
        // after 5 seconds.
        until(() -> login.isFinishing(), 5000);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** AppTestRunner.settle, then on while a screen still shows its loading dialog (a request under way). */
    static void settle() {
        AppTestRunner.settle(2000);
        until(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof ProgressDialog && dialog.isShowing()
                        && !dialog.getOwnerActivity().isFinishing()) return false;
            }
            return true;
        }, 15000);
    }

    /** Starts the screen that from has just asked for, which must be of the given type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        // This compares class names, so a wrong screen fails here rather than as a cast later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Hands child's result back to from, the screen that started it for a result. */
    static void back(Activity from, Activity child) {
        assertTrue(child.getClass().getSimpleName() + " still open", child.isFinishing());
        // The child's own intent identifies the request that this result answers.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        settle();
    }

    /** Runs the main looper until the condition holds (background work such as uploads included). */
    static void until(Callable<Boolean> condition, long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        try {
            // The condition runs at least once before any timeout check, and the wait can
            // overshoot maxMillis by one 300 ms step.
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                AppTestRunner.settle(300);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void click(Activity activity, int id) {
        // performClick returns false when the view has no click listener, which fails the test.
        assertTrue(activity.findViewById(id).performClick());
        settle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        settle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String str(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** Presses the button of the newest AlertDialog (e.g. DialogInterface.BUTTON_POSITIVE). */
    static void confirm(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The newest dialog may be either AlertDialog class; any other dialog fails the cast.
        assertTrue(dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick()
                : ((android.app.AlertDialog) dialog).getButton(which).performClick());
        settle();
    }

    /** The row of position in a laid-out list. */
    static View row(RecyclerView list, int position) {
        // Without a measure and layout pass no view holders exist. Rows beyond 4000 pixels still
        // come back null and fail below.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /**
     * Answers SelectPhotoUtils' picker as a user would: "album" in its bottom sheet, then the
     * gallery returns a small PNG file.
     */
    static void pickImage(Activity activity) throws Exception {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView choices = (ListView) sheet.findViewById(R.id.uw_down_dialog_list);
        // Position 1 is the album entry of the sheet.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        AppTestRunner.settle(500);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File png = File.createTempFile("pick", ".png");
        png.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // This writes a real 40 by 40 PNG, so code reading the picked image gets valid data.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        AppTestRunner.settle(1000);
    }

    /** Calls the company API as the logged-in user (for the state a test starts from) and returns data. */
    static JsonObject call(Observable<String> request) {
        // This blocks the test thread until the first emission.
        JsonObject answer = new JsonParser().parse(request.toBlocking().first()).getAsJsonObject();
        // The whole answer is the failure message, so a nonzero retCode shows the server's reply.
        assertEquals(answer.toString(), 0, answer.get("retCode").getAsInt());
        // The result is null when data is absent or not an object, for example an array.
        return answer.has("data") && answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : null;
    }

    /** Creates a company (the logged-in user is its admin) and returns its id. */
    @SuppressWarnings("unchecked")
    static int createCompany(String name) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("name", name);
        params.put("type", "Software");
        params.put("typeIds", "101");
        params.put("userName", "Zhang Wei");
        params.put("phone", "13811112222");
        params.put("email", "zhang@example.com");
        return call(CompanyManager.getInstance().companyCreate(params)).get("id").getAsInt();
    }

    static JsonObject detail(int companyId) {
        return call(CompanyManager.getInstance().companyDetail(companyId));
    }

    static String unique(String prefix) {
        // A base-36 nanoTime suffix keeps the names of separate runs apart.
        return prefix + " " + Long.toString(System.nanoTime(), 36);
    }

    static BaseActivity blank() {
        return Robolectric.buildActivity(BaseActivity.class).setup().get();
    }
}
