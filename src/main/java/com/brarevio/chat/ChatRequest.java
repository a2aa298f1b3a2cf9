/*
 * Wraps three GET endpoints behind a lazily created singleton whose service interface is built by
 * HttpRequestManager. getRongToken fetches a token on an IO thread, parses the JSON reply on the
 * main thread and posts the token to the caller's Handler. uhome and unReadCount return the raw
 * Observable, so callers choose threads and subscribe themselves.
 */
package com.brarevio.chat;

import android.os.Handler;
import android.os.Message;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.urhttp.HttpRequestManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatRequest {
    /**
     * volatile makes other threads see a fully built instance once the reference is published by
     * the double-checked lock below.
     */
    private static volatile ChatRequest instance;
    /**
     * Created once per instance, so all three calls share one service object.
     */
    private Api mApi = HttpRequestManager.getInstance().create(Api.class);

    private ChatRequest() {
    }

    public static ChatRequest getInstance() {
        if (instance == null) {
            synchronized (ChatRequest.class) {
                // The second check stops two threads that both passed the first check from each
                // creating an instance.
                if (instance == null) {
                    instance = new ChatRequest();
                }
            }
        }
        return instance;
    }

    /**
     * Every endpoint takes its query string as a map and yields the response body as one String.
     */
    public interface Api {
        @GET("im/getToken")
        public Observable<String> getToken(@QueryMap Map<String, String> args);

        @GET("user/uhome")
        public Observable<String> uhome(@QueryMap Map<String, String> args);

        @GET("sns/notice/unReadCount")
        public Observable<String> unReadCount(@QueryMap Map<String, String> args);
    }
    /**
     * onCompleted and onError do nothing, so on a network failure the handler receives no message
     * at all.
     */
    public void getRongToken(final Handler handler){
        mApi.getToken(HttpParamsBuilder.defaultParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        String token = "";
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // optString gives an empty string when the key is absent, so a reply
                            // such as {} still sends a message with token "". Unparsable text
                            // sends nothing.
                            token = jsonObject.optString("token");
                            Message message = new Message();
                            // 融云 token 的消息码
                            message.what = 537;
                            message.obj = token;
                            handler.sendMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    public Observable uhome(String outId){
        Map<String, String> params=HttpParamsBuilder.defaultParams();
        // The id is sent as the userId query parameter on top of the default parameters.
        params.put("userId", outId);
        return mApi.uhome(params);
    }
    public Observable unReadCount() {
        return mApi.unReadCount(HttpParamsBuilder.defaultParams());
    }
}
