/*
 * Per-activity hooks for ActivityConfig that cover login checks, result routing, error toasts and
 * URL tagging. setActivity must come first, because every method uses that activity.
 * checkLogin(listener) holds a listener that onActivityResult fires once login holds.
 * urlAddSourceApp tags URLs of the app's own hosts with parameters built by getUrlVersion.
 */
package com.brarevio.shop.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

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

import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.List;

public class ActivityWorkerImp implements ActivityConfig.Worker {

    private static final String TAG = ActivityWorkerImp.class.getName();

    /**
     * The owning activity, used as the context for preferences and toasts and as the target of
     * finish.
     */
    private Activity mContext;
    /**
     * Listener waiting for a login to finish; checkLogin(listener) sets it, and it is cleared once
     * fired or dropped, so it runs at most once.
     */
    private LoginResultListener mLoginListener;

    @Override
    public void setActivity(Activity activity) {
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered on the shared interceptor singleton, so each new activity's onCreate replaces
        // the interceptor set before it.
        JBInterceptor.getInstance().setJbAbstractCustomInterceptor(new JBCustomInterceptor());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fragments get the result first, so they still see it when the redirect branch below
        // finishes the activity.
        onFragmentResult(requestCode, resultCode, data);
        if (mLoginListener != null) {
            // The listener runs only if login now holds; it is cleared either way, so a cancelled
            // login drops it.
            if (checkLogin()) {
                mLoginListener.loginResultListener();
            }
            mLoginListener = null;
        }
        if (data != null && data.hasExtra("redirect")) {
            boolean boole = data.getBooleanExtra("redirect", false);
            // Finishes the activity only when the extra is present and true; the lookup defaults
            // to false.
            if (boole) {
                mContext.finish();
            }
        }
    }

    private boolean onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Returns false for activities without a support fragment manager and when no fragments
        // are attached; otherwise every non-null fragment receives the result.
        if (!(mContext instanceof FragmentActivity)) {
            return false;
        }

        List<Fragment> fragments = (((FragmentActivity) mContext).getSupportFragmentManager()).getFragments();
        if (fragments != null && fragments.size() != 0) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else {
            return false;
        }
        return true;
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
    public void setContentView(int layoutResID) {
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void dismissLoadingDialog() {
    }

    @Override
    public void checkLogin(LoginResultListener listener) {
        mLoginListener = listener;
        // If already logged in, the listener fires at once and is cleared; otherwise it waits for
        // onActivityResult.
        if (checkLogin()) {
            if (mLoginListener != null) {
                mLoginListener.loginResultListener();
            }
            mLoginListener = null;
        } else {
            toLoginActivity();
        }
    }

    @Override
    public boolean checkLogin() {
        // Login state is the presence of this key in the user-info preferences, whatever value it
        // holds; LoginTools writes it after a successful login.
        return SPUtils.contains(mContext, FileConstant.USER_INFO, FileConstant.USER_INFO_ISLOGIN);
    }

    @Override
    public void logout() {
    }

    @Override
    public void checkError(UWError error, LoginResultListener listener) {
        // A null error is ignored; code 257 shows a fixed prompt instead of the server message,
        // and code 500 has its message replaced before the toast.
        if (error != null) {
            LogUtils.e(TAG, "checkError --> " + error.getMessage());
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

    @Override
    public String urlAddSourceApp(String url) {
        StringBuilder urlBuilder = new StringBuilder();
        // Returning early makes the call idempotent, so an already tagged URL is not tagged twice.
        if (url.contains("source=app")) {
            return url;
        }
        if (url.startsWith(HttpConstant.UW_BASE_URL)
                || url.startsWith("http://203.0.113.10:8083/")
                || url.startsWith("http://img.appvendor.example/")
                || url.startsWith("http://m.appvendor.example/")
                || url.startsWith("http://mtest.appvendor.example/")
                || url.startsWith("http://192.168.2.232:8083/")) {
            // Parameters go before the fragment: with base + "a?x=1#top" and version 1.2.0 the
            // result is base + "a?x=1&source=app&channel=3&version=1_2_0&lang=…#top"; only the
            // text between the first and second '#' is carried over.
            if (url.contains("#")) {
                String[] urlStr = url.split("#", -1);
                if (urlStr[0].contains("?")) {
                    urlBuilder.append(urlStr[0]);
                    urlBuilder.append("&source=app"
                            + "&channel=" + "3"
                            + getUrlVersion(mContext));
                    urlBuilder.append("#");
                    urlBuilder.append(urlStr[1]);
                } else {
                    urlBuilder.append(urlStr[0]);
                    urlBuilder.append("?source=app"
                            + "&channel=" + "3"
                            + getUrlVersion(mContext));
                    urlBuilder.append("#");
                    urlBuilder.append(urlStr[1]);
                }

                url = urlBuilder.toString();
            } else {
                // Without a fragment the parameters are appended after '?' or '&', depending on
                // whether a query already exists.
                if (url.contains("?")) {
                    urlBuilder.append(url);
                    urlBuilder.append("&source=app"
                            + "&channel=" + "3"
                            + getUrlVersion(mContext));
                } else {
                    urlBuilder.append(url);
                    urlBuilder.append("?source=app"
                            + "&channel=" + "3"
                            + getUrlVersion(mContext));
                }

                url = urlBuilder.toString();
            }
        } else if (!url.contains("://")) {
            url = "http://" + url;
        }
        return url;
    }

    @Override
    public void toLoginActivity() {
    }

    @Override
    public void addJsInterface(WebBaseFragment webBaseFragment, Handler handler) {
    }

    public static String getUrlVersion(Context context) {
        // Starts with '&' so it can follow the channel parameter; dots in the version name become
        // underscores, so 1.2.0 gives 1_2_0.
        return "&version=" + AppUtils.getVersionName(context).replace(".", "_")
                + "&lang=" + getLanguage(context);
    }

    public static String getLanguage(Context context) {
        return LanguageUtil.matchLocaleString(LanguageUtil.getCustomLocale(context).toString());
    }
}
