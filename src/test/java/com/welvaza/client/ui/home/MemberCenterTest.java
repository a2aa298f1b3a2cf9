package com.welvaza.client.ui.home;

import android.content.Intent;
import android.webkit.WebView;

import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.http.cookie.UWCookieManager;

import com.alipay.sdk.app.PayTask;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.google.gson.JsonObject;
import com.lanlarex.jbInterceptor.JBInterceptor;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.brarevio.orderbase.OrderSteps.dialogText;
import static com.brarevio.orderbase.OrderSteps.login;
import static com.brarevio.orderbase.OrderSteps.next;
import static com.brarevio.orderbase.OrderSteps.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The membership page (MemberCenterActivity): a plan's payment through route payment. */
@RunWith(AppTestRunner.class)
public class MemberCenterTest {

    /** A page as the member screen's web view gets it (with the session cookie it was given). */
    private static String page(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Cookie", UWCookieManager.COOKIE_USERNAME + "=" + UWCookieManager.getInstance().getCookie());
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static String payLink(String buyPage) {
        Matcher m = Pattern.compile("href='(lanlarex://payment[^']+)'").matcher(buyPage);
        assertTrue(buyPage, m.find());
        return m.group(1);
    }

    @Test
    public void aPlanIsPaidThroughThePaymentRouteOnlyByATestsPayment() throws Exception {
        PayTask.setNextResultForTest(null);
        // user 10002, not a member yet
        login("13900000000");
        // opened as the find-people screen opens it
        MemberCenterActivity member = Robolectric.buildActivity(MemberCenterActivity.class, new Intent()
                .putExtra("url", HttpConstant.urlWithBase(HttpConstant.UW_MEMBER_VIP)).putExtra("isShare", false)).setup().visible().get();
        AppTestRunner.settle(1000);
        String vip = shadowOf((WebView) member.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(vip, vip.startsWith(HttpConstant.urlWithBase(HttpConstant.UW_MEMBER_VIP)));
        assertTrue(page(vip).contains("Monthly membership"));

        // the plan's Alipay link answers with the app's payment link for a new unpaid order
        String buy = vip.substring(0, vip.indexOf("vip.html")) + "buy?planId=1&payWay=1";
        JBInterceptor.getInstance().nativeImp(member, payLink(page(buy)));
        AppTestRunner.settle(1500);
        assertTrue(dialogText().contains(RuntimeEnvironment.getApplication().getString(R.string.order_pay_failure_repay)));
        assertFalse(UserManager.getInstance().getUserVo(member).isMember());

        // paid by the test: the success page opens and the user counts as a member here
        PayTask.setNextResultForTest("9000");
        JBInterceptor.getInstance().nativeImp(member, payLink(page(buy)));
        AppTestRunner.settle(1500);
        MemberCenterActivity done = next(member, MemberCenterActivity.class);
        assertTrue(done.getIntent().getStringExtra("url").endsWith(HttpConstant.urlWithBase("member/paySuccess")));
        assertTrue(UserManager.getInstance().getUserVo(member).isMember());
        // the backend got no money: the membership order stays unpaid
        List<JsonObject> mine = orders(10002, "member");
        assertEquals(1, mine.size());
        assertEquals("unpaid", mine.get(0).get("state").getAsString());
    }
}
