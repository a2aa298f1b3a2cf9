package com.lanlarex.jbInterceptor;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.lanlarex.businessbase.R;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.company.activity.CompanyPermissionActivity;
import cn.lanlarex.map.WorkstageMapActivity;

import com.welvaza.client.AppTestRunner;
import com.welvaza.client.ui.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Route resolution: links tapped in an app web page go through JBInterceptor. */
@RunWith(AppTestRunner.class)
public class JBInterceptorTest {

    /** An app web page (WebActivity) on a page of the backend. */
    private static WebActivity page() {
        // The URL is built on UW_BASE_URL, so the page loads from the base that the test runner
        // points at the test backend.
        Intent intent = new Intent().putExtra("url", HttpConstant.UW_BASE_URL + "leasePlace/getPlaceInfo?id=1");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        AppTestRunner.settle(500);
        return web;
    }

    /** Taps a link in the page: what the page's WebViewClient does with it. */
    private static boolean tap(Activity web, String link) {
        WebView view = (WebView) web.findViewById(R.id.web_view);
        // Calling shouldOverrideUrlLoading on the installed client stands for a tap without
        // loading anything. A true return means the app handled the link itself.
        WebViewClient client = shadowOf(view).getWebViewClient();
        return client.shouldOverrideUrlLoading(view, link);
    }

    @Test
    public void routeLinkOpensItsJumpToScreenWithStringExtras() {
        WebActivity web = page();
        // Query decoding: "%20" becomes a space, a lone "%" is kept as text, and the empty value
        // yields no extra at all.
        assertTrue(tap(web, "lanlarex://siteMap?workStageId=2&title=Hub%20One&rate=%&empty="));
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(WorkstageMapActivity.class.getName(), next.getComponent().getClassName());
        // Comparing with the String "2" also checks that the value is stored as a String, not
        // parsed to a number.
        assertEquals("2", next.getExtras().get("workStageId"));
        assertEquals("Hub One", next.getStringExtra("title"));
        assertEquals("%", next.getStringExtra("rate"));
        assertFalse(next.hasExtra("empty"));
        // Without navigationType=replace the web page stays open under the new screen.
        assertFalse(web.isFinishing());

        // "/" in a route becomes "_": lanlarex://company/accountAuth is JumpTocompany_accountAuth
        assertTrue(tap(web, "lanlarex://company/accountAuth?companyId=2"));
        next = shadowOf(web).getNextStartedActivity();
        assertEquals(CompanyPermissionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("companyId"));

        // navigationType=replace: the new screen replaces the page
        assertTrue(tap(web, "lanlarex://siteMap?navigationType=replace"));
        next = shadowOf(web).getNextStartedActivity();
        // replace adds the boolean extra redirect=true and finishes the page.
        assertTrue(next.getBooleanExtra("redirect", false));
        assertTrue(web.isFinishing());
    }

    @Test
    public void unknownRouteStartsNothingUnlessAnIntentIsGiven() {
        WebActivity web = page();
        // An unresolved route returns false and starts nothing.
        assertFalse(JBInterceptor.getInstance().nativeImpWithSchema(web, "noSuchScreen?a=b"));
        assertNull(shadowOf(web).getNextStartedActivity());

        // the caller's own explicit intent is the fallback
        Intent own = new Intent(web, WorkstageMapActivity.class);
        // The result is still false, because no route matched, even though the given intent is
        // started.
        assertFalse(JBInterceptor.getInstance().nativeImpWithSchema(web, "noSuchScreen", own));
        assertEquals(WorkstageMapActivity.class.getName(),
                shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void telMailAndOtherAppLinksGoToTheSystem() {
        WebActivity web = page();
        assertTrue(tap(web, "tel:+861012345678"));
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, next.getAction());
        // The tel link goes to ACTION_DIAL with its data unchanged, so the number is only dialled
        // by the user.
        assertEquals("tel:+861012345678", next.getDataString());

        // request code 2 dials the first number found in any text
        assertTrue(JBInterceptor.getInstance().interceptUri(web, "Call +86 10 1234 5678 today", 2));
        // The found number keeps its inner spaces: "+86 10 1234 5678" is taken as written, and
        // "today" is dropped.
        assertEquals("tel:+86 10 1234 5678", shadowOf(web).getNextStartedActivity().getDataString());

        assertTrue(tap(web, "mailto:desk@hub.example"));
        next = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, next.getAction());
        assertEquals("mailto:desk@hub.example", next.getDataString());

        assertTrue(tap(web, "weixin://dl/scan"));
        next = shadowOf(web).getNextStartedActivity();
        // A scheme with no special case is handed to ACTION_VIEW for another app to open.
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("weixin://dl/scan", next.getDataString());

        // request code 0 leaves a web link to the web view that asked
        assertFalse(JBInterceptor.getInstance().interceptUri(web, "http://news.example/a", 0));
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void routeLinkWithAPercentSignAfterANumberKeepsItAsText() {
        WebActivity web = page();
        assertTrue(tap(web, "lanlarex://siteMap?workStageId=2&discount=100%"));
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(WorkstageMapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("workStageId"));
        // "100%" arrives intact: a "%" after digits is kept as a literal percent sign rather than
        // read as an escape.
        assertEquals("100%", next.getStringExtra("discount"));
    }
}
