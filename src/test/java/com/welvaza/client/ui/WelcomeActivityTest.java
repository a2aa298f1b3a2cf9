package com.welvaza.client.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import cn.lanlarex.advert.AdvertManager;
import cn.lanlarex.advert.beans.AdvertVo;
import cn.lanlarex.businessbase.http.HttpConstant;

import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import com.google.gson.Gson;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.R;
import com.welvaza.client.ShellSteps;
import com.welvaza.client.social.GroupNoticeActivity;
import com.welvaza.client.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: the launcher WelcomeActivity, its privacy consent, the guide and the way to MainActivity. */
@RunWith(AppTestRunner.class)
public class WelcomeActivityTest {

    /**
     * setup() runs through resume, so any privacy dialog is already showing on return.
     */
    private static WelcomeActivity launch(Intent intent) {
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    private static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent, so the test checks what the launcher really starts.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** A start up to MainActivity, consenting if asked: the skip button of the advert it shows. */
    private static TextView advertOfAStart() {
        WelcomeActivity welcome = launch(launcherIntent());
        Dialog privacy = ShadowDialog.getLatestDialog();
        // No dialog, or a closed one, means consent was kept from an earlier start.
        if (privacy != null && privacy.isShowing()) privacy.findViewById(R.id.tv_yes).performClick();
        // WelcomeActivity's skip button; MainActivity's advert uses the same id.
        welcome.findViewById(R.id.welcome_pass).performClick();
        AppTestRunner.settle(1000);
        // Built directly, not from a started intent, so the guide a start may show is passed over.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        return main.findViewById(R.id.welcome_pass);
    }

    /** An advert shown once per install (showType 1) that shows for 2 s. */
    private static AdvertVo showOnceAdvert(String id) {
        // Gson's fromJson reads this lenient form with single quotes and unquoted names.
        return new Gson().fromJson("{advID:'" + id + "',showType:1,showSec:2,itemList:[{imageUrl:'"
                + HttpConstant.urlWithBase("appCommon/advert.png") + "'}]}", AdvertVo.class);
    }

    /** Privacy dialog on a fresh install: declining closes the app, agreeing starts the video; logged out, login is offered. */
    @Test
    public void launcherAsksConsentAndOffersLoginWhenLoggedOut() {
        Intent launcher = launcherIntent();
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());

        WelcomeActivity declined = launch(launcher);
        // The latest dialog shown in the test, here the privacy one.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.tv_no).performClick();
        // Declining finishes the welcome screen itself.
        assertTrue(declined.isFinishing());

        WelcomeActivity welcome = launch(launcherIntent());
        privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        VideoView video = welcome.findViewById(R.id.video_view);
        // No video URI before consent: the video waits for it.
        assertNull(shadowOf(video).getVideoURIString());
        privacy.findViewById(R.id.tv_yes).performClick();
        assertFalse(privacy.isShowing());
        // After consent the video comes from the app's raw resources.
        assertTrue(shadowOf(video).getVideoURIString().contains("/raw/"));
        View loginBar = welcome.findViewById(R.id.login);
        assertEquals(View.VISIBLE, loginBar.getVisibility());

        // "Log in" opens LoginActivity; whatever it answers, the start goes on (here to the guide).
        ShellSteps.started(null);
        ((ViewGroup) loginBar).getChildAt(0).performClick();
        // The answer is RESULT_CANCELED, yet the start still goes on.
        Intent login = ShellSteps.started(LoginActivity.class);
        assertNotNull(login);
        shadowOf(welcome).receiveResult(login, android.app.Activity.RESULT_CANCELED, null);
        AppTestRunner.settle(1000);
        // The first start of this version goes to the guide, not to MainActivity.
        assertNotNull(ShellSteps.started(GuideActivity.class));
        assertTrue(welcome.isFinishing());

        // Consent is kept: the next start asks no more.
        int shown = ShadowDialog.getShownDialogs().size();
        launch(launcherIntent());
        // An equal count means this start showed no dialog at all.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /** Logged in: Skip goes through the guide (first start of a version) to MainActivity; later the video's end goes there with the link. */
    @Test
    public void loggedInGoesThroughTheGuideToMain() {
        ShellSteps.logIn();
        WelcomeActivity welcome = launch(launcherIntent());
        // Consent is asked again here, on this test's fresh install; with no dialog this line
        // would throw.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        // Logged in, the login bar stays hidden.
        assertEquals(View.GONE, welcome.findViewById(R.id.login).getVisibility());
        welcome.findViewById(R.id.welcome_pass).performClick();
        AppTestRunner.settle(1000);
        Intent guideIntent = ShellSteps.started(GuideActivity.class);
        assertNotNull(guideIntent);
        assertTrue(welcome.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        // Paging to each of the four pages makes them all children of the pager before the taps
        // below.
        assertEquals(4, pager.getAdapter().getCount());
        for (int page = 1; page < 4; page++) {
            // false switches pages at once, without a scroll animation to settle.
            pager.setCurrentItem(page, false);
            AppTestRunner.settle(300);
        }
        // Only the last page's tap goes on; the pages stay in the pager in the order they were made.
        for (int i = 0; i < pager.getChildCount() - 1; i++) {
            pager.getChildAt(i).performClick();
        }
        // Taps on earlier pages start nothing.
        assertNull(ShellSteps.started(MainActivity.class));
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        Intent mainIntent = ShellSteps.started(MainActivity.class);
        assertNotNull(mainIntent);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        AppTestRunner.settle(2000);
        // The home tab is selected on arrival.
        assertTrue(main.findViewById(R.id.main_tab_home).isSelected());
        // the screen's own head bar is its only title bar: the theme adds no action bar
        assertNull(main.getSupportActionBar());
        // the start's default advert runs out (0.5 s)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Next start: the guide was seen; the video's end goes straight to MainActivity with the link.
        Intent withLink = launcherIntent().putExtra("url", "lanlarex://noticeList");
        // WelcomeActivity passes this "url" extra on to MainActivity as "scheme".
        welcome = launch(withLink);
        VideoView video = welcome.findViewById(R.id.video_view);
        // Calls the completion listener directly, as if the video had played to its end.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        AppTestRunner.settle(1000);
        mainIntent = ShellSteps.started(MainActivity.class);
        assertEquals("lanlarex://noticeList", mainIntent.getStringExtra("scheme"));
        assertTrue(welcome.isFinishing());
        main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        // the advert the first start saved shows with its countdown (the backend's 3 s), then goes
        View advert = main.findViewById(R.id.welcome_pass);
        assertEquals(View.VISIBLE, advert.getVisibility());
        // The label is the skip text, a space and the seconds left: 3 from the backend's advert.
        assertEquals(main.getString(R.string.advert_pass) + " 3", ((TextView) advert).getText().toString());
        AppTestRunner.settle(1000);
        // The link opens while the advert still counts down.
        assertNotNull(ShellSteps.started(GroupNoticeActivity.class));
        // 3 s on the looper's clock run the countdown out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(advert.isShown());
    }

    @Test
    public void aNewShowOnceAdvertShowsAfterTheOneBeforeItWasSeen() {
        ShellSteps.logIn();
        Application app = RuntimeEnvironment.getApplication();
        String skip = app.getString(R.string.advert_pass);
        // Hands the advert over as if the backend had answered, so the next start shows it.
        AdvertManager.getInstance().excuteResponse(app, showOnceAdvert("7"));
        TextView advert = advertOfAStart();
        // showSec 2 shows as the skip text plus " 2".
        assertEquals(skip + " 2", advert.getText().toString());
        advert.performClick();
        AppTestRunner.settle(1000);

        AdvertManager.getInstance().excuteResponse(app, showOnceAdvert("8"));
        advert = advertOfAStart();
        // A new id shows, though an earlier show-once advert was already seen.
        assertEquals(skip + " 2", advert.getText().toString());
        advert.performClick();
    }
}
