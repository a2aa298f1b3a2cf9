/*
 * Connects a page in a WebView to its host Activity: the @JavascriptInterface methods show toasts,
 * finish the activity, or forward page requests as Handler messages to the handler given to
 * setActivityHandler. Comment input is a round trip: inputContent or workstageInputContent stores
 * the page's ids, records the mode in inputStyle and asks the host to open its text input, and
 * inputContextResult then posts the typed text and ids back to the page with loadUrl. Share images
 * and text go to the WebViewImageInterface set by loadImageUrl and to the handler.
 */
package com.welvaza.client.manager.jsinterface;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;

import cn.lanlarex.businessbase.webview.JsInterface;
import cn.lanlarex.businessbase.webview.WebViewImageInterface;
import cn.lanlarex.businessbase.webview.WebViewInterface;
import cn.lanlarex.businessbase.webview.beans.InputTextContentJsVo;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.ToastUtil;

import com.welvaza.client.R;
import com.welvaza.client.ui.pay.PayHandler;

import java.io.Serializable;

import org.json.JSONObject;

public class OldJsInterface extends JsInterface implements Serializable, PayHandler.Payed {

    /**
     * Set to 0 by inputContent and to 1 by workstageInputContent; the latest of those calls
     * decides which post method inputContextResult runs.
     */
    private int inputStyle = 0;//0代表系统默认  1 代表 工作台

    private WebActivityVo webActivityVo;
    private WorkstageInputVo workstageInputVo;

    private WebView webview;
    private Activity activity;
    private Handler handler;
    private WebViewImageInterface imageInterface;

    /**
     * The WebView's context must be an Activity, or this cast throws ClassCastException.
     */
    public OldJsInterface(WebView webView) {
        this.webview = webView;
        activity = (Activity) webview.getContext();
    }

    /**
     * 设置 Handler
     */
    public void setActivityHandler(Handler handler) {
        // postContent and postWorkstageContent use the handler without a null check, so it must be
        // set before they run; the other senders skip their messages while it is null.
        this.handler = handler;
    }

    @JavascriptInterface
    public void showMessage(String message) {
        ToastUtil.show(activity, message);
    }

    @JavascriptInterface
    public void webFinish() {
        activity.finish();
    }

    @JavascriptInterface
    public void webFinish(String json) {
        // Bad JSON is ignored, and only needReload true sets RESULT_OK; the activity finishes in
        // every case.
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optBoolean("needReload")) {
                activity.setResult(Activity.RESULT_OK);
            }
        } catch (Exception e) {
        }
        activity.finish();
    }

    @JavascriptInterface
    public void showShareButton(boolean isShow){
        if (handler == null) return;
        // obtainMessage returns a Message already targeted at this handler; the flag travels boxed
        // as a Boolean in obj, as in showNavigationBar and setIsRefresh.
        Message message = handler.obtainMessage();
        message.what = 1033;
        message.obj = isShow;
        handler.sendMessage(message);
    }

    @Override
    public void paySuccess() {
    }

    @Override
    public void payFailure() {
    }

    public void postContent() {
        if (webActivityVo == null)
            return;
        // Takes the typed text from R.id.web_input, escapes it along with the three ids, and
        // formats them into the R.string.web_js_post_content template that the WebView loads.
        EditText content = (EditText)activity.findViewById(R.id.web_input);
        String text = content.getText().toString();
        webview.loadUrl(activity.getString(R.string.web_js_post_content, escapeJs(text), escapeJs(webActivityVo.activityId),
                escapeJs(webActivityVo.parentId), escapeJs(webActivityVo.currentUserId)));
        handler.sendEmptyMessage(1039);
    }

    /**
     * Keeps ASCII letters, digits and spaces and replaces every other char with a backslash, a u
     * and four hex digits, so the result holds only those; null stays null.
     */
    private static String escapeJs(String value) {
        if (value == null)
            return null;
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 128 && (Character.isLetterOrDigit(c) || c == ' ')) {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                // Integer.toHexString of a char gives one to four digits, so zeros pad it to four:
                // an apostrophe, 0x27, gives 27 and is written as backslash, u, 0027, and é (0xe9)
                // as backslash, u, 00e9.
                for (int j = hex.length(); j < 4; j++)
                    sb.append('0');
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    public void postWorkstageContent() {
        if (workstageInputVo == null)
            return;
        EditText content = (EditText)activity.findViewById(R.id.web_input);
        String text = content.getText().toString();
        webview.loadUrl(activity.getString(R.string.web_js_workstage_post_content,escapeJs(text) ,escapeJs(workstageInputVo.getType()),escapeJs(workstageInputVo.getWorkstageId()),escapeJs(workstageInputVo.getParentId()),escapeJs(workstageInputVo.getUserId())));
        handler.sendEmptyMessage(1039);
    }

    /**
     * 输入框内容
     *
     * @param json 内容
     */
    @JavascriptInterface
    public void inputContent(final String json) {
        // Bridge methods are called off the UI thread, so storing the ids, setting the mode, and
        // asking the host (the WebView's context cast to WebViewInterface) to open its input with
        // empty content all run on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webActivityVo = GsonUtils.getGson().fromJson(json, WebActivityVo.class);
                inputStyle = 0;
                InputTextContentJsVo jsVo = new InputTextContentJsVo();
                jsVo.setContent("");
                WebViewInterface webViewInterface = (WebViewInterface) webview.getContext();
                if (jsVo != null && webViewInterface != null)
                    webViewInterface.inputTextContent(jsVo);
            }
        });
    }

    /**
     * 工作台新闻留言
     */
    @JavascriptInterface
    public void workstageInputContent(final String json) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                inputStyle = 1;
                workstageInputVo = GsonUtils.getGson().fromJson(json, WorkstageInputVo.class);
                InputTextContentJsVo jsVo = new InputTextContentJsVo();
                jsVo.setContent("");
                WebViewInterface webViewInterface = (WebViewInterface) webview.getContext();
                if (jsVo != null && webViewInterface != null)
                    webViewInterface.inputTextContent(jsVo);
            }
        });
    }

    /**
     * 富文本输入结果
     */
    @Override
    public void inputContextResult() {
        // Any inputStyle other than 0 takes the workstage path; each post uses the ids from the
        // latest call of the matching input method.
        if (inputStyle == 0) {
            postContent();
        } else {
            postWorkstageContent();
        }
    }

    @JavascriptInterface
    public void getSku(String sku, String orderid, String productid, String num, String amount, String paymentSource, String callback, String appIndex) {

    }

    /**
     * 是否显示 Activity 标题
     */
    @JavascriptInterface
    public void showNavigationBar(boolean isShow) {
        if (handler == null) return;
        Message message = handler.obtainMessage();
        message.what = 1034;
        message.obj = isShow;
        handler.sendMessage(message);
    }

    /**
     * 获取分享内容
     */
    @JavascriptInterface
    public void getShareContext(String[] images,String text) {
        // The image interface gets both values unchanged; the handler gets the images as message
        // 1027 only when the array is non-empty, and the text as 1029 after trim, so text of only
        // spaces still arrives as an empty string.
        if(imageInterface != null)
            imageInterface.getShareContext(images,text);
        if (handler != null && images != null && images.length > 0) {
            Message message = handler.obtainMessage();
            message.what = 1027;
            message.obj = images;
            handler.sendMessage(message);
        }
        if (handler != null && text != null) {
            Message message = handler.obtainMessage();
            message.what = 1029;
            message.obj = text.trim();
            handler.sendMessage(message);
        }
    }

    /**
     * 是否要刷新
     */
    @JavascriptInterface
    public void setIsRefresh(boolean isRefresh) {
        if (handler == null) return;
        Message message = handler.obtainMessage();
        message.what = 1038;
        message.obj = isRefresh;
        handler.sendMessage(message);
    }

    /**
     * 设置图片接口
     */
    @Override
    public void loadImageUrl(WebViewImageInterface webViewImageInterface) {
        imageInterface = webViewImageInterface;
    }
}
