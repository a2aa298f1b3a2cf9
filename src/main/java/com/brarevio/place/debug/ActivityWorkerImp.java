/*
 * Per-activity worker, handed out by ActivityWorkerFactoryImp, that gives its host activity login
 * checks, result routing, error toasts and URL tagging. Login state is read from the USER_INFO
 * preferences that LoginTools writes. checkLogin(listener) either fires the listener at once or
 * parks it until onActivityResult. That method first forwards the result to the activity's
 * fragments, then fires and clears the parked listener if login now holds. onResume, onPause,
 * onDestroy and the dialog hooks do nothing.
 */
package com.brarevio.place.debug;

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

public class ActivityWorkerImp implements ActivityConfig.Worker {

    private static final String TAG = ActivityWorkerImp.class.getName();
    /**
     * Host activity set by the factory right after construction. It is the context for preferences
     * and toasts, and it is finished on redirect, so it must be set before any other call.
     */
    private Activity mContext;
    /**
     * Non-null only after a checkLogin that found no login, until the next onActivityResult.
     */
    private LoginResultListener mLoginListener;

    public ActivityWorkerImp() {
    }

    @Override
    public void setActivity(Activity activity) {
        this.mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each activity creation installs a fresh interceptor on the shared JBInterceptor.
        JBInterceptor.getInstance().setJbAbstractCustomInterceptor(new JBCustomInterceptor());
    }

    @Override
    public void setContentView(int layoutResID) {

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
    public void checkLogin(LoginResultListener loginListener) {
        this.mLoginListener = loginListener;
        // When already logged in, the listener runs synchronously. Otherwise it stays parked while
        // toLoginActivity is called.
        if (checkLogin())  {
            if (mLoginListener != null) {
                mLoginListener.loginResultListener();
            }
            // Cleared so that a later onActivityResult does not fire it a second time.
            mLoginListener = null;
        } else {
            toLoginActivity();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fragments receive the result first, before the login listener and the redirect check
        // run.
        onFragmentResult(requestCode, resultCode, data);
        if (mLoginListener != null) {
            if (checkLogin()) {
                mLoginListener.loginResultListener();
            }
            // Cleared whether or not login succeeded, so each parked listener fires at most once.
            mLoginListener = null;
        }

        // 带有 redirect 标记时关闭当前界面
        if (data != null && data.hasExtra("redirect") && data.getBooleanExtra("redirect", false)) {
            mContext.finish();
        }
    }

    @Override
    public void toLoginActivity() {

    }

    @Override
    public void logout() {

    }

    @Override
    public boolean checkLogin() {
        // True when the login key exists in USER_INFO. The value stored under it is not read.
        return (boolean)SPUtils.contains(mContext, FileConstant.USER_INFO,
                FileConstant.USER_INFO_ISLOGIN);
    }

    /**
     * Returns false when the host has no support fragment manager or no fragments.
     * onActivityResult ignores the return value.
     */
    private boolean onFragmentResult(int requestCode, int resultCode, Intent data) {
        if (!(mContext instanceof FragmentActivity)) {
            return false;
        }
        FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
        List<Fragment> lf = fragmentManager.getFragments();
        if ((lf == null) || (lf.size() == 0)) {
            return false;
        }

        for (Fragment frag : lf) {
            // The fragment list may contain null slots, which are skipped.
            if (frag == null) {
                continue;
            }
            frag.onActivityResult(requestCode, resultCode, data);

        }
        return true;
    }

    @Override
    public void checkError(UWError e, LoginResultListener loginListener) {
        if (e != null) {
            LogUtils.e(TAG, "checkError --> " + e.getMessage());
            // Code 257 shows a fixed prompt to log in instead of the server message. Code 500 has
            // its message replaced with a fixed server-error text before the toast.
            if (e.getCode() == 257) {
                ToastUtil.show(mContext, "请登录");
            } else {
                if (e.getCode() == 500) {
                    e.setMessage("服务器错误");
                }
                ToastUtil.show(mContext, e.getMessage());
            }
        }
    }

    @Override
    public String urlAddSourceApp(String url) {
        StringBuilder sb = new StringBuilder();
        // A URL that already carries the tag is returned unchanged, so calling this twice adds
        // nothing the second time.
        if (url.contains("source=app")) {
            return url;
        }
        String baseUrl = HttpConstant.UW_BASE_URL;

        // Only URLs under the base URL or one of the fixed hosts get the parameters.
        if (url.startsWith(baseUrl)
                || url.startsWith("http://203.0.113.10:8083/")
                || url.startsWith("http://img.cowork.example/")
                || url.startsWith("http://m.cowork.example/")
                || url.startsWith("http://mtest.cowork.example/")
                || url.startsWith("http://192.168.2.232:8083/")) {
            String[] split;
            // The split is at the first '#', so the parameters land before the fragment. For
            // example, base+"p?id=1#top" with version 1.2.3 becomes
            // base+"p?id=1&source=app&channel=3&version=1_2_3&lang=L#top".
            if (url.contains("#")) {
                split = url.split("#", 2);
                if (split[0].contains("?")) {
                    sb.append(split[0]).append("&source=app&channel=");
                    sb.append("3");
                    sb.append(getUrlVersion(mContext)).append("#").append(split[1]);
                } else {
                    sb.append(split[0]).append("?source=app&channel=");
                    sb.append("3");
                    sb.append(getUrlVersion(mContext)).append("#").append(split[1]);
                }
                url = sb.toString();
            } else {
                if (url.contains("?")) {
                    sb.append(url).append("&source=app&channel=");
                    sb.append("3");
                    sb.append(getUrlVersion(mContext));
                } else {
                    sb.append(url).append("?source=app&channel=");
                    sb.append("3");
                    sb.append(getUrlVersion(mContext));
                }
                url = sb.toString();
            }
        } else {
            if (!url.contains("://")) {
                url = "http://" + url;
            }
        }
        return url;
    }

    @Override
    public void addJsInterface(WebBaseFragment webBaseFragment, Handler handler) {

    }

    public static String getLanguage(Context context) {
        return LanguageUtil.matchLocaleString(LanguageUtil.getCustomLocale(context).toString());
    }

    public static String getUrlVersion(Context context) {
        // Dots in the version name become underscores, so "2.1.0" gives "&version=2_1_0&lang="
        // followed by the matched language string.
        return "&version=" + AppUtils.getVersionName(context).replace(".", "_") + "&lang=" + getLanguage(context);
    }

}
