/*
 * Opens BrowseActivity on a page of the app's server and checks the URL it loads and that the
 * server answers that URL with a page. It also checks that no JavaScript bridge is registered
 * under either name. Finally, it checks how the WebViewClient routes links: ordinary web links
 * load in place, while app routes start their screen.
 */
package cn.lanlarex.businessbase.webview;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.lanlarex.businessbase.R;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.map.WorkstageMapActivity;

import com.welvaza.client.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** BrowseActivity opens the page of its "url" extra and keeps the links of that page. */
@RunWith(AppTestRunner.class)
public class BrowseActivityTest {

    @Test
    public void opensTheUrlOfItsExtraWithoutTheAppsBridges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Fixes the version name so that the expected version parameter, 2_3_1, is known.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.3.1";
        String url = HttpConstant.UW_BASE_URL + "leasePlace/getPlaceInfo?id=1";
        BrowseActivity browse = Robolectric.buildActivity(BrowseActivity.class,
                new Intent().putExtra("url", url)).setup().visible().get();
        // A short settle lets the activity load its page before the WebView is read.
        AppTestRunner.settle(500);
        WebView view = (WebView) browse.findViewById(R.id.web_view);

        // a page of the app's server gets the same parameters as requests
        Map<String, String> p = HttpParamsBuilder.defaultParams();
        String loaded = shadowOf(view).getLastLoadedUrl();
        // The defaults are appended with an ampersand because the URL already has a query. lang is
        // taken from defaultParams because it follows whatever language is currently stored.
        assertEquals(url + "&source=app&channel=3&version=2_3_1&lang=" + p.get("lang"), loaded);
        // Fetches the loaded URL directly to confirm that the backend answers it with an HTML page
        // holding an h2 heading.
        HttpURLConnection page = (HttpURLConnection) new URL(loaded).openConnection();
        assertEquals(200, page.getResponseCode());
        try (InputStream in = page.getInputStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h2>"));
        }
        assertNull(shadowOf(view).getJavascriptInterface("AndroidJsInterface"));
        assertNull(shadowOf(view).getJavascriptInterface("android"));

        // a web link stays in this browser; an app route still opens its screen
        WebViewClient client = shadowOf(view).getWebViewClient();
        // False means the WebView loads the link itself, and no activity is started for it.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://news.example/today"));
        assertNull(shadowOf(browse).getNextStartedActivity());
        // True means the client handled the route itself, here by starting WorkstageMapActivity.
        assertTrue(client.shouldOverrideUrlLoading(view, "lanlarex://siteMap"));
        assertEquals(WorkstageMapActivity.class.getName(),
                shadowOf(browse).getNextStartedActivity().getComponent().getClassName());
    }
}
