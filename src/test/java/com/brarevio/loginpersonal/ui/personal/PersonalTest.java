/*
 * Tests for the personal tab of MainActivity, which is opened straight on that tab through the
 * "page" extra. openTab returns the data binding of the PersonalFragment view, so the tests reach
 * views through generated fields rather than ids. open clears the activities already started
 * before it clicks, so that next returns the screen that click opened. Signed out, the tab offers
 * only the login entry. Signed in, the test waits for the user's name and then walks the header,
 * the order row and the context items, checking the screen each one opens.
 */
package com.brarevio.loginpersonal.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.brarevio.loginpersonal.databinding.PersonalFragmentLayoutBinding;
import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import com.brarevio.loginpersonal.ui.personal.activity.AboutActivity;
import com.brarevio.loginpersonal.ui.personal.activity.ProfileActivity;
import com.brarevio.loginpersonal.ui.personal.activity.SettingActivity;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.brarevio.loginpersonal.Steps.await;
import static com.brarevio.loginpersonal.Steps.fragmentView;
import static com.brarevio.loginpersonal.Steps.login;
import static com.brarevio.loginpersonal.Steps.next;
import static com.brarevio.loginpersonal.Steps.screen;
import static com.brarevio.loginpersonal.Steps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre tab of MainActivity (PersonalFragment, PersonalViewModel). */
@RunWith(AppTestRunner.class)
public class PersonalTest {

    private static PersonalFragmentLayoutBinding openTab(MainActivity main) {
        settle();
        // DataBindingUtil.getBinding returns the binding attached when the fragment inflated its
        // layout, or null if the view was not bound.
        return DataBindingUtil.getBinding(fragmentView(main, PersonalFragment.class));
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", MainActivity.TAB_PERSONAL)).setup().get();
    }

    /** Clicks the entry and returns what it opened. */
    private static Intent open(Activity main, View entry) {
        // Intents started earlier would otherwise still be queued, and next could return one of
        // them instead of the one from this click.
        shadowOf(main).clearNextStartedActivities();
        entry.performClick();
        return next(main);
    }

    @Test
    public void loggedOutTheTabOffersTheLogin() {
        MainActivity main = main();
        PersonalFragmentLayoutBinding tab = openTab(main);
        assertEquals(View.VISIBLE, tab.personalLogin.getVisibility());
        // Signed out, the name view is GONE while the login entry shows.
        assertEquals(View.GONE, tab.personalName.getVisibility());
        assertEquals(LoginActivity.class.getName(), screen(open(main, tab.personalLogin)));
    }

    @Test
    public void signedInTheTabShowsTheUserAndEachEntryOpensItsScreen() {
        login("13800000000", "123456");
        MainActivity main = main();
        PersonalFragmentLayoutBinding tab = openTab(main);
        // The profile loads asynchronously, so the test waits until the name text reads "Li Lei".
        await(() -> "Li Lei".contentEquals(tab.personalName.getText()));
        assertEquals(View.GONE, tab.personalLogin.getVisibility());

        // The click target is the first child of the header view's parent, not personalHeaderView
        // itself.
        View header = ((ViewGroup) tab.personalHeaderView.getParent()).getChildAt(0);
        assertEquals(ProfileActivity.class.getName(), screen(open(main, header)));
        ViewGroup orders = (ViewGroup) tab.personalOrderLayout.getRoot();
        // The order row's children, in order, must open these screens. They are compared by name
        // suffix, and a failure message names the expected screen.
        String[] orderScreens = {"com.welvaza.client.OrderListActivity", "cn.lanlarex.visit.MyOrderActivity",
                "CompanyListActivity", "CouponListActivity"};
        for (int i = 0; i < orderScreens.length; i++) {
            assertTrue(orderScreens[i], screen(open(main, orders.getChildAt(i))).endsWith(orderScreens[i]));
        }
        com.brarevio.loginpersonal.databinding.PersonalContextItemLayoutBinding items = tab.personalContextItemLayout;
        assertTrue(screen(open(main, items.personalNotice)).endsWith("GroupNoticeActivity"));
        assertTrue(screen(open(main, items.personalFeedbackLl)).endsWith("TransactionReportActivity"));
        assertEquals(SettingActivity.class.getName(), screen(open(main, items.personalSetting)));
        assertEquals(AboutActivity.class.getName(), screen(open(main, items.personalAboutLl)));
        // The agreement and policy entries are told apart by text in the started intent's URI
        // rather than by a screen class.
        assertTrue(open(main, items.personalAgreement).toUri(0).contains("regAgreement"));
        assertTrue(open(main, items.personalPolicy).toUri(0).contains("privacyPolicy"));
    }
}
