/*
 * Sends the report screen's HTTP calls through a Retrofit service created from the shared
 * HttpRequestManager. Each public method starts from HttpParamsBuilder.defaultParams(), adds its
 * own fields, and returns the Observable for the caller to subscribe to.
 */
package com.welvaza.client.ui.report;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.urhttp.HttpRequestManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public class ReportRequest {
    public static ReportRequest instance;
    private String TAG = "HomeManager";
    private ReportApi reportApi;

    /**
     * The report is posted as a form-encoded body, while the two lookups send their parameters as
     * query strings.
     */
    public interface ReportApi {
        @FormUrlEncoded
        @POST("issueorder/add.do")
        Observable<String> addReport(@FieldMap Map<String, String> map);

        @GET("issueorder/getWorkstages.do")
        Observable<String> getWorkstages(@QueryMap Map<String, String> map);

        @GET("taskType/list")
        Observable<String> taskType(@QueryMap Map<String, String> map);
    }

    private ReportRequest() {
        HttpRequestManager manager = HttpRequestManager.getInstance();
        this.reportApi = (ReportApi) manager.sRetrofit.create(ReportApi.class);
    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static ReportRequest getInstance() {
        if (instance == null) {
            instance = new ReportRequest();
        }
        return instance;
    }

    public Observable getWorkstages() {
        // The cast needs defaultParams to return a HashMap; any other Map type throws
        // ClassCastException.
        HashMap<String, String> params = (HashMap) HttpParamsBuilder.defaultParams();
        return this.reportApi.getWorkstages(params);
    }

    public Observable taskType(int type) {
        HashMap<String, String> params = (HashMap) HttpParamsBuilder.defaultParams();
        // The type is sent as a decimal string.
        params.put("type", String.valueOf(type));
        return this.reportApi.taskType(params);
    }

    /**
     * A null ioDegree, ioContent, ioImages or workstageName is left out of the form. ioType and
     * workstageId are always sent, and the task type is sent as its id.
     */
    public Observable addReport(int ioType, TaskTypeVo ioDegree, String ioContent, String ioImages, int id, String workstageName) {
        HashMap<String, String> params = (HashMap) HttpParamsBuilder.defaultParams();
        params.put("ioType", String.valueOf(ioType));
        if (ioDegree != null) {
            params.put("ioDegree", String.valueOf(ioDegree.getId()));
        }
        if (ioContent != null) {
            params.put("ioContent", ioContent);
        }
        if (ioImages != null) {
            params.put("ioImages", ioImages);
        }
        params.put("workstageId", String.valueOf(id));
        if (workstageName != null) {
            params.put("workstageName", workstageName);
        }
        return this.reportApi.addReport(params);
    }
}
