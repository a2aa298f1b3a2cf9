/*
 * Lazily creates one shared client whose methods issue GET requests with the given query
 * parameters through a Retrofit interface built by HttpRequestManager, returning each response
 * body as an Observable of String.
 */
package cn.lanlarex.map;

import cn.lanlarex.urhttp.HttpRequestManager;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public class MapReq {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static MapReq instance;

    static interface Api {
        @GET("map/workStageMap")
        Observable<String> workStageMap(@QueryMap Map<String, String> params);
        /**
         * The leading slash makes Retrofit resolve this path from the host root, unlike the
         * relative path above.
         */
        @GET("/leasePlace/placeListByWorkStageId")
        Observable<String> placeListByWorkStageId(@QueryMap Map<String, String> params);
    }

    private Api mApi;

    private MapReq() {
        mApi = HttpRequestManager.getInstance().create(Api.class);
    }

    public static MapReq getInstance() {
        if (instance == null) {
            synchronized (MapReq.class) {
                if (instance == null) {
                    instance = new MapReq();
                }
            }
        }
        return instance;
    }

    public Observable workStageMap(Map<String, String> params) {
        return mApi.workStageMap(params);
    }

    public Observable placeListByWorkStageId(Map<String, String> params){
        return mApi.placeListByWorkStageId(params);
    }

}
