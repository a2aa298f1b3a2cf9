/*
 * Tests the bridge that WebActivity registers on its WebView under the name "AndroidJsInterface".
 * Each test calls the bridge directly with a JSON argument, as a page would. It then reads the
 * last URL loaded into the WebView to see the javascript: callback the app answers with.
 */
package com.welvaza.client.manager.jsinterface;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import cn.lanlarex.businessbase.http.HttpConstant;

import com.welvaza.client.AppTestRunner;
import com.welvaza.client.R;
import com.welvaza.client.ui.WebActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A page's native text input (the bridge's inputTextContent): the sent text answers the page's callback. */
@RunWith(AppTestRunner.class)
public class AndroidJsInterfaceTest {

    @Test
    public void sentTextReachesThePagesCallback() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", HttpConstant.urlWithBase("views/index.jsp"))).setup().visible().get();
        AppTestRunner.settle(500);
        WebView view = web.findViewById(R.id.web_view);
        // The shadow hands back the object registered under that name, so the test calls it
        // without running page script.
        AndroidJsInterface bridge = (AndroidJsInterface) shadowOf(view).getJavascriptInterface("AndroidJsInterface");

        // callbackId 7 is the request to answer, and content "Hi" prefills the native input.
        bridge.inputTextContent("{\"callbackId\":\"7\",\"completion\":\"done\",\"content\":\"Hi\"}");
        AppTestRunner.settle(500);
        EditText input = web.findViewById(R.id.web_input);
        assertEquals(View.VISIBLE, web.findViewById(R.id.web_input_layout).getVisibility());
        assertEquals("Hi", input.getText().toString());
        input.setText("See you at 10");
        web.findViewById(R.id.web_input_send).performClick();
        // The answer passes the callbackId as a number and the quoted JSON {"data":"See you at
        // 10"} through JSON.parse.
        assertEquals("javascript:DANativeApi.callback(7,JSON.parse(" + JSONObject.quote("{\"data\":\"See you at 10\"}") + "))",
                shadowOf(view).getLastLoadedUrl());
        // Sending hides the input bar again.
        assertEquals(View.GONE, web.findViewById(R.id.web_input_layout).getVisibility());
    }

    @Test
    public void reloadAnswersItsOwnCallbackAndNotAPendingOne() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", HttpConstant.urlWithBase("views/index.jsp"))).setup().visible().get();
        AppTestRunner.settle(500);
        WebView view = web.findViewById(R.id.web_view);
        AndroidJsInterface bridge = (AndroidJsInterface) shadowOf(view).getJavascriptInterface("AndroidJsInterface");

        bridge.inputTextContent("{\"callbackId\":\"7\",\"completion\":\"done\",\"content\":\"Hi\"}");
        AppTestRunner.settle(500);
        // Callback 7's input is still open. The reload answers with its own id 8 and data true,
        // not with 7.
        bridge.reload("{\"callbackId\":\"8\",\"completion\":\"done\"}");
        AppTestRunner.settle(500);
        assertEquals("javascript:DANativeApi.callback(8,JSON.parse(" + JSONObject.quote("{\"data\":true}") + "))",
                shadowOf(view).getLastLoadedUrl());
    }
}
