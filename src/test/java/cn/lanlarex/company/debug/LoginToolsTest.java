/*
 * Registers a fresh mobile through the SMS-code flow, then calls LoginTools.login first with a
 * wrong password and then with the right one. The shared callback records each outcome, in call
 * order, into results. After each attempt the test checks the toast, the login flag in shared
 * preferences and the UserVo the login stores, so the failed attempt must leave no session behind.
 */
package cn.lanlarex.company.debug;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.webview.BrowseActivity;
import cn.lanlarex.www.utils.SPUtils;

import com.brarevio.loginpersonal.request.Auth2Manager;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Logging in against the stand-in backend through the company module's own start (its
 * LanlaRexApp and LoginTools: passport/formlogin, then user/ucenter).
 */
@RunWith(AppTestRunner.class)
@Config(application = LanlaRexApp.class)
public class LoginToolsTest {
    /**
     * Filled only by callBack, one entry per finished login: index 0 is the wrong-password attempt
     * and index 1 the correct one. JUnit builds a new instance for each test, so it starts empty.
     */
    private final List<String> results = new ArrayList<>();

    private final LoginTools.LoginResultCallBack callBack = new LoginTools.LoginResultCallBack() {
        @Override
        public void onLoginSuccess() {
            results.add("success");
        }

        @Override
        public void onLoginFail() {
            results.add("fail");
        }
    };

    /** Registers mobile with the SMS code the backend logged for it (sendSmsValidCode, appRegister). */
    private static void register(BaseActivity screen, String mobile, String password) {
        // Both requests are fired for their effect on the backend, so their bodies are dropped.
        INewHttpResponse<String> ignore = new INewHttpResponse<String>() {
            @Override
            public void onResponse(String response) {
            }
        };
        screen.http(Auth2Manager.getInstance().sendSmsValidCode(mobile, null, false, screen), String.class, ignore);
        // The send must have reached the backend before lastSmsCode is asked for the code it
        // logged for this mobile.
        AppTestRunner.settle(3000);
        String code = TestBackend.get().lastSmsCode(mobile);
        screen.http(Auth2Manager.getInstance().register(mobile, password, code, screen), String.class, ignore);
        AppTestRunner.settle(3000);
    }

    @Test
    public void registeredAccountLogsInAndReadsItsProfileAndAWrongPasswordIsRefused() {
        BaseActivity screen = Robolectric.buildActivity(BrowseActivity.class).setup().get();
        // Eight digits from the clock follow the prefix so that each run registers an unused
        // number. For example, nanoTime 123456789012345 divided by 1000 and taken mod 100000000
        // gives 56789012, so the mobile is 13656789012; %08d pads a small remainder such as 42 to
        // 13600000042.
        String mobile = String.format("136%08d", System.nanoTime() / 1000 % 100000000L);
        register(screen, mobile, "pass1234");

        LoginTools.login(screen, mobile, "wrong-pass", callBack);
        AppTestRunner.settle(3000);
        assertEquals("fail", results.get(0));
        assertEquals("Wrong mobile number or password", ShadowToast.getTextOfLatestToast());
        // A refused login must not set the login flag or store a user.
        assertFalse(SPUtils.contains(screen, FileConstant.USER_INFO, FileConstant.USER_INFO_ISLOGIN));
        assertNull(UserVo.get(screen));

        LoginTools.login(screen, mobile, "pass1234", callBack);
        AppTestRunner.settle(3000);
        assertEquals("success", results.get(1));
        assertTrue(screen.checkLogin());
        UserVo user = UserVo.get(screen);
        assertEquals(mobile, user.getMobile());
        // The defaults 0 and "" make a missing preference entry compare as that value, so these
        // checks prove the stored user and the preferences agree.
        assertEquals(SPUtils.get(screen, FileConstant.USER_INFO, FileConstant.USER_INFO_UID, 0), user.getId());
        assertEquals(0, user.getComplete());
        assertEquals(SPUtils.get(screen, FileConstant.USER_INFO, FileConstant.USER_INFO_TOKEN, ""), user.getToken());
        assertFalse(user.getToken().isEmpty());
    }
}
