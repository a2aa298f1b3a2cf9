/*
 * Owns a single process-wide access point to the coupon API. getInstance uses double-checked
 * locking on a volatile field, so the Retrofit proxy is built once and fully published to every
 * thread. couponBindedList adds paging and an optional status to the default parameters and
 * returns the resulting Observable.
 */
package com.brarevio.coupon;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.urhttp.HttpRequestManager;

import com.qiniu.android.storage.UploadOptions;

import java.util.Map;

import rx.Observable;

public class UserManager {
    private String TAG = "UserManager";

    private UserApi userApi;
    private UploadOptions options;

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    private static volatile UserManager instance;

    private UserManager() {
        // The Retrofit proxy comes from the shared HttpRequestManager instance, so it uses that
        // client's base URL and converters.
        userApi = HttpRequestManager.getInstance().sRetrofit.create(UserApi.class);
    }

    public Observable couponBindedList(int currentPageNo,int couponStatus) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("currentPageNo", String.valueOf(currentPageNo));
        // -1 leaves couponStatus out; for example page 2 with status 0 sends currentPageNo=2 and
        // couponStatus=0.
        if(couponStatus!=-1){
            map.put("couponStatus", String.valueOf(couponStatus));
        }
        return userApi.couponBindedList(map);
    }

}
