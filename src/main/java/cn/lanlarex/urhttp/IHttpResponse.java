/*
 * Callback pair that receives either a typed result or a UWError.
 */
package cn.lanlarex.urhttp;

import android.support.annotation.Keep;

import cn.lanlarex.urhttp.bean.UWError;

@Keep
public interface IHttpResponse<T> {
    void onResponse(T data);

    void onError(UWError errMsg);
}
