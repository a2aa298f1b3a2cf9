/*
 * Lists meeting-room orders page by page, optionally filtered by the orderStatus fragment
 * argument, and lets each row cancel, pay or open the order detail. The adapter binds each row and
 * routes its three clicks back to the fragment, which stores the tapped row in orderInfo; the
 * cancel, pay and notify requests all read that shared field. Paying uses the channel stored in
 * the order itself and keeps the Payer in mPayer so a retry can continue it. Success is then
 * reported back to the server. The list refreshes after a successful cancel, after the notify call
 * ends either way, and when a detail or payment screen returns RESULT_OK.
 */
package cn.lanlarex.meeting.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.meeting.MeetOrderConstant;
import cn.lanlarex.meeting.beans.OrderMeetVO;
import cn.lanlarex.meetinganddesk.OrderUtils;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.ToastUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.google.gson.reflect.TypeToken;
import com.welvaza.client.pay.IPayCallback;
import com.welvaza.client.pay.Payer;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class MeetingOrderListFragment extends LoadListFragment<OrderMeetVO> {

    /**
     * Request codes; onActivityResult refreshes on RESULT_OK for either one, and ORDER_RESULT is
     * the code used when opening the detail screen.
     */
    private static final int ORDER_RESULT = 1;
    private static final int TOPAYMENT = 2;

    //订单详情数据
    private OrderMeetVO orderInfo;


    @Override
    protected void loadData(int pageNo) {
        // The third argument is true only for page 1; each response, whatever the page, goes to
        // the base class's responseResult.
        getParentActivity().http(getHttpObserver(pageNo), new TypeToken<UWResultList<List<OrderMeetVO>>>() {
        }.getType(), pageNo == 1, new BaseListHttpResponse<UWResultList<List<OrderMeetVO>>>() {
            @Override
            public void onResponse(UWResultList<List<OrderMeetVO>> resultObj) {
                responseResult(resultObj);
            }
        });
    }


    @Override
    protected View getNoDataView(LayoutInflater inflater) {
        return getDefaultNoDataView(inflater);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new MeetOrderListAdapter();
    }

    @Override
    protected Observable getHttpObserver(int pageNo) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        // -1 means no status filter, so the key is left out. Bundle.getInt returns 0 for a missing
        // key, so arguments without "orderStatus" filter on status 0, and a fragment created with
        // no arguments fails here because getArguments() returns null.
        if (getArguments().getInt("orderStatus") != -1) {
            map.put("orderStatus", String.valueOf(getArguments().getInt("orderStatus")));
        }
        map.put("currentPageNo", String.valueOf(pageNo));
        return MeetingOrderReq.getInstance().rentMeetingRoomeOrderList(map);
    }

    public void onItemClick(int postion) {
        OrderMeetVO info = ((MeetOrderListAdapter) getAdapter()).getItem(postion);

        Intent intent = new Intent(getActivity(), MeetingOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("rentOrderVO", info);
        intent.putExtras(bundle);

        // The detail screen gets the whole row object under "rentOrderVO" and is opened through
        // JBInterceptor with the schema prefix plus "MeetingOrderDetail". ORDER_RESULT routes its
        // result back to onActivityResult.
        JBInterceptor.getInstance().nativeImp(getActivity(), JBInterceptor.getInstance().getSchema() + "MeetingOrderDetail", intent, ORDER_RESULT);
    }

    /**
     * 支付监听器
     */
    public void onPayClick(int postion) {
        // The tapped row becomes the shared orderInfo that rentPayOrder, paying and the pay
        // callbacks read. Tapping another row before a callback runs changes which order those
        // later steps use.
        orderInfo = ((MeetOrderListAdapter) getAdapter()).getItem(postion);
        rentPayOrder();
    }

    /**
     * 取消监听器
     */
    public void onCancelClick(int postion) {
        // Stored the same way as for pay; the cancel request is sent only after the user confirms
        // in the dialog.
        orderInfo = ((MeetOrderListAdapter) getAdapter()).getItem(postion);

        new AlertDialog.Builder(getActivity()).setTitle(R.string.prompt).setMessage(R.string.order_payment_Lay_cance_message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rentCancelOrder();
                    }
                }).setNegativeButton(R.string.order_payment_Lay_cance_right, null).create().show();
    }



    /**
     * Binds OrderMeetVO rows; its click listeners call back into the fragment with the position
     * the row was bound at.
     */
    class MeetOrderListAdapter extends BaseListAdapter<OrderMeetVO> {
        @Override
        public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_order_list, null);
            return new MeetOrderListAdapter.ViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(BaseHolder holder, final int position) {

            MeetOrderListAdapter.ViewHolder
                    viewHolder = (MeetOrderListAdapter.ViewHolder) holder;
            OrderMeetVO orderVO = getItem(position);
            Context context = viewHolder.itemView.getContext();

            //会议时间
            viewHolder.mRentHourTime.setText(context.getString(R.string.meeting_order_cost, OrderUtils.getDateTime(orderVO.getStartTime(), orderVO.getEndTime()),
                    String.valueOf(orderVO.getTimeLength())));

            //订单号
            viewHolder.mOrderNumberText.setText(orderVO.getOrderId() + "");//订单编号

            //场馆
            viewHolder.mOrderNameText.setText(orderVO.getStageName());//场馆

            String roomType;//楼层
            String meetingType = context.getString(R.string.meeting_room);
            // A blank room name, or one that does not contain the meeting_room text, is wrapped by
            // the meeting_order_type format; a name already containing that text is shown as is.
            // For example, a name without that text, such as "A3", is formatted, and a null name
            // passes TextUtils.isEmpty and is formatted with a null argument.
            if (TextUtils.isEmpty(orderVO.getRoomName()) || !orderVO.getRoomName().contains(meetingType)) {
                roomType = context.getString(R.string.meeting_order_type, orderVO.getRoomName());
            } else {
                roomType = orderVO.getRoomName();
            }

            viewHolder.mRentHourFlow.setText(context.getString(R.string.meeting_order_floor, roomType, OrderUtils.getFloor(orderVO.getFloor())));


            //费用
            viewHolder.mRentHourOrderPriceText.setText(context.getString(R.string.meeting_order_price,
                    orderVO.getRentalPrice() == null ? 0.00 : orderVO.getRentalPrice()));

            viewHolder.mRentHourOrderPayMin.setText(context.getString(R.string.meeting_order_pay_min, String.valueOf(orderVO.getTimeLength())));
            // A null rental price above is shown as 0.00; here an order whose payWay is 4 shows
            // "0.00" in place of orderAmt.
            viewHolder.mRentHourOrderPayPrice.setText(context.getString(R.string.meeting_order_pay_price, (orderVO.getPayWay() == 4 ? "0.00" : orderVO.getOrderAmt())));
            //取消订单和付款
            viewHolder.mRentHourOrderPayCancel.setTag(orderVO);
            // position is captured at bind time; the tag set just above is not read by these
            // listeners.
            viewHolder.mRentHourOrderPayCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //取消订单
                    onCancelClick(position);
                }
            });

            viewHolder.mRentHourOrderPayGo.setTag(orderVO);
            viewHolder.mRentHourOrderPayGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //支付
                    onPayClick(position);
                }
            });

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //订单详情
                    onItemClick(position);
                }
            });

            //设置图片部分
            String imageUrl = orderVO.getPic();
            // With an empty URL no load is started. Otherwise the URL is resized to BASE_SIZE on
            // both sides, and the default background serves as both the placeholder and the error
            // image.
            if (!TextUtils.isEmpty(imageUrl)) {
                imageUrl = UWImageProcessor.uwReSize(imageUrl, UWImageProcessor.BASE_SIZE, UWImageProcessor.BASE_SIZE);
                UWImageProcessor.loadImage(context, viewHolder.mOrderImage, imageUrl, R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
            }

            int state = orderVO.getOrderStatus();
            //支付的状态
            viewHolder.mOrderPayWait.setText(MeetOrderConstant.getPayStateStr(state, context));

            // For status 0 or 1, the bar and the cancel button show only when isCancel is 1;
            // status 0 then forces the bar and the pay button visible, and status 1 hides pay. Any
            // other status hides the whole bar. Example: status 0 with isCancel 0 gives a visible
            // bar with pay shown and cancel hidden. Visibility is set on each bind because holders
            // are reused for other rows.
            if (state == 0 || state == 1) {

                boolean visibility = orderVO.getIsCancel() == 1;
                viewHolder.mRentHourOrderPayLay.setVisibility(visibility ? View.VISIBLE : View.GONE);
                viewHolder.mRentHourOrderPayCancel.setVisibility(visibility ? View.VISIBLE : View.GONE);
                if (state == 0) {
                    viewHolder.mRentHourOrderPayLay.setVisibility(View.VISIBLE);
                    viewHolder.mRentHourOrderPayGo.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mRentHourOrderPayGo.setVisibility(View.GONE);
                }
            } else {
                viewHolder.mRentHourOrderPayLay.setVisibility(View.GONE);
            }

        }

        class ViewHolder extends BaseHolder {
            TextView mRentHourOrderText;
            TextView mOrderNumberText;
            TextView mOrderPayWait;
            UWImageView mOrderImage;
            TextView mOrderNameText;
            TextView mRentHourOrderPriceText;
            TextView mRentHourFlow;
            TextView mRentHourTime;//会议时间

            //按钮
            TextView mRentHourOrderPayMin;
            TextView mRentHourOrderPayPrice;
            TextView mRentHourOrderPayCancel;
            TextView mRentHourOrderPayGo;
            RelativeLayout mRentHourOrderPayLay;

            /**
             * Looks up each row view once by id, so binding does not search the view tree again.
             */
            ViewHolder(View v) {
                super(v);
                mRentHourOrderText = (TextView) v.findViewById(R.id.rent_hour_order_text);
                mOrderNumberText = (TextView) v.findViewById(R.id.order_number_text);
                mOrderPayWait = (TextView) v.findViewById(R.id.order_pay_wait);
                mOrderImage = (UWImageView) v.findViewById(R.id.orderImage);
                mOrderNameText = (TextView) v.findViewById(R.id.order_name_text);
                mRentHourOrderPriceText = (TextView) v.findViewById(R.id.rent_hour_order_price_text);
                mRentHourFlow = (TextView) v.findViewById(R.id.rent_hour_flow);
                mRentHourTime = (TextView) v.findViewById(R.id.rent_hour_time);
                mRentHourOrderPayMin = (TextView) v.findViewById(R.id.rent_hour_order_pay_min);
                mRentHourOrderPayPrice = (TextView) v.findViewById(R.id.rent_hour_order_pay_price);
                mRentHourOrderPayCancel = (TextView) v.findViewById(R.id.rent_hour_order_pay_cance);
                mRentHourOrderPayGo = (TextView) v.findViewById(R.id.rent_hour_order_pay_go);
                mRentHourOrderPayLay = (RelativeLayout) v.findViewById(R.id.rent_hour_order_pay_lay);
            }
        }

    }




    /**
     * Payer from the latest successful pay response; showDialog's retry calls continuePay on it,
     * so it is set only after a payAppPayment request has succeeded.
     */
    private Payer mPayer;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results other than RESULT_OK, are ignored.
        if ((requestCode == ORDER_RESULT || requestCode == TOPAYMENT) && resultCode == Activity.RESULT_OK) {
            onRefresh(null);
        }
    }

    /**
     * 取消订单
     */
    private void rentCancelOrder() {
        if (null == orderInfo) {
            return;
        }

        Map<String, String> map = HttpParamsBuilder.defaultParams();
        // Errors go to onHttpError and the handler returns true; on success a toast is shown and
        // the list refreshes.
        map.put("orderId", String.valueOf(orderInfo.getOrderId()));
        getParentActivity().http(MeetingOrderReq.getInstance().rentMeetingRoomCancelOrder(map), Object.class, new INewHttpResponse<Object>() {
            @Override
            public void onResponse(Object resultObj) {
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
     * 通知支付中
     */
    private void paying() {
        if (null == orderInfo) {
            return;
        }
        // Sent after Payer reports success. The list refreshes whether the notify call succeeds or
        // fails, and a failure is also passed to onHttpError.
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("orderNo", String.valueOf(orderInfo.getOrderId()));

        getParentActivity().http(MeetingOrderReq.getInstance().notifyPaying(map), Object.class, new INewHttpResponse<Object>() {
            @Override
            public void onResponse(Object resultObj) {
                onRefresh(null);
            }

            @Override
            public boolean onErrorr(UWError error) {
                onRefresh(null);
                onHttpError(error);
                return true;
            }
        });
    }

    /**
     * 付款
     */
    private void rentPayOrder() {
        if (null == orderInfo) {
            return;
        }
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("orderNo", String.valueOf(orderInfo.getOrderId()));
        // The channel comes from the order's own payWay, not from a choice on this screen, and the
        // same value is handed to Payer below.
        map.put("paychannel", String.valueOf(orderInfo.getPayWay()));
        getParentActivity().http(MeetingOrderReq.getInstance().payAppPayment(map), String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String payInfo) {
                // Each successful response builds a new Payer and replaces the previous one in the
                // field.
                MeetingOrderListFragment.this.mPayer = new Payer(getActivity());
                //支付调用
                mPayer.addPayCallback(new IPayCallback() {

                    @Override
                    public void paySuccess() {
                        paying();
                    }

                    @Override
                    public void payFailure() {
                        // Nothing is reported to the server on failure; the dialog offers a retry.
                        showDialog();
                    }
                })
                        .pay(orderInfo.getPayWay(), payInfo);
            }

            @Override
            public boolean onErrorr(UWError error) {
                onHttpError(error);
                return true;
            }
        });
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.order_pay_failure));
        builder.setMessage(getString(R.string.order_pay_failure_message));
        builder.setNegativeButton(getString(R.string.order_pay_failure_order_list), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The retry continues the stored Payer rather than building a new one or
                // requesting a new pay string. It relies on mPayer, which is set only inside a
                // payment response.
                mPayer.continuePay();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
