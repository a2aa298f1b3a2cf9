/*
 * Tests editing the profile for a freshly registered user, whose name first shows the not-set
 * text. The name goes through UserInfoEditActivity, where an empty name and "Han-Meimei" are
 * refused with toasts and "HanMeimei" is accepted. The sex goes through UserInfoSexActivity. Each
 * edit screen's result code is handed back to UserInfoActivity by hand, with no result intent. The
 * stored user on the server is then checked, and a newly built UserInfoActivity must show the same
 * name and sex from the stored copy.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.user.beans.UserVo;

import com.brarevio.loginpersonal.R;
import com.welvaza.client.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.brarevio.loginpersonal.Steps.await;
import static com.brarevio.loginpersonal.Steps.freshMobile;
import static com.brarevio.loginpersonal.Steps.next;
import static com.brarevio.loginpersonal.Steps.register;
import static com.brarevio.loginpersonal.Steps.screen;
import static com.brarevio.loginpersonal.Steps.serverUser;
import static com.brarevio.loginpersonal.Steps.string;
import static com.brarevio.loginpersonal.Steps.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Editing the profile: UserInfoActivity with the name and sex screens, saved to and read back from user/ucenter. */
@RunWith(AppTestRunner.class)
public class UserInfoTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void nameAndSexAreCheckedSavedAndReadBack() {
        register(freshMobile(), "pass1234");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals(string(R.string.user_info_no_set), text(info, R.id.user_name));

        info.findViewById(R.id.user_name_layout).performClick();
        Intent nameIntent = next(info);
        assertEquals(UserInfoEditActivity.class.getName(), screen(nameIntent));
        UserInfoEditActivity name = Robolectric.buildActivity(UserInfoEditActivity.class, nameIntent).setup().get();
        EditText field = name.findViewById(R.id.user_info_edit);
        View save = name.findViewById(R.id.head_right_layout);
        save.performClick();
        // An empty name is refused with the realname hint toast.
        assertEquals(string(R.string.realname_hint), toast());
        field.setText("Han-Meimei");
        save.performClick();
        // A name with a hyphen is refused with the name rule tip, while the same letters without
        // it are accepted.
        assertEquals(string(R.string.name_modify_tip), toast());
        field.setText("HanMeimei");
        save.performClick();
        await(name::isFinishing);
        // Only the result code is passed back. The info screen then shows the new name, which the
        // test waits for.
        shadowOf(info).receiveResult(nameIntent, shadowOf(name).getResultCode(), null);
        await(() -> text(info, R.id.user_name).equals("HanMeimei"));

        info.findViewById(R.id.user_sex_layout).performClick();
        Intent sexIntent = next(info);
        UserInfoSexActivity sex = Robolectric.buildActivity(UserInfoSexActivity.class, sexIntent).setup().get();
        ((RadioGroup) sex.findViewById(R.id.user_sex_group)).check(R.id.user_sex_female);
        sex.findViewById(R.id.head_right_layout).performClick();
        await(sex::isFinishing);
        shadowOf(info).receiveResult(sexIntent, shadowOf(sex).getResultCode(), null);

        UserVo saved = serverUser();
        assertEquals("HanMeimei", saved.getRealname());
        // Female is stored as sex 2.
        assertEquals(2, saved.getSex());
        // The sex label must equal the server user's own text form of the sex.
        await(() -> text(info, R.id.user_sex_text).equals(saved.getStrSex()));
        // A new screen shows the stored copy.
        UserInfoActivity reopened = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("HanMeimei", text(reopened, R.id.user_name));
        assertEquals(saved.getStrSex(), text(reopened, R.id.user_sex_text));
    }
}
