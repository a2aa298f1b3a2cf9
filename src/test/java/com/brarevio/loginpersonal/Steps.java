package com.brarevio.loginpersonal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.lanlarex.businessbase.user.beans.UserVo;

import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import com.brarevio.loginpersonal.ui.login.activity.RegisterActivity;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.TestBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps shared by the login and personal tests: a fresh account registered through
 * RegisterActivity, a password sign-in through LoginActivity, waiting for the backend, the last
 * toast and the next started screen.
 */
public final class Steps {
    private static final Random RANDOM = new Random();

    private Steps() {
    }

    /** A mobile number nobody has registered yet in this test JVM. */
    public static String freshMobile() {
        // "15" followed by nine zero-padded random digits makes an 11-digit number, e.g. 7 gives
        // 15000000007.
        return "15" + String.format("%09d", RANDOM.nextInt(1_000_000_000));
    }

    /** Registers mobile with password through RegisterActivity, which also signs the user in. */
    public static RegisterActivity register(String mobile, String password) {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.register_username)).setText(mobile);
        a.findViewById(R.id.register_get_verify).performClick();
        // Lets the code request reach the backend before lastSmsCode is read.
        settle();
        ((EditText) a.findViewById(R.id.register_verify_code)).setText(TestBackend.get().lastSmsCode(mobile));
        ((EditText) a.findViewById(R.id.register_password)).setText(password);
        a.findViewById(R.id.register).performClick();
        // Registration counts as done once the screen finishes itself.
        await(a::isFinishing);
        return a;
    }

    /** Signs in with LoginActivity's password login; returns the finished login screen. */
    public static LoginActivity login(String mobile, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.login(mobile, password, true);
        await(a::isFinishing);
        return a;
    }

    /** The signed-in user as user/ucenter answers now (read with the app's own request). */
    public static UserVo serverUser() {
        // Blocks for the raw body of the app's own ucenter request. Any nonzero retCode gives null
        // instead of a user.
        String body = (String) UserManager.getInstance().ucenter().toBlocking().first();
        JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
        return answer.get("retCode").getAsInt() != 0 ? null : new Gson().fromJson(answer.get("data"), UserVo.class);
    }

    /**
     * With the photo source list open (SelectPhotoUtils), picks a new image from the gallery and
     * accepts the crop; returns the picked file.
     */
    public static File pickPhoto(Activity activity) throws Exception {
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.uw_down_dialog_list)).performItemClick(null, 1, 1);
        // Row 1 of the photo source dialog must be the gallery, which the action check below
        // confirms.
        Intent gallery = next(activity);
        assertTrue(Intent.ACTION_GET_CONTENT.equals(gallery.getAction()));
        // A random name gives each pick its own file and URI within one test.
        File file = new File(activity.getCacheDir(), "picked" + RANDOM.nextInt(1000) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 40×40 PNG, so the returned URI points at a readable image.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri photo = Uri.fromFile(file);
        // The first result answers the gallery. The second answers the crop screen started in
        // reply, with the same URI as its output.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        shadowOf(activity).receiveResult(next(activity), Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, photo));
        return file;
    }

    /** Lays a view out at phone size, so a list creates its rows. */
    public static void layout(View view) {
        // Exact 1080×1920 bounds give the view a finite height, so the list creates the rows that
        // fit.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Size of what the URL serves. */
    public static long download(String url) throws Exception {
        // Counts bytes one read() at a time until end of stream.
        try (InputStream in = new URL(url).openStream()) {
            long n = 0;
            while (in.read() >= 0) n++;
            return n;
        }
    }

    public static void settle() {
        AppTestRunner.settle(5000);
    }

    /** Settles until the condition holds (fails after 15 s). */
    public static void await(Callable<Boolean> condition) {
        // A 15 s deadline in wall-clock time. Each round settles the app for 500 before checking
        // again.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call() && System.currentTimeMillis() < end) {
                AppTestRunner.settle(500);
            }
            // Checked once more after the loop, so a condition met on the last round still passes.
            assertTrue("condition not reached", condition.call());
        } catch (Exception e) {
            // Only exceptions thrown by the condition are wrapped here. The AssertionError from
            // the check above is an Error and passes through unchanged.
            throw new AssertionError(e);
        }
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The view of the first fragment of that type in the activity. */
    public static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only the first fragment of the type counts. One without a view gives null.
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The activity the given one started last (fails when none). */
    public static Intent next(Activity activity) {
        // Robolectric removes the intent it returns, so each call yields the next start in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        return intent;
    }

    /** Name of the screen an intent opens. */
    public static String screen(Intent intent) {
        // An intent with no component, such as an implicit one, gives null.
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
