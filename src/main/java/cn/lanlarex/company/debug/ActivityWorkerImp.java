/*
 * Per-activity helper to which the base activity configuration delegates lifecycle, login and
 * error handling. onCreate installs JBCustomInterceptor into the shared JBInterceptor instance,
 * replacing whatever interceptor was set before. A login check either runs the caller's listener
 * at once or keeps it until the next onActivityResult, where it runs only if the user is logged in
 * by then. urlAddSourceApp tags URLs on the app's own hosts with source, channel, version and
 * language query parameters, and checkError turns errors into toasts.
 */
package cn.lanlarex.company.debug;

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
     * The owning activity, set by the factory; every method here that shows a toast, reads
     * preferences or finishes the screen relies on it being set.
     */
    private Activity mContext;
    private LoginResultListener mLoginListener;

    @Override
    public void setActivity(Activity activity) {
        mContext = activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        JBInterceptor.getInstance().setJbAbstractCustomInterceptor(new JBCustomInterceptor());
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setContentView(int layoutResID) {

    }

    @Override
    public boolean checkLogin() {
        // Reads the same USER_INFO entry that LoginTools.login writes true into after a successful
        // sign-in.
        return SPUtils.contains(mContext, FileConstant.USER_INFO, FileConstant.USER_INFO_ISLOGIN);
    }


    @Override
    public void logout() {

    }

    @Override
    public void checkLogin(LoginResultListener mLoginListener) {
        // Stored before the check so that, when the user is not logged in, onActivityResult can
        // still run it after the login screen returns.
        this.mLoginListener = mLoginListener;
        if (checkLogin()) {
            if (this.mLoginListener != null) {
                this.mLoginListener.loginResultListener();
            }
            // Cleared so a listener that has already run cannot fire again from onActivityResult.
            this.mLoginListener = null;
        } else {
            toLoginActivity();
        }
    }

    @Override
    public void toLoginActivity() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        onFragmentResult(requestCode, resultCode, data); // 把结果转发给当前Activity的所有Fragment
        // A pending login listener fires on any result only if the user is now logged in; it is
        // cleared either way.
        if (mLoginListener != null) {
            if (checkLogin()) {
                mLoginListener.loginResultListener();
            }
            mLoginListener = null;
        }
        if (data != null) {
            // Any result carrying a true redirect extra closes this activity; a missing extra or a
            // false value keeps it open.
            if (data.hasExtra("redirect")) {
                if (data.getBooleanExtra("redirect", false)) {
                    mContext.finish();
                }
            }
        }
    }

    /**
     * 把 onActivityResult 事件转发给当前Activity的所有Fragment
     */
    private boolean onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Only FragmentActivity hosts have a support fragment manager; any other host gets false
        // and nothing is forwarded.
        if (!(mContext instanceof FragmentActivity)) {
            return false;
        }
        List<Fragment> list = ((FragmentActivity) mContext).getSupportFragmentManager().getFragments();
        if (list == null || list.size() == 0) {
            return false;
        }
        for (Fragment f : list) {
            // Null slots in the fragment list are skipped.
            if (f != null) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
        return true;
    }

    @Override
    public void checkError(UWError error, LoginResultListener listener) {
        if (error != null) {
            LogUtils.e(TAG, "checkError --> " + error.getMessage());
            // Code 257 shows a fixed login prompt instead of the server message; code 500 has its
            // message replaced by a fixed server-error text before it is shown.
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
    public void showLoadingDialog() {

    }


    @Override
    public void dismissLoadingDialog() {

    }


    @Override
    public void addJsInterface(WebBaseFragment webBaseFragment, Handler handler) {
    }

    @Override
    public String urlAddSourceApp(String url) {
        StringBuilder append = new StringBuilder();
        // A URL already carrying source=app is returned unchanged, so repeated calls do not add
        // the parameters twice.
        if (url.contains("source=app")) {
            return url;
        } else if (!url.startsWith(HttpConstant.UW_BASE_URL)
                && !url.startsWith("http://203.0.113.10:8083/")
                && !url.startsWith("http://img.deskhub.example/")
                && !url.startsWith("http://m.deskhub.example/")
                && !url.startsWith("http://mtest.deskhub.example/")
                && !url.startsWith("http://192.168.2.232:8083/")) {
            if (!url.contains("://")) {
                url = "http://" + url;
            }
            return url;
        }

        // Parameters go before the fragment so they stay in the query, e.g. page?id=1#top becomes
        // page?id=1&source=app&channel=3&version=…&lang=…#top.
        if (url.contains("#")) {
            String[] strs = url.split("#", -1);
            if (strs[0].contains("?")) {
                append.append(strs[0])
                        .append("&source=app&channel=").append(3)
                        .append(getUrlVersion(mContext))
                        .append("#").append(strs[1]);
            } else {
                append.append(strs[0])
                        .append("?source=app&channel=").append(3)
                        .append(getUrlVersion(mContext))
                        .append("#").append(strs[1]);
            }
        } else {
            // Without a fragment, the choice between ? and & depends only on whether the URL
            // already has a query.
            if (url.contains("?")) {
                append.append(url)
                        .append("&source=app&channel=").append(3)
                        .append(getUrlVersion(mContext));
            } else {
                append.append(url)
                        .append("?source=app&channel=").append(3)
                        .append(getUrlVersion(mContext));
            }
        }
        return append.toString();
    }

    public static String getLanguage(Context context) {
        // The custom locale's string form is matched through LanguageUtil to the value sent as
        // lang.
        String language_ = LanguageUtil.matchLocaleString(LanguageUtil.getCustomLocale(context).toString());
        return language_;
    }

    public static String getUrlVersion(Context context) {
        // Dots in the version name become underscores, e.g. 2.1.0 gives version=2_1_0; the leading
        // & means this text always follows earlier parameters.
        String url = "&version=" + AppUtils.getVersionName(context).replace(".", "_")
                + "&lang=" + getLanguage(context);
        return url;
    }


}
