/*
 * Passes non-empty text to JBInterceptor's nativeImp, whose result decides whether the code counts
 * as handled. Empty text is declined without calling it.
 */
package cn.lanlarex.opendoor.QrEvent;

import android.content.Context;
import android.text.TextUtils;

import com.lanlarex.jbInterceptor.JBInterceptor;

/**
 * 交给 JBInterceptor 处理原生页面跳转
 */

public class NativeQrEvent implements QrEvent {
    private Context mContext;

    public NativeQrEvent(Context context) {
        mContext = context;
    }

    @Override
    public boolean match(String qrcode) {
        if (TextUtils.isEmpty(qrcode)) {
            return false;
        }

        return JBInterceptor.getInstance().nativeImp(mContext, qrcode);
    }


}
