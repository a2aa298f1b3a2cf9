package com.brarevio.sociality;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.ui.home.MainActivity;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

/** Shared steps of the social tests: log in, start screens, find views by their text. */
public final class SocialScreens {
    private SocialScreens() {
    }

    /** Logs in with the app's own password login (LoginActivity.login). */
    public static void login(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.login(mobile, "123456", true);
        // Polls for up to 100 settle steps of 50 until the login screen finishes. Finishing is the
        // only sign of success that is checked.
        for (int i = 0; i < 100 && !login.isFinishing(); i++) {
            AppTestRunner.settle(50);
        }
        assertTrue("login failed for " + mobile, login.isFinishing());
    }

    /** Starts the app's main screen, which sets up the feed poster and chat as the app does. */
    public static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestRunner.settle(2000);
        return main;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppTestRunner.settle(2000);
        layout(activity);
        return activity;
    }

    /** Opens the main screen's square tab and there the page whose tab reads tab (Messages, Feed, Groups). */
    public static MainActivity square(String tab) {
        MainActivity main = main();
        main.findViewById(com.welvaza.client.R.id.main_tab_square).performClick();
        AppTestRunner.settle(1000);
        layout(main);
        // The tab is found by its visible text, so it must be shown after the layout above.
        // Otherwise find returns null and the click throws.
        assertTrue(find(main, tab).performClick());
        AppTestRunner.settle(2000);
        layout(main);
        return main;
    }

    /** Measures and lays out the window so that lists bind their rows. */
    public static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    public static void layout(View root) {
        // An exact 480 by 4000 size is used. It is tall enough that lists bind many rows at once,
        // so rows far down can be found by text without scrolling.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        AppTestRunner.settle(300);
    }

    /** The shown TextView under v whose text is exactly text, or null. */
    public static TextView find(View v, String text) {
        return find(v, text, false);
    }

    /** The shown TextView under v whose text is (or with part, holds) text, or null. */
    public static TextView find(View v, String text, boolean part) {
        // A view that is not shown is skipped together with everything under it. Text in a gone
        // tab or behind a hidden list never matches.
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString();
            // With part, a substring is enough. For example, "Feed" then matches "Feed (3)".
            if (part ? t.contains(text) : t.equals(text)) {
                return (TextView) v;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text, part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    /** The nearest ancestor of v (or v) that holds a view with the given id. */
    public static View rowOf(View v, int id) {
        // Walks up the parents and returns null if no ancestor holds the id.
        while (v != null && v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    public static String unique(String base) {
        // The remainder is below 1000000 and so takes at most four base-36 characters. For
        // example, 123456 gives "2n9c". Repeated runs then post texts that differ.
        return base + " " + Long.toString(System.nanoTime() % 1000000, 36);
    }
}
