/*
 * Hooks app-specific routing into JBInterceptor. customInterceptor sends the server's
 * "views/index.jsp" page to the native "homePage" route and passes every other URL to the base
 * class. afterInterceptor opens a URL in a web view. It uses the interceptor's "webPage" route for
 * the app's own base URL or schema links, and BrowseActivity for any other site.
 */
package cn.lanlarex.lease.debug;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.webview.BrowseActivity;

import com.lanlarex.jbInterceptor.JBAbstractCustomInterceptor;
import com.lanlarex.jbInterceptor.JBInterceptor;

public class JBCustomInterceptor extends JBAbstractCustomInterceptor {
    @Override
    public boolean customInterceptor(Context context, String url, boolean n) {
        if (httpToApp(context, url, false)) {
            //for http:// -> app

        } else if (url.startsWith(HttpConstant.UW_BASE_URL+"views/index" +
                ".jsp")) {
            //for http:// -> native

            JBInterceptor.getInstance().nativeImp(context, (String) TextUtils.concat(JBInterceptor.getInstance().getSchema(), "homePage"));
        }else {
            return super.customInterceptor(context, url, n);
        }
        // True tells the interceptor that the URL was handled here.
        return true;
    }

    @Override
    public boolean afterInterceptor(Context context, String url, boolean n) {
        // The web view is opened before the base class's after-handling runs.
        selectBrowse(context, url);
        return super.afterInterceptor(context, url, n);
    }

    /**
     * http转app内界面
     */
    private boolean httpToApp(Context context, String url, boolean n) {
        if (url.contains("/product/getProduct")) {
            //判断服务空间详情
        }
        return false;
    }

    /**
     * 使用内置浏览器
     */
    private void selectBrowse(Context context, String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        Intent intent;
        // App-owned URLs go through the schema's "webPage" route with the URL in the "url" extra;
        // any other URL opens BrowseActivity with the same extra.
        if (url.startsWith(HttpConstant.UW_BASE_URL) || url.contains(JBInterceptor.getInstance().getSchema())) {
            intent = new Intent();
            intent.putExtra("url", url);
            JBInterceptor.getInstance().nativeImp(context, JBInterceptor.getInstance().getSchema() + "webPage", intent);
        } else {
            intent = new Intent(context, BrowseActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }
}
