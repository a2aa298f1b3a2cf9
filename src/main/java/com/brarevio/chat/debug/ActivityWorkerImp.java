/*
 * Per-activity worker for the base activity framework: it installs the web-link interceptor, reads
 * login state from shared preferences, shows error toasts and tags app URLs with source, channel,
 * version and language parameters. A login callback given to checkLogin runs at once when the user
 * is already logged in. Otherwise it waits in mLoginListener until onActivityResult, which runs it
 * only if the user is then logged in and clears it either way. setActivity must be called before
 * any method that uses mContext.
 */
package com.brarevio.chat.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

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

/**
 * Activity 基类事件配置
 */
public class ActivityWorkerImp implements ActivityConfig.Worker {

    private static final String TAG = ActivityWorkerImp.class.getName();
    /**
     * Set by setActivity and null until then.
     */
    private Activity mContext;

    /**
     * Pending callback waiting for a login result; it is non-null only between a failed checkLogin
     * and the next onActivityResult.
     */
    private LoginResultListener mLoginListener;

    public ActivityWorkerImp() {

    }

    @Override
    public void setActivity(Activity activity) {
        this.mContext = activity;
    }


    @Override
    public void setContentView(int layoutResID) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs on each activity creation and replaces the interceptor on the JBInterceptor
        // singleton with a new JBCustomInterceptor.
        JBInterceptor.getInstance().setJbAbstractCustomInterceptor(new JBCustomInterceptor());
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
    public void toLoginActivity() {

    }

    @Override
    public void checkLogin(LoginResultListener listener) {
        mLoginListener = listener;
        // When the user is logged in, the listener fires immediately and is dropped; otherwise it
        // stays pending for onActivityResult after toLoginActivity.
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
    public void logout() {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Fragments receive the result first, so they see it even if the redirect check below
        // finishes the activity.
        onFragmentResult(requestCode, resultCode, data);

        if (mLoginListener != null) {
            if (checkLogin()) {
                mLoginListener.loginResultListener();
            }
            // Cleared whether or not login succeeded, so a listener fires at most once.
            mLoginListener = null;
        }

        // A true "redirect" boolean extra in the result closes this activity.
        if (data != null && data.hasExtra("redirect")
                && data.getBooleanExtra("redirect", false)) {
            mContext.finish();
        }
    }

    /**
     * 用户是否登录
     */
    @Override
    public boolean checkLogin() {
        // Login state is whether SPUtils.contains finds the USER_INFO_ISLOGIN key in the USER_INFO
        // preferences store.
        return SPUtils.contains(mContext, "USER_INFO", "USER_INFO_ISLOGIN");
    }

    private boolean onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Only a FragmentActivity host has a support fragment manager; other activities skip
        // forwarding.
        if (!(mContext instanceof FragmentActivity)) {
            return false;
        }

        FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();

        if (fragments == null || fragments.size() == 0) {
            return false;
        }

        for (Fragment fragment : fragments) {
            // Null entries in the fragment list are skipped.
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        return true;
    }

    @Override
    public void checkError(UWError error, LoginResultListener listener) {
        if (error == null) {
            return;
        }

        LogUtils.e(TAG, "checkError --> " + error.getMessage());

        // Code 257 replaces the server message with a fixed login prompt; code 500 has its message
        // rewritten to a fixed server-error text before the toast.
        if (error.getCode() == 257) {
            ToastUtil.show(mContext, "请登录");
        } else {
            if (error.getCode() == 500) {
                error.setMessage("服务器错误");
            }
            ToastUtil.show(mContext, error.getMessage());
        }
    }

    @Override
    public void addJsInterface(WebBaseFragment webBaseFragment, Handler mHandler) {

    }

    @Override
    public String urlAddSourceApp(String url) {
        StringBuilder buffer = new StringBuilder();
        // A URL already carrying source=app is returned unchanged, so repeated calls do not append
        // the parameters twice.
        if (url.contains("source=app")) {
            return url;
        } else if (url.startsWith(HttpConstant.UW_BASE_URL)
                || url.startsWith("http://203.0.113.10:8083/")
                || url.startsWith("http://img.site.example/")
                || url.startsWith("http://m.site.example/")
                || url.startsWith("http://mtest.site.example/")
                || url.startsWith("http://192.168.2.232:8083/")) {
            // Text after the first # must stay at the end, so parameters go before it:
            // BASE/a?x=1#top becomes BASE/a?x=1&source=app&channel=3&version=…&lang=…#top.
            // BASE/a#top gets ? instead of & because it has no query.
            if (url.contains("#")) {
                String[] split = url.split("#", 2);
                if (split[0].contains("?")) {
                    buffer.append(split[0]).append("&source=app").append("&channel=").append(3).append(getUrlVersion(mContext)).append("#").append(split[1]);
                } else {
                    buffer.append(split[0]).append("?source=app").append("&channel=").append(3).append(getUrlVersion(mContext)).append("#").append(split[1]);
                }
                return buffer.toString();
            } else {
                if (url.contains("?")) {
                    buffer.append(url).append("&source=app").append("&channel=").append(3).append(getUrlVersion(mContext));
                } else {
                    buffer.append(url).append("?source=app").append("&channel=").append(3).append(getUrlVersion(mContext));
                }
                return buffer.toString();
            }
        } else if (!url.contains("://")) {
            return "http://" + url;
        } else {
            return url;
        }
    }

    public static String getLanguage(Context context) {
        // Maps the custom locale's string form through LanguageUtil.matchLocaleString to the lang
        // value used in URLs.
        return LanguageUtil.matchLocaleString(LanguageUtil.getCustomLocale(context).toString());
    }

    public static String getUrlVersion(Context context) {
        // Yields &version=<name>&lang=<language>, with every dot of the app's version name turned
        // into an underscore.
        return "&version=" + AppUtils.getVersionName(context).replace(".", "_") + "&lang="
                + getLanguage(context);
    }
}
