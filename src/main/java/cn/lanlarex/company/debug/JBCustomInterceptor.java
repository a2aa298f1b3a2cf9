/*
 * Customises JBInterceptor's URL handling. customInterceptor claims the app's home-page URL,
 * sending it to the schema's homePage route, and passes everything else to the parent.
 * afterInterceptor opens the URL itself before returning the parent's result. The app's own base
 * URL and schema links go through the schema's webPage route, and any other URL opens in
 * BrowseActivity.
 */
package cn.lanlarex.company.debug;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.webview.BrowseActivity;

import com.lanlarex.jbInterceptor.JBAbstractCustomInterceptor;
import com.lanlarex.jbInterceptor.JBInterceptor;

public class JBCustomInterceptor extends JBAbstractCustomInterceptor {

    @Override
    public boolean customInterceptor(final Context context, String url, boolean value) {
        if(httpToApp(context, url, false)){
            return true;
        }
        if (url.startsWith(HttpConstant.UW_BASE_URL + "views/index.jsp")) {
            JBInterceptor.getInstance().nativeImp(context, (String) TextUtils.concat(JBInterceptor.getInstance().getSchema(), "homePage"));
            return true;
        }
        return super.customInterceptor(context, url, value);
    }

    @Override
    public boolean afterInterceptor(final Context context,String url, boolean jbiBoolean){
        selectBrowse(context, url);
        return super.afterInterceptor(context, url, jbiBoolean);
    }

    /**
     * 验证是否是app可以处理的，目前一律返回false
     */
    private boolean httpToApp(final Context context,final String url, boolean jbiBoolean){
        jbiBoolean = false;
        url.contains("/product/getProduct");
        return jbiBoolean;
    }

    private void selectBrowse(final Context context,String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        if (url.startsWith(HttpConstant.UW_BASE_URL) || url.contains(JBInterceptor.getInstance().getSchema())) {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            JBInterceptor.getInstance().nativeImp(context, JBInterceptor.getInstance().getSchema() + "webPage", intent);
        } else {
            Intent intent = new Intent(context, BrowseActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }

    }
}
