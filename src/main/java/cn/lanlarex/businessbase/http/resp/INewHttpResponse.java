package cn.lanlarex.businessbase.http.resp;

import cn.lanlarex.urhttp.IHttpResponse;
import cn.lanlarex.urhttp.bean.UWError;

/**
 * Listener for BaseActivity.http. onErrorr returns true when the error has been dealt with here;
 * by default it hands the error to onError and, unless onError is overridden (which then counts
 * as handling it), returns false so BaseActivity runs the base handling: BaseActivity.checkError,
 * where the Worker shows the message and, for Http.ERROR_CODE_SERVER_NOT_LOGIN, asks for a login.
 */
public abstract class INewHttpResponse<T> implements IHttpResponse<T> {
    /**
     * Only the base onError sets this, so it tells whether a subclass replaced onError.
     */
    private boolean mErrorLeft;

    public boolean onErrorr(UWError error) {
        // Reset on every call, so one listener can report several errors. Example: with the base
        // onError the flag stays true and false is returned.
        mErrorLeft = false;
        onError(error);
        return !mErrorLeft;
    }

    @Override
    public void onError(UWError error) {
        mErrorLeft = true;
    }
}
