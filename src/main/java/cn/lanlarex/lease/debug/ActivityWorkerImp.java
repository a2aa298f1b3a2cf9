/*
 * Per-activity helper plugged into ActivityConfig: ActivityWorkerFactoryImp creates one for each
 * activity and sets the activity first, and every later call relies on that reference. onCreate
 * installs JBCustomInterceptor on the shared JBInterceptor. checkLogin treats the user as logged
 * in when the login key exists in the "USER_INFO" preferences that LoginTools fills. A listener
 * that cannot run yet is parked until onActivityResult. The worker also forwards results to
 * fragments, turns UWError into toasts and tags known H5 URLs with app, channel, version and
 * language parameters.
 */
package cn.lanlarex.lease.debug;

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

/**
 * 内容描述：Activity包装类
 */

public class ActivityWorkerImp implements ActivityConfig.Worker {
    private static final String TAG = ActivityWorkerImp.class.getName();

    /**
     * Set by setActivity before any lifecycle call; checkLogin, onActivityResult, checkError and
     * urlAddSourceApp all read it.
     */
    private Activity mContext;

    /**
     * Pending callback for a login check that could not finish at once; it runs at most once and
     * is then cleared.
     */
    private LoginResultListener mLoginListener;

    @Override
    public void setActivity(Activity activity) {
        mContext = activity;
    }

    @Override
    public void setContentView(int layoutResID) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Replaces the interceptor on the process-wide JBInterceptor singleton, so the activity
        // created most recently installs the active instance.
        JBInterceptor.getInstance().setJbAbstractCustomInterceptor(new JBCustomInterceptor());
    }

    @Override
    public void checkLogin(LoginResultListener loginListener) {//检查登录
        this.mLoginListener = loginListener;
        // Already logged in: the listener fires at once and is dropped, so a later
        // onActivityResult does not fire it again.
        if (checkLogin()) {//已登录
            if (mLoginListener != null) {
                mLoginListener.loginResultListener();
            }
            mLoginListener = null;
        } else {
            // Not logged in: mLoginListener stays set and is resolved in onActivityResult.
            toLoginActivity();
        }
    }

    @Override
    public void toLoginActivity() {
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fragments receive the result before the pending login listener is checked.
        onFragmentResult(requestCode, resultCode, data);
        if (mLoginListener != null) {
            // The listener fires only if login now holds, but it is cleared either way, so a
            // failed login discards it.
            if (checkLogin()) {
                mLoginListener.loginResultListener();
            }
            mLoginListener = null;
        }

        // A returned Intent carrying redirect=true closes the current activity.
        if(data != null && data.hasExtra("redirect") && data.getBooleanExtra("redirect", false)) {
            mContext.finish();
        }
    }

    @Override
    public void addJsInterface(WebBaseFragment fragment, Handler handler) {

    }

    @Override
    public boolean checkLogin() {
        // Only the presence of the key is checked; the stored value is not read.
        return SPUtils.contains(mContext, "USER_INFO", "USER_INFO_ISLOGIN");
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

    private boolean onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Without a FragmentActivity there is no support FragmentManager, so nothing is forwarded.
        if (!(mContext instanceof FragmentActivity)) {
            return false;
        }

        List<Fragment> fragments = ((FragmentActivity) mContext).getSupportFragmentManager().getFragments();
        if (fragments == null || fragments.size() == 0) {
            return false;
        }
        // The list can hold null entries, which are skipped; each other fragment gets the same
        // result.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        return true;
    }

    @Override
    public void checkError(UWError uwError, LoginResultListener loginListener) {
        if (uwError != null) {
            LogUtils.e(TAG, "checkError --> " + uwError.getMessage());
            // Code 257 shows a fixed login prompt instead of the server message; the message is
            // still logged above.
            if (uwError.getCode() == 257) {//需要登录
                ToastUtil.show(mContext, "请登录");
            } else {
                // For code 500 the message is overwritten before the toast, so callers holding
                // this UWError see the new text.
                if (uwError.getCode() == 500) {
                    uwError.setMessage("服务器错误");
                }
                ToastUtil.show(mContext, uwError.getMessage());
            }
        }
    }

    @Override
    public String urlAddSourceApp(String url) {
        StringBuilder sb = new StringBuilder();
        // An already tagged URL is returned unchanged, so repeated calls do not append the
        // parameters twice.
        if (url.contains("source=app")) {
            return url;
        }
        if (url.startsWith(HttpConstant.UW_BASE_URL) || url.startsWith("http://203.0.113.10:8083/") || url.startsWith("http://img.deskhub.example/") || url.startsWith("http://m.deskhub.example/") || url.startsWith("http://mtest.deskhub.example/") || url.startsWith("http://192.168.2.232:8083/")) {
            //for h5
            if (url.contains("#")) {
                String[] urlSplit = url.split("#", -1);
                if (urlSplit[0].contains("?")) {
                    sb.append(urlSplit[0])
                            .append("&source=app&channel=")
                            .append("3")
                            .append(getUrlVersion(mContext))
                            .append("#")
                            .append(urlSplit[1]);
                } else {
                    sb.append(urlSplit[0])
                            .append("?source=app&channel=")
                            .append("3")
                            .append(getUrlVersion(mContext))
                            .append("#")
                            .append(urlSplit[1]);
                }
                url = sb.toString();
            } else {
                if (url.contains("?")) {
                    sb.append(url).append("&source=app&channel=")
                            .append("3")
                            .append(getUrlVersion(mContext));
                    url = sb.toString();
                } else {
                    sb.append(url).append("?source=app&channel=")
                            .append("3")
                            .append(getUrlVersion(mContext));
                    url = sb.toString();
                }
            }
        } else {
            if (url.contains("://")) {
                //for http://baidu.com
            } else {
                //for baidu.com
                url = "http://" + url;
            }
        }
        return url;
    }

    public static String getLanguage(Context context) {
        // The stored custom locale is turned to a string and mapped through
        // LanguageUtil.matchLocaleString.
        String customLocale = LanguageUtil.getCustomLocale(context).toString();
        return LanguageUtil.matchLocaleString(customLocale);
    }

    public static String getUrlVersion(Context context) {
        // Dots in the version name become underscores, e.g. "1.2.0" gives "&version=1_2_0&lang="
        // followed by the language code.
        String version = "&version=" + AppUtils.getVersionName(context).replace(".", "_") + "&lang=" + getLanguage(context);
        return version;
    }
}
