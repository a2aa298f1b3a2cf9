/*
 * Takes one group through an invitation and admin grants across two accounts, switching the
 * signed-in user with login between steps. The owner creates a group with a name from unique,
 * invites Li Lei through the member picker and confirms. The invitee accepts from the notices and,
 * on the info screen, sees no manager tools, a "Leave group" button and the single-member list.
 * The owner sees the tools, "Delete group" and the full member list, and grants admin rights
 * through the set-manager screen. The new admin then sees the tools but no add button there. info,
 * pick and next chain the screens by taking each started intent and building the activity it
 * names.
 */
package com.brarevio.sociality.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarevio.sociality.databinding.ActivityGroupMainBinding;
import com.brarevio.sociality.group.activity.GroupAddMemberActivity;
import com.brarevio.sociality.group.activity.GroupCreateActivity;
import com.brarevio.sociality.group.activity.GroupInfoActivity;
import com.brarevio.sociality.group.activity.GroupMainActivity;
import com.brarevio.sociality.group.activity.GroupMemberListActivity;
import com.brarevio.sociality.group.activity.GroupSetManagerActivity;
import com.brarevio.sociality.group.activity.GroupSingleMemberListActivity;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.R;
import com.welvaza.client.social.GroupNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import static com.brarevio.sociality.SocialScreens.find;
import static com.brarevio.sociality.SocialScreens.layout;
import static com.brarevio.sociality.SocialScreens.login;
import static com.brarevio.sociality.SocialScreens.rowOf;
import static com.brarevio.sociality.SocialScreens.square;
import static com.brarevio.sociality.SocialScreens.start;
import static com.brarevio.sociality.SocialScreens.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Inviting members, and who may see the admin tools, grant admins, delete or leave a group. */
@RunWith(AppTestRunner.class)
public class GroupAdminTest {

    /**
     * Climbs from a text view to the first clickable ancestor, which is the view that handles the
     * tap. It returns null if no ancestor is clickable.
     */
    private static View clickable(View v) {
        while (v != null && !v.isClickable()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Pops the next intent that from started, so each call consumes one. It asserts that the
     * intent exists and that its component is exactly type.
     */
    private static Intent next(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Ticks the user named name in the member picker and confirms. */
    private static void pick(GroupAddMemberActivity add, String name) {
        TextView row = find(add, name);
        assertNotNull(name + " is not offered", row);
        assertTrue(clickable(row).performClick());
        assertTrue(add.findViewById(R.id.head_right).performClick());
        AppTestRunner.settle(2000);
    }

    /** The info screen of the group named name, reached through the group list and its home. */
    private static GroupInfoActivity info(String name) {
        // Opens the Groups list through square, taps the group's row and starts the group home
        // from the intent that tap produced.
        Activity list = square("Groups");
        TextView item = find(list, name);
        assertNotNull("the group is not listed: " + name, item);
        assertTrue(clickable(item).performClick());
        GroupMainActivity home = start(GroupMainActivity.class, next(list, GroupMainActivity.class));
        // The header is reached through the private binding field, read by reflection, rather than
        // by a view id.
        ActivityGroupMainBinding binding = ReflectionHelpers.getField(home, "binding");
        assertTrue(binding.groupHeadMainInfo.performClick());
        return start(GroupInfoActivity.class, next(home, GroupInfoActivity.class));
    }

    /**
     * Manager tools must be VISIBLE or GONE (not INVISIBLE), and the quit button text must match
     * quit exactly.
     */
    private static void shows(GroupInfoActivity info, boolean managerTools, String quit) {
        assertEquals(managerTools ? View.VISIBLE : View.GONE, info.findViewById(R.id.group_info_manager_layout).getVisibility());
        assertEquals(quit, ((TextView) info.findViewById(R.id.group_info_quit)).getText().toString());
    }

    @Test
    public void anInvitedMemberJoinsAndOnlyTheOwnerGrantsAdminRights() {
        login("13700000000");
        String name = unique("Chess Club");
        GroupCreateActivity create = start(GroupCreateActivity.class, new Intent());
        ((EditText) create.findViewById(R.id.et_group_name)).setText(name);
        assertTrue(clickable(create.findViewById(R.id.group_create_add_member)).performClick());
        Intent pickMembers = next(create, GroupAddMemberActivity.class);
        GroupAddMemberActivity add = start(GroupAddMemberActivity.class, pickMembers);
        pick(add, "Li Lei");
        // Robolectric does not deliver the picker's result to its caller on its own. This hands
        // the picker's result code and intent to create, paired with the intent that started the
        // picker.
        shadowOf(create).receiveResult(pickMembers, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // Lays the screen out again so the newly added invitee row can be found.
        layout(create);
        assertNotNull("the invitee is not listed", find(create, "Li Lei"));
        find(create, create.getString(R.string.confirm)).performClick();
        AppTestRunner.settle(2000);
        // A finishing create screen is the sign that the group was created.
        assertTrue(create.isFinishing());

        // the invitee accepts from the notices and, as a plain member, sees no admin tools
        login("13800000000");
        GroupNoticeActivity notices = start(GroupNoticeActivity.class, new Intent());
        TextView invite = find(notices.getWindow().getDecorView(), name, true);
        assertNotNull("no invitation notice", invite);
        // The accept button is looked up in the invitation's own row, so the notice for this group
        // is the one answered.
        TextView accept = (TextView) rowOf(invite, R.id.notice_btn).findViewById(R.id.notice_btn);
        // The group_accept1 label marks the notice as an invitation, as opposed to the confirm
        // label on a join request.
        assertEquals(notices.getString(R.string.group_accept1), accept.getText().toString());
        assertTrue(accept.performClick());
        AppTestRunner.settle(2000);
        GroupInfoActivity info = info(name);
        shows(info, false, "Leave group");
        assertTrue(info.findViewById(R.id.group_info_member_layout).performClick());
        // For a plain member, tapping members opens the single-member list, while the owner below
        // gets GroupMemberListActivity.
        next(info, GroupSingleMemberListActivity.class);

        // the owner has the admin tools and grants the member admin rights
        login("13700000000");
        info = info(name);
        shows(info, true, "Delete group");
        assertTrue(info.findViewById(R.id.group_info_member_layout).performClick());
        next(info, GroupMemberListActivity.class);
        assertTrue(info.findViewById(R.id.group_info_manager_layout).performClick());
        GroupSetManagerActivity managers = start(GroupSetManagerActivity.class, next(info, GroupSetManagerActivity.class));
        assertEquals(View.VISIBLE, managers.findViewById(R.id.head_right_layout).getVisibility());
        assertTrue(managers.findViewById(R.id.head_right_layout).performClick());
        // The same member picker is reused, here to choose who becomes admin.
        pick(start(GroupAddMemberActivity.class, next(managers, GroupAddMemberActivity.class)), "Li Lei");

        // the new admin has the tools but may leave only, and may not grant admins
        login("13800000000");
        info = info(name);
        shows(info, true, "Leave group");
        assertTrue(info.findViewById(R.id.group_info_manager_layout).performClick());
        managers = start(GroupSetManagerActivity.class, next(info, GroupSetManagerActivity.class));
        assertEquals(View.GONE, managers.findViewById(R.id.head_right_layout).getVisibility());
    }
}
