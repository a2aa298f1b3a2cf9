/*
 * Shows a paged list of meeting-room rental orders, optionally filtered by an order status taken
 * from the fragment arguments, and handles the adapter's per-row buttons. loadData sends the
 * request built by getHttpObserver and passes each parsed page to responseResult. The list reloads
 * through onRefresh on every onResume, after a cancel succeeds, and when the detail screen returns
 * RESULT_OK. The pay and cancel handlers store the tapped row in orderInfo before their network
 * call or dialog, so the later callback acts on that row. Pay first loads the full order detail
 * into meetingOrderDetailVo, and toOrderPay then builds the payment screen's data from it.
 */
package cn.lanlarex.meeting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.utils.IntentDataUtil;
import cn.lanlarex.meeting.adapter.MeetOrderListAdapter;
import cn.lanlarex.meeting.beans.MeetOrderListVo;
import cn.lanlarex.meeting.beans.MeetingOrderDetailVo;
import cn.lanlarex.meeting.beans.MeetingRoomVo;
import cn.lanlarex.meeting.detail.MeetingRoomDetailActivity;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.TimeFormatter;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.orderbase.pay.OrderPayActivity;
import com.brarevio.orderbase.pay.OrderPayVo;
import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class MeetStatusOrderListFragment extends LoadListFragment<MeetOrderListVo>
        implements MeetOrderListAdapter.OrderPayListener {


    @Override
    protected void loadData(int page) {
        // The anonymous subclass only forwards each parsed page to responseResult, which feeds the
        // list base class.
        BaseListHttpResponse resp = new BaseListHttpResponse<UWResultList<List<MeetOrderListVo>>>() {
            @Override
            public void onResponse(UWResultList<List<MeetOrderListVo>> response) {
                responseResult(response);
            }
        };
        // The TypeToken keeps the full generic type, so the nested list of MeetOrderListVo can be
        // parsed; a plain class literal would lose the element type.
        Type type = new TypeToken<UWResultList<List<MeetOrderListVo>>>() {
        }.getType();
        // The third argument is true only for the first page.
        getParentActivity().http(getHttpObserver(page), type, page == 1, resp);
    }

    @Override
    protected View getNoDataView(LayoutInflater inflater) {
        return getDefaultNoDataView(inflater);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new MeetOrderListAdapter(this);
    }

    @Override
    protected Observable getHttpObserver(int page) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        // -1 means all orders, so no status filter is sent
        if (getArguments().getInt("orderStatus") != -1) {
            map.put("orderStatus", String.valueOf(getArguments().getInt("orderStatus")));
        }
        map.put("currentPageNo", String.valueOf(page));
        // currentPageNo is the 1-based page asked for by the list base class.
        return MeetingReq.getInstance().rentMeetingRoomeOrderList(map);
    }

    @Override
    public void onItemClick(int position) {
        // The cast is needed because getAdapter returns the base adapter type, and createAdapter
        // always supplies a MeetOrderListAdapter.
        MeetOrderListVo vo = ((MeetOrderListAdapter) getAdapter()).getItem(position);
        Intent intent = new Intent(getActivity(), MeetOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("rentOrderVO", vo);
        intent.putExtras(bundle);
        // The screen is opened through the JBInterceptor route (schema + "MeetingOrderDetail"),
        // with ORDER_RESULT as the request code that onActivityResult checks before it reloads.
        JBInterceptor.getInstance().nativeImp(getActivity(), JBInterceptor.getInstance().getSchema() + "MeetingOrderDetail", intent, ORDER_RESULT);
    }

    /**
     * Request code accepted by onActivityResult along with ORDER_RESULT.
     */
    private static final int TOPAYMENT = 2;

    @Override
    public void onPayClick(int position) {

        // Kept in a field because the detail request below is asynchronous.
        orderInfo = ((MeetOrderListAdapter) getAdapter()).getItem(position);
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("orderId", String.valueOf(orderInfo.getId()));
        // The response is asked for as a raw String and parsed with Gson in the callback.
        getParentActivity().http(MeetingReq.getInstance().rentOrderDetailMeeting(map), String.class, new INewHttpResponse<String>() {


            @Override
            public void onResponse(String o) {

                // The field must be set before toOrderPay runs, because that method reads only
                // from it.
                meetingOrderDetailVo = GsonUtils.getGson().fromJson(o, MeetingOrderDetailVo.class);
                toOrderPay();
            }

        });

    }

    /**
     * Copies meetingOrderDetailVo into an OrderPayVo for the payment screen, so it may run only
     * after the detail response has arrived.
     */
    private void toOrderPay() {
        Intent intent = new Intent(getParentActivity(), OrderPayActivity.class);
        OrderPayVo orderPayVo = new OrderPayVo();
        orderPayVo.setId(meetingOrderDetailVo.getId());
        orderPayVo.setName(meetingOrderDetailVo.getMeetingroomName());
        // The description is the reserve date, a space, and the start and end times, for example
        // "<reserveDate> 09:00-10:30".
        orderPayVo.setDesc(meetingOrderDetailVo.getReserveDate() + " " + TimeFormatter.getString(meetingOrderDetailVo.getStartTime(), "HH:mm") + "-" + TimeFormatter.getString(meetingOrderDetailVo.getEndTime(), "HH:mm"));
        orderPayVo.setImgUrl(meetingOrderDetailVo.getImg());
        orderPayVo.setCreateTime(meetingOrderDetailVo.getCreateTime());
        // Only company-paid orders carry a payer company, and only its name is set.
        if (meetingOrderDetailVo.getPaySource() == MeetUtil.PAY_TYPE_COMPANY) {
            CompanyVo payCompany = new CompanyVo();
            payCompany.setName(meetingOrderDetailVo.getCompanyName());
            orderPayVo.setPayCompany(payCompany);
        }

        // The amount to pay comes from payAmount, the total from amount, and the coupon part is
        // always zero here.
        orderPayVo.setShouldPay(meetingOrderDetailVo.getPayAmount());
        orderPayVo.setTotalPay(meetingOrderDetailVo.getAmount());
        orderPayVo.setCouponPay(BigDecimal.ZERO);
        // The pay data is handed over through IntentDataUtil under the key "OrderPayVo" rather
        // than as an intent extra.
        IntentDataUtil.put(getParentActivity(), "OrderPayVo", orderPayVo);

        intent.putExtra("order_cate", 0);
        JBInterceptor.getInstance().nativeImp(getParentActivity(), JBInterceptor.getInstance().getSchema() + "OrderPay", intent);

    }

    private MeetingOrderDetailVo meetingOrderDetailVo;


    @Override
    public void onCancelClick(int position) {
        // Stored so that rentCancelOrder knows which order to cancel once the user confirms.
        orderInfo = ((MeetOrderListAdapter) getAdapter()).getItem(position);
        // Only the positive button cancels; showMyDialog makes the negative button just close the
        // dialog.
        showMyDialog(getActivity(),
                //标题
                getString(R.string.prompt),
                //内容
                getString(R.string.order_payment_Lay_cance_message),
                //确定
                getString(R.string.confirm),
                //取消
                getString(R.string.order_payment_Lay_cance_right),
                //确定
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rentCancelOrder();

                    }
                });

    }

    @Override
    public void onEvatuateClick(int position) {
        MeetOrderListVo vo = ((MeetOrderListAdapter) getAdapter()).getItem(position);
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        intent.putExtra("id", vo.getId());
        // The Evaluate route gets type 1 and the order id; no request code is passed.
        JBInterceptor.getInstance().nativeImp(getActivity(), JBInterceptor.getInstance().getSchema() + "Evaluate", intent);
    }

    @Override
    public void onAgainClick(int position) {
        Intent intent = new Intent(getActivity(), MeetingRoomDetailActivity.class);

        // "Book again" opens the room detail screen for today's date, formatted as yyyy-MM-dd.
        String date = TimeFormatter.getString(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd");
        // Only the room id and name are copied from the order into the new room object.
        MeetingRoomVo vo = new MeetingRoomVo();
        MeetOrderListVo meetingOrder = ((MeetOrderListAdapter) getAdapter()).getItem(position);
        vo.setId(meetingOrder.getMeetingroomId());
        vo.setName(meetingOrder.getMeetingroomName());

        intent.putExtra("MeetingRoomVo", vo);
        intent.putExtra("date", date);

        startActivity(intent);

    }


    private static final int ORDER_RESULT = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Either request code leads to a reload, but only when the opened screen reports
        // RESULT_OK.
        if (requestCode == ORDER_RESULT || requestCode == TOPAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                onRefresh(null);
            }
        }
    }


    public void initStates(OrderListListener pickLaterAdapter) {
        orderListListener = pickLaterAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads every time the fragment comes back to the foreground, including the first time
        // it is shown.
        onRefresh(null);

    }


    private MeetOrderListVo orderInfo;
    private OrderListListener orderListListener;

    private void rentCancelOrder() {

        // Any loading dialog still showing is closed before the cancel request starts.
        getParentActivity().dismissLoadingDialog();
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        // With no stored row, the method returns without sending a request.
        if (orderInfo == null) {
            return;
        }
        map.put("orderId", String.valueOf(orderInfo.getId()));
        getParentActivity().http(MeetingReq.getInstance().rentMeetingRoomCancelOrder(map), Object.class, new INewHttpResponse() {


            @Override
            public void onResponse(Object o) {
                // After a successful cancel the list is reloaded so the row shows its new status.
                ToastUtil.show(getActivity(), getString(R.string.order_cance_success));
                onRefresh(null);
            }


            @Override
            public boolean onErrorr(UWError error) {
                onHttpError(error);
                return true;
            }
        });
    }


    /**
     * Callback type held in orderListListener; initStates sets it.
     */
    public interface OrderListListener {

        void shouldPay(MeetStatusOrderListFragment adapter);
    }

    private void rentPayOrder() {
        getParentActivity().dismissLoadingDialog();
    }



    /**
     * The title is set only when it is non-empty. setButton and setButton2 set the positive and
     * negative buttons, and the negative button always just dismisses the dialog. The dialog is
     * shown before it is returned.
     */
    public static AlertDialog showMyDialog(Context mcontext, String title, String message,
                                           String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener positiveBtnListener) {
        AlertDialog dialog = new AlertDialog.Builder(mcontext).create();
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setButton(positiveButtonText, positiveBtnListener);
        dialog.setButton2(negativeButtonText, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }
}
