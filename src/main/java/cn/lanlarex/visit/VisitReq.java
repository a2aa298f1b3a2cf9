package cn.lanlarex.visit;

import cn.lanlarex.urhttp.HttpRequestManager;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Lazily created singleton that wraps the Retrofit Api interface for the visit requests.
 */
public class VisitReq {
    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * built instance.
     */
    private static volatile VisitReq instance;

    private Api rentApi;

    private VisitReq(){
        rentApi= HttpRequestManager.getInstance().create(Api.class);
    }

    public static VisitReq getInstance(){
        if(instance==null){
            synchronized (VisitReq.class){
                // Checked again inside the lock because another thread may have created the
                // instance while this one was waiting.
                if(instance==null){
                    instance=new VisitReq();
                }
            }
        }
        return instance;
    }

    public Observable rentMeetingRoomCancelOrder(Map<String,String> params){
        return rentApi.rentMeetingRoomCancelOrder(params);
    }

    public Observable payAppPayment(Map<String,String> params){
        return rentApi.payAppPayment(params);
    }

    public Observable orderList(Map<String,String> params){
        return rentApi.orderList(params);
    }

    public Observable agree(Map<String,String> params){
        return rentApi.agree(params);
    }

    public Observable refuse(Map<String,String> params){
        return rentApi.refuse(params);
    }

    public Observable visitList(Map<String,String> params){
        return rentApi.visitList(params);
    }
    /**
     * Every call is a GET with its parameters sent as query strings, and each returns the raw body
     * as an Observable of String.
     */
    interface Api{

        @GET("rentMeetingRoom/rentCancelOrder")
        Observable<String> rentMeetingRoomCancelOrder(@QueryMap Map<String,String> params);

        @GET("pay/appPayment")
        Observable<String> payAppPayment(@QueryMap Map<String,String> params);

        /**
         * orderList and visitList hit different paths; the list fragment uses visitList, which
         * maps to bookingVisitList.
         */
        @GET("workstageVisit/visitList")
        Observable<String> orderList(@QueryMap Map<String,String> params);

        @GET("workstageVisit/agree")
        Observable<String> agree(@QueryMap Map<String,String> params);

        @GET("workstageVisit/refuse")
        Observable<String> refuse(@QueryMap Map<String,String> params);

        @GET("workstageVisit/bookingVisitList")
        Observable<String> visitList(@QueryMap Map<String,String> params);


    }
}
