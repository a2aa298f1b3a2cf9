/*
 * Supplies the activity-level behavior that the business base layer delegates to. It covers a
 * login check read from stored preferences, deferred login callbacks, forwarding of activity
 * results to fragments, error toasts, and tagging of own-site web urls with app parameters. The
 * activity is set through setActivity, and the methods that show toasts, read preferences, build
 * url parameters or finish the screen all use it, so it must be set first. A login listener passed
 * to checkLogin while logged out is held until the next onActivityResult, which fires it if the
 * user is logged in by then.
 */
package com.brarevio.sociality.debug;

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

	
	private Activity mContext;
	/**
	 * Listener waiting for a login to finish; checkLogin sets it, and it is cleared after it fires
	 * or after the next activity result.
	 */
	private LoginResultListener mLoginListener;

	public void onPause() {

	}

	public void onResume() {

	}

	@Override
	public void setActivity(Activity mContext) {
		this.mContext = mContext;
	}

	public void setContentView(int layoutResId) {

	}

	public void onCreate(Bundle savedInstanceState) {
		// Installs a new JBCustomInterceptor on the shared JBInterceptor on every call, replacing
		// whatever interceptor was set before.
		JBInterceptor.getInstance().setJbAbstractCustomInterceptor(new JBCustomInterceptor());
	}

	public void onDestroy() {
	}



	public void showLoadingDialog() {
		
	}

	public void dismissLoadingDialog() {
		
	}

	@Override
	public void toLoginActivity() {
		
	}


	@Override
	public void checkLogin(LoginResultListener loginResultListener) {
		mLoginListener = loginResultListener;

		// When already logged in, the listener fires at once and is dropped; otherwise it stays
		// stored so onActivityResult can fire it when the login screen returns.
		if(checkLogin()){
			if(null!=mLoginListener){
				mLoginListener.loginResultListener();
			}
			mLoginListener=null;
		}else{
			toLoginActivity();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Fragments get the result first, before the login listener and the redirect check run.
		onFragmentResult(requestCode, resultCode, data);
		// Handled on any result, whatever the request or result code; the listener fires only
		// once the user is logged in, and is dropped either way.
		if (null != mLoginListener) {
			if (checkLogin()) {
				mLoginListener.loginResultListener();
			}
			mLoginListener = null;
		}

		// A result carrying a boolean extra named redirect set to true closes this activity; a
		// missing extra or false leaves it open.
		if (null != data && data.hasExtra("redirect") && data.getBooleanExtra("redirect", false)) {
			mContext.finish();
		}
	}

	@Override
	public boolean checkLogin() {

		// Only the presence of the login key counts, whatever value is stored under it; LoginTools
		// writes it as true after a successful login.
		boolean isLogin = SPUtils.contains(mContext, FileConstant.USER_INFO, FileConstant.USER_INFO_ISLOGIN);

		return isLogin;
	}

	private boolean onFragmentResult(int requestCode, int resultCode, Intent data) {
		// Only a FragmentActivity has a support fragment manager; any other host reports false and
		// nothing is forwarded.
		if (!(mContext instanceof FragmentActivity)) {
			return false;
		}
		List<Fragment> fragments = ((FragmentActivity) mContext).getSupportFragmentManager().getFragments();
		if (fragments == null || fragments.size() == 0) {
			return false;
		}
		// Each non-null fragment in the manager's list gets the same request code, result code and
		// intent.
		for (Fragment fragment : fragments) {
			if (null != fragment) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
		return true;
	}


	private static final String TAG=ActivityWorkerImp.class.getName();
	@Override
	public void checkError(UWError uwError, LoginResultListener loginResultListener) {
		if (null != uwError) {
			LogUtils.e(TAG, "checkError --> " + uwError.getMessage());
			// Code 257 shows a fixed login prompt instead of the server message; code 500 has its
			// message replaced with a fixed server-error text before display; any other code shows
			// its own message. A null error shows nothing.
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
	public String urlAddSourceApp(String targetUrl) {
		StringBuilder url = new StringBuilder();
		// A url that already contains source=app anywhere is returned unchanged, so calling this
		// twice adds the parameters only once.
		if (targetUrl.contains("source=app")) {
			return targetUrl;
		} else {
			// Only urls on the configured base url or one of the listed hosts get app parameters,
			// joined with ? or & depending on whether a query is already there. For example, the
			// base plus page?x=1#top becomes the base plus
			// page?x=1&source=app&channel=3&version=…&lang=…#top, and the base plus page becomes
			// page?source=app&channel=3….
			if (targetUrl.startsWith(HttpConstant.UW_BASE_URL) ||
					targetUrl.startsWith("http://203.0.113.10:8083/") ||
					targetUrl.startsWith("http://img.company.example/") ||
					targetUrl.startsWith("http://m.company.example/") ||
					targetUrl.startsWith("http://mtest.company.example/") ||
                    targetUrl.startsWith("http://192.168.2.232:8083/")
					) {
				// Parameters must go before the fragment; the URL is split at the first '#' only,
				// and everything after it is kept as the fragment, even when empty.
				if (targetUrl.contains("#")) {
					String[] strings = targetUrl.split("#", 2);
					if (strings[0].contains("?")) {
						url.append(strings[0])
								.append("&source=app").append("&channel=").append("3")
								.append(getUrlVersion(mContext))
								.append("#")
								.append(strings[1]);
					} else {
						url.append(strings[0]).append("?source=app").append("&channel=").append("3")
								.append(getUrlVersion(mContext))
								.append("#")
								.append(strings[1]);
					}
					return url.toString();
				} else {
					if (targetUrl.contains("?")) {
						url.append(targetUrl).append("&source=app").append("&channel=").append("3")
								.append(getUrlVersion(mContext));
					} else {
						url.append(targetUrl).append("?source=app").append("&channel=").append("3")
								.append(getUrlVersion(mContext));
					}
					return url.toString();
				}

			} else if (!targetUrl.contains("://")) {
				return "http://" + targetUrl;
			}

			return targetUrl;
		}
	}

	public static String getLanguage(Context context) {
		// The custom locale's string form is mapped through LanguageUtil to the value sent as
		// lang.
		String language = LanguageUtil.getCustomLocale(context).toString();

		return LanguageUtil.matchLocaleString(language);
	}


	public static String getUrlVersion(Context context) {
		StringBuilder cmdBuilder = new StringBuilder();
		// Dots in the version name become underscores, so 2.1.0 is sent as version=2_1_0, followed
		// by the lang value.
		cmdBuilder.append("&version=").append(AppUtils.getVersionName(context).replace(".", "_")).append("&lang=").append(getLanguage(context));
		return cmdBuilder.toString();
	}


	@Override
	public void addJsInterface(WebBaseFragment mWebBaseFragment, Handler mHandler) {

	}

	@Override
	public void logout() {
		
	}


}
