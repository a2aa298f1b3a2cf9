/*
 * Drives the login and registration screens against the test backend. Results are read from
 * toasts, whether each activity is finishing, the login flags in shared preferences and the user
 * UserManager holds. Each test builds its own activity and finds the account or SMS login page by
 * the fragment's type. Tests that need a new account first register a random number through
 * Steps.register and read the SMS codes from TestBackend. Screens a test opens are not launched
 * for it, so the next started intent is taken and the activity is built from it by hand.
 */
package com.brarevio.loginpersonal.ui.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.www.utils.SPUtils;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.fragment.LoginAccountFragment;
import com.brarevio.loginpersonal.ui.login.fragment.LoginPhoneQuickFragment;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.brarevio.loginpersonal.ui.login.widget.ImageVertifyDialog;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.brarevio.loginpersonal.Steps.await;
import static com.brarevio.loginpersonal.Steps.fragmentView;
import static com.brarevio.loginpersonal.Steps.freshMobile;
import static com.brarevio.loginpersonal.Steps.layout;
import static com.brarevio.loginpersonal.Steps.next;
import static com.brarevio.loginpersonal.Steps.register;
import static com.brarevio.loginpersonal.Steps.screen;
import static com.brarevio.loginpersonal.Steps.settle;
import static com.brarevio.loginpersonal.Steps.string;
import static com.brarevio.loginpersonal.Steps.toast;
import static com.welvaza.client.ShellSteps.backgroundColour;
import static com.welvaza.client.ShellSteps.contrast;
import static com.welvaza.client.ShellSteps.distance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password and SMS login, the image code, registration (LoginActivity, RegisterActivity). */
@RunWith(AppTestRunner.class)
public class LoginTest {

    /**
     * Whether the user is signed in is judged only by the login flag key being present in the
     * USER_INFO preferences file, not by its value.
     */
    private static boolean signedIn() {
        return SPUtils.contains(RuntimeEnvironment.getApplication(), "USER_INFO", "USER_INFO_ISLOGIN");
    }

    @Test
    public void passwordLoginChecksTheFieldsRefusesAWrongPasswordThenSignsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = fragmentView(login, LoginAccountFragment.class);
        EditText mobile = page.findViewById(R.id.et_phone_number_account);
        EditText password = page.findViewById(R.id.et_pwd_account);
        View button = page.findViewById(R.id.tv_login_account);

        // With both fields empty the mobile number is checked first; once it is filled, the
        // password hint follows. Both checks toast at once, with no request.
        button.performClick();
        assertEquals(string(R.string.login_name_desc), toast());
        mobile.setText("13800000000");
        button.performClick();
        assertEquals(string(R.string.register_set_psw_hint), toast());

        password.setText("wrong-password");
        button.performClick();
        // Settling lets the backend's answer arrive before the toast is read.
        settle();
        assertEquals("Wrong mobile number or password", toast());
        // A refused login leaves the screen open and stores no login flag.
        assertFalse(login.isFinishing());
        assertFalse(signedIn());

        password.setText("123456");
        button.performClick();
        // The right password finishes the activity with RESULT_OK only after the request returns,
        // so the test polls rather than settling once.
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(signedIn());
        assertEquals(10001, SPUtils.get(login, "USER_INFO", "USER_INFO_UID", 0));
        assertEquals("Li Lei", UserManager.getInstance().getUserVo(login).getRealname());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLoginButtonLooksActiveOnceANumberIsTypedAndReadsEitherWay() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = fragmentView(login, LoginAccountFragment.class);
        EditText mobile = page.findViewById(R.id.et_phone_number_account);
        TextView button = page.findViewById(R.id.tv_login_account);
        mobile.setText("");
        int empty = backgroundColour(button);
        mobile.setText("13800000000");
        int typed = backgroundColour(button);
        // Typing a number must shift the button colour by more than 120 as ShellSteps.distance
        // measures it. The text must also keep a contrast of at least 3 against both backgrounds.
        assertTrue(distance(empty, typed) > 120);
        assertTrue(contrast(button.getCurrentTextColor(), empty) >= 3);
        assertTrue(contrast(button.getCurrentTextColor(), typed) >= 3);
    }

    @Test
    public void theCountryCodeIsPickedAndSentWithTheLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = fragmentView(login, LoginAccountFragment.class);
        TextView areaCode = page.findViewById(R.id.tv_area_code_account);
        assertEquals("+86", areaCode.getText().toString());
        areaCode.performClick();
        // The country chooser is built from the very intent the login started, so its result can
        // be handed back through that intent.
        Intent pick = next(login);
        ChooseCountryActivity choose = Robolectric.buildActivity(ChooseCountryActivity.class, pick).setup().get();
        RecyclerView countries = choose.findViewById(R.id.recycleView);
        // The country list fills asynchronously; more than two items means rows past the first are
        // there to click.
        await(() -> countries.getAdapter().getItemCount() > 2);
        // Without a layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        layout(countries);
        countries.findViewHolderForAdapterPosition(1).itemView.performClick(); // A: Australia
        assertTrue(choose.isFinishing());
        // Only the chooser's result code goes back, with null data, and the area code label must
        // read +61 afterwards.
        shadowOf(login).receiveResult(pick, shadowOf(choose).getResultCode(), null);
        assertEquals("+61", areaCode.getText().toString());

        // 13800000000 is registered under +86 only.
        ((EditText) page.findViewById(R.id.et_phone_number_account)).setText("13800000000");
        ((EditText) page.findViewById(R.id.et_pwd_account)).setText("123456");
        page.findViewById(R.id.tv_login_account).performClick();
        settle();
        // The login goes out under +61, so the backend does not know the number and nothing is
        // stored.
        assertEquals("This mobile number is not registered", toast());
        assertFalse(signedIn());
    }

    @Test
    public void smsLoginRefusesAWrongCodeThenSignsIn() {
        String mobile = freshMobile();
        register(mobile, "pass1234");
        // Registering signs the new user in, so clearAll is called to have the SMS login start
        // signed out.
        UserManager.getInstance().clearAll(RuntimeEnvironment.getApplication());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = fragmentView(login, LoginPhoneQuickFragment.class);
        EditText code = page.findViewById(R.id.et_pwd_quick);
        View getCode = page.findViewById(R.id.tv_verification_code);
        View button = page.findViewById(R.id.tv_login_quick);
        ((EditText) page.findViewById(R.id.et_phone_number_quick)).setText(mobile);

        // Logging in without a code shows the hint and sends nothing.
        button.performClick();
        assertEquals(string(R.string.login_verify_code_hint), toast());
        getCode.performClick();
        settle();
        assertEquals(string(R.string.send_message_success), toast());
        // Once a code is sent, the get-code button stays disabled while its countdown runs.
        assertFalse(getCode.isEnabled());
        String sms = TestBackend.get().lastSmsCode(mobile);

        // A wrong code that can never equal the one sent: 111111 if the real code is 000000,
        // otherwise 000000.
        code.setText(sms.equals("000000") ? "111111" : "000000");
        button.performClick();
        settle();
        assertEquals("Wrong SMS code", toast());
        assertFalse(login.isFinishing());
        assertFalse(signedIn());

        code.setText(sms);
        button.performClick();
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(signedIn());
        assertEquals(mobile, UserManager.getInstance().getUserVo(login).getMobile());
    }

    @Test
    public void codeRequestsPastTheLimitAskForTheImageCode() {
        String mobile = freshMobile();
        register(mobile, "pass1234"); // the first code sent to this number
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = fragmentView(login, LoginPhoneQuickFragment.class);
        View getCode = page.findViewById(R.id.tv_verification_code);
        ((EditText) page.findViewById(R.id.et_phone_number_quick)).setText(mobile);
        // Registration sent one code, and this loop sends two more. Each pass expects the button
        // to be enabled, then advances the main looper 61 seconds so the countdown ends before the
        // next click.
        for (int i = 0; i < 2; i++) {
            assertTrue(getCode.isEnabled());
            getCode.performClick();
            settle();
            shadowOf(login.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the countdown ends
        }
        String lastSent = TestBackend.get().lastSmsCode(mobile);

        // The fourth code within the hour: the server asks for the image code (6).
        getCode.performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ImageVertifyDialog);
        assertTrue(dialog.isShowing());
        ImageView image = dialog.findViewById(R.id.image_vertify_img);
        // The image arrives asynchronously, so the test waits until the ImageView has a drawable.
        await(() -> image.getDrawable() != null);

        dialog.findViewById(R.id.tv_confirm).performClick(); // no answer: nothing is sent
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.image_vertify_edit)).setText("0000"); // never an image code
        dialog.findViewById(R.id.tv_confirm).performClick();
        settle();
        // A wrong answer closes the dialog and a new one is shown, so the latest dialog must be a
        // different, showing instance.
        assertFalse(dialog.isShowing());
        assertEquals("Wrong image code, please try again", toast());
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertTrue(again instanceof ImageVertifyDialog && again.isShowing());
        // The last SMS code is unchanged, so no further code was sent.
        assertEquals(lastSent, TestBackend.get().lastSmsCode(mobile));
    }

    @Test
    public void registerChecksTheFieldsThenSignsInAndOpensOnboarding() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        EditText phone = register.findViewById(R.id.register_username);
        EditText code = register.findViewById(R.id.register_verify_code);
        EditText password = register.findViewById(R.id.register_password);
        View button = register.findViewById(R.id.register);

        // The protocol link opens its screen without any field filled.
        register.findViewById(R.id.login_uw_protocol).performClick();
        assertEquals(Loginuwprotocolctivity.class.getName(), screen(next(register)));

        // Fields are checked in order: mobile number, then SMS code, then password, each with its
        // own hint toast.
        button.performClick();
        assertEquals(string(R.string.register_phone_hint), toast());
        String mobile = freshMobile();
        phone.setText(mobile);
        button.performClick();
        assertEquals(string(R.string.register_sms_verify_code_hint), toast());
        register.findViewById(R.id.register_get_verify).performClick();
        settle();
        assertEquals(string(R.string.send_message_success), toast());
        code.setText(TestBackend.get().lastSmsCode(mobile));
        // The five-character "12345" is refused with the password hint, while "pass1234" below is
        // accepted.
        password.setText("12345");
        button.performClick();
        assertEquals(string(R.string.register_set_psw_hint), toast());

        password.setText("pass1234");
        button.performClick();
        await(register::isFinishing);
        // Registering finishes the screen and starts the onboarding screen; the new user's
        // complete value is 0.
        Intent onboarding = next(register);
        assertEquals(PerfectInfoActivity.class.getName(), screen(onboarding));
        assertTrue(signedIn());
        assertEquals(mobile, UserManager.getInstance().getUserVo(register).getMobile());
        assertEquals(0, UserManager.getInstance().getUserVo(register).getComplete());
        // Building the onboarding screen from that intent must succeed.
        assertNotNull(Robolectric.buildActivity(PerfectInfoActivity.class, onboarding).setup().get());
    }
}
