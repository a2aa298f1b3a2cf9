/*
 * Follows the two password flows through their screens. The first starts at the login page's
 * forgotten-password link and goes through the SMS check, the new password screen and the success
 * screen. The second starts at the settings screen and runs until it reaches the same new password
 * screen. Each screen is built from the intent the one before started, read with Steps.next, so
 * each hop also checks which screen comes next. The reset is proven by the old password being
 * refused and the new one signing in.
 */
package com.brarevio.loginpersonal.ui.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.fragment.LoginAccountFragment;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.brarevio.loginpersonal.ui.personal.activity.SettingActivity;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.brarevio.loginpersonal.Steps.await;
import static com.brarevio.loginpersonal.Steps.fragmentView;
import static com.brarevio.loginpersonal.Steps.freshMobile;
import static com.brarevio.loginpersonal.Steps.login;
import static com.brarevio.loginpersonal.Steps.next;
import static com.brarevio.loginpersonal.Steps.register;
import static com.brarevio.loginpersonal.Steps.screen;
import static com.brarevio.loginpersonal.Steps.settle;
import static com.brarevio.loginpersonal.Steps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Getting back a forgotten password (GetBackPwd*) and changing it from the settings (ModifyPwdActivity). */
@RunWith(AppTestRunner.class)
public class PasswordTest {

    @Test
    public void aForgottenPasswordIsResetFromTheLoginPage() {
        // A new account, so resetting its password leaves the shared account used by the other
        // tests as it was.
        String mobile = freshMobile();
        register(mobile, "oldpass1");
        // Registering left the user signed in; clearing the session makes the login page behave as
        // for a signed-out user.
        UserManager.getInstance().clearAll(RuntimeEnvironment.getApplication());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = fragmentView(login, LoginAccountFragment.class);
        ((EditText) page.findViewById(R.id.et_phone_number_account)).setText(mobile);
        // The number typed on the login page is carried to the reset screen, as the next assertion
        // checks.
        page.findViewById(R.id.tv_forget_pwd).performClick();
        Intent intent = next(login);
        assertEquals(GetBackPwdActivity.class.getName(), screen(intent));

        GetBackPwdActivity back = Robolectric.buildActivity(GetBackPwdActivity.class, intent).setup().get();
        assertEquals(mobile, ((EditText) back.findViewById(R.id.et_tel_num)).getText().toString());
        back.findViewById(R.id.tv_get_msg_num).performClick();
        settle();
        EditText code = back.findViewById(R.id.et_msg_num);
        String sms = TestBackend.get().lastSmsCode(mobile);
        // A wrong code that can never equal the one sent: 111111 if the real code is 000000,
        // otherwise 000000.
        code.setText(sms.equals("000000") ? "111111" : "000000");
        back.findViewById(R.id.tv_next).performClick();
        settle();
        assertEquals("Wrong SMS code", toast());
        // A wrong code keeps the screen open; only the right code below leads to the next step.
        assertFalse(back.isFinishing());
        code.setText(sms);
        back.findViewById(R.id.tv_next).performClick();
        settle();
        intent = next(back);
        assertEquals(GetBackPwdNextActivity.class.getName(), screen(intent));

        GetBackPwdNextActivity set = Robolectric.buildActivity(GetBackPwdNextActivity.class, intent).setup().get();
        ((EditText) set.findViewById(R.id.et_new_pwd)).setText("newpass1");
        set.findViewById(R.id.tv_sure).performClick();
        // The screen finishes only after the backend has taken the new password, and then the
        // success screen is started.
        await(set::isFinishing);
        intent = next(set);
        assertEquals(GetBackPwdSuccessActivity.class.getName(), screen(intent));
        GetBackPwdSuccessActivity done = Robolectric.buildActivity(GetBackPwdSuccessActivity.class, intent).setup().get();
        done.findViewById(R.id.login).performClick();
        assertEquals(LoginActivity.class.getName(), screen(next(done)));

        // A fresh login screen: the old password must now be refused.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.login(mobile, "oldpass1", true);
        settle();
        assertEquals("Wrong mobile number or password", toast());
        assertFalse(again.isFinishing());
        // Steps.login waits for the screen to finish, so the test fails here unless the new
        // password signs in.
        login(mobile, "newpass1");
    }

    @Test
    public void thePasswordIsChangedFromTheSettings() {
        String mobile = freshMobile();
        // Registering leaves the new user signed in, so the settings and ModifyPwdActivity screens
        // belong to this account and show its number.
        register(mobile, "oldpass1");

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_edit_password).performClick();
        Intent intent = next(settings);
        assertEquals(ModifyPwdActivity.class.getName(), screen(intent));

        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class, intent).setup().get();
        assertEquals(mobile, ((EditText) modify.findViewById(R.id.et_tel_num)).getText().toString());
        modify.findViewById(R.id.tv_get_msg_num).performClick();
        settle();
        ((EditText) modify.findViewById(R.id.et_msg_num)).setText(TestBackend.get().lastSmsCode(mobile));
        modify.findViewById(R.id.tv_next).performClick();
        // The right code finishes this screen and starts the new password screen with the mobile
        // number as an extra.
        await(modify::isFinishing);
        intent = next(modify);
        assertEquals(GetBackPwdNextActivity.class.getName(), screen(intent));
        assertEquals(mobile, intent.getStringExtra("mobile")); // the new password is set as above
    }
}
