/*
 * Drives the module's debug start screen from login to the feed and checks that the welcome post
 * is on screen. The test fills the login form, clicks login and waits until the form layout is
 * GONE. It then clicks R.id.btn and polls until the fragment in fragment_content holds a shown
 * TextView containing the welcome text. shows does that search depth-first over the fragment's
 * view tree.
 */
package com.brarevio.sociality.debug;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brarevio.sociality.R;
import com.brarevio.sociality.feed.FeedListFragment;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.ShellSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/**
 * The sociality module's own start: its Application registers for push (answered to the app's
 * push receiver, which has no app handler here), DebugMainActivity logs in through its LoginTools
 * and opens the feed.
 */
@RunWith(AppTestRunner.class)
@Config(application = LanlaRexApp.class)
public class SocialityHarnessTest {

    @Test
    public void startsLogsInAndOpensTheFeed() {
        DebugMainActivity main = Robolectric.buildActivity(DebugMainActivity.class).setup().get();
        // Lets start-up posts and requests run before the form is filled, so the fields exist and
        // keep the typed values.
        AppTestRunner.settle(1000);
        ((EditText) main.findViewById(R.id.username)).setText("13800000000");
        ((EditText) main.findViewById(R.id.password)).setText("123456");
        main.findViewById(R.id.login).performClick();
        final View form = main.findViewById(R.id.layout_login);
        // A successful login is judged only by the login form layout turning GONE, not by any
        // message.
        assertTrue(ShellSteps.settleUntil(() -> form.getVisibility() == View.GONE));

        main.findViewById(R.id.btn).performClick();
        // A one-element array lets the lambda store the fragment it finds, since a lambda may only
        // capture effectively final locals.
        final FeedListFragment[] feed = new FeedListFragment[1];
        assertTrue(ShellSteps.settleUntil(() -> {
            feed[0] = (FeedListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
            // A missing fragment or a view without the text yet both give false, so polling
            // continues instead of failing early.
            return feed[0] != null && shows(feed[0].getView(), "Welcome to the community feed! Say hello to your neighbours.");
        }));
    }

    /**
     * Returns true for the first TextView whose text contains text as a substring and that
     * isShown, so it and all its ancestors are visible. A null view (fragment not yet created)
     * fails both instanceof checks and gives false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
