/*
 * Starts the shop module on its own LanlaRexApp and logs in through DebugMainActivity against the
 * test backend. A wrong password must raise a toast and keep the login form, and checkLogin stays
 * false. The right password must hide the form and make checkLogin true. The "btn" button then
 * loads a TabFragment into fragment_content, and the test polls with settleUntil until a shown
 * text reads "Notebook A5". Login and loading run asynchronously, so every check after a click
 * waits instead of reading at once.
 */
package com.brarevio.shop.debug;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.tabfragment.TabFragment;

import com.brarevio.shop.R;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.ShellSteps;
import com.welvaza.client.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The shop module's own start: its Application, DebugMainActivity's login through LoginTools, the order tabs. */
@RunWith(AppTestRunner.class)
@Config(application = LanlaRexApp.class)
public class ShopHarnessTest {

    private static void logIn(DebugMainActivity main, String password) {
        ((EditText) main.findViewById(R.id.username)).setText("13800000000");
        ((EditText) main.findViewById(R.id.password)).setText(password);
        // The click starts the login; its outcome arrives later, so callers wait with settleUntil.
        main.findViewById(R.id.login).performClick();
    }

    @Test
    public void logsInAgainstTheBackendAndOpensTheOrderTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LanlaRexApp);
        // Its debug environment names a fixed host; the backend setting replaces it.
        assertEquals(TestBackend.get().baseUrl(), HttpConstant.UW_BASE_URL);
        DebugMainActivity main = Robolectric.buildActivity(DebugMainActivity.class).setup().get();
        View form = main.findViewById(R.id.layout_login);
        assertEquals(View.VISIBLE, form.getVisibility());

        logIn(main, "654321");
        // A failed login is seen only through a toast, and the form stays visible.
        assertTrue(ShellSteps.settleUntil(() -> ShadowToast.getLatestToast() != null));
        assertEquals(View.VISIBLE, form.getVisibility());
        assertFalse(main.checkLogin());
        logIn(main, "123456");
        // A successful login is seen when the form is hidden.
        assertTrue(ShellSteps.settleUntil(() -> form.getVisibility() == View.GONE));
        assertTrue(main.checkLogin());

        // The "all" tab lists the user's shop orders from the backend.
        main.findViewById(R.id.btn).performClick();
        // Until the tab loads, findFragmentById may return null or another fragment, and getView
        // may be null; both cases simply return false and the poll continues.
        assertTrue(ShellSteps.settleUntil(() -> {
            Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
            return tabs instanceof TabFragment && shows(tabs.getView(), "Notebook A5");
        }));
    }

    /**
     * A depth-first search of the view tree for a shown TextView whose text equals text exactly. A
     * null view, or a view that is neither a TextView nor a ViewGroup, returns false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
