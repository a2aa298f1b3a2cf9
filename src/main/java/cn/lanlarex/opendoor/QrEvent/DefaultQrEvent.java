/*
 * A fallback handler that accepts any scanned text and opens it as a web address. It uses the
 * custom interceptor registered with JBInterceptor, or BrowseActivity with a "url" extra when none
 * is registered. match always returns true, so it must be added to the pool last or later handlers
 * never run.
 */
package cn.lanlarex.opendoor.QrEvent;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.lanlarex.businessbase.webview.BrowseActivity;

import com.lanlarex.jbInterceptor.JBAbstractCustomInterceptor;
import com.lanlarex.jbInterceptor.JBInterceptor;

public class DefaultQrEvent implements QrEvent {
    private Activity mContext;

    public DefaultQrEvent(Activity context) {
        mContext= context;
    }

    @Override
    public boolean match(String qrcode) {

        if (!TextUtils.isEmpty(qrcode)) {
            selectBrowse(mContext,qrcode);
        } else {
                // Empty or null text skips the scheme fix-up and goes straight to BrowseActivity.
                toBrowserActivity(qrcode);
        }

        //兜底处理，总是视为已处理
        return true;
    }


    private void selectBrowse(Activity ac, String qrcode) {
        if(!qrcode.startsWith("http://")&&!qrcode.startsWith("https://")){
            qrcode="http://"+qrcode;
        }

        JBAbstractCustomInterceptor jbAbstractCustomInterceptor =
                JBInterceptor.getInstance().getJbAbstractCustomInterceptor();
        if (jbAbstractCustomInterceptor == null) {
            toBrowserActivity(qrcode);
            return;
        }
        jbAbstractCustomInterceptor.afterInterceptor(ac, qrcode, false);
    }
    private void toBrowserActivity(String qrcode) {
        Intent intent = new Intent(mContext, BrowseActivity.class);
        intent.putExtra("url", qrcode);
        mContext.startActivity(intent);
    }
}
