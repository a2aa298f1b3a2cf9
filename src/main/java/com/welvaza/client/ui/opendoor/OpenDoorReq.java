/*
 * Lazily created singleton that wraps a Retrofit interface for door-opening, offline-permission,
 * open-log and cabinet calls. Each public method starts from HttpParamsBuilder.defaultParams(),
 * adds its own fields, and returns the Rx Observable of the matching Api method without
 * subscribing, so no request is sent until the caller subscribes. GET endpoints send the map as
 * query parameters. The two log endpoints send it as a form-encoded POST body, with the log list
 * serialized to a single JSON string.
 */
package com.welvaza.client.ui.opendoor;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.opendoor.beans.OpenDoorLogVo;
import cn.lanlarex.urhttp.HttpRequestManager;
import cn.lanlarex.www.utils.GsonUtils;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public class OpenDoorReq {
    private static volatile com.welvaza.client.ui.opendoor.OpenDoorReq instance;

    private com.welvaza.client.ui.opendoor.OpenDoorReq.Api mHomeApi;

    private OpenDoorReq() {
        // The Api implementation is built once here, so every call through the singleton shares
        // it.
        mHomeApi = HttpRequestManager.getInstance().create(com.welvaza.client.ui.opendoor.OpenDoorReq.Api.class);
    }

    public static com.welvaza.client.ui.opendoor.OpenDoorReq getInstance() {
        // The unlocked first check skips synchronization once the instance exists, and the second
        // check inside the lock stops two threads from each building one.
        if (instance == null) {
            // The volatile field makes the double check publish the instance fully.
            synchronized (com.welvaza.client.ui.opendoor.OpenDoorReq.class) {
                if (instance == null)
                    instance = new com.welvaza.client.ui.opendoor.OpenDoorReq();
            }
        }
        return instance;
    }

    public Observable isCanEntrance(String activityId) {
        // Each call gets its own parameter map from defaultParams and then adds fields, so a key
        // put here replaces a default of the same name.
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("activityId", activityId);
        return mHomeApi.isCanEntrance(map);
    }

    /**
     * App开门
     */
    public Observable appOpenDoor(String doorCodeId, String doorInOut, String projectId) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("doorCodeId", doorCodeId);
        map.put("doorInOut", doorInOut);
        map.put("projectId", projectId);
        return mHomeApi.appOpenDoor(map);
    }

    /**
     * 二维码扫描开门
     */
    public Observable scanOpenDoor(String mobile, String qrcode) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("mobile", mobile);
        map.put("qrcode", qrcode);
        // The scan call always sends openType as the string "3", whatever the caller passes.
        map.put("openType", String.valueOf(3));
        return mHomeApi.scanOpenDoor(map);
    }

    /**
     * 获取离线权限及秘钥
     */
    public Observable getOfflinePermissions(String uid, int sIndex, int limit) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("uid", uid);
        // Paging values go as decimal strings; for example, sIndex 0 and limit 20 become "0" and
        // "20".
        map.put("sIndex", String.valueOf(sIndex));
        map.put("limit", String.valueOf(limit));
        return mHomeApi.getOfflinePermissions(map);
    }

    /**
     * 蓝牙开门后，返回后台开门记录
     */
    public Observable addNewDeviceOpenLog(ArrayList<OpenDoorLogVo> logs) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        // The whole list becomes one JSON array string in a single "logs" form field, and an empty
        // list becomes "[]".
        String s = GsonUtils.getGson().toJson(logs);
        map.put("logs", s);
        return mHomeApi.addNewDeviceOpenLog(map);
    }

    /**
     * 开门记录接口
     */
    public Observable addDeviceOpenLog(ArrayList<OpenDoorLogVo> logs) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        // Uses the same encoding as addNewDeviceOpenLog, but posts to the other log endpoint.
        String s = GsonUtils.getGson().toJson(logs);
        map.put("logs", s);
        return mHomeApi.addDeviceOpenLog(map);
    }

    /**
     * 获取柜子蓝牙列表
     */
    public Observable cabinetAuth(String phone) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("phone", phone);
        return mHomeApi.cabinetAuth(map);
    }


    /**
     * Paths are relative and resolve against the base URL of the Retrofit instance behind
     * HttpRequestManager, and each response body comes back as a String.
     */
    interface Api {
        // 判断当前用户是否有签到的权限
        @GET("activityTicketsApp/isCanEntrance")
        Observable<String> isCanEntrance(@QueryMap Map<String, String> map);

        /**
         * App开门
         */
        @GET("card/appOpenDoor")
        Observable<String> appOpenDoor(@QueryMap Map<String, String> map);

        /**
         * 二维码扫描开门
         */
        @GET("milevia/scanOpenDoor")
        Observable<String> scanOpenDoor(@QueryMap Map<String, String> map);

        /**
         * 获取离线权限及秘钥
         */
        @GET("milevia/getOfflinePermissions")
        Observable<String> getOfflinePermissions(@QueryMap Map<String, String> map);

        /**
         * 蓝牙开门后，返回后台开门记录
         */
        @FormUrlEncoded
        @POST("milevia/newAddDeviceOpenLog")
        Observable<String> addNewDeviceOpenLog(@FieldMap Map<String, String> map);

        /**
         * 开门记录接口
         */
        @FormUrlEncoded
        @POST("milevia/addDeviceOpenLog")
        Observable<String> addDeviceOpenLog(@FieldMap Map<String, String> map);

        /**
         * 获取柜子蓝牙列表
         */
        @GET("cabinet/cabinetAuth")
        Observable<String> cabinetAuth(@QueryMap Map<String, String> map);
    }
}
