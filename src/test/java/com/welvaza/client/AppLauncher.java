/*
 * Runs the app as a launch rather than a check. start() optionally logs in, builds the first
 * intent from system properties, then starts a chain of at most -Dscreens activities (4 by
 * default). Each activity in the chain comes from the previous one's next started intent. Every
 * screen is settled and then passed to show, which prints its text through printText and saves a
 * PNG of its decor view.
 */
package com.welvaza.client;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the app the way a phone would, under Robolectric. It creates the
 * manifest's Application (or -Dapp=...), logs in with -Dlogin=mobile (-Dpassword, 123456 unless
 * given) through the app's login screen, launches the launcher activity (or -Dactivity=..., with
 * -Dextras=key=value,...), follows the activities each screen starts, lets the main looper and the
 * background requests come to rest, prints each screen's visible text and writes
 * target/screens/<Activity>.png. Not a test: the test run leaves it out.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName() + ", backend "
                + System.getProperty("lanlarex.backend"));
        String login = System.getProperty("login");
        // Login runs only for a non-empty -Dlogin. Success is judged by the login form finishing.
        if (login != null && !login.isEmpty()) {
            LoginActivity form = Robolectric.buildActivity(LoginActivity.class).setup().get();
            form.login(login, System.getProperty("password", "123456"), true);
            // -Dsettle overrides how long each wait may last, 3000 ms by default.
            AppTestRunner.settle(Long.getLong("settle", 3000));
            System.out.println("[start] login " + login + (form.isFinishing() ? " done" : " failed"));
        }
        Intent intent;
        String activity = System.getProperty("activity");
        if (activity != null && !activity.isEmpty()) {
            // setClassName with the application as context puts the activity in the app's own
            // package.
            intent = new Intent().setClassName(app, activity);
        } else {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        String extras = System.getProperty("extras");
        if (extras != null && !extras.isEmpty()) {
            // Each pair is split at its first "=", so a value may itself hold "=":
            // "id=1,title=a=b" gives id "1" and title "a=b". All extras are Strings.
            for (String pair : extras.split(",")) {
                int eq = pair.indexOf('=');
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        int screens = Integer.getInteger("screens", 4);
        // The chain stops once screens steps are done, no next intent exists, or the intent has no
        // explicit component to build a class from.
        for (int i = 0; i < screens && intent != null && intent.getComponent() != null; i++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity shown = Robolectric.buildActivity(type, intent).setup().get();
            AppTestRunner.settle(Long.getLong("settle", 3000));
            show(shown);
            // A screen may start the next one from itself or through the application context, so
            // both shadows are checked.
            intent = shadowOf(shown).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        System.out.println("[start] ===== " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : "") + " =====");
        printText(root);
        // A decor view that was never laid out has zero size, and a bitmap cannot be zero-sized.
        // It is therefore measured and laid out at 480 by 800 first.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Files are named by the activity's simple name, so a class that appears twice overwrites
        // its earlier PNG.
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screen written to " + png.getPath());
    }

    private static void printText(View view) {
        // Hidden subtrees are skipped whole, so only text a user could see is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank or whitespace-only texts are left out, and the rest are printed trimmed, one
            // per line.
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("[start]   " + text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }
}
