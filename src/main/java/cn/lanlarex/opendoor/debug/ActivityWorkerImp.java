/*
 * Supplies per-activity behaviour to ActivityConfig, where the lifecycle, login-screen, loading
 * and layout hooks are empty. The working parts are result forwarding, the login callback, error
 * toasts and URL tagging. checkLogin(listener) stores the listener, and because checkLogin()
 * returns false it always goes to toLoginActivity. Later, onActivityResult re-checks login, fires
 * the stored listener only on success and clears it either way. urlAddSourceApp appends source,
 * channel, version and language parameters to URLs on a fixed set of hosts.
 */
package cn.lanlarex.opendoor.debug;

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
import java.util.Locale;

public class ActivityWorkerImp implements ActivityConfig.Worker {

  private static final String TAG = ActivityWorkerImp.class.getName();
  private Activity mContext;
  /**
   * This is the pending login callback, set by checkLogin(listener) and cleared after it has been
   * settled, so it fires at most once.
   */
  private LoginResultListener mLoginListener;



  @Override
  public void setActivity(Activity activity) {
      mContext = activity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    //this can replace your baseActivity imp
  }

  @Override
  public void onResume() {
    //this can replace your baseActivity imp
  }

  @Override
  public void onPause() {
    //this can replace your baseActivity imp
  }

  @Override
  public void onDestroy() {
    //this can replace your baseActivity imp
  }

  @Override
  public boolean checkLogin() {
      // Because this is always false, checkLogin(listener) always routes to toLoginActivity, and
      // onActivityResult drops the stored listener without calling it.
      return false;
  }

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

  @Override
  public void toLoginActivity() {
      //you can jumpto your loginActivity
  }

  @Override
  public void logout() {
      //login out when something error
  }

  @Override
  public void showLoadingDialog() {
      //loading when request network
  }

  @Override
  public void dismissLoadingDialog() {
      //loading over when request over with netWork
  }

  @Override
  public void setContentView(int layoutResID) {
      //this can replace your baseActivity imp
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
      //this can replace your baseActivity imp
      onFragmentResult(requestCode,resultCode, data);
      // Fragments receive the result first; only then is the pending login listener settled and
      // cleared.
      if (mLoginListener != null) {
          if (checkLogin()) {
              mLoginListener.loginResultListener();
          }
          mLoginListener = null;
      }

      // An Intent extra named redirect set to true finishes the host activity once the result has
      // been handled.
      if (data != null && data.hasExtra("redirect") && data.getBooleanExtra("redirect", false)) {
          mContext.finish();
      }
  }

  /**
   * Returns false when the host is not a FragmentActivity or has no fragments. Otherwise it passes
   * the result to every non-null fragment, including ones that did not start the request, and
   * returns true. onActivityResult ignores the return value.
   */
  private boolean onFragmentResult(int requestCode, int resultCode, Intent data) {
      if(!(mContext instanceof FragmentActivity)){
          return false;
      }
      FragmentActivity activity = (FragmentActivity) this.mContext;
      List<Fragment> mFrags = activity.getSupportFragmentManager().getFragments();
      if (mFrags == null || mFrags.size() == 0) {
          return false;
      }
      for (Fragment f : mFrags) {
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
          // Code 257 shows a fixed please-log-in toast instead of the server message. Code 500 has
          // its message replaced with a server-error text before the toast, and any other code
          // shows its own message. A null error does nothing.
          if (error.getCode() == 257) {
              ToastUtil.show(mContext, "请登录");
          } else {
              if (error.getCode() == 500) {
                  error.setMessage("服务器错误");
              }
              ToastUtil.show(mContext, error.getMessage());// 提示
          }
      }
  }

  @Override
  public void addJsInterface(WebBaseFragment fragment, Handler handler) {
      //WebJs
  }

  @Override
  public String urlAddSourceApp(String url) {
      StringBuilder sb = new StringBuilder();
      // Output that already carries source=app is returned untouched, so a tagged URL passes
      // unchanged through a second call.
      if (url.contains("source=app")) {
          return url;
      } else {
          boolean contains = url.startsWith(HttpConstant.UW_BASE_URL) || url.startsWith("http://203.0.113.10:8083/")
                  || url.startsWith("http://img.company.example/") || url.startsWith("http://m.company.example/")
                  || url.startsWith("http://mtest.company.example/") || url.startsWith("http://192.168.2.232:8083/");
          if (contains) {
              // The parameters go before the fragment so that they stay in the query. For example,
              // base+"page#top" becomes base+"page?source=app&channel=3&version=V&lang=L#top". The
              // -1 limit keeps a trailing empty fragment, so "page#" still ends with "#".
              if (url.contains("#")) {
                  String[] arr = url.split("#", -1);
                  if (arr[0].contains("?")) {
                      sb.append(arr[0]);
                      sb.append("&source=app&channel=");
                      sb.append("3");
                      sb.append(getUrlVersion(mContext));
                      sb.append("#");
                      sb.append(arr[1]);
                  } else {
                      sb.append(arr[0]);
                      sb.append("?source=app&channel=");
                      sb.append("3");
                      sb.append(getUrlVersion(mContext));
                      sb.append("#");
                      sb.append(arr[1]);
                  }
                  return sb.toString();
              } else if (url.contains("?")) {
                  sb.append(url);
                  sb.append("&source=app&channel=");
                  sb.append("3");
                  sb.append(getUrlVersion(mContext));
                  return sb.toString();
              } else {
                  sb.append(url);
                  sb.append("?source=app&channel=");
                  sb.append("3");
                  sb.append(getUrlVersion(mContext));
                  return sb.toString();
              }
          } else if (url.contains("://")) {
              return url;
          }
      }
      return "http://" + url;

  }

  /**
   * Uses the custom locale's toString form, normalised through LanguageUtil.matchLocaleString.
   */
  public static String getLanguage(Context context) {
      Locale locale = LanguageUtil.getCustomLocale(context);
      String lang = locale.toString();
      lang = LanguageUtil.matchLocaleString(lang);
      return lang;
  }

  public static String getUrlVersion(Context context) {
      // Dots in the version name become underscores. The result starts with &, so it appends
      // directly after channel=3 as "&version=X_Y&lang=L".
      String version = AppUtils.getVersionName(context).replace(".", "_");
      String lang = getLanguage(context);
      return "&version=" + version + "&lang=" + lang;
  }

}
