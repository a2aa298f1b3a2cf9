/*
 * Routes web links opened through JBInterceptor. customInterceptor first tries httpToApp, then
 * sends the site's index page to the native homePage route and leaves any other URL to the base
 * class. afterInterceptor opens the URL through selectBrowse, either as the native webPage route
 * or in BrowseActivity.
 */
package com.brarevio.chat.debug;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.webview.BrowseActivity;

import com.lanlarex.jbInterceptor.JBAbstractCustomInterceptor;
import com.lanlarex.jbInterceptor.JBInterceptor;

public class JBCustomInterceptor extends JBAbstractCustomInterceptor {

    @Override
    public boolean customInterceptor(Context context, String url, boolean b) {
        // 先尝试native化
        boolean httpToApp = httpToApp(context, url, false);
        if (httpToApp) {
            return true;
        }
        // The base URL's index page, with anything after it, is shown natively as homePage built
        // from the interceptor's schema; returning true marks the URL as handled.
        if (url.startsWith(HttpConstant.UW_BASE_URL + "views/index.jsp")) {
            JBInterceptor.getInstance().nativeImp(context, (String) TextUtils.concat(JBInterceptor.getInstance().getSchema(), "homePage"));
            return true;
        }
        return super.customInterceptor(context, url, b);
    }

    @Override
    public boolean afterInterceptor(Context context, String url, boolean b) {
        // selectBrowse starts the page before the base class result is returned.
        selectBrowse(context, url);
        return super.afterInterceptor(context, url, b);
    }

    // http再尝试native化，是否需要登录验证
    private boolean httpToApp(Context context, String url, boolean needLogin) {
        url.contains("/product/getProduct");
        return false;
    }

    private void selectBrowse(Context context, final String url) {
        String httpUrl;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            httpUrl = "http://" + url;
        } else {
            httpUrl = url;
        }


        // Links under the base URL, or containing the interceptor's schema, open through the
        // native webPage route with the URL in the "url" extra.
        if (httpUrl.startsWith(HttpConstant.UW_BASE_URL)
                || httpUrl.contains(JBInterceptor.getInstance().getSchema())) {
            Intent intent = new Intent();
            intent.putExtra("url", httpUrl);
            JBInterceptor.getInstance().nativeImp(context, JBInterceptor.getInstance().getSchema() + "webPage", intent);
        } else {
            // Any other link opens in BrowseActivity with the same "url" extra.
            Intent intent = new Intent(context, BrowseActivity.class);
            intent.putExtra("url", httpUrl);
            context.startActivity(intent);
        }
    }
}
