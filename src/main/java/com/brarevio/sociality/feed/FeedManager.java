/*
 * Builds the feed and social requests through one shared Retrofit interface and returns them as rx
 * Observables that callers run themselves, for example through the fragment's http helper. Each
 * method starts from HttpParamsBuilder.defaultParams, adds its own fields and passes the map to
 * FeedApi as a query or form map. FeedApi returns raw String bodies, which callers parse with
 * their own TypeToken.
 */
package com.brarevio.sociality.feed;

import android.text.TextUtils;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.urhttp.HttpRequestManager;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public class FeedManager {

    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static FeedManager instance;
    private FeedApi mApi;

    private FeedManager() {
        // Built from the shared Retrofit instance, so these calls use its base URL and converters.
        mApi = HttpRequestManager.getInstance().sRetrofit.create(FeedApi.class);
    }

    public static FeedManager getInstance() {
        if (instance == null) {
            synchronized (FeedManager.class) {
                if (instance == null) {
                    instance = new FeedManager();
                }
            }
        }
        return instance;
    }

    public Observable<String> news(Map<String, String> map) {
        return mApi.news(map);
    }

    /**
     * Sends the type and paging only, with no infoType.
     */
    public Observable snsNews(String type, int currentPageNo, int pageSize) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("type", type);
        params.put("currentPageNo", String.valueOf(currentPageNo));
        params.put("pageSize", String.valueOf(pageSize));
        return mApi.snsNews(params);
    }

    public Observable snsNews(String type, String infoType, int currentPageNo, int pageSize) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("type", type);
        // An empty infoType or "0" is left out, so the server gets no type filter; for example
        // ("1", "0", 1, 10) sends type, currentPageNo and pageSize only.
        if (!TextUtils.isEmpty(infoType) && !infoType.equals("0")) {
            params.put("infoType", infoType);
        }
        params.put("currentPageNo", String.valueOf(currentPageNo));
        params.put("pageSize", String.valueOf(pageSize));
        return mApi.snsNews(params);
    }

    public Observable snsLike(String id, String likeType) {
        // Always sends 1 as the likeType query value.
        return snsLike(id, likeType, 1);
    }

    /**
     * likeType goes into the path as isLike, while the int type is sent as the query field named
     * "likeType". For example, ("42", "-1", 1) posts to sns/like/42/-1 with likeType=1.
     */
    public Observable snsLike(String id, String likeType, int type) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("likeType", String.valueOf(type));
        return mApi.snsLike(id, likeType, params);
    }

    public Observable snsDetailNews(int id) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        return mApi.snsDetailNews(id, params);
    }

    public Observable getSnsComment(Map<String, String> map) {
        return mApi.getSnsComment(map);
    }

    public Observable sendSnsComment(Map<String, String> map) {
        return mApi.sendSnsComment(map);
    }

    //置顶 不置顶
    public Observable topSnsNews(int newsId, int isTop) {
        // The values are sent as query parameters even though the request is a POST.
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("id", String.valueOf(newsId));
        params.put("top", String.valueOf(isTop));
        return mApi.topSnsNews(params);
    }

    //删除
    public Observable deleteSnsNews(int id) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("id", String.valueOf(id));
        return mApi.deleteSnsNews(params);
    }

    public Observable<String> getMyOfficialList() {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        return mApi.getMyOfficialList(params);
    }

    public Observable deleteComment(Map<String, String> map) {
        return mApi.deleteComment(map);
    }

    public Observable postLabel(int infoType) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("infoType", String.valueOf(infoType));
        return mApi.postLabel(params);
    }

    public Observable userCompanyList() {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        return mApi.userCompanyList(params);
    }

    public Observable companyList() {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        return mApi.companyList(params);
    }

    public Observable newReport() {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        return mApi.newReport(params);
    }

    interface FeedApi {

        @POST("sns/like/{postId}/{isLike}")
        Observable<String> snsLike(@Path("postId") String id, @Path("isLike") String likeType, @QueryMap Map<String, String> map);


        @GET("sns/news")
        Observable<String> snsNews(@QueryMap Map<String, String> map);

        @GET("sns/news/{postId}")
        Observable<String> snsDetailNews(@Path("postId") int id, @QueryMap Map<String, String> map);

        @FormUrlEncoded
        @POST("sns/news")
        Observable<String> news(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("sns/comment")
        Observable<String> sendSnsComment(@FieldMap Map<String, String> map);

        @GET("sns/comment")
        Observable<String> getSnsComment(@QueryMap Map<String, String> map);

        @POST("sns/news/top")
        Observable<String> topSnsNews(@QueryMap Map<String, String> map);

        /**
         * The id goes in the query string, because a DELETE here has no form body.
         */
        @DELETE("sns/news")
        Observable<String> deleteSnsNews(@QueryMap Map<String, String> map);

        @GET("sns/getMyOfficialList")
        Observable<String> getMyOfficialList(@QueryMap Map<String, String> map);

        @DELETE("sns/comment")
        Observable<String> deleteComment(@QueryMap Map<String, String> map);

        @GET("sns/postLabel")
        Observable<String> postLabel(@QueryMap Map<String, String> map);

        @GET("leaseWorkStage/userCompanyList")
        Observable<String> userCompanyList(@QueryMap Map<String, String> map);

        @GET("company/companyList")
        Observable<String> companyList(@QueryMap Map<String, String> map);

        @GET("sns/newReport")
        Observable<String> newReport(@QueryMap Map<String, String> map);
    }
}
