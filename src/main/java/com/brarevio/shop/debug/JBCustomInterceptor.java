/*
 * Custom link handler that each activity worker installs on the shared JBInterceptor.
 * customInterceptor redirects the site's index page to the native home page and otherwise defers
 * to the library. afterInterceptor opens the link through selectBrowse and then defers to the
 * library.
 */
package com.brarevio.shop.debug;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.webview.BrowseActivity;

import com.lanlarex.jbInterceptor.JBAbstractCustomInterceptor;
import com.lanlarex.jbInterceptor.JBInterceptor;

public class JBCustomInterceptor extends JBAbstractCustomInterceptor {
    @Override
    public boolean customInterceptor(Context context, String jbsSchema, boolean result) {
        if (httpToApp(context, jbsSchema, false)) {
            return true;
        }
        // Routes are built as schema + name, so with the schema "brarevio" set at startup this
        // opens "brareviohomePage".
        if (jbsSchema.startsWith(HttpConstant.UW_BASE_URL + "views/index.jsp")) {
            JBInterceptor.getInstance().nativeImp(context, (String) TextUtils.concat(JBInterceptor.getInstance().getSchema(), "homePage"));
            return true;
        }
        return super.customInterceptor(context, jbsSchema, result);
    }

    @Override
    public boolean afterInterceptor(Context context, String jbsSchema, boolean result) {
        selectBrowse(context, jbsSchema);
        return super.afterInterceptor(context, jbsSchema, result);
    }

    private boolean httpToApp(Context context, String jbSchema, boolean isLogin) {
        if (jbSchema.contains("/product/getProduct")) {
        }

        return false;
    }

    private void selectBrowse(Context context, String jbSchema) {
        String clickUrl = jbSchema;
        if (!clickUrl.startsWith("http://") && !clickUrl.startsWith("https://")) {
            clickUrl = "http://" + clickUrl;
        }
        // Links to the app's own host, or links containing the app schema, go to the native
        // "webPage" route with the URL as the "url" extra.
        if (clickUrl.startsWith(HttpConstant.UW_BASE_URL) || clickUrl.contains(JBInterceptor.getInstance().getSchema())) {
            Intent mIntent = new Intent();
            mIntent.putExtra("url", clickUrl);
            JBInterceptor.getInstance().nativeImp(context, JBInterceptor.getInstance().getSchema() + "webPage", mIntent);
        } else {
            //外部链接用内置浏览页打开
            Intent intent = new Intent(context, BrowseActivity.class);
            intent.putExtra("url", clickUrl);
            context.startActivity(intent);
        }
    }
}
