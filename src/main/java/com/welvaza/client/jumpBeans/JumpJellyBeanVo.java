/*
 * Base class for screen navigation driven by a URL. startActiviy asks the subclass's jump for an
 * Intent, reads the URL's query parameters, passes both to initIntent, and then launches the
 * Intent. Subclasses steer the launch by calling setLogin or setRequestCode inside jump; this
 * works because the isLogin and requestCode checks run after jump returns. A null Intent makes
 * startActiviy return false. An Intent that carries the isEndJump extra returns true without any
 * launch, for targets that handle the URL themselves. A navigationType of replace makes the
 * calling Activity finish after the launch.
 */
package com.welvaza.client.jumpBeans;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.LoginResultListener;

import com.lanlarex.jbInterceptor.JBInterceptor;
import com.lanlarex.jbInterceptor.beans.JumpVo;

import java.util.HashMap;

public abstract class JumpJellyBeanVo extends JumpVo {

    private boolean isLogin = false;   // 跳转前是否需要登录
    boolean isReplace = false;   // 是否跳转转brower 中的redirect
    /**
     * A null value means a plain startActivity. A non-null value is passed to
     * startActivityForResult, but only when the context is an Activity.
     */
    private Integer requestCode = null;  // 是否使用getForResult方式去跳转
    private static final String isEndJump = "isEndJump";  // 如果返回此值,标示跳转中断,由跳转界面自行处理
    @Override
    public boolean isReplace() {
        return isReplace;
    }

    @Override
    public void setReplace(boolean isReplace) {
        this.isReplace = isReplace;
    }

    @Override
    public boolean startActiviy(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        Intent intent = jump(fatherContext, url, isClearRENAME_CLIENT_ID);
        HashMap<String, String> hashMap = JBInterceptor.getInstance().getUrlParameter(url);
        initIntent(fatherContext, url, intent, hashMap);
        if (intent != null) {
            if (intent.hasExtra(isEndJump)) {
                return true;
            }
            if (hashMap != null && hashMap.containsKey("navigationType")) {
                String navigationType = hashMap.get("navigationType");
                // Any navigationType other than replace clears the flag. When the parameter is
                // absent, the earlier value of isReplace is kept.
                isReplace = TextUtils.equals(navigationType, "replace");
                intent.putExtra("redirect", isReplace);
            }
            if (isClearRENAME_CLIENT_ID) {
                // setFlags replaces the existing flags rather than adding to them, so flags set in
                // jump, such as CLEAR_TOP alone, are overwritten here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            // Login-required targets on a BaseActivity wait for the checkLogin callback. On any
            // other context they start at once, ignoring requestCode and isReplace.
            if (isLogin()) {
                if (fatherContext instanceof BaseActivity) {
                    startNewBaseActivity(fatherContext, intent);
                } else {
                    fatherContext.startActivity(intent);
                }
            } else {
                if (fatherContext instanceof Activity) {
                    if (requestCode == null) {
                        fatherContext.startActivity(intent);
                    } else {
                        ((Activity) fatherContext).startActivityForResult(intent, requestCode);
                    }
                    if (isReplace) {
                        ((Activity) fatherContext).finish();
                    }
                } else {
                    fatherContext.startActivity(intent);
                }

            }
            return true;
        }
        return false;
    }

    private void startNewBaseActivity(final Context context, final Intent finalIntent) {
        ((BaseActivity) context).checkLogin(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                // requestCode and isReplace are read when the callback runs, not when checkLogin
                // was called.
                if (requestCode == null) {
                    context.startActivity(finalIntent);
                } else {
                    ((BaseActivity) context).startActivityForResult(finalIntent, requestCode);
                }
                if (isReplace) {
                    ((BaseActivity) context).finish();
                }
            }
        });
    }

    @Override
    protected abstract Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID);

    @Override
    public boolean isLogin() {
        return isLogin;
    }

    @Override
    public void setLogin(boolean login) {
        isLogin = login;
    }

    @Override
    public Integer getRequestCode() {
        return requestCode;
    }

    @Override
    public void setRequestCode(Integer requestCode) {
        this.requestCode = requestCode;
    }
}
