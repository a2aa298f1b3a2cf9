/*
 * Logs a member in on the module's debug start screen, opens the people tab of the social page and
 * exercises it. people() does the login, clicks btn3 and then the people tab. It returns the view
 * of the FindPeopleFragment that sits as a child fragment inside the fragment in fragment_content.
 * The first test narrows the list through the drawer filter and taps a member, expecting a
 * ConversationActivity for target 10001. The second expects the member-centre button to start
 * MemberCenterActivity with the VIP URL from HttpConstant.
 */
package com.brarevio.sociality.find;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import cn.lanlarex.businessbase.http.HttpConstant;

import com.brarevio.sociality.R;
import com.brarevio.sociality.debug.DebugMainActivity;
import com.brarevio.sociality.debug.LanlaRexApp;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.ShellSteps;
import com.welvaza.client.ui.home.MemberCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import io.rong.imkit.activity.ConversationActivity;

import static com.brarevio.sociality.SocialScreens.find;
import static com.brarevio.sociality.SocialScreens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find people on the social page: members listed, the drawer filter, and a tap that opens a chat. */
@RunWith(AppTestRunner.class)
@Config(application = LanlaRexApp.class)
public class FindPeopleTest {

    /**
     * Asserts that performClick returned true, which means a click listener was attached. It then
     * settles for up to 2000 ms and calls layout on root, so the caller's next lookups see the
     * updated views.
     */
    private static void click(View root, int id) {
        assertTrue(root.findViewById(id).performClick());
        AppTestRunner.settle(2000);
        layout(root);
    }

    /** Logs the community account in on the module's own start and opens find people there. */
    private static View people(DebugMainActivity main) {
        AppTestRunner.settle(1000);
        ((EditText) main.findViewById(R.id.username)).setText("13700000000");
        ((EditText) main.findViewById(R.id.password)).setText("123456");
        main.findViewById(R.id.login).performClick();
        final View form = main.findViewById(R.id.layout_login);
        assertTrue(ShellSteps.settleUntil(() -> form.getVisibility() == View.GONE));

        // Both clicks search the decor view, because the tab lives inside the fragment that btn3
        // brings up, not in the activity's own layout.
        click(main.getWindow().getDecorView(), R.id.btn3);
        click(main.getWindow().getDecorView(), R.id.sociality_tab_people);
        Fragment social = main.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        View people = null;
        // The people screen is a child of the social fragment, so only the child manager holds it.
        // If several match, the last one wins; if none match, people stays null and the assertion
        // below fails.
        for (Fragment child : social.getChildFragmentManager().getFragments()) {
            if (child instanceof FindPeopleFragment) {
                people = child.getView();
            }
        }
        assertNotNull("find people is not shown", people);
        return people;
    }

    @Test
    public void membersAreListedFilteredBySexAndAMemberTapOpensAPrivateChat() {
        DebugMainActivity main = Robolectric.buildActivity(DebugMainActivity.class).setup().get();
        View people = people(main);
        assertNotNull("the member is not listed", find(people, "Li Lei"));

        // the drawer filter asks the backend again: no woman matches, the man does
        click(people, R.id.hunt_filter_look);
        click(people, R.id.find_people_radio_woman);
        click(people, R.id.hunt_sure_look);
        // With no match, the list is hidden and the empty-state layout is shown instead.
        assertEquals(View.GONE, people.findViewById(R.id.xlist).getVisibility());
        assertEquals(View.VISIBLE, people.findViewById(R.id.uw_no_data_layout).getVisibility());
        assertNull(find(people, "Li Lei"));
        click(people, R.id.hunt_filter_look);
        click(people, R.id.find_people_radio_man);
        click(people, R.id.hunt_sure_look);
        View row = find(people, "Li Lei");
        assertNotNull("the filter lost the member", row);

        // find returns the text view; taps are handled by the nearest clickable ancestor, so the
        // walk goes up to that row.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        assertTrue(row.performClick());
        // The chat may be started from the activity or from the application context, so both
        // shadows are checked in that order.
        Intent chat = shadowOf(main).getNextStartedActivity();
        if (chat == null) {
            chat = shadowOf(main.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the tap opened no chat", chat);
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10001", chat.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
    }

    @Test
    public void theMemberCentreButtonOpensTheMemberCentre() {
        DebugMainActivity main = Robolectric.buildActivity(DebugMainActivity.class).setup().get();
        // Each test builds a fresh activity, so the login and navigation in people() run again
        // here.
        assertTrue(people(main).findViewById(R.id.feed_enter_phone).performClick());
        Intent member = shadowOf(main).getNextStartedActivity();
        assertNotNull("the button opened nothing", member);
        assertEquals(MemberCenterActivity.class.getName(), member.getComponent().getClassName());
        assertEquals(HttpConstant.urlWithBase(HttpConstant.UW_MEMBER_VIP), member.getStringExtra("url"));
    }
}
