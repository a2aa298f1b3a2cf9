/*
 * Tests push handling. After the app starts, the push token it saved must appear as pushRegId in
 * the backend's record of user 10001 once that user logs in. Messages delivered through
 * MiPushClient.deliverMessage then show, in the started-activity queue, which screen a tapped
 * message opens and with which flags. tapped() builds such messages, and user10001() reads the
 * backend record by reflection.
 */
package com.welvaza.client.receiver;

import android.app.Application;
import android.content.Intent;

import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.webview.BrowseActivity;
import cn.lanlarex.www.utils.SPUtils;

import com.welvaza.client.AppTestRunner;
import com.welvaza.client.ShellSteps;
import com.welvaza.client.TestBackend;
import com.welvaza.client.social.GroupNoticeActivity;
import com.welvaza.client.ui.WebActivity;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Push: the registration token reaches sns/binding, and a tapped pushed message opens its link. */
@RunWith(AppTestRunner.class)
public class XiaoMiMessageReceiverTest {

    /**
     * The "url" extra is set only when extraUrl is not null.
     */
    private static MiPushMessage tapped(String content, String extraUrl) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(content);
        if (extraUrl != null) message.setExtra(Collections.singletonMap("url", extraUrl));
        return message;
    }

    /** The backend's record of user 10001, as text (its JSON classes live outside the sandbox). */
    private static String user10001() {
        try {
            // Calls byId("users", 10001) by reflection, with 10001 boxed to match the Integer
            // parameter. Any reflective failure becomes an AssertionError, so the test fails
            // plainly.
            return TestBackend.get().getClass().getMethod("byId", String.class, Integer.class)
                    .invoke(TestBackend.get(), "users", 10001).toString();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void tokenIsBoundAndPushedLinkOpens() {
        Application app = RuntimeEnvironment.getApplication();
        // Settling lets the app's start register for push and store the token before it is read.
        AppTestRunner.settle(1000);
        // The empty default makes a missing token fail the next assertion.
        final String token = (String) SPUtils.get(app, "USER_INFO_XIAOMI_TOKEN", "USER_INFO_XIAOMI_TOKEN", "");
        assertFalse("the app's start registers for push", token.isEmpty());
        ShellSteps.logIn();
        // Keeps settling, for at most 20 s, until the backend record holds this token.
        assertTrue(ShellSteps.settleUntil(() -> user10001().contains("\"pushRegId\":\"" + token + "\"")));

        // A tapped notification opens the "url" of its JSON content, or of its extras when the content is not JSON.
        MiPushClient.deliverMessage(app, tapped("{\"url\":\"lanlarex://noticeList\"}", null));
        AppTestRunner.settle(1000);
        Intent opened = ShellSteps.started(GroupNoticeActivity.class);
        assertNotNull(opened);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // receiver must set it.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The content is not JSON here, so the url comes from the extras.
        MiPushClient.deliverMessage(app, tapped("a new notice", "lanlarex://noticeList"));
        AppTestRunner.settle(1000);
        assertNotNull(ShellSteps.started(GroupNoticeActivity.class));
        // A web URL opens its page the same way, in a new task.
        MiPushClient.deliverMessage(app, tapped("{\"url\":\"https://news.example/today\"}", null));
        AppTestRunner.settle(1000);
        opened = ShellSteps.started(BrowseActivity.class);
        assertEquals("https://news.example/today", opened.getStringExtra("url"));
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // An arrived (not tapped) notification opens nothing.
        MiPushMessage arrived = tapped("{\"url\":\"lanlarex://noticeList\"}", null);
        // Marks the message as arrived rather than tapped.
        arrived.setArrivedMessage(true);
        MiPushClient.deliverMessage(app, arrived);
        AppTestRunner.settle(1000);
        assertEquals(null, ShellSteps.started(GroupNoticeActivity.class));
    }

    @Test
    public void pushedOwnSiteLinkThatReplacesItsScreenOpensItsPageInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        AppTestRunner.settle(1000);
        // Drops the intents the app's start opened, so started() below sees only what the push
        // opened.
        ShellSteps.started(null);
        // This link is on the app's own base URL with navigationType=replace. It must open
        // WebActivity, not BrowseActivity as the outside link did, with the full link as url.
        String link = HttpConstant.UW_BASE_URL + "leasePlace/getPlaceInfo?id=1&navigationType=replace";
        MiPushClient.deliverMessage(app, tapped("{\"url\":\"" + link + "\"}", null));
        AppTestRunner.settle(1000);
        Intent opened = ShellSteps.started(WebActivity.class);
        assertNotNull(opened);
        assertEquals(link, opened.getStringExtra("url"));
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
