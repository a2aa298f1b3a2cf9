/*
 * Drives MainActivity's tab selection from intent extras and from clicks, and checks its home
 * page. The first test starts with "ToMain" set to the personal tab. It then re-delivers intents
 * through the controller's newIntent: one with a textual "page" and "ToChild" to reach the
 * square's feed, and one with "redirect" to open an app link. The second test reads the URL the
 * home web view loaded and fetches that page over HTTP to find a meetingRoom link. It then passes
 * that link to the view's WebViewClient and checks that the meeting room list is started.
 */
package com.welvaza.client.ui.home;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.meeting.MeetingRoomListActivity;

import com.welvaza.client.AppTestRunner;
import com.welvaza.client.R;
import com.welvaza.client.ShellSteps;
import com.welvaza.client.social.GroupNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's tabs as its extras and its re-opening with CLEAR_TOP pick them. */
@RunWith(AppTestRunner.class)
public class MainActivityTest {

    @Test
    public void extrasAndNewIntentsSwitchTabs() {
        // Each test logs in before MainActivity is built.
        ShellSteps.logIn();
        Application app = RuntimeEnvironment.getApplication();
        // "ToMain" takes the tab constant itself. The later re-opening instead passes a page
        // number as a string.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("ToMain", MainActivity.TAB_PERSONAL)).setup();
        AppTestRunner.settle(2000);
        MainActivity main = controller.get();
        assertTrue(main.findViewById(R.id.main_tab_personal).isSelected());
        assertFalse(main.findViewById(R.id.main_tab_home).isSelected());

        // Re-opened by a route: its "page" comes as text, "ToChild" picks the square's page.
        controller.newIntent(new Intent(app, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("page", "2").putExtra("ToChild", SquareFragment.CHILD_FEED));
        AppTestRunner.settle(2000);
        // "page" "2" selects the square tab, and the personal tab is deselected in the same step.
        assertTrue(main.findViewById(R.id.main_tab_square).isSelected());
        assertFalse(main.findViewById(R.id.main_tab_personal).isSelected());
        // "ToChild" set to CHILD_FEED selects the feed tab inside the square page.
        assertTrue(main.findViewById(R.id.square_tab_feed).isSelected());

        // No settle follows the click, so the tab selection must already have changed when
        // performClick returns.
        main.findViewById(R.id.main_tab_home).performClick();
        assertTrue(main.findViewById(R.id.main_tab_home).isSelected());
        assertFalse(main.findViewById(R.id.main_tab_square).isSelected());

        // A link in "redirect" is opened.
        ShellSteps.started(null);
        // This intent carries no CLEAR_TOP flag. The "redirect" extra alone is enough to start
        // GroupNoticeActivity.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("redirect", "lanlarex://noticeList"));
        AppTestRunner.settle(500);
        assertNotNull(ShellSteps.started(GroupNoticeActivity.class));
    }

    /** The home tab shows the backend's home page, whose links open the app's booking screens. */
    @Test
    public void homeTabShowsTheHomePageAndItsLinksOpenScreens() throws Exception {
        ShellSteps.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        AppTestRunner.settle(2000);
        WebView view = main.findViewById(R.id.web_view);
        String home = shadowOf(view).getLastLoadedUrl();
        // Only the prefix is checked, so the loaded URL may carry a query after index.jsp.
        assertTrue(home, home.startsWith(HttpConstant.UW_BASE_URL + "views/index.jsp"));
        // The page is fetched over a real HTTP connection from the backend, not taken from the web
        // view.
        HttpURLConnection page = (HttpURLConnection) new URL(home).openConnection();
        assertEquals(200, page.getResponseCode());
        try (InputStream in = page.getInputStream()) {
            // The "\\A" delimiter makes Scanner return the whole stream as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("href='lanlarex://meetingRoom'"));
        }
        // A true result means the WebViewClient handles the lanlarex link itself instead of
        // letting the web view load it.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "lanlarex://meetingRoom"));
        AppTestRunner.settle(500);
        assertNotNull(ShellSteps.started(MeetingRoomListActivity.class));
    }
}
