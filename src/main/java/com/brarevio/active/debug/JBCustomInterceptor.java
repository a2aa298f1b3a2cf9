/*
 * Customizes how the shared JBInterceptor handles a URL. customInterceptor claims a URL, returning
 * true, when it is the site's index page, which it sends to the native homePage route; anything
 * else goes to the base class. afterInterceptor then opens the URL before deferring to the base
 * class, either in BrowseActivity for outside URLs or through the native webPage route.
 */
package com.brarevio.active.debug;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.webview.BrowseActivity;

import com.lanlarex.jbInterceptor.JBAbstractCustomInterceptor;
import com.lanlarex.jbInterceptor.JBInterceptor;

public class JBCustomInterceptor extends JBAbstractCustomInterceptor {

    @Override
    public boolean customInterceptor(Context context, String url, boolean isFromWeb) {
        if (httpToApp(context, url, false)) {
            return true;
        }
        // This is a prefix match, so the index page is caught even when a query string or fragment
        // follows it.
        if (url.startsWith(HttpConstant.UW_BASE_URL + "views/index.jsp")) {
            JBInterceptor.getInstance().nativeImp(context, (String) TextUtils.concat(JBInterceptor.getInstance().getSchema(), "homePage"));
            return true;
        }

        return super.customInterceptor(context, url, isFromWeb);
    }

    @Override
    public boolean afterInterceptor(Context context, String url, boolean isFromWeb) {
        selectBrowse(context,url);
        return super.afterInterceptor(context, url, isFromWeb);
    }

    private boolean httpToApp(Context context, String url, boolean isFromWeb) {
        if (url.contains("/product/getProduct")) {

            return false;
        }
        return false;
    }

    private void selectBrowse(Context context, String url){
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        // URLs on the base host, or containing the app schema, go to the native webPage route with
        // the URL as the url extra; all others open BrowseActivity.
        if (!url.startsWith(HttpConstant.UW_BASE_URL) && !url.contains(JBInterceptor.getInstance().getSchema())) {
            Intent intent = new Intent(context, BrowseActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }else {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            JBInterceptor.getInstance().nativeImp(context, JBInterceptor.getInstance().getSchema() + "webPage", intent);
        }
    }
}
