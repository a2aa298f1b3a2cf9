/*
 * Tests ProfileActivity for another user, reached through the profile route, and for the signed-in
 * user's own profile. The adapter helper returns the list's ProfileAdapter only once it holds a
 * loaded user, so the later steps read server-backed state. The follow test calls follow and then
 * cancleFollow on the activity, and waits each time for the adapter's follow flag to flip. The
 * own-profile test uploads a new background, compares its stored size with the picked file, and
 * checks that the edit entry opens UserInfoActivity.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import com.brarevio.loginpersonal.ui.personal.adapter.ProfileAdapter;
import com.lanlarex.jbInterceptor.JBInterceptor;
import com.welvaza.client.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.brarevio.loginpersonal.Steps.await;
import static com.brarevio.loginpersonal.Steps.download;
import static com.brarevio.loginpersonal.Steps.freshMobile;
import static com.brarevio.loginpersonal.Steps.login;
import static com.brarevio.loginpersonal.Steps.next;
import static com.brarevio.loginpersonal.Steps.pickPhoto;
import static com.brarevio.loginpersonal.Steps.register;
import static com.brarevio.loginpersonal.Steps.screen;
import static com.brarevio.loginpersonal.Steps.serverUser;
import static com.brarevio.loginpersonal.Steps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Profiles (ProfileActivity, route profile): follow and unfollow another user, one's own background. */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    private static ProfileAdapter adapter(ProfileActivity profile) {
        ProfileAdapter adapter = (ProfileAdapter) ((RecyclerView) profile.findViewById(R.id.profile_recyclerView)).getAdapter();
        // The user arrives asynchronously, and until then getUserVo returns null.
        await(() -> adapter.getUserVo() != null);
        return adapter;
    }

    @Test
    public void anotherUserIsFollowedThenUnfollowed() {
        LoginActivity login = login("13800000000", "123456");
        // The route is resolved on the login screen, which starts ProfileActivity there.
        // next(login) then yields that intent, and the userId in the query selects user 10002.
        JBInterceptor.getInstance().interceptUri(login, "lanlarex://profile?userId=10002");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, next(login)).setup().get();
        ProfileAdapter adapter = adapter(profile);
        assertEquals(10002, adapter.getUserVo().getId());
        assertFalse(adapter.getUserVo().getBeFollowed());

        profile.follow();
        await(() -> adapter.getUserVo().getBeFollowed());

        // Unfollowing does not happen on this call alone. It takes the dialog's first item,
        // clicked next, before the flag clears.
        profile.cancleFollow(); // asks first
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.uw_down_dialog_list)).performItemClick(null, 0, 0);
        await(() -> !adapter.getUserVo().getBeFollowed());
    }

    @Test
    public void ownProfileTakesANewBackgroundAndLeadsToTheEditor() throws Exception {
        register(freshMobile(), "pass1234");
        // Built without an intent, the screen shows the signed-in user's own profile.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Called only to wait until the profile has loaded.
        adapter(profile);
        settle();

        profile.findViewById(R.id.profile_update_bg).performClick();
        File file = pickPhoto(profile);
        // The background URL stays empty until the upload is stored, so the test waits for it to
        // become non-empty.
        await(() -> !serverUser().getBackgroundImgUrl().isEmpty());
        assertEquals(file.length(), download(serverUser().getBackgroundImgUrl()));

        profile.findViewById(R.id.profile_edit_ll).performClick();
        assertEquals(UserInfoActivity.class.getName(), screen(next(profile)));
    }
}
