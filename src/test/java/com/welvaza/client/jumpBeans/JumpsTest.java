/*
 * Tests routes fed to JBInterceptor from MainActivity. Robolectric only records started
 * activities, so each test reads the started intent and then builds that activity by hand from it.
 * main() clears the started-activity queue, so later started() calls see only what a route opened.
 * The second test checks that, when logged out, a route goes to LoginActivity first and resumes
 * only after a RESULT_OK comes back to MainActivity.
 */
package com.welvaza.client.jumpBeans;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.webview.WebBaseFragment;

import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import com.brarevio.loginpersonal.ui.login.fragment.LoginAccountFragment;
import com.lanlarex.jbInterceptor.JBInterceptor;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.R;
import com.welvaza.client.ShellSteps;
import com.welvaza.client.social.GroupNoticeActivity;
import com.welvaza.client.ui.WebActivity;
import com.welvaza.client.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Routes (lanlarex://X) from the main screen, through JBInterceptor and the JumpTo classes. */
@RunWith(AppTestRunner.class)
public class JumpsTest {

    /**
     * Settling lets MainActivity's start-up work finish. started(null) then drops everything it
     * started.
     */
    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestRunner.settle(2000);
        ShellSteps.started(null);
        return main;
    }

    /** webPage opens WebActivity on its page; noticeList opens the notices list. */
    @Test
    public void routesOpenTheirScreens() {
        ShellSteps.logIn();
        MainActivity main = main();
        // Uri.encode keeps the page's slashes and colon inside the single url query parameter.
        String page = HttpConstant.UW_BASE_URL + "views/notice.html";
        JBInterceptor.getInstance().interceptUri(main, "lanlarex://webPage?url=" + Uri.encode(page));
        Intent webIntent = ShellSteps.started(WebActivity.class);
        assertEquals(page, webIntent.getStringExtra("url"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, webIntent).setup().get();
        AppTestRunner.settle(1000);
        WebView view = ((WebBaseFragment) web.getSupportFragmentManager()
                .findFragmentById(R.id.web_fragment_container)).getWebView();
        // Only the prefix is checked: the web fragment loads the page with "?source=app" added
        // after it.
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().startsWith(page + "?source=app"));

        // The user is already logged in from the start of this test, so no login step comes
        // between the route and the notices screen.
        JBInterceptor.getInstance().interceptUri(main, "lanlarex://noticeList");
        Intent noticesIntent = ShellSteps.started(GroupNoticeActivity.class);
        GroupNoticeActivity notices = Robolectric.buildActivity(GroupNoticeActivity.class, noticesIntent).setup().get();
        AppTestRunner.settle(2000);
        assertEquals(notices.getString(R.string.group_notice), ((TextView) notices.findViewById(R.id.head_title)).getText().toString());
        assertNotNull(notices.getSupportFragmentManager().findFragmentById(R.id.notict_content));
    }

    /** A jump that needs login opens LoginActivity and goes on after a login there; a cancelled login drops it. */
    @Test
    public void jumpNeedingLoginGoesThroughLogin() {
        // No logIn here, so the noticeList jump must first ask for a login.
        MainActivity main = main();
        JBInterceptor.getInstance().interceptUri(main, "lanlarex://noticeList");
        Intent login = ShellSteps.started(LoginActivity.class);
        assertNotNull(login);
        // While the login is pending, the jump's target is not started.
        assertNull(ShellSteps.started(GroupNoticeActivity.class));
        // Delivering RESULT_CANCELED to MainActivity drops the pending jump, so nothing opens
        // afterwards.
        shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertNull(ShellSteps.started(GroupNoticeActivity.class));

        JBInterceptor.getInstance().interceptUri(main, "lanlarex://noticeList");
        login = ShellSteps.started(LoginActivity.class);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // Page 1 of the login pager holds the account/password form. Settling lets its fragment
        // create the form's view.
        screen.getViewpager().setCurrentItem(1);
        AppTestRunner.settle(500);
        View form = null;
        // Finds LoginAccountFragment among the fragments. form stays null if that fragment is
        // absent.
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof LoginAccountFragment) form = page.getView();
        }
        ((EditText) form.findViewById(R.id.et_phone_number_account)).setText("13800000000");
        ((EditText) form.findViewById(R.id.et_pwd_account)).setText("123456");
        form.findViewById(R.id.tv_login_account).performClick();
        // Waits up to 20 s for the login request to finish the screen.
        assertTrue(ShellSteps.settleUntil(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Passing the login screen's result back to MainActivity is what lets the held jump start
        // GroupNoticeActivity.
        shadowOf(main).receiveResult(login, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertNotNull(ShellSteps.started(GroupNoticeActivity.class));
    }
}
