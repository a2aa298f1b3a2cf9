/*
 * Runs the group jobs through their screens, switching accounts with login. The first test shows
 * that creation is refused without a name and finishes with RESULT_OK once one is given. Another
 * user then finds the group, asks to join and sees the button turn into a disabled applied label.
 * The owner confirms from the notices, and the member count goes from 1 to 2. The second test
 * toggles following on a public group and checks the follower count going 2, 1, 2.
 */
package com.brarevio.sociality.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarevio.sociality.group.activity.GroupCreateActivity;
import com.brarevio.sociality.group.activity.GroupMainActivity;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.R;
import com.welvaza.client.social.GroupNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static com.brarevio.sociality.SocialScreens.find;
import static com.brarevio.sociality.SocialScreens.layout;
import static com.brarevio.sociality.SocialScreens.square;
import static com.brarevio.sociality.SocialScreens.login;
import static com.brarevio.sociality.SocialScreens.rowOf;
import static com.brarevio.sociality.SocialScreens.start;
import static com.brarevio.sociality.SocialScreens.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group jobs through their screens against the stand-in backend. */
@RunWith(AppTestRunner.class)
public class GroupJobsTest {

    /**
     * Climbs to the first clickable ancestor of v, the view that handles taps, or returns null
     * when there is none.
     */
    private static View clickable(View v) {
        while (v != null && !v.isClickable()) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void aGroupIsCreatedAndAnotherUserJoinsOnceTheOwnerAccepts() {
        login("13700000000");
        String name = unique("Tea Club");
        GroupCreateActivity create = start(GroupCreateActivity.class, new Intent());
        // The confirm view is found once by its text and clicked twice: first without a name, then
        // with one.
        View complete = find(create, create.getString(R.string.confirm));
        complete.performClick();
        AppTestRunner.settle(1000);
        // An empty name must keep the create screen open; only the named attempt below may finish
        // it.
        assertFalse("created without a name", create.isFinishing());
        ((EditText) create.findViewById(R.id.et_group_name)).setText(name);
        complete.performClick();
        AppTestRunner.settle(2000);
        assertTrue(create.isFinishing());
        // The result is RESULT_OK as well as finishing, which tells the caller the group was made.
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        // another user finds it in the group list and asks to join
        login("13800000000");
        Activity list = square("Groups");
        TextView item = find(list, name);
        assertNotNull("the new group is not listed", item);
        assertTrue(clickable(item).performClick());
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(GroupMainActivity.class.getName(), open.getComponent().getClassName());
        GroupMainActivity home = start(GroupMainActivity.class, open);
        // The singular "1 member" means only the owner is in the group at this point.
        assertNotNull(find(home, "1 member"));
        TextView enter = find(home, home.getString(R.string.group_list_enter));
        assertTrue(enter.performClick());
        AppTestRunner.settle(2000);
        // After the request, the same button shows the applied label and is disabled, so a second
        // request cannot be sent.
        assertEquals(home.getString(R.string.group_list_apply), enter.getText().toString());
        assertFalse(enter.isEnabled());

        // the owner lets them in from the group notices
        login("13700000000");
        GroupNoticeActivity notices = start(GroupNoticeActivity.class, new Intent());
        TextView ask = find(notices.getWindow().getDecorView(), name, true);
        assertNotNull("no join request notice", ask);
        TextView confirm = (TextView) rowOf(ask, R.id.notice_btn).findViewById(R.id.notice_btn);
        // The group_confirm label marks the notice as a join request awaiting the owner.
        assertEquals(notices.getString(R.string.group_confirm), confirm.getText().toString());
        assertTrue(confirm.performClick());
        AppTestRunner.settle(2000);

        login("13800000000");
        // Building the home again makes it load afresh, so it shows the new count of "2 members".
        home = start(GroupMainActivity.class, open);
        assertNotNull("the member count did not change", find(home, "2 members"));
    }

    @Test
    public void aFollowerOfAPublicGroupUnfollowsAndFollowsItAgainFromItsHome() {
        login("13800000000");
        Activity list = square("Groups");
        TextView item = find(list, "Community News");
        assertNotNull("the public group is not listed", item);
        assertTrue(clickable(item).performClick());
        GroupMainActivity home = start(GroupMainActivity.class, shadowOf(list).getNextStartedActivity());
        // The followed label is on the button while the user follows; the follow label appears
        // after unfollowing.
        String followed = home.getString(R.string.group_header_follow_text2);
        String follow = home.getString(R.string.group_header_follow_text3);
        assertNotNull(find(home, "2 followers"));
        assertTrue(find(home, followed).performClick());
        AppTestRunner.settle(2000);
        // Lays the views out again after the request so find sees the changed label and count.
        layout(home);
        assertNotNull("the unfollow did not show", find(home, follow));
        assertNotNull(find(home, "1 follower"));
        assertTrue(find(home, follow).performClick());
        AppTestRunner.settle(2000);
        layout(home);
        assertNotNull("the follow did not show", find(home, followed));
        assertNotNull(find(home, "2 followers"));
    }
}
