/*
 * Decides where web urls go through the shared JBInterceptor. A url for the base site's
 * views/index.jsp page opens the native home page, and anything else falls to the library's
 * default handling. afterInterceptor hands every url it receives to selectBrowse. There, own-site
 * and schema urls are routed to the native web page or a browse screen, and all other urls open
 * the browse screen.
 */
package com.brarevio.sociality.debug;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.webview.BrowseActivity;

import com.lanlarex.jbInterceptor.JBAbstractCustomInterceptor;
import com.lanlarex.jbInterceptor.JBInterceptor;

public class JBCustomInterceptor extends JBAbstractCustomInterceptor {

    @Override
    public boolean customInterceptor(Context context, String url, boolean isExcution) {
        if(httpToApp(context,url,false)){
            return true;
        }

        else if(url.startsWith(HttpConstant.UW_BASE_URL+"views/index.jsp")){
            JBInterceptor.getInstance().nativeImp(context,
                    (String) TextUtils.concat(JBInterceptor.getInstance().getSchema(),
                            "homePage")
            );
            // Returning true marks the url as handled; the home page route is the interceptor's
            // schema with homePage appended.
            return true;
        }
        return super.customInterceptor(context, url, isExcution);
    }

    @Override
    public boolean afterInterceptor(Context context, String url, boolean isExcution) {
        super.afterInterceptor(context, url, isExcution);
        // The parent step runs first, but its result is discarded and selectBrowse's true is
        // returned.
        return selectBrowse(context, url);
    }


    private boolean httpToApp(Context context, String url,boolean isExcution){
        if(url.contains("/product/getProduct")){
            return false;
        }

        return false;
    }

    /**
     * Opens the url in the browse page, or routes own pages through the native web page.
     * @return always true
     */
    private boolean selectBrowse(Context context,String url){

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        if(url.startsWith(HttpConstant.UW_BASE_URL) || url.contains(JBInterceptor.getInstance().getSchema())){
            // Outside a BrowseActivity, the url goes through the schema's webPage route as an
            // extra; inside one, a new BrowseActivity is started directly.
            if(!(context instanceof BrowseActivity)){
                Intent mIntent=new Intent();
                mIntent.putExtra("url",url);
                JBInterceptor.getInstance().nativeImp(context,
                        (String) TextUtils.concat(JBInterceptor.getInstance().getSchema(),
                                "webPage"),
                        mIntent);
            }else{
                Intent intent = new Intent(context, BrowseActivity.class);
                intent.putExtra("url",url);
                context.startActivity(intent);
            }
        }else {
            Intent intent = new Intent(context, BrowseActivity.class);
            intent.putExtra("url",url);
            context.startActivity(intent);
        }
        return true;
    }
}
