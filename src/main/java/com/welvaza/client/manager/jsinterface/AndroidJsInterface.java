/*
 * Connects JavaScript in a WebView to native Android actions. Each @JavascriptInterface method
 * parses its JSON argument with Gson into a request object and stores it in jsInterfaceVo. It then
 * performs the action, such as navigation, toasts, loading dialogs, status bar changes, payment,
 * contact picking or resizing, and answers the page through DANativeApi.callback. Answers are
 * queued as Messages on a Handler, which builds the JSON and loads a javascript: URL into the same
 * WebView. jsInterfaceVo is shared state: every call overwrites it, and later answers from
 * activity results, the input-box send and payment callbacks read whichever request was stored
 * last. Work that touches views is posted to ThreadManager's main handler.
 */
package com.welvaza.client.manager.jsinterface;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.webview.JsInterface;
import cn.lanlarex.businessbase.webview.WebBaseActivity;
import cn.lanlarex.businessbase.webview.WebBaseFragment;
import cn.lanlarex.businessbase.webview.WebViewInterface;
import cn.lanlarex.businessbase.webview.beans.InputTextContentJsVo;
import cn.lanlarex.businessbase.webview.beans.JsInterfaceVo;
import cn.lanlarex.businessbase.widget.UWPromptDialog;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.NetworkInfoUtils;
import cn.lanlarex.www.utils.StatusBarLightMode;
import cn.lanlarex.www.utils.ThreadManager;
import cn.lanlarex.www.utils.ToastUtil;

import com.google.gson.Gson;
import com.welvaza.client.R;
import com.welvaza.client.pay.IPayCallback;
import com.welvaza.client.pay.Payer;
import com.welvaza.client.utils.ProgressDialogUtil;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also registered with each Payer as its IPayCallback, so payment outcomes come back here as
 * paySuccess or payFailure.
 */
public class AndroidJsInterface extends JsInterface implements Serializable, IPayCallback {

    /**
     * Message what codes for the handler: a true/false answer, a prebuilt JSON answer, and a toast
     * text.
     */
    private static final int RESULT_BOOLEAN = 1;
    private static final int RESULT_OBJECT = 2;
    private static final int SHOW_MESSAGE = 3;

    /**
     * Both the page that calls in and the target of the javascript: callback URLs; its Context is
     * cast to Activity throughout, so it must come from an Activity.
     */
    private WebView view;
    private final Gson gson;
    /**
     * Request waiting for an answer; its callback id and completion are used by resultJs, and it
     * is set to null once answered.
     */
    private JsInterfaceVo jsInterfaceVo;
    /**
     * -1 means not captured yet; webViewResize records each bound from the view's current height
     * the first time its branch runs.
     */
    private int minHeight = -1;
    private int maxHeight = -1;
    /**
     * May be null; read only by setIsRefresh when the host Context is not a WebViewInterface.
     */
    private final WebBaseFragment webFragment;

    public AndroidJsInterface(WebView view, WebBaseFragment webFragment) {
        this.view = view;
        gson = GsonUtils.getGson();
        this.webFragment = webFragment;
    }


    /**
     * 添加联系人
     *
     * @param gson
     */
    @JavascriptInterface
    public void choosePhoneContact(String gson) {
        // Only stores the request; the answer is sent later from result(), which for request code
        // 1035 reads the picked contact.
        jsInterfaceVo = this.gson.fromJson(gson, JsInterfaceVo.class);
        JBInterceptor.getInstance().interceptUri((Activity) this.view.getContext(), JBInterceptor.getInstance().getSchema() + "choosePhoneContact", 0);
    }

    /**
     * 分享
     *
     * @param gson
     */
    @JavascriptInterface
    public void share(String gson) {
        // No answer is sent from this method; the request stays in jsInterfaceVo for whatever
        // answers it later.
        ShareJsInterfaceVo shareJsInterfaceVo = this.gson.fromJson(gson, ShareJsInterfaceVo.class);
        jsInterfaceVo = shareJsInterfaceVo;
        // Sharing is delegated only when the host Context implements WebViewInterface; otherwise
        // the call only stores the request.
        if (isWI(this.view.getContext())) {
            WebViewInterface wI = (WebViewInterface) this.view.getContext();
            if (shareJsInterfaceVo == null || wI == null) return;
            wI.getShare(shareJsInterfaceVo.getTitle(), shareJsInterfaceVo.getDesc(),
                    shareJsInterfaceVo.getUrl(), shareJsInterfaceVo.getImgUrl());
        }
    }

    /**
     * 支付
     */
    @JavascriptInterface
    public void payment(String paymentVo) {
        PaymentJsInterfaceVo paymentJsInterfaceVo = this.gson.fromJson(paymentVo, PaymentJsInterfaceVo.class);
        jsInterfaceVo = paymentJsInterfaceVo;
        // A new Payer for each call; registering this object routes its outcome to paySuccess or
        // payFailure, which answer the stored request.
        Payer payer = new Payer((Activity) this.view.getContext());
        payer.addPayCallback(this);
        // An empty payWay defaults to 1; otherwise the string is parsed as an int, so "2" gives 2.
        payer.pay(TextUtils.isEmpty(paymentJsInterfaceVo.getPayWay()) ? 1 : Integer.valueOf(paymentJsInterfaceVo.getPayWay()), paymentJsInterfaceVo.getPaymentInfo());
    }

    /**
     * 跳转页面
     *
     * @param gson
     */
    @JavascriptInterface
    public void navigateTo(final String gson) {
        // Parsing, navigation and the answer all run on the main thread, in that order; the answer
        // is true as soon as interceptUri returns.
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                NavigateJsInterfaceVo navigateJsInterfaceVo = AndroidJsInterface.this.gson.fromJson(gson, NavigateJsInterfaceVo.class);
                jsInterfaceVo = navigateJsInterfaceVo;
                JBInterceptor.getInstance().interceptUri((Activity) AndroidJsInterface.this.view.getContext(), navigateJsInterfaceVo.getUrl(), 7);
                resultBoolean(true);
            }
        });
    }

    /**
     * 替换页面
     *
     * @param getGson
     */
    @JavascriptInterface
    public void redirectTo(String getGson) {
        NavigateJsInterfaceVo navigateJsInterfaceVo = this.gson.fromJson(getGson, NavigateJsInterfaceVo.class);
        jsInterfaceVo = navigateJsInterfaceVo;
        Activity activity = (Activity) view.getContext();
        String url = navigateJsInterfaceVo.getUrl();
        // Marks the navigation as a replacement: "/page?id=3" becomes
        // "/page?id=3&navigationType=replace", and "/page" becomes "/page?navigationType=replace".
        String text = url != null && url.contains("?") ? (String) TextUtils.concat(url, "&navigationType=replace") : (String) TextUtils.concat(url, "?navigationType=replace");
        // Unlike navigateTo, this runs on the thread that WebView uses for JavaScript calls rather
        // than being posted to the main handler.
        JBInterceptor.getInstance().interceptUri(activity, text, 7);
        resultBoolean(true);
    }

    /**
     * 返回上一页
     *
     * @param gson
     */
    @JavascriptInterface
    public void navigateBack(String gson) {
        // The request is stored on the calling thread; finish() and the answer run later on the
        // main thread.
        jsInterfaceVo = this.gson.fromJson(gson, JsInterfaceVo.class);
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Activity activity = (Activity) AndroidJsInterface.this.view.getContext();
                activity.finish();
                resultBoolean(true);
            }
        });
    }

    /**
     * 弹出消息提示
     *
     * @param gson
     */
    @JavascriptInterface
    public void showMessage(String gson) {
        MessageJsInterfaceVo messageJsInterfaceVo = this.gson.fromJson(gson, MessageJsInterfaceVo.class);
        jsInterfaceVo = messageJsInterfaceVo;

        // The toast goes through the same handler as the answer and is queued first, so it is
        // shown before the callback runs.
        Message msg = new Message();
        msg.what = SHOW_MESSAGE;
        msg.obj = messageJsInterfaceVo.getMessage();
        handler.sendMessage(msg);
        resultBoolean(true);
    }

    /**
     * 显示加载状态
     *
     * @param gson
     */
    @JavascriptInterface
    public void showLoading(final String gson) {
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // showLoading and hideLoading use MessageJsInterfaceVo only for its callback
                // fields; the message text is never read.
                MessageJsInterfaceVo showLoadingJsInterfaceVo = AndroidJsInterface.this.gson.fromJson(gson, MessageJsInterfaceVo.class);
                jsInterfaceVo = showLoadingJsInterfaceVo;
                Activity activity = (Activity) AndroidJsInterface.this.view.getContext();
                ProgressDialogUtil.showLoading(activity);
                resultBoolean(true);
            }
        });
    }

    /**
     * 关闭加载状态
     *
     * @param gson
     */
    @JavascriptInterface
    public void hideLoading(final String gson) {
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MessageJsInterfaceVo hideLoadingJsInterfaceVo = AndroidJsInterface.this.gson.fromJson(gson, MessageJsInterfaceVo.class);
                jsInterfaceVo = hideLoadingJsInterfaceVo;
                Activity activity = (Activity) AndroidJsInterface.this.view.getContext();
                ProgressDialogUtil.dismiss(activity);
                resultBoolean(true);
            }
        });
    }

    /**
     * 设置原生nativebar
     *
     * @param gson
     */
    @JavascriptInterface
    public void showNavigationBar(final String gson) {
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                NavigationBarJsVo navigationBarJsVo = AndroidJsInterface.this.gson.fromJson(gson, NavigationBarJsVo.class);
                jsInterfaceVo = navigationBarJsVo;
                // Bar visibility is delegated only to WebViewInterface hosts; the status-bar step
                // below runs for any host.
                if (isWI(AndroidJsInterface.this.view.getContext())) {
                    WebViewInterface wI = (WebViewInterface) AndroidJsInterface.this.view.getContext();
                    if (navigationBarJsVo != null && wI != null) {
                        wI.showNavigationBar(navigationBarJsVo.isShow());
                    }
                }
                // With isShowStatusBarView false on a BaseActivity, the themed window is
                // reinitialised; any other case clears FLAG_TRANSLUCENT_STATUS. The field defaults
                // to true, so leaving it out of the JSON takes the else branch.
                if (AndroidJsInterface.this.view.getContext() instanceof BaseActivity && !navigationBarJsVo.isShowStatusBarView()) {
                    ((BaseActivity) AndroidJsInterface.this.view.getContext()).initThemeWindow(false, 0);
                } else {
                    ((BaseActivity) AndroidJsInterface.this.view.getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                resultBoolean(true);
            }
        });
    }

    /**
     * 设置原生statusbar
     *
     * @param gson
     */
    @JavascriptInterface
    public void setStatusBarStyle(final String gson) {
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                NavigationBarJsVo navigationBarJsVo = AndroidJsInterface.this.gson.fromJson(gson, NavigationBarJsVo.class);
                jsInterfaceVo = navigationBarJsVo;

                if (AndroidJsInterface.this.view.getContext() instanceof BaseActivity) {
                    // Passes true only for style 1; 0, which is the default when the field is
                    // absent, and any other value pass false.
                    StatusBarLightMode.StatusBarLightMode((Activity) AndroidJsInterface.this.view.getContext(), navigationBarJsVo.getStyle() == 1);
                }
                resultBoolean(true);
            }
        });
    }

    /**
     * 原生native控制分享
     *
     * @param gson
     */
    @JavascriptInterface
    public void showShareButton(final String gson) {
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Reuses NavigationBarJsVo and reads only isShow, which defaults to true, so a
                // request without it shows the button.
                NavigationBarJsVo shareButtonJsInterfaceVo = AndroidJsInterface.this.gson.fromJson(gson, NavigationBarJsVo.class);
                jsInterfaceVo = shareButtonJsInterfaceVo;

                if (isWI(AndroidJsInterface.this.view.getContext())) {
                    WebViewInterface wI = (WebViewInterface) AndroidJsInterface.this.view.getContext();
                    if (shareButtonJsInterfaceVo != null && wI != null) {
                        wI.showShareButton(shareButtonJsInterfaceVo.isShow());
                    }
                }
                resultBoolean(true);
            }
        });
    }

    /**
     * The check each delegating method makes before casting the host Context to WebViewInterface.
     */
    boolean isWI(Context context) {
        return context instanceof WebViewInterface;
    }

    /**
     * 输入字符内容
     *
     * @param textContent
     */
    @JavascriptInterface
    public void inputTextContent(String textContent) {
        // No answer is sent here; inputContextResult answers once the typed text is sent, but only
        // while this request is still the stored one.
        InputTextContentJsVo inputTextContentJsVo = gson.fromJson(textContent, InputTextContentJsVo.class);
        jsInterfaceVo = inputTextContentJsVo;
        if (isWI(view.getContext())) {
            WebViewInterface wI = (WebViewInterface) view.getContext();
            if (inputTextContentJsVo != null && wI != null) {
                wI.inputTextContent(inputTextContentJsVo);
            }
        }
    }

    /**
     * 输入内容发送: the page's inputTextContent callback gets the text that was sent.
     */
    @Override
    public void inputContextResult() {
        // Does nothing unless the stored request came from inputTextContent, so a bridge call made
        // in between means the send produces no callback.
        if (!(jsInterfaceVo instanceof InputTextContentJsVo)) return;
        Activity activity = (Activity) view.getContext();
        try {
            JSONObject jsonObject = new JSONObject();
            // Reads the text directly from the R.id.web_input EditText of the Activity, so that
            // view must exist in its layout.
            jsonObject.put("data", ((EditText) activity.findViewById(R.id.web_input)).getText().toString());
            resultJs(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Cleared before the input is hidden, so a second send does nothing.
        jsInterfaceVo = null;
        if (activity instanceof WebBaseActivity) ((WebBaseActivity) activity).hideInputText();
    }

    @JavascriptInterface
    public void setIsRefresh(String gson) {
        IsRefreshJsVo isRefreshJsVo = this.gson.fromJson(gson, IsRefreshJsVo.class);
        jsInterfaceVo = isRefreshJsVo;
        if (isWI(view.getContext())) {
            WebViewInterface wI = (WebViewInterface) view.getContext();
            if (isRefreshJsVo != null && wI != null) {
                wI.isRefresh(isRefreshJsVo.isRefresh());
            }
        } else if (webFragment != null) {
            webFragment.getSwipeLayout().finishRefresh();
            webFragment.getSwipeLayout().canRefresh(isRefreshJsVo.isRefresh());
        }
        resultBoolean(true);
    }

    /**
     * 刷新页面
     */
    @JavascriptInterface
    public void reload(String gson) {
        // The reload is posted to the main thread while the answer is queued at once, so the
        // answer does not wait for the reload.
        jsInterfaceVo = this.gson.fromJson(gson, JsInterfaceVo.class);
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                view.reload();
            }
        });
        resultBoolean(true);
    }

    /**
     * 网络信息
     *
     * @param gson
     */
    @JavascriptInterface
    public void networkInfo(String gson) {
        try {
            jsInterfaceVo = this.gson.fromJson(gson, JsInterfaceVo.class);
            // The page receives {"data":{"localIP":...}}.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("localIP", NetworkInfoUtils.getLocalIpAddress());
            JSONObject resultJsonObject = new JSONObject();
            resultJsonObject.put("data", jsonObject);

            Message msg = new Message();
            // RESULT_OBJECT answers through resultJs(JSONObject), which looks up jsInterfaceVo
            // when the message is handled rather than when it is sent, and does not clear it
            // afterwards.
            msg.what = RESULT_OBJECT;
            msg.obj = resultJsonObject;
            handler.sendMessage(msg);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 长租工位付款
     *
     * @param orderInfo
     */
    @JavascriptInterface
    public void longRentStationPayment(String orderInfo) {

        // Both the payer and the helper report back to this object; the helper is kept in a field
        // so that paySuccess and payFailure can close its fragment or show its error dialog.
        OrderJsInterface orderVo = gson.fromJson(orderInfo, OrderJsInterface.class);
        jsInterfaceVo = orderVo;
        Payer payer = new Payer((Activity) view.getContext());
        payer.addPayCallback(this);

        rentLongPayJsUtil = new RentLongPayJsUtil(view, this, payer);
        rentLongPayJsUtil.longRentDeskPay(orderVo);
    }

    /**
     * Captures the current request together with the value, so the handler answers that request
     * even if jsInterfaceVo changes before the message is handled.
     */
    public void resultBoolean(boolean resutl) {
        Message msg = new Message();
        msg.what = RESULT_BOOLEAN;
        msg.obj = new Object[]{resutl, jsInterfaceVo};
        handler.sendMessage(msg);
    }

    private RentLongPayJsUtil rentLongPayJsUtil;

    /**
     * Built with the no-argument Handler constructor, so messages are handled on the Looper of the
     * thread that constructs this object.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESULT_BOOLEAN:
                    Object[] result = (Object[]) msg.obj;
                    JsInterfaceVo vo = (JsInterfaceVo) result[1];
                    // A request that has already been cleared produces no callback.
                    if (vo == null) break;
                    JSONObject jsonObject = new JSONObject();
                    try {
                        resultBoolean(jsonObject, (boolean) result[0]);
                        resultJs(vo, jsonObject);
                        // Clears the field only if no newer request has replaced it meanwhile; a
                        // newer request keeps waiting for its own answer.
                        if (jsInterfaceVo == vo) jsInterfaceVo = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RESULT_OBJECT:
                    JSONObject json = (JSONObject) msg.obj;
                    resultJs(json);
                    break;
                case SHOW_MESSAGE:
                    ToastUtil.show(view.getContext(), (String) msg.obj);
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public void result(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results send nothing, and the stored request is cleared in either
        // case below.
        if (jsInterfaceVo != null && resultCode == Activity.RESULT_OK) {
            JSONObject jsonObject = new JSONObject();
            try {
                switch (requestCode) {
                    // Request code 1035 answers with the picked contact, 1036 answers true, and
                    // any other code only clears the request.
                    case 1035:
                        choosePhoneContact(data, jsonObject);
                        resultJs(jsonObject);
                        break;
                    case 1036:
                        resultBoolean(jsonObject, true);
                        resultJs(jsonObject);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        jsInterfaceVo = null;
    }

    private void resultJs(JSONObject jsonObject) {
        resultJs(jsInterfaceVo, jsonObject);
    }

    private void resultJs(JsInterfaceVo vo, JSONObject jsonObject) {
        // Requests without a completion get no callback at all.
        if (vo.getCompletion() == null) return;
        // the JSON text is passed as a quoted JS string literal so quotes in the data cannot break out
        String str = String.format("javascript:DANativeApi.callback(%s,JSON.parse(%s))",
                callbackIdLiteral(vo.getCallbackId()), JSONObject.quote(jsonObject.toString()));
        view.loadUrl(str);
    }

    private String callbackIdLiteral(Object callbackId) {
        String id = String.valueOf(callbackId);
        // Numeric ids such as 42 or -1.5 are inserted as bare numbers; anything else, such as abc,
        // becomes the quoted literal "abc".
        return id.matches("-?\\d+(\\.\\d+)?") ? id : JSONObject.quote(id);
    }

    private void resultBoolean(JSONObject jsonObject, boolean bool) throws JSONException {
        jsonObject.put("data", bool);
    }

    private void choosePhoneContact(Intent data, JSONObject jsonObject) throws JSONException {
        ContentResolver reContentResolverol = view.getContext().getContentResolver();
        Uri contactData = data.getData();
        // Looks up the contact from the URI returned in the result Intent, then queries every
        // phone row for that contact's _ID.
        Cursor cursor = reContentResolverol.query(contactData, null, null, null, null);
        String number = null;
        String name = null;
        if (cursor.moveToFirst()) {
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            // Each phone row overwrites name and number, so the last row of the contact wins.
            while (phone.moveToNext()) {
                number = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                name = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                if (!TextUtils.isEmpty(number)) {
                    // For example, "+86 138-0000-0000" loses "+86", then any other "+", and regex
                    // keeps only the digits, giving 13800000000.
                    number = number.replace("+86", "").replace("+", "");
                    number = regex(number);
                }
            }
            phone.close();
        } else {
            // With no contact row, a dialog pointing to app settings is shown and name and number
            // stay null.
            showContactDialog();
        }
        cursor.close();
        JSONObject res = new JSONObject();
        // JSONObject.put with a null value removes the key, so a failed lookup answers with data
        // set to an empty object {}.
        res.put("name", name);
        res.put("phone", number);
        jsonObject.put("data", res);

    }

    private void showContactDialog() {
        final UWPromptDialog uwPromptDialog = new UWPromptDialog(view.getContext());
        uwPromptDialog.setTitle(R.string.prompt);
        uwPromptDialog.setContent(R.string.add_contact_dialog_message);
        uwPromptDialog.setUwPromptPositiveText(R.string.setting);
        uwPromptDialog.setUwPromptPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uwPromptDialog.dismiss();
                Intent mIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Opens this app's details page in system settings through a package: URI.
                mIntent.setData(Uri.parse("package:" + view.getContext().getPackageName()));
                view.getContext().startActivity(mIntent);
            }
        });
        uwPromptDialog.show();
    }

    /**
     * 去除非数字
     *
     * @param s
     * @return
     */
    private String regex(String s) {
        StringBuilder sb = new StringBuilder();
        // Keeps ASCII digits only, so "a1-b2" gives "12"; input without digits gives an empty
        // string.
        Pattern p = Pattern.compile("[0-9]");
        Matcher m = p.matcher(s);
        while (m.find()) {
            sb.append(m.group());
        }
        return sb.toString();
    }

    @Override
    public void paySuccess() {
        // rentLongPayJsUtil is set only by longRentStationPayment; when it is null, only the
        // boolean answer is sent.
        if (rentLongPayJsUtil != null) rentLongPayJsUtil.removeFragment();
        resultBoolean(true);
    }

    @Override
    public void payFailure() {
        if (rentLongPayJsUtil != null) rentLongPayJsUtil.showErrorDialog();
        resultBoolean(false);
    }

    /**
     * 调整 webview 高度
     *
     * @param s
     */
    @JavascriptInterface
    public void webViewResize(final String s) {
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                WebViewResizeJsInterface webViewResizeJsInterface = gson.fromJson(s, WebViewResizeJsInterface.class);
                jsInterfaceVo = webViewResizeJsInterface;
                // A height of 0 restores maxHeight and any other value applies minHeight; each
                // bound is captured once, from the view's height at that moment, and never
                // updated.
                if (webViewResizeJsInterface.getHeight() == 0) {
                    if (minHeight == -1) {
                        // For example, a first call with height 0 while the view is 1200 px sets
                        // minHeight to 1200 and resizes nothing, because maxHeight is still -1.
                        minHeight = view.getHeight();
                    }
                    if (maxHeight != -1) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.height = maxHeight;
                        view.setLayoutParams(layoutParams);
                    }
                } else {
                    if (maxHeight == -1) {
                        maxHeight = view.getHeight();
                    }
                    if (minHeight != -1) {
                        // The cast requires the WebView's parent to be a FrameLayout.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.height = minHeight;
                        view.setLayoutParams(layoutParams);
                    }
                }
                resultBoolean(true);
            }
        });
    }
}
