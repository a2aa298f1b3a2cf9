/*
 * Gives the app one shared entry point to the meeting-room, workstation, station, order and
 * payment HTTP endpoints. The nested Api interface declares each endpoint as a Retrofit GET whose
 * parameters all go into the query string and whose response body comes back as a String inside an
 * RxJava Observable. getInstance lazily builds the single MeetingReq, whose constructor has the
 * shared HttpRequestManager Retrofit generate an Api implementation once. Each public method then
 * either forwards a caller-built map unchanged or starts from HttpParamsBuilder.defaultParams()
 * and adds its own keys before calling the matching Api method.
 */
package cn.lanlarex.meeting;

import android.content.Context;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.urhttp.HttpRequestManager;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public class MeetingReq {
    /**
     * Volatile so that, under the double-checked locking in getInstance, a thread that sees a
     * non-null reference also sees the fully constructed object with rentApi already set.
     */
    private static volatile MeetingReq instance;
    /**
     * Retrofit-generated implementation of Api, created once in the constructor and used by every
     * wrapper method, so all requests share the base URL and client setup of HttpRequestManager's
     * Retrofit.
     */
    private Api rentApi;
    private Context context;
    private String TAG = "RentManager";

    public interface Api {

        @GET("user/ucenter")
        Observable<String> ucenter(@QueryMap Map<String, String> params);

        @GET("rentMeetingRoom/reserve")
        Observable<String> reserve(@QueryMap Map<String, String> params);

        @GET("rentMeetingRoom/getMeetingRoomList")
        Observable<String> getMeetingRoomList(@QueryMap Map<String, String> params);

        @GET("meetingroom/getCityList")
        Observable<String> getCityList(@QueryMap Map<String, String> params);

        @GET("meetingRoom/meetingRoomTimeLimit")
        Observable<String> meetingRoomTimeLimit(@QueryMap Map<String, String> params);

        @GET("meetingRoom/meetingRoomCompanyLimit")
        Observable<String> meetingRoomCompanyLimit(@QueryMap Map<String, String> params);

        @GET("rentMeetingRoom/creatOrderAndPay")
        Observable<String> creatOrderAndPay(@QueryMap Map<String, String> params);

        @GET("pay/appPayment")
        Observable<String> appPayment(@QueryMap Map<String, String> params);

        @GET("rentPay/pay")
        Observable<String> pay(@QueryMap Map<String, String> params);

        @GET("rentPay/payIng")
        Observable<String> payIng(@QueryMap Map<String, String> params);

        @GET("notify/paying")
        Observable<String> appPayIng(@QueryMap Map<String, String> params);

        @GET("rentPay/payOrder")
        Observable<String> payOrder(@QueryMap Map<String, String> params);

        @GET("rentOrder/getInfo")
        Observable<String> getInfo(@QueryMap Map<String, String> params);

        @GET("rentSation/getStationInfo")
        Observable<String> getStationInfo(@QueryMap Map<String, String> params);

        @GET("rentMeetingRoom/payByHour")
        Observable<String> payByHour(@QueryMap Map<String, String> params);

        @GET("meetingroomOrder/orderDetail")
        Observable<String> rentOrderDetailMeeting(@QueryMap Map<String, String> params);

        @GET("meetingRoom/getWorkStageList")
        Observable<String> getWorkStageList(@QueryMap Map<String, String> params);

        @GET("rentSation/getAll")
        Observable<String> getRentSationList(@QueryMap Map<String, String> params);

        /**
         * Same path as saveMeetingUser below; both methods produce identical requests for the same
         * map.
         */
        @GET("meetingroomOrder/saveParticipants")
        Observable<String> saveParticipants(@QueryMap Map<String, String> params);

        @GET("rentSation/getStationList")
        Observable<String> getStationList(@QueryMap Map<String, String> params);

        @GET("leaseWorkStage/userCompanyList")
        Observable<String> userCompanyList(@QueryMap Map<String, String> params);

        @GET("meetingroomOrder/orderList")
        Observable<String> getMeetingOrderList(@QueryMap Map<String, String> params);

        /**
         * Same path as meetingRoomCancel below.
         */
        @GET("meetingroomOrder/orderCancel")
        Observable<String> getMeetingRoomCancelOrder(@QueryMap Map<String, String> params);

        @GET("alipayAuth/untip")
        Observable<String> alipayAuthUntip(@QueryMap Map<String, String> params);

        @GET("meetingroom/getMeetingroomList")
        Observable<String> getMeetingRoomList2(@QueryMap Map<String, String> params);

        // 获取会议室可用时间
        @GET("meetingroom/reserve")
        Observable<String> meetingRoomReserve(@QueryMap Map<String, String> params);

        // 创建订单
        @GET("meetingroomOrder/orderCreate")
        Observable<String> meetingRoomOrderCreate(@QueryMap Map<String, String> params);;

        // 保存用户
        @GET("meetingroomOrder/saveParticipants")
        Observable<String> saveMeetingUser(@QueryMap Map<String, String> params);;

        // 取消会议
        @GET("meetingroomOrder/orderCancel")
        Observable<String> meetingRoomCancel(@QueryMap Map<String, String> params);

        // 会议室详情
        @GET("meetingroom/getMeetingroom")
        Observable<String> getMeetingroom(@QueryMap Map<String, String> params);

        // 点评列表
        @GET("meetingroomComment/getList")
        Observable<String> getCommentList(@QueryMap Map<String, String> params);


    }

	private MeetingReq() {
        // Retrofit.create returns a proxy that turns each Api call into an HTTP request; it
        // depends on sRetrofit already being configured with an adapter for rx.Observable and a
        // converter that yields String bodies.
        this.rentApi = HttpRequestManager.getInstance().sRetrofit.create(MeetingReq.Api.class);
	}

	public static MeetingReq getInstance() {

		// The first check skips the lock once the instance exists; the second check inside the
		// lock stops two threads that both saw null from each building a MeetingReq.
		if (instance == null) {
			synchronized (MeetingReq.class) {
				if (instance == null) {
					instance = new MeetingReq();
				}
			}
		}
		return instance;
	}



    /**
     * The context argument is not used; the request carries only the default parameters.
     */
    public Observable ucenter(final Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        return rentApi.ucenter(map);
    }


    /**
     * Forwards the caller's map as-is: no default parameters are added here, so whatever the map
     * holds is the entire query. The raw Observable return type means subscribers receive items as
     * Object.
     */
    public Observable reserve(Map<String, String> map) {
        return rentApi.reserve(map);
    }


    public Observable getMeetingRoomList(Map<String, String> map) {
        return rentApi.getMeetingRoomList(map);
    }

    public Observable getCityList(Map<String, String> map) {
        return rentApi.getCityList(map);
    }


    // 可预约时间
    public Observable meetingRoomTimeLimit(final Context context, int meetingRoomId, String startTime, float orderTimeLength) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("meetingRoomId", String.valueOf(meetingRoomId));
        map.put("startTime", startTime);
        map.put("orderTimeLength", String.valueOf(orderTimeLength));
        return rentApi.meetingRoomTimeLimit(map);

    }

    // 可预约人员
    public Observable meetingRoomCompanyLimit(final Context context, int meetingRoomId, String startTime, float orderTimeLength, int companyId) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("meetingRoomId", String.valueOf(meetingRoomId));
        map.put("startTime", startTime);
        map.put("orderTimeLength", String.valueOf(orderTimeLength));
        map.put("companyId", String.valueOf(companyId));

        return rentApi.meetingRoomCompanyLimit(map);

    }

    public Observable creatOrderAndPay(Map<String, String> map) {
        return rentApi.creatOrderAndPay(map);

    }


    public Observable appPayment(Map<String, String> map) {
        return rentApi.appPayment(map);

    }


    public Observable pay(Map<String, String> map) {
        return rentApi.pay(map);

    }

    public Observable payIng(Map<String, String> map) {
        return rentApi.payIng(map);

    }


    public Observable appPayIng(Map<String, String> map) {
        return rentApi.appPayIng(map);

    }

    public Observable payOrder(Map<String, String> map) {
        return rentApi.payOrder(map);

    }


    public Observable getInfo(Map<String, String> map) {
        return rentApi.getInfo(map);

    }

    public Observable getStationInfo(Map<String, String> map) {
        return rentApi.getStationInfo(map);

    }

    public Observable payByHour(Map<String, String> map) {
        return rentApi.payByHour(map);

    }

    public Observable rentOrderDetailMeeting(Map<String, String> map) {
        return rentApi.rentOrderDetailMeeting(map);

    }

    public Observable getWorkStageList(final Context context) {

        Map<String, String> map = HttpParamsBuilder.defaultParams();

        return rentApi.getWorkStageList(map);
    }


    public Observable getRentSationList(final Context context) {

        Map<String, String> map = HttpParamsBuilder.defaultParams();

        return rentApi.getRentSationList(map);
    }



    public Observable saveMeetingUser(Map<String, String> map) {

        return rentApi.saveMeetingUser(map);
    }


    /**
     * 获取列表站点信息
     */
    public Observable getStationList(final Context context, String date, int cityCode) {

        Map<String, String> map = HttpParamsBuilder.defaultParams();

        map.put("date", date);
        map.put("cityCode", String.valueOf(cityCode));

        return rentApi.getStationList(map);
    }

    /**
     * 获取站点信息
     */
    public Observable getStationInfo(final Context context, String date, int stationId) {

        Map<String, String> map = HttpParamsBuilder.defaultParams();

        map.put("date", date);
        map.put("stationId", String.valueOf(stationId));
        map.put("source", String.valueOf("3"));


        return rentApi.getStationInfo(map);
    }

    /**
     * Unlike its neighbours this takes no Context; it sends only the default parameters.
     */
    public Observable userCompanyList() {

        Map<String, String> map = HttpParamsBuilder.defaultParams();

        return rentApi.userCompanyList(map);
    }

    // 预定信息
    public Observable rentMeetingRoomeOrderList(Map<String, String> map) {
        return rentApi.getMeetingOrderList(map);

    }

    /**
     * Sends to meetingroomOrder/orderCancel, the same path meetingRoomCancel uses, but returns a
     * raw Observable instead of Observable<String>.
     */
    public Observable rentMeetingRoomCancelOrder(Map<String, String> map) {
        return rentApi.getMeetingRoomCancelOrder(map);
    }

    public Observable alipayAuthUntip(final Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        return rentApi.alipayAuthUntip(map);
    }


    // 获取会议室列表
    public Observable getMeetingRoomList2(Map<String, String> map) {
        return rentApi.getMeetingRoomList2(map);
    }

    // 获取会议室可预约时间
    public Observable meetingRoomReserve(Map<String, String> map) {
        return rentApi.meetingRoomReserve(map);
    }

    // 创建订单
    public Observable meetingRoomOrderCreate(Map<String, String> map) {
        return rentApi.meetingRoomOrderCreate(map);
    }

    // 取消会议
    public Observable<String> meetingRoomCancel(Map<String, String> map) {
        return rentApi.meetingRoomCancel(map);
    }

    // 会议室详情
    public Observable<String> getMeetingroom(Map<String, String> map) {
        return rentApi.getMeetingroom(map);
    }

    //  获取会议室点评
    public Observable<String> getCommentList(Map<String, String> map) {
        return rentApi.getCommentList(map);
    }

}
