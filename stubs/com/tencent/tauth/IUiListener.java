/*
 * Stand-in for the QQ connect SDK (com.tencent.tauth, not served here): the answer callback of a
 * QQ request.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
