package com.welvaza.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import cn.lanlarex.businessbase.base.ActivityConfig;
import cn.lanlarex.businessbase.base.LoginResultListener;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.language.LanguageUtil;
import cn.lanlarex.businessbase.webview.WebBaseFragment;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.AppUtils;
import cn.lanlarex.www.utils.LogUtils;
import cn.lanlarex.www.utils.SPUtils;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import com.brarevio.loginpersonal.ui.login.constant.FileConstant;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.welvaza.client.manager.jsinterface.AndroidJsInterface;
import com.welvaza.client.manager.jsinterface.OldJsInterface;
import com.welvaza.client.utils.ProgressDialogUtil;

import java.util.List;

/**
 * The app's per-activity hooks (shape of the module apps' debug workers): login checks that open
 * LoginActivity and go on after it, result forwarding, loading dialog, error toasts and URL
 * tagging.
 */
public class ActivityWorkerImp implements ActivityConfig.Worker {

    /**
     * Same request code as the "login" route, so WebActivity reloads its page after a login.
     */
    public static final int REQUEST_LOGIN = 519;
    private static final String TAG = ActivityWorkerImp.class.getName();

    /**
     * Set by the factory right after creation. Every method that uses it expects it to be
     * non-null.
     */
    private Activity mContext;
    private LoginResultListener mLoginListener;

    @Override
    public void setActivity(Activity activity) {
        mContext = activity;
    }

    @Override
    public void setContentView(int layoutResId) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean checkLogin() {
        // Only the presence of the flag counts: login writes it and logout removes it.
        return SPUtils.contains(mContext, FileConstant.USER_INFO, FileConstant.USER_INFO_ISLOGIN);
    }

    @Override
    public void checkLogin(LoginResultListener listener) {
        // Kept until an immediate success or the login screen's result, whichever comes first.
        mLoginListener = listener;
        // On an immediate success the listener is cleared, so a later REQUEST_LOGIN result cannot
        // fire it a second time.
        if (checkLogin()) {
            if (mLoginListener != null) {
                mLoginListener.loginResultListener();
            }
            mLoginListener = null;
        } else {
            // The listener stays pending until onActivityResult sees REQUEST_LOGIN.
            toLoginActivity();
        }
    }

    @Override
    public void toLoginActivity() {
        mContext.startActivityForResult(new Intent(mContext, LoginActivity.class), REQUEST_LOGIN);
    }

    @Override
    public void logout() {
        // Local logout: the session, the stored user and the cookies go.
        UserManager.getInstance().clearAll(mContext);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fragments receive the result first, before the login listener runs and before a redirect
        // closes the activity.
        onFragmentResult(requestCode, resultCode, data);
        // The pending jump goes on only when the login screen returns with the user logged in;
        // a cancelled login drops it.
        if (requestCode == REQUEST_LOGIN && mLoginListener != null) {
            LoginResultListener listener = mLoginListener;
            // The field is cleared before the call, so a listener that starts another login check
            // keeps its new listener.
            mLoginListener = null;
            if (checkLogin()) {
                listener.loginResultListener();
            }
        }
        // A result carrying redirect=true closes this activity; a missing extra counts as false.
        if (data != null && data.hasExtra("redirect") && data.getBooleanExtra("redirect", false)) {
            mContext.finish();
        }
    }

    /**
     * Forwards the result to every fragment of a support activity; false when nothing was
     * forwarded.
     */
    private boolean onFragmentResult(int requestCode, int resultCode, Intent data) {
        // A fragment's own request (its index in the upper bits) has already reached that
        // fragment, nested ones included, through FragmentActivity: not a second time.
        if (!(mContext instanceof FragmentActivity) || (requestCode & 0xffff0000) != 0) {
            return false;
        }
        List<Fragment> fragments = ((FragmentActivity) mContext).getSupportFragmentManager().getFragments();
        // Both a null list and an empty list count as nothing forwarded.
        if (fragments == null || fragments.size() == 0) {
            return false;
        }
        for (Fragment fragment : fragments) {
            // The support fragment list can hold null entries, and these are skipped.
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        return true;
    }

    @Override
    public void showLoadingDialog() {
        ProgressDialogUtil.showLoading(mContext);
    }

    @Override
    public void dismissLoadingDialog() {
        ProgressDialogUtil.dismiss(mContext);
    }

    @Override
    public void checkError(UWError error, LoginResultListener listener) {
        if (error != null) {
            // The message is logged before a 500 replaces it, so the log keeps the server's text.
            LogUtils.e(TAG, "checkError --> " + error.getMessage());
            // Code 257 shows a fixed login prompt instead of the server message; 500 replaces the
            // server text with a generic one.
            if (error.getCode() == 257) {
                ToastUtil.show(mContext, "请登录");
            } else {
                if (error.getCode() == 500) {
                    error.setMessage("服务器错误");
                }
                ToastUtil.show(mContext, error.getMessage());
            }
        }
    }

    /**
     * Gives a trusted page the app's bridges: the current one (callbacks through
     * DANativeApi.callback) and the older one, whose messages go to the page's handler.
     */
    @Override
    public void addJsInterface(WebBaseFragment webBaseFragment, Handler handler) {
        WebView webView = webBaseFragment.getWebView();
        // The second argument is the name the page uses to reach each bridge, so changing it
        // breaks pages that call the old name.
        webBaseFragment.addJsInterface(new AndroidJsInterface(webView, webBaseFragment), "AndroidJsInterface");
        OldJsInterface oldJsInterface = new OldJsInterface(webView);
        // The handler is attached before the bridge is registered, so messages from the page have
        // a destination from the first call on.
        oldJsInterface.setActivityHandler(handler);
        webBaseFragment.addJsInterface(oldJsInterface, "android");
    }

    @Override
    public String urlAddSourceApp(String targetUrl) {
        StringBuilder url = new StringBuilder();
        // An already tagged URL comes back untouched, so repeated calls do not stack parameters.
        if (targetUrl.contains("source=app")) {
            return targetUrl;
        }
        if (targetUrl.startsWith(HttpConstant.UW_BASE_URL)
                || targetUrl.startsWith("http://203.0.113.10:8083/")
                || targetUrl.startsWith("http://img.company.example/")
                || targetUrl.startsWith("http://m.company.example/")
                || targetUrl.startsWith("http://mtest.company.example/")
                || targetUrl.startsWith("http://192.168.2.232:8083/")) {
            // The parameters go before the fragment: "a/b#x" becomes
            // "a/b?source=app&channel=3&version=..&lang=..#x".
            if (targetUrl.contains("#")) {
                // split drops trailing empty strings, so "a/b#" gives one piece. The "#" is still
                // appended, with an empty fragment.
                String[] strings = targetUrl.split("#");
                // "&" or "?" is chosen by whether the part before "#" already has a query.
                url.append(strings[0]).append(strings[0].contains("?") ? "&" : "?")
                        .append("source=app&channel=3").append(getUrlVersion(mContext))
                        .append("#").append(strings.length > 1 ? strings[1] : "");
            } else {
                url.append(targetUrl).append(targetUrl.contains("?") ? "&" : "?")
                        .append("source=app&channel=3").append(getUrlVersion(mContext));
            }
            return url.toString();
        } else if (!targetUrl.contains("://")) {
            // Scheme-less addresses outside the known hosts only get http prepended.
            return "http://" + targetUrl;
        }
        // Addresses that have a scheme but are outside the known hosts come back unchanged.
        return targetUrl;
    }

    /**
     * The user's chosen locale in the form the web pages expect.
     */
    public static String getLanguage(Context context) {
        // Locale.toString gives forms such as "zh_CN", which are mapped to the web form.
        return LanguageUtil.matchLocaleString(LanguageUtil.getCustomLocale(context).toString());
    }

    /**
     * Dots in the version name become underscores: "2.3.1" is sent as version=2_3_1.
     */
    public static String getUrlVersion(Context context) {
        // The result starts with "&" because it always follows source=app&channel=3, giving for
        // example "&version=2_3_1&lang=".
        return "&version=" + AppUtils.getVersionName(context).replace(".", "_") + "&lang=" + getLanguage(context);
    }
}
