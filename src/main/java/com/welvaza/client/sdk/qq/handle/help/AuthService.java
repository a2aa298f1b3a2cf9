/*
 * Handles QQ login for the share helpers as a lazily created singleton. init must supply the
 * Tencent and Activity first, and setListener the callback that runs after login. Both login
 * methods start a login when no session is valid, or log out and log in again when the session
 * came from the other mode, as recorded in isServerSideLogin. loginListener checks the reply,
 * stores the token and openid, calls the weiboListener and broadcasts completion. Errors and
 * cancels are broadcast as well.
 */
package com.welvaza.client.sdk.qq.handle.help;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.welvaza.client.sdk.help.LogUtils;
import com.welvaza.client.sdk.help.QBroadcastReceiver;
import com.welvaza.client.sdk.qq.Util;

import org.json.JSONObject;

/**
 * qq
 * 
 */
public class AuthService {
	private static final String TAG = "AuthService";

	// 授权
	private static AuthService auth = null;
	/**
	 * Static; true while the current session came from loginServerSide.
	 */
	private static boolean isServerSideLogin = false;
	private Tencent mTencent;
	private Activity activity;

	private UserInfo mInfo;
	private weiboListener weiboListener;
	public IUiListener loginListener = new BaseUiListener() {
		@Override
		protected void doComplete(JSONObject values) {
			Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
			initOpenidAndToken(values);
			updateUserInfo();

			// weiboListener must be set before a login completes, or this call throws
			// NullPointerException.
			weiboListener.onComplete();
			LogUtils.logI(TAG, "doComplete()", "enter");
			QBroadcastReceiver.getInstance().sendonCompleteListener(null, activity);
		}
	};

	private AuthService() {
	};

	public static AuthService getInstance() {
		if (auth == null) {
			auth = new AuthService();
		}
		return auth;
	}

	public void init(Tencent mTencent, Activity activity) {
		this.mTencent = mTencent;
		this.activity = activity;
	}

	public void setListener(weiboListener weiboListener) {
		this.weiboListener = weiboListener;
	}

	/**
	 * A valid server-side session is left as it is, and no callback fires.
	 */
	public void ServerSideLogin() {
		if (!mTencent.isSessionValid()) {
			mTencent.loginServerSide(activity, "all", loginListener);
			isServerSideLogin = true;
			Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
		} else {
			if (!isServerSideLogin) { // Switch从之前的通过SSO登录，切换到
										// serverside_login ，则进行
				// 注销 重新登录
				mTencent.logout(activity);
				mTencent.loginServerSide(activity, "all", loginListener);
				isServerSideLogin = true;
				Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
				return;
			}
		}
	}

	/**
	 * Same pattern for SSO login: a valid server-side session is logged out and replaced.
	 */
	private void onNormalLogin() {
		if (!mTencent.isSessionValid()) {
			mTencent.login(activity, "all", loginListener);
			isServerSideLogin = false;
			Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
		} else {
			if (isServerSideLogin) { // Switch从之前的ServerSide_Login切换到通过SSO登录
										// ，则进行
				// 注销 重新登录
				mTencent.logout(activity);
				mTencent.login(activity, "all", loginListener);
				isServerSideLogin = false;
				Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
				return;
			}
		}
	}
	
	public boolean isLogin()
	{
		if (mTencent == null)
		{
			return false;
		}
		
		// Needs a valid session and a non-null openid; otherwise a toast asks the user to log in.
		boolean ready = (mTencent.isSessionValid()) && (mTencent.getQQToken().getOpenId() != null);
		
		if (!ready)
			Toast.makeText(activity, "login and get openId first, please!",Toast.LENGTH_SHORT).show();
		
		return ready;
	}

	public void logout() {
		mTencent.logout(activity);
		isServerSideLogin = false;

		updateUserInfo();

	}

	public boolean onClickIsSupportSSOLogin() {
		return mTencent.isSupportSSOLogin(activity);
	}

	/**
	 * The field is set at construction, so the fallback listener is built only if the field was
	 * set to null.
	 */
	public IUiListener getLoginListener() {
		if (loginListener == null) {
			loginListener = new BaseUiListener() {
				@Override
				protected void doComplete(JSONObject values) {
					Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
					initOpenidAndToken(values);
					updateUserInfo();

					weiboListener.onComplete();
					LogUtils.logI(TAG, "doComplete()", "enter");
					QBroadcastReceiver.getInstance().sendonCompleteListener(null, activity);
					
				}

			};
		}

		return loginListener;
	}

	private void updateUserInfo() {
		if (mTencent != null && mTencent.isSessionValid()) {
			mInfo = new UserInfo(activity, mTencent.getQQToken());
		}
	}

	public interface weiboListener {
		public void onComplete();
	}

	/**
	 * Subclasses override doComplete; the default does nothing.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			if (null == response) {
				Util.showResultDialog(activity, "返回为空", "登录失败");
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			// An empty object is treated like null: a failure dialog is shown and doComplete is
			// not called.
			if (null != jsonResponse && jsonResponse.length() == 0) {
				Util.showResultDialog(activity, "返回为空", "登录失败");
				return;
			}
			Util.showResultDialog(activity, response.toString(), "登录成功");
			doComplete((JSONObject) response);
		}
		
		
		@Override
		public void onError(UiError e) {
			LogUtils.logI(TAG, "onError()",e.errorMessage);
			QBroadcastReceiver.getInstance().sendonExceptionListener(null, activity);
		}
		

		@Override
		public void onCancel() {
			// Clearing the flag makes the next ServerSideLogin with a valid session log out and
			// log in again.
			if (isServerSideLogin) {
				isServerSideLogin = false;
			}
			LogUtils.logI(TAG, "onCancel()","enter");
			QBroadcastReceiver.getInstance().sendonCancelListener(null, activity);
			
		}

		protected void doComplete(JSONObject values) {

		}
	}

	/**
	 * A missing key throws JSONException, which is swallowed; token and openid are stored only
	 * when all three values are non-empty.
	 */
	private void initOpenidAndToken(JSONObject jsonObject) {
		try {
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(openId);
			}
		} catch (Exception e) {
		}
	}

}
