/*
 * Runs Rx observables of raw response strings on the IO scheduler and reports each outcome to a
 * callback on the Android main thread. Each body is read as a JSON envelope with retCode, retMsg,
 * data and task: retCode 0 hands data to onResponse, as text or converted by Gson to the requested
 * type, and any other code goes to onError as a UWError. Stream and parse exceptions become
 * UWError through handleError. Every subscription is kept so cancelHttp can stop them together.
 */
package cn.lanlarex.urhttp;

import android.content.Context;
import android.net.ParseException;
import android.support.annotation.NonNull;

import cn.lanlarex.urhttp.bean.CreditTask;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.LogUtils;

import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Http {
    public static final int REQUEST_TIMEOUT = 408;     //请求超时
    public static final int INTERNAL_SERVER_ERROR = 500;//服务器内部错误
    public static final int SERVICE_UNAVAILABLE = 503; // 服务不可用
    public static final int GATEWAY_TIMEOUT = 504;// 网关超时
    public static final int BAD_GATEWAY = 502;// 错误网关


    public static final int UNAUTHORIZED = 401;//未授权
    public static final int FORBIDDEN = 403;//拒绝请求
    public static final int NOT_FOUND = 404;//未找到

    public static final int ERROR = 256;//不知名出错
    /**
     * Replaces a server retCode of -2 in buildErrorByResult.
     */
    public static final int ERROR_CODE_SERVER_NOT_LOGIN = 257; //服务器未登陆
    private static final String TAG = Http.class.getSimpleName();


    /**
     * Filled by httpWithBack; finished subscriptions stay here until cancelHttp clears the list.
     */
    private ArrayList<Subscription> mHttpList = new ArrayList<>();
    private Context mContext;

    public Http(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Unsubscribing keeps later results from reaching callbacks; subscriptions already ended are
     * skipped before the list is emptied.
     */
    public void cancelHttp() {
        for (Subscription sub : mHttpList) {
            if (!sub.isUnsubscribed())
                sub.unsubscribe();
        }
        mHttpList.clear();
    }

    private void addObservable(Subscription sub) {
        mHttpList.add(sub);
    }

    /**
     * Same as httpWithBack but without returning the Subscription, so only cancelHttp can stop it.
     */
    public <T> void http(@NonNull Observable<String> observable, final Type type, final HttpCallback callback) {
        httpWithBack(observable, type, callback);
    }

    public <T> Subscription httpWithBack(@NonNull Observable<String> observable, final Type clazz, final HttpCallback callback) {
        if (callback != null) {
            // onPreLoad runs on the calling thread before subscribing; every Observer method below
            // runs on the main thread.
            callback.onPreLoad();
        }
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, e);
                        if (callback == null) {
                            return;
                        }
                        // The return value of onPreExcute is ignored here, so with a callback set,
                        // errors always reach onError, unlike responses in onNext.
                        callback.onPreExcute();
                        callback.onError(handleError(e));
                    }

                    @Override
                    public void onNext(String o) {
                        LogUtils.d(TAG, o);
                        if (callback == null) return;
                        // A false return drops the response without calling onResponse or onError.
                        if (!callback.onPreExcute()) return;
                        JSONObject json = null;
                        try {
                            json = new JSONObject(o);
                        } catch (JSONException e) {
                            // A body that is not JSON is a data format error.
                            callback.onError(handleError(e));
                            return;
                        }
                        HttpResult result = new HttpResult();
                        // Missing keys fall back to 0 and "", so a body without retCode counts as
                        // success; a JSON null data value comes back as the text "null".
                        result.setRetCode(json.optInt("retCode"));
                        result.setRetMsg(json.optString("retMsg"));
                        result.setData(json.optString("data"));
                        result.setTask(json.optString("task"));
                        if (!excutedError(result, callback))
                            excuteResult(result, clazz, callback);
                    }
                });
        addObservable(subscription);
        return subscription;
    }


    private  void excuteResult( final HttpResult result, Type type,
                                               HttpCallback callback) {
        // For String.class the data text is passed as is, so an object arrives as its JSON text
        // and a null as "null".
        if (type.equals(String.class)) {
            callback.onResponse(result.getData());
        } else {
            // Turns that "null" text back into null before Gson runs.
            if ("null".equalsIgnoreCase(result.getData()))
                result.setData(null);
            callback.onResponse(GsonUtils.getGson().fromJson(result.getData(), type));
        }
        // Only a TaskHttpCallback also gets the task field, parsed as CreditTask after onResponse
        // has run.
        if (callback instanceof TaskHttpCallback) {
            ((TaskHttpCallback) callback).onTaskResponse(GsonUtils.getGson().fromJson(result.getTask(), CreditTask.class));
        }
    }

    /**
     * True means the envelope carried an error and onError was already called, so onNext skips
     * excuteResult.
     */
    private  boolean excutedError(final HttpResult result, HttpCallback callback) {
        UWError error = buildErrorByResult(result);
        if (error == null)
            return false;
        else {
            callback.onError(error);
            return true;
        }
    }


    /**
     * For example retCode 0 gives null, -2 gives ERROR_CODE_SERVER_NOT_LOGIN with retMsg and no
     * data, and 7 gives UWError(7, retMsg, data).
     */
    private UWError buildErrorByResult(final HttpResult result) {
        if (result.getRetCode() == 0)
            return null;
        else if (result.getRetCode() == -2) {
            return new UWError(ERROR_CODE_SERVER_NOT_LOGIN, result.getRetMsg());
        } else
            return new UWError(result.getRetCode(), result.getRetMsg(), result.getData());
    }

    /**
     * Classifies the unwrapped exception by type; every branch but HttpException uses code 0, so
     * those cases differ only in message.
     */
    public UWError handleError(Throwable e) {
        UWError error = null;
        e = getSourceException(e);
        if (e instanceof retrofit2.HttpException) {
            retrofit2.HttpException exception = (retrofit2.HttpException) e;
            error = new UWError(exception.code(), e.getMessage());
            switch (exception.code()) {
                // A 504, for example, keeps code 504 but gets the not-reachable text; 401, 403 and
                // any unlisted code keep the exception's own message.
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                    error.setMessage(mContext.getString(R.string.UWErrorNotNetWorkReachable));
                    break;
                case NOT_FOUND:
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                    error.setMessage(mContext.getString(R.string.UWErrorServerNotReachable));
                    break;
                default:
                    break;
            }
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException || e instanceof ClassCastException) {
            error = new UWError(0, mContext.getString(R.string.UWErrorDataFormat));
        } else if (e instanceof SocketTimeoutException) {
            error = new UWError(0, mContext.getString(R.string.UWErrorServerTimeout));
        } else if (e instanceof ConnectException) {
            error = new UWError(0, mContext.getString(R.string.UWErrorNotNetWorkReachable));
        } else {
            error = new UWError(0, e.getMessage());
        }
        return error;
    }


    /**
     * handleError needs mContext for its localized messages.
     */
    public void clear() {
        mContext = null;
    }

    // Returns the exception that directly wraps the innermost cause, or ex itself if it has no cause.
    private Throwable getSourceException(Throwable ex) {
        Throwable source = ex;
        // For A caused by B caused by C, the loop ends with ex at C and source at B, so B is what
        // handleError classifies.
        while (ex.getCause() != null) {
            source = ex;
            ex = ex.getCause();
        }
        return source;
    }

    /**
     * Per request: onPreLoad on the subscribing thread, then on the main thread onPreExcute
     * followed by onResponse or onError.
     */
    public interface HttpCallback<T> {
        void onPreLoad();

        boolean onPreExcute();

        void onResponse(T data);

        void onError(UWError errMsg);
    }

    /**
     * Defaults that do nothing before loading, always allow delivery and ignore errors, leaving
     * only onResponse to subclasses.
     */
    public static abstract class HttpRequestCallback<T> implements HttpCallback<T> {
        public void onPreLoad() {
        }

        @Override
        public boolean onPreExcute() {
            return true;
        }

        public void onError(UWError errMsg) {

        }
    }

    public interface TaskHttpCallback<T> extends HttpCallback<T> {
        void onTaskResponse(CreditTask task);
    }
}
