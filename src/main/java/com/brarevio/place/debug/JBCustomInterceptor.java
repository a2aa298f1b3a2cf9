/*
 * Custom URL interceptor that ActivityWorkerImp installs on the JBInterceptor singleton.
 * customInterceptor sends the home page path under the base URL to the native "homePage" route;
 * other URLs go to the superclass. afterInterceptor opens the URL itself, either as a native web
 * page or in BrowseActivity, and then defers to the superclass.
 */
package com.brarevio.place.debug;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.webview.BrowseActivity;

import com.lanlarex.jbInterceptor.JBAbstractCustomInterceptor;
import com.lanlarex.jbInterceptor.JBInterceptor;

public class JBCustomInterceptor extends JBAbstractCustomInterceptor {

    @Override
    public boolean customInterceptor(Context mActivity, String mUrl, boolean isIntercept) {
        if (httpToApp(mActivity, mUrl, false)) {
            return true;
        }

        // The match is by prefix, so a query string after index.jsp still routes home.
        if (mUrl.startsWith(HttpConstant.UW_BASE_URL + "views/index.jsp")) {
            // The native route is the registered schema followed by "homePage".
            JBInterceptor.getInstance().nativeImp(mActivity, (String) TextUtils.concat(JBInterceptor.getInstance().getSchema(), "homePage"));
            return true;
        }

        return super.customInterceptor(mActivity, mUrl, isIntercept);
    }

    @Override
    public boolean afterInterceptor(Context context, String url, boolean b) {
        selectBrowse(context, url);
        return super.afterInterceptor(context, url, b);
    }

    private boolean httpToApp(Context mActivity, String mUrl, boolean isIntercept) {
        if (mUrl.contains("/product/getProduct")) {
        }

        return false;
    }

    private void selectBrowse(Context context, String url) {
        String str;
        Intent it;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            str = url;
        } else {
            str = "http://" + url;
        }

        // URLs under the base URL, or containing the app schema, go to the native webPage route
        // with the URL in the "url" extra. All others start BrowseActivity with the same extra.
        if (str.startsWith(HttpConstant.UW_BASE_URL) || str.contains(JBInterceptor.getInstance().getSchema())) {
            it = new Intent();
            it.putExtra("url", str);
            JBInterceptor.getInstance().nativeImp(context, JBInterceptor.getInstance().getSchema() + "webPage", it);

        } else {
            it = new Intent(context, BrowseActivity.class);
            it.putExtra("url", str);
            context.startActivity(it);

        }

    }
}
