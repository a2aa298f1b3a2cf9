/*
 * Supplies the per-activity worker that ActivityConfig delegates to. It installs the custom URL
 * interceptor on create and gates actions behind a login check. It relays activity results to
 * fragments and to a pending login listener, shows request errors as toasts, and tags in-app web
 * URLs with source, channel, version and language parameters. Login state is read from shared
 * preferences under the USER_INFO file, the same place LoginTools writes it. setActivity must be
 * called first, because most methods use mContext.
 */
package com.brarevio.active.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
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
     * Bound once by the factory. It serves as the Context for preferences and toasts, and as the
     * Activity that is finished on a redirect.
     */
    private Activity mContext;
    /**
     * Holds a listener only while a login is pending; it is cleared after it fires or after the
     * next activity result.
     */
    private LoginResultListener mLoginListener;

    @Override
    public void setActivity(Activity activity) {
        mContext = activity;
    }

    @Override
    public void setContentView(@LayoutRes int layoutRes) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Each activity creation replaces the singleton's interceptor with a fresh
        // JBCustomInterceptor.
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
    public void showLoadingDialog() {
    }

    @Override
    public void dismissLoadingDialog() {
    }

    @Override
    public void checkLogin(LoginResultListener listener) {
        // If the user is already logged in, the listener fires at once and is dropped. Otherwise
        // it stays stored so onActivityResult can fire it after the login screen returns.
        mLoginListener = listener;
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fragments get the result first, before the pending login listener runs or the activity
        // is finished.
        onFragmentResult(requestCode, resultCode, data);
        if (mLoginListener != null) {
            // Fires whatever the result code is, but only once the user is logged in.
            if (checkLogin()) {
                mLoginListener.loginResultListener();
            }
            mLoginListener = null;
        }
        // Finishes the host activity only when the result carries a redirect extra set to true; a
        // missing extra or a false value keeps it open.
        if (data != null && (data.hasExtra("redirect") && data.getBooleanExtra("redirect", false))) {
            mContext.finish();
        }
    }

    @Override
    public boolean checkLogin() {
        // Tests only that the login key exists in the USER_INFO preferences, not the value stored
        // under it.
        return (boolean) SPUtils.contains(mContext, FileConstant.USER_INFO, FileConstant.USER_INFO_ISLOGIN);
    }

    private boolean onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Returns false without dispatching when the host is not a support FragmentActivity or has
        // no fragments. Otherwise every non-null fragment receives the same result and true is
        // returned.
        if (!(mContext instanceof FragmentActivity)) {
            return false;
        }

        List<Fragment> fragments = ((FragmentActivity) mContext).getSupportFragmentManager().getFragments();
        if (fragments == null || fragments.size() == 0) {
            return false;
        }

        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        return true;

    }

    @Override
    public void toLoginActivity() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void checkError(UWError uwError, LoginResultListener loginResultListener) {
        if (uwError != null) {
            LogUtils.e(TAG, "checkError --> " + uwError.getMessage());
            // Code 257 shows a fixed login prompt instead of the server message. Code 500 has its
            // message replaced before the toast, so anything reading the same error object
            // afterwards sees the replaced text.
            if (uwError.getCode() == 257) {
                ToastUtil.show(mContext, "请登录");
            } else {
                if (uwError.getCode() == 500) {
                    uwError.setMessage("服务器错误");
                }
                ToastUtil.show(mContext, uwError.getMessage());
            }
        }
    }

    @Override
    public String urlAddSourceApp(String baseUrl) {
        StringBuilder builder = new StringBuilder();
        // A URL that already carries source=app is returned unchanged, which keeps repeated calls
        // from adding the parameters twice.
        if (baseUrl.contains("source=app")) {
            return baseUrl;
        }
        // Only the listed hosts get the extra parameters, and they are inserted before any
        // fragment. For example, with version name 1.2.0, a listed-host URL ending in page?x=1#top
        // becomes page?x=1&source=app&channel=3&version=1_2_0&lang=<language>#top.
        if (baseUrl.startsWith(HttpConstant.UW_BASE_URL) || baseUrl.startsWith("http://203.0.113.130:8083/")
                || baseUrl.startsWith("http://img.acme.example/") || baseUrl.startsWith("http://m.acme.example/")
                || baseUrl.startsWith("http://mtest.acme.example/") || baseUrl.startsWith("http://192.168.2.232:8083/")) {
            if (baseUrl.contains("#")) {
                // The -1 limit keeps an empty trailing part, so a URL ending in # still yields two
                // parts and split[1] is the empty string rather than out of range.
                String[] split = baseUrl.split("#", -1);

                if (split[0].contains("?")) {
                    builder.append(split[0]).append("&source=app&channel=").append("3").append(getUrlVersion(mContext)).append("#").append(split[1]);
                } else {
                    builder.append(split[0]).append("?source=app&channel=").append("3").append(getUrlVersion(mContext)).append("#").append(split[1]);
                }
                baseUrl = builder.toString();
            } else {
                if (baseUrl.contains("?")) {
                    builder.append(baseUrl).append("&source=app&channel=").append("3").append(getUrlVersion(mContext));
                } else {
                    builder.append(baseUrl).append("?source=app&channel=").append("3").append(getUrlVersion(mContext));
                }
                baseUrl = builder.toString();
            }

        } else if (!baseUrl.contains("://")) {
            baseUrl = "http://" + baseUrl;

        }
        return baseUrl;
    }

    // 获取当前语言
    public static String getLanguage(Context context) {
        // LanguageUtil maps the custom locale's string form to the lang value placed in URLs.
        String lang_str = LanguageUtil.getCustomLocale(context).toString();
        String lang = LanguageUtil.matchLocaleString(lang_str);
        return lang;
    }

    // 根据版本和语言拼接地址参数
    public static String getUrlVersion(Context context) {
        String version = AppUtils.getVersionName(context);
        // Dots become underscores, so version name 2.3.1 yields &version=2_3_1&lang= followed by
        // the matched language. The result starts with & because it is always appended after the
        // channel parameter.
        version = version.replace(".", "_");
        String language = getLanguage(context);
        return "&version=" + version + "&lang=" + language;
    }

    @Override
    public void addJsInterface(WebBaseFragment webBaseFragment, Handler handler) {

    }
}
