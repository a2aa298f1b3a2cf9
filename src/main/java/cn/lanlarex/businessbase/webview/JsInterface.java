package cn.lanlarex.businessbase.webview;

import android.content.Intent;

/**
 * Base of the objects a web page calls through addJavascriptInterface. WebBaseFragment forwards
 * to every added bridge the results of screens the page opened, the send of the native text
 * input, and the host that takes the page's share images; each bridge overrides what it needs.
 */
public abstract class JsInterface {

    /**
     * Result of a screen started for the page (e.g. a contact picker).
     */
    public void result(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The user sent the text of the native input (R.id.web_input).
     */
    public void inputContextResult() {
    }

    /**
     * The host that receives the page's share images and text.
     */
    public void loadImageUrl(WebViewImageInterface webViewImageInterface) {
    }
}
