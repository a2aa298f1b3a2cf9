package com.welvaza.client.manager;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.urhttp.HttpRequestManager;

import java.util.Map;

import rx.Observable;

public class ActivitesManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile ActivitesManager instance;

    private String TAG = ActivitesManager.class.getSimpleName();

    private ActivitesApi activitesApi;

    private ActivitesManager() {
        // Builds the Retrofit proxy once from the shared HttpRequestManager client, so sRetrofit
        // has to be non-null by the first getInstance call.
        activitesApi = HttpRequestManager.getInstance().sRetrofit.create(ActivitesApi.class);
    }

    public static ActivitesManager getInstance() {
        if (instance == null) {
            synchronized (ActivitesManager.class) {
                if (instance == null) {
                    instance = new ActivitesManager();
                }
            }
        }
        return instance;
    }

    /**
     * 活动列表
     *
     * @param searchStatus 全部为-1
     */
    public Observable getList(int searchStatus, int currentPage) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        // A status of -1 means all statuses, and the filter entry is left out, so getList(-1, 1)
        // sends only currentPageNo=1 plus the defaults.
        if (searchStatus != -1) params.put("searchStatus", String.valueOf(searchStatus));
        params.put("currentPageNo", String.valueOf(currentPage));
        return activitesApi.getList(params);
    }

    public Observable isCanEntrance(String id) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("activityId", id);
        return activitesApi.isCanEntrance(params);
    }

    /**
     * 票卷详情
     */
    public Observable getActivityOrderById(String id) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("activityEnrollId", id);
        return activitesApi.getActivityOrderById(params);
    }

    public Observable getDetial(String id) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("activityEnrollId", id);
        return activitesApi.getDetial(params);
    }

    public Observable getActivityOrder(String activityId) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("orderId", activityId);
        return activitesApi.getActivityOrder(params);
    }

    public Observable confirmTickets(Map<String, String> params) {
        return activitesApi.confirmTickets(params);
    }

    public Observable submitTickets(Map<String, String> params) {
        return activitesApi.submitTickets(params);
    }

    public Observable activityCancel(Map<String, String> params) {
        return activitesApi.cancel(params);
    }

}
