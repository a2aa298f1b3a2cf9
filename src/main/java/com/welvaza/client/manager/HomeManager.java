package com.welvaza.client.manager;

import cn.lanlarex.advert.beans.AdvertVo;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.urhttp.HttpRequestManager;

import com.google.gson.Gson;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeManager {
    private String TAG = HomeManager.class.getSimpleName();

    private HomeApi mHomeApi;

    /**
     * Public and not volatile. getInstance creates it on the first call without any locking.
     */
    public static HomeManager instance;

    private HomeManager() {
        mHomeApi = HttpRequestManager.getInstance().sRetrofit.create(HomeApi.class);
    }

    public static HomeManager getInstance() {
        if (instance == null) {
            instance = new HomeManager();
        }
        return instance;
    }

    public void adv(final INewHttpResponse iResponseListener) {
        // subscribeOn moves the network call to the IO pool and observeOn delivers onNext on the
        // Android main thread, so the listener runs on the UI thread.
        mHomeApi.adv(HttpParamsBuilder.defaultParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                // The body is parsed before the listener check, so parsing happens even when no
                // listener was given, and a null listener simply drops the result.
                AdvertVo advertVo = new Gson().fromJson(s, AdvertVo.class);
                if (iResponseListener == null) return;
                iResponseListener.onResponse(advertVo);
            }
        });
    }

    public Observable getnewslistpageJsonByApp(int currentPage) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("currentPageNo", String.valueOf(currentPage));
        return mHomeApi.getnewslistpageJsonByApp(params);
    }

    public Observable isCanEntrance(String id) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("activityId", id);
        return mHomeApi.isCanEntrance(params);
    }

    public Observable appOpenDoor(String id, String doorInOut, String projectId) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("doorCodeId", id);
        params.put("doorInOut", doorInOut);
        params.put("projectId", projectId);
        return mHomeApi.appOpenDoor(params);
    }

    public Observable getOfflinePermissions(String projectId, int currentPage, int pageSize) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        // The projectId argument is sent under the key uid, currentPage becomes sIndex, and
        // pageSize becomes limit.
        params.put("uid", projectId);
        params.put("sIndex", String.valueOf(currentPage));
        params.put("limit", String.valueOf(pageSize));
        return mHomeApi.getOfflinePermissions(params);
    }

}
