/*
 * Adds to IHttpResponse a callback that receives a CreditTask.
 */
package cn.lanlarex.urhttp;

import android.support.annotation.Keep;

import cn.lanlarex.urhttp.bean.CreditTask;

@Keep
public interface ITaskHttpResponse<T> extends IHttpResponse<T> {
    void onTaskResponse(CreditTask creditTask);
}
