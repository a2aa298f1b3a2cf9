/*
 * Handles a jump whose "url" parameter holds a nested URL: that URL is first offered to the
 * interceptor as its own jump, and only when it is not handled does the inherited start path run.
 * jump itself builds the web screen intent, taking the login flag from the nested URL.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welvaza.client.ui.WebActivity;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.HashMap;

/**
 * 跳转网页
 */

public class JumpTowebPage extends JumpJellyBeanVo {

    /**
     * Keeps the last interception result on this instance; a URL without "url" reuses the previous
     * value.
     */
    boolean excuted = false;

    @Override
    protected Intent jump(Context context, String url, boolean isPush) {
        String webUrl = JBInterceptor.getInstance().getUrlParameter(url).get("url");
        HashMap<String, String> map = JBInterceptor.getInstance().getUrlParameter(webUrl);
        if (map != null && map.containsKey("isNeedLogin")) {
            // isNeedLogin "1" sets the login flag, any other value clears it, and absence leaves
            // it unchanged.
            setLogin(TextUtils.equals(map.get("isNeedLogin"), "1"));
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("isPush", isPush);
        return intent;
    }

    @Override
    public boolean startActiviy(Context context, String url, boolean isPush) {
        HashMap<String, String> map = JBInterceptor.getInstance().getUrlParameter(url);
        // The nested URL goes to interceptUri with 7; true means it was handled, so the web screen
        // is skipped.
        if (map.containsKey("url"))
            excuted = JBInterceptor.getInstance().interceptUri(context, map.get("url"), 7, isPush);
        return excuted == false ? super.startActiviy(context, url, isPush) : true;
    }
}
