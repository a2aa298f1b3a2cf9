/*
 * Wraps two comment-creating HTTP calls, one for a desk place and one for a meeting room, behind a
 * lazily created singleton. The singleton builds its Api proxy once from HttpRequestManager and
 * hands back the Observable unchanged.
 */
package com.brarevio.orderbase.evaluate;

import cn.lanlarex.urhttp.HttpRequestManager;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public class CommentReq {
    private static volatile CommentReq instance;
    private Api mApi;

    /**
     * Double-checked locking: the volatile field lets the unsynchronised first check see a fully
     * built instance, and the second check inside the lock stops two threads from each creating
     * one.
     */
    public static CommentReq getInstance() {
        if (instance == null) {
            synchronized (CommentReq.class) {
                if (instance == null) {
                    instance = new CommentReq();
                }
            }
        }
        return instance;
    }

    private CommentReq() {
        mApi = HttpRequestManager.getInstance().create(Api.class);
    }

    /**
     * 工位评论
     *
     * @param params
     * @return
     */
    public Observable createPlaceComment(Map<String,String> params) {
        return mApi.createPlaceComment(params);
    }

    /**
     * 会议室评论
     * @param params
     * @return
     */
    public Observable createMeetingRoomComment(Map<String,String> params) {
        return mApi.createMeetingRoomComment(params);
    }


    interface Api {


        /**
         * Both calls send the whole parameter map as URL query parameters on a GET and emit the
         * raw response body as a String.
         */
        @GET("leasePlaceComment/createComment")
        Observable<String> createPlaceComment(@QueryMap Map<String,String> params);

        @GET("meetingroomComment/createComment")
        Observable<String> createMeetingRoomComment(@QueryMap Map<String,String> params);
    }
}
