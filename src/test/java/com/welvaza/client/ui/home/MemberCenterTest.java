package com.welvaza.client.ui.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.http.cookie.UWCookieManager;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.R;
import com.welvaza.client.ShellSteps;
import com.welvaza.client.manager.jsinterface.AndroidJsInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static com.brarevio.orderbase.OrderSteps.dialogButton;
import static com.brarevio.orderbase.OrderSteps.login;
import static com.brarevio.orderbase.OrderSteps.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The membership page (MemberCenterActivity): a plan's payment through the page bridge. */
@RunWith(AppTestRunner.class)
public class MemberCenterTest {

    /** A page as the member screen's web view gets it (with the session cookie it was given). */
    private static String page(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The session cookie is sent so the backend answers as for the logged-in user, the same as
        // the web view does.
        c.setRequestProperty("Cookie", UWCookieManager.COOKIE_USERNAME + "=" + UWCookieManager.getInstance().getCookie());
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** The pay data member/buy answers the page's button with. */
    private static String payData(String buy) throws Exception {
        // Any retCode other than 0 fails here, before the bridge is called.
        JsonObject answer = JsonParser.parseString(page(buy)).getAsJsonObject();
        assertEquals(0, answer.get("retCode").getAsInt());
        JsonObject data = answer.getAsJsonObject("data");
        // "buy" is the callback id the bridge answers with in the DANativeApi.callback calls
        // checked below.
        data.addProperty("callbackId", "buy");
        data.addProperty("completion", "paid");
        return data.toString();
    }

    @Test
    public void aPlanIsPaidThroughThePageBridgeOnlyByATestsPayment() throws Exception {
        // Cleared so the first payment below comes back unpaid.
        PayTask.setNextResultForTest(null);
        // user 10002, not a member yet
        login("13900000000");
        // a page's Share -> "Post to feed" offers a non-member the membership: "Become a member"
        MediaShareActivity share = Robolectric.buildActivity(MediaShareActivity.class,
                new Intent().putExtra("url", HttpConstant.UW_BASE_URL + "views/news.html")).setup().get();
        AppTestRunner.settle(500);
        RecyclerView channels = share.findViewById(R.id.recycleView);
        // The "Post to feed" channel is found by its index in R.array.share, as in the share
        // tests.
        channels.findViewHolderForAdapterPosition(Arrays.asList(share.getResources().getStringArray(R.array.share)).indexOf("feed_list_title")).itemView.performClick();
        AppTestRunner.settle(1000);
        // The positive button is the offer's "Become a member".
        dialogButton(android.R.id.button1);
        MemberCenterActivity member = Robolectric.buildActivity(MemberCenterActivity.class,
                ShellSteps.started(MemberCenterActivity.class)).setup().visible().get();
        AppTestRunner.settle(1000);
        WebView view = (WebView) member.findViewById(R.id.web_view);
        String vip = shadowOf(view).getLastLoadedUrl();
        assertTrue(vip, vip.startsWith(HttpConstant.urlWithBase(HttpConstant.UW_MEMBER_VIP)));
        String plans = page(vip);
        assertTrue(plans.contains("Monthly membership"));
        // the plan's Alipay button hands member/buy's pay data to the bridge's payment
        assertTrue(plans, plans.contains("onclick='buy(1,1)'") && plans.contains("AndroidJsInterface.payment("));
        AndroidJsInterface bridge = (AndroidJsInterface) shadowOf(view).getJavascriptInterface("AndroidJsInterface");
        // The buy URL replaces everything from "vip.html" on, e.g. ".../member/vip.html?x=1"
        // becomes ".../member/buy?planId=1&payWay=1".
        String buy = vip.substring(0, vip.indexOf("vip.html")) + "buy?planId=1&payWay=1";

        // the pay stand-in answers unpaid: the page's callback hears false
        bridge.payment(payData(buy));
        // The bridge answers by loading a javascript: url into the web view, so the last loaded
        // url holds the callback.
        AppTestRunner.settle(1500);
        // JSONObject.quote turns the result JSON into a quoted JS string, which the page then
        // parses.
        assertEquals("javascript:DANativeApi.callback(\"buy\",JSON.parse(" + JSONObject.quote("{\"data\":false}") + "))",
                shadowOf(view).getLastLoadedUrl());

        // paid by the test: the callback hears true; the backend got no money, the order stays unpaid
        PayTask.setNextResultForTest("9000");
        // Each call makes a new member/buy request for fresh pay data.
        bridge.payment(payData(buy));
        AppTestRunner.settle(1500);
        assertEquals("javascript:DANativeApi.callback(\"buy\",JSON.parse(" + JSONObject.quote("{\"data\":true}") + "))",
                shadowOf(view).getLastLoadedUrl());
        List<JsonObject> mine = orders(10002, "member");
        // Two member/buy requests were made, yet one member order is expected for user 10002.
        assertEquals(1, mine.size());
        assertEquals("unpaid", mine.get(0).get("state").getAsString());
    }
}
