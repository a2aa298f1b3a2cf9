/*
 * Stores the settings for one jump: a template Intent whose extras are carried over, a login flag,
 * a replace flag and an optional request code. Subclasses build the target Intent in jump and
 * launch it in startActiviy. initIntent merges the stored extras into the target Intent first,
 * then passes the parameter map to JBInterceptor's putToIntent, so map values are written after
 * the template's extras.
 */
package com.lanlarex.jbInterceptor.beans;

import android.content.Context;
import android.content.Intent;

import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.HashMap;

public abstract class JumpVo {
    public static final String isEndJump="isEndJump";
    private Intent intent;
    /**
     * 登陆验证
     */
    private boolean isLogin= false;
    boolean isReplace = false;
    public boolean isReplace() {
        return isReplace;
    }

    public void setReplace(boolean replace) {
        isReplace = replace;
    }

    public abstract  boolean startActiviy(Context c,String url,boolean isForResult);

    /**
     * 可重写初始化 Intent
     * @param c  context
     * @param url url
     * @param intent 要初始化的 Intent
     * @param hashMap 要放入 Intent 的参数
     */
    public void initIntent(Context c, String url, final Intent intent, HashMap<String, String> hashMap) {
        // Extras are copied only when a template Intent was set through setIntent and the caller
        // passed a real target; otherwise only the map is applied.
        if (intent != null &&
                this.intent !=null) {
            intent.putExtras(this.intent);
        }

        JBInterceptor.getInstance().putToIntent(hashMap,intent);
    }
    protected abstract Intent jump(Context c,String url,boolean isForResult);
    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public Integer getRequestCode() {
        return requestCode;
    }
    /**
     * Null means no request code was set, which is distinct from any numeric code.
     */
    private Integer requestCode= null;
    public void setRequestCode(Integer requestCode) {
        this.requestCode = requestCode;
    }
    public void setIntent(Intent intent){
        this.intent=intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
