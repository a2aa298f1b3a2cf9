/*
 * Drives BaseActivity.http against the test backend, once with a wrong-password login and once
 * with a profile request made without a session. It checks which refusals reach the listener and
 * which reach the Worker's toast. Each settle lets the request finish before the asserts run. One
 * error list is shared by all three requests, so later checks index into it in call order.
 */
package cn.lanlarex.businessbase.base;

import android.view.View;

import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.webview.BrowseActivity;
import cn.lanlarex.urhttp.Http;
import cn.lanlarex.urhttp.bean.UWError;

import com.brarevio.loginpersonal.request.Auth2Manager;
import com.brarevio.loginpersonal.ui.login.bean.LoginRespVo;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.welvaza.client.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** How BaseActivity.http hands the backend's refusals to INewHttpResponse and the Worker. */
@RunWith(AppTestRunner.class)
public class BaseActivityHttpTest {

    @Test
    public void refusalReachesOnErrorAndOnlyUnhandledOnesReachTheWorker() {
        // BrowseActivity is used here only as a concrete BaseActivity to call http on.
        BaseActivity screen = Robolectric.buildActivity(BrowseActivity.class).setup().get();
        final List<UWError> errors = new ArrayList<>();
        // When a view is passed, http disables it while the request runs and enables it again once
        // the answer arrives, as the asserts below check.
        View button = new View(screen);

        // a listener that handles the error: the Worker stays quiet
        screen.http(Auth2Manager.getInstance().login("13800000000", "wrong", screen), LoginRespVo.class, button,
                new INewHttpResponse<LoginRespVo>() {
                    @Override
                    public void onResponse(LoginRespVo response) {
                    }

                    @Override
                    public void onError(UWError error) {
                        errors.add(error);
                    }
                });
        assertFalse(button.isEnabled());
        AppTestRunner.settle(3000);
        assertTrue(button.isEnabled());
        // The login refusal arrives as code 4 with the server's message. Because onError is
        // overridden, no toast is shown.
        assertEquals(4, errors.get(0).getCode());
        assertEquals("Wrong mobile number or password", errors.get(0).getMessage());
        assertNull(ShadowToast.getTextOfLatestToast());

        // a listener that leaves it: the Worker shows the server's message
        screen.http(Auth2Manager.getInstance().login("13800000000", "wrong", screen), LoginRespVo.class,
                new INewHttpResponse<LoginRespVo>() {
                    // Only onResponse is overridden here, so the default error path runs and
                    // toasts the server's message.
                    @Override
                    public void onResponse(LoginRespVo response) {
                    }
                });
        AppTestRunner.settle(3000);
        assertEquals("Wrong mobile number or password", ShadowToast.getTextOfLatestToast());

        // not logged in (retCode -2): code 257, and the Worker asks for a login
        screen.http(UserManager.getInstance().ucenter(), UserVo.class, new INewHttpResponse<UserVo>() {
            @Override
            public void onResponse(UserVo response) {
            }

            // Returning super.onErrorr's result keeps the default handling, so the login prompt
            // toast still appears after the error is recorded.
            @Override
            public boolean onErrorr(UWError error) {
                errors.add(error);
                return super.onErrorr(error);
            }
        });
        AppTestRunner.settle(3000);
        // errors.get(1) is this third request's error, because the second listener recorded
        // nothing.
        assertEquals(Http.ERROR_CODE_SERVER_NOT_LOGIN, errors.get(1).getCode());
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
    }
}
