/*
 * Acts as the per-activity helper that the shared base layer calls for login checks, error toasts,
 * activity results and web addresses. A worker is tied to one activity through setActivity, which
 * the factory calls right after construction. Every toast, fragment dispatch and finish() goes
 * through that activity. checkLogin(listener) can park a listener, and onActivityResult later
 * re-checks login and either fires the listener or drops it. urlAddSourceApp tags addresses on the
 * listed hosts with platform, channel, version and language parameters, which getUrlVersion and
 * getLanguage build.
 */
package com.brarevio.place.app;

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
import cn.lanlarex.www.utils.ToastUtil;

import java.util.List;

public class ActivityWorkerImp implements ActivityConfig.Worker {
    private final static String TAG = ActivityWorkerImp.class.getName();
    /**
     * The activity this worker acts for. It is null until setActivity runs; after that, toasts,
     * fragment dispatch and finish() use it.
     */
    private Activity mContext;
    /**
     * Listener waiting on a login outcome. checkLogin(listener) sets it, and it is cleared once it
     * has fired or been dropped, so each parked listener runs at most once.
     */
    private LoginResultListener mLoginListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void setActivity(Activity ac) {
        mContext = ac;
    }

    @Override
    public void setContentView(int resId) {

    }

    @Override
    public boolean checkLogin() {
        return false;
    }

    @Override
    public void toLoginActivity() {

    }

    @Override
    public void logout() {

    }

    /**
     * Runs the listener at once if checkLogin() passes. Otherwise it keeps the listener and calls
     * toLoginActivity(), leaving onActivityResult to re-check when a result comes back.
     */
    @Override
    public void checkLogin(LoginResultListener listener) {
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

    /**
     * Forwards the result to the activity's fragments first and then settles any pending login
     * listener. It finishes the activity when the result Intent carries a true "redirect" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        onFragmentResult(requestCode, resultCode, data);
        if (mLoginListener != null) {
            if (checkLogin()) {
                mLoginListener.loginResultListener();
            }
            // Cleared whether or not login succeeded, so a failed login does not leave a stale
            // listener waiting for the next result.
            mLoginListener = null;
        }

        // A null Intent skips the redirect check, and a missing "redirect" extra reads as false.
        if (null != data) {
            if (data.hasExtra("redirect"))
                if (data.getBooleanExtra("redirect", false))
                    mContext.finish();
        }
    }

    /**
     * Passes the result to each non-null fragment in the support fragment manager. Returns false
     * when the activity is not a FragmentActivity or holds no fragments, and true otherwise.
     */
    private boolean onFragmentResult(int requestCode, int resultCode, Intent data) {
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
    public void checkError(UWError error, LoginResultListener listener) {
        // A null error is ignored. The message is logged before any rewrite, so the log keeps the
        // error's original text.
        if (null != error) {
            LogUtils.e(TAG, "checkError --> " + error.getMessage());
            // Code 257 shows a fixed login prompt instead of the error's own message.
            if (error.getCode() == 257) {
                ToastUtil.show(mContext, "请登录");
            } else {
                // For code 500 the message is overwritten on the error object itself, so any
                // caller holding the same UWError sees the replaced text afterwards.
                if (error.getCode() == 500) {
                    error.setMessage("服务器错误");
                }
                ToastUtil.show(mContext, error.getMessage());
            }
        }
    }

    /**
     * @param websiteUrl web地址
     * @return 添加平台参数的地址
     */
    @Override
    public String urlAddSourceApp(String websiteUrl) {
        // An address that already contains "source=app" is returned unchanged. A null websiteUrl
        // throws NullPointerException at the first contains call.
        StringBuilder sb = new StringBuilder();
        if (websiteUrl.contains("source=app")) {
            // 已带平台参数，原样返回
        } else {
            // Only addresses starting with the configured base URL or one of the listed prefixes
            // get parameters. The parameters are placed in the query part, ahead of any fragment.
            if (websiteUrl.startsWith(HttpConstant.UW_BASE_URL) ||
                    websiteUrl.startsWith("http://203.0.113.10:8083/") ||
                    websiteUrl.startsWith("http://img.cowork.example/") ||
                    websiteUrl.startsWith("http://m.cowork.example/") ||
                    websiteUrl.startsWith("http://mtest.cowork.example/") ||
                    websiteUrl.startsWith("http://192.168.2.232:8083/")
                    ) {
                // Example with version 1.1.0: 'page?x=1#top' becomes
                // 'page?x=1&source=app&channel=3&version=1_1_0&lang=…#top', while 'page#top' gets
                // '?source=app…' instead. The '&' form is used only when a '?' already appears
                // before the '#'.
                if (websiteUrl.contains("#")) {
                    // Split at the first "#" only; everything after it, including further "#"
                    // characters or nothing at all, is kept as the fragment.
                    String[] strs = websiteUrl.split("#", 2);
                    if (strs[0].contains("?")) {
                        sb.append(strs[0])
                                .append("&source=app&channel=")
                                .append("3")
                                .append(getUrlVersion(mContext))
                                .append("#")
                                .append(strs[1]);
                    } else {
                        sb.append(strs[0])
                                .append("?source=app&channel=")
                                .append("3")
                                .append(getUrlVersion(mContext))
                                .append("#")
                                .append(strs[1]);
                    }

                } else {
                    if (websiteUrl.contains("?")) {
                        sb.append(websiteUrl)
                                .append("&source=app&channel=")
                                .append("3")
                                .append(getUrlVersion(mContext));
                    } else {
                        sb.append(websiteUrl)
                                .append("?source=app&channel=")
                                .append("3")
                                .append(getUrlVersion(mContext));
                    }
                }
                websiteUrl = sb.toString();
            } else if (!websiteUrl.contains("://")) {
                sb.append("http://")
                        .append(websiteUrl);
                websiteUrl = sb.toString();
            }

        }

        return websiteUrl;
    }


    @Override
    public void addJsInterface(WebBaseFragment baseFragment, Handler mHandler) {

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

    /**
     * Takes the custom locale from LanguageUtil and maps its toString() form to the string placed
     * in the lang parameter.
     */
    public static String getLanguage(Context context) {
        return LanguageUtil.matchLocaleString(LanguageUtil.getCustomLocale(context).toString());
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    /**
     * @return APP 版本号与语言参数
     */
    public static String getUrlVersion(Context context) {
        // Dots in the version name become underscores, so version 1.1.0 yields
        // '&version=1_1_0&lang=' followed by getLanguage's result. The leading '&' means the
        // result must follow an existing query parameter.
        return "&version=" + AppUtils.getVersionName(context).replace(".", "_") + "&lang=" + getLanguage
                (context);
    }
}
