/*
 * Shows a paged list of desk rental orders, filtered by the orderStatus argument, and lets the
 * user open, cancel or pay an order from its row. The inner adapter binds each row and sends
 * clicks to onItemClick, onCancelClick and onPayClick by position. Cancel and pay first store the
 * chosen row in orderInfo, which orderCancel and rentPayOrder then read. Payment runs in three
 * steps that share fields: rentPayOrder gets a payNumber and a payment string from the server, the
 * Payer carries out the payment, and on success paying() reports payNumber back. Each server step
 * that succeeds ends with a list refresh.
 */
package cn.lanlarex.desk.order;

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
import cn.lanlarex.desk.beans.DeskOrderVo;
import cn.lanlarex.meeting.MeetOrderConstant;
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

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class DeskOrderListFragment extends LoadListFragment<DeskOrderVo> {
    /**
     * Request codes checked in onActivityResult; a RESULT_OK for either one reloads the list.
     */
    private static final int ORDER_RESULT = 1;
    private static final int TOPAYMENT = 2;
    /**
     * Row last picked for cancel or pay, set before orderCancel or rentPayOrder runs; both return
     * early while it is null.
     */
    private DeskOrderVo orderInfo;
    /**
     * Kept after rentPayOrder starts a payment so the failure dialog can resume that attempt
     * through continuePay.
     */
    private Payer mPayer;
    /**
     * Set from the payOrder response and sent by paying() after a successful payment, so it always
     * holds the value from the most recent payOrder call.
     */
    private String payNumber;
    @Override
    protected void loadData(int pageIndex) {

        // Requests the page built by getHttpObserver and parses it as a result list of
        // DeskOrderVo; the boolean tells the base class whether this is page 1, and the parsed
        // page goes to the base class through responseResult.
        getParentActivity().http(getHttpObserver(pageIndex),new TypeToken<UWResultList<List<DeskOrderVo>>>(){}.getType(),pageIndex == 1,new BaseListHttpResponse<UWResultList<List<DeskOrderVo>>>(){
            @Override
            public void onResponse(UWResultList<List<DeskOrderVo>> response) {
                responseResult(response);

            }
        });
    }

    @Override
    protected View getNoDataView(LayoutInflater inflater) {
        return getDefaultNoDataView(inflater);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new DeskOrderListAdapter();
    }

    @Override
    protected Observable getHttpObserver(int pageIndex) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        // An orderStatus argument of -1 means no filter, so the status parameter is left out; any
        // other value, e.g. 1, is sent as status=1. The fragment must be created with arguments,
        // or getArguments() is null here.
        if (getArguments().getInt("orderStatus") != -1)
            params.put("status", String.valueOf(getArguments().getInt("orderStatus")));
        params.put("currentPageNo", String.valueOf(pageIndex));
        return DeskOrderReq.getInstance().getList(params);
    }

    private void onItemClick(int pos) {
        // Passes the whole row to the detail screen as a parcelable under rentOrderVO and hands
        // the intent to JBInterceptor with ORDER_RESULT, so a RESULT_OK coming back refreshes this
        // list.
        DeskOrderVo rentOrder = (DeskOrderVo) ((DeskOrderListAdapter)getAdapter()).getItem(pos);
        Intent intent = new Intent(getActivity(), DeskOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("rentOrderVO",rentOrder);
        intent.putExtras(bundle);
        JBInterceptor.getInstance().nativeImp(getActivity(), JBInterceptor.getInstance().getSchema() + "DeskOrderDetail", intent, ORDER_RESULT);
    }

    private void onPayClick(int pos) {
        orderInfo = (DeskOrderVo) ((DeskOrderListAdapter)getAdapter()).getItem(pos);
        rentPayOrder();
    }

    private void onCancelClick(int pos) {
        // The row is stored before the dialog shows; only the confirm button goes on to
        // orderCancel, while the negative button has no listener and only closes the dialog.
        orderInfo = (DeskOrderVo) ((DeskOrderListAdapter)getAdapter()).getItem(pos);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.prompt)
                .setMessage(R.string.order_payment_Lay_cance_message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        orderCancel();
                    }
                })
                .setNegativeButton(R.string.order_payment_Lay_cance_right,null)
                .create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == ORDER_RESULT || requestCode == TOPAYMENT) && resultCode == Activity.RESULT_OK) {
            onRefresh(null);
        }
    }

    private void orderCancel() {
        if (orderInfo == null) {
            return;
        }
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        // Cancels by order id alone; on success a toast confirms it and the list is refreshed so
        // the row shows its new status.
        params.put("orderId", String.valueOf(orderInfo.getId()));
        getParentActivity().http(DeskOrderReq.getInstance().rentOrderCancel(params),Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object response) {
                ToastUtil.show(getActivity(),getString(R.string.order_cance_success));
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
     * Tells the server that the payment under payNumber went through. The list is refreshed both
     * on success and on error, so the row shows whatever status the server now holds.
     */
    private void paying() {

        if (orderInfo == null) {
            return;
        }
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("payNumber", payNumber);
        getParentActivity().http(DeskOrderReq.getInstance().payIng(params), Object.class,new INewHttpResponse() {
            @Override
            public void onResponse(Object response) {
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

    private void rentPayOrder() {
        if (orderInfo == null) {
            return;
        }
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        // payWay from the order is sent to the server and is also the channel later passed to
        // Payer.pay; orderIds carries the single id of this order.
        params.put("payWay", String.valueOf(orderInfo.getPayWay()));
        params.put("orderIds", String.valueOf(orderInfo.getId()));
        getParentActivity().http(DeskOrderReq.getInstance().payOrder(params), String.class,new INewHttpResponse<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The response is a JSON string: payNumber is kept for paying() and payStr is
                    // handed to the Payer. optString gives an empty string for a missing key. If
                    // parsing fails, the stack trace is printed and no payment starts.
                    JSONObject jsonObject = new JSONObject(response);
                    payNumber = jsonObject.optString("payNumber");

                    // A new Payer is made for each attempt and replaces the old one in mPayer;
                    // success goes on to paying() and failure opens the retry dialog.
                    mPayer = new Payer(getActivity());
                    mPayer.addPayCallback(new IPayCallback() {
                        @Override
                        public void paySuccess() {
                            paying();
                        }

                        @Override
                        public void payFailure() {

                            showDialog();
                        }
                    }).pay(orderInfo.getPayWay(), jsonObject.optString("payStr"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onErrorr(UWError error) {
                onHttpError(error);
                return true;
            }
        });

    }
    /**
     * Offers two choices after a failed payment: the negative button only dismisses, and the
     * positive one resumes the same attempt through mPayer.continuePay. It needs mPayer to have
     * been set by rentPayOrder.
     */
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
                mPayer.continuePay();
                dialog.dismiss();
            }
        });
        builder.create().show();

    }
    /**
     * Binds each DeskOrderVo to an item_desk_order_list row and wires the row and its buttons back
     * to the fragment's click handlers.
     */
    class DeskOrderListAdapter extends BaseListAdapter<DeskOrderVo>{
        @Override
        public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_desk_order_list,null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(BaseHolder baseholder, final int position) {
            final ViewHolder holder = (ViewHolder)baseholder;
            DeskOrderVo rentOrder = getItem(position);
            Context context = holder.itemView.getContext();

            holder.mRentHourTime.setText(rentOrder.getDay());

            holder.mOrderNumberText.setText(rentOrder.getId()+"");
            holder.mOrderNameText.setText(rentOrder.getWorkstageName());
            // The floor text is parsed as a number: "3" gives 3 and is formatted by
            // OrderUtils.getFloor, while text such as "B1" fails to parse, leaves floor at 0 and
            // is used raw; "0" is also used raw.
            int floor = 0;
            try {
                floor =  Integer.valueOf(rentOrder.getFloor());
            } catch (NumberFormatException e) {

            }
            String floorStr = "";
            if (floor == 0) {
                floorStr =  rentOrder.getFloor();
            } else {
                floorStr = OrderUtils.getFloor(floor);
            }
            // Text that already contains the rent_hour_meet_floor2 string is shown as is,
            // otherwise it is wrapped in the rent_hour_meet_floor format. Empty text clears the
            // field so a recycled row keeps no old floor.
            if (!TextUtils.isEmpty(floorStr)) {
                if (floorStr.contains(context.getString(R.string.rent_hour_meet_floor2))) {
                    holder.mRentHourFlow.setText(floorStr);
                } else {
                    holder.mRentHourFlow.setText(context.getString(R.string.rent_hour_meet_floor,floorStr));
                }
            } else {
                holder.mRentHourFlow.setText("");
            }
            // A missing price or pay amount shows as 0 instead of the text null.
            BigDecimal price = rentOrder.getPrice();
            holder.mRentHourOrderPriceText.setText(context.getString(R.string.rent_hour_order_price_station_text,(price == null ? BigDecimal.ZERO : price).toString()));
            holder.mRentHourOrderPayMin.setText(context.getString(R.string.rent_hour_order_pay_min3,String.valueOf(rentOrder.getCount())));
            BigDecimal payAmount = rentOrder.getPayAmount();
            holder.mRentHourOrderPayPrice.setText(context.getString(R.string.rent_hour_order_pay_price3,(payAmount== null ? BigDecimal.ZERO : payAmount).toString()));
            // Each listener captures the position the row had at bind time and passes it to the
            // fragment's handler.
            holder.mRentHourOrderPayCancel.setTag(rentOrder);
            holder.mRentHourOrderPayCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancelClick(position);
                }
            });
            holder.mRentHourOrderPayGo.setTag(rentOrder);
            holder.mRentHourOrderPayGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPayClick(position);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position);
                    }
                });


            // An image is loaded only when a URL is present. It is first resized to BASE_SIZE on
            // both sides, and the default background serves as both placeholder and error image.
            String uri = rentOrder.getImg();
            if(!TextUtils.isEmpty(uri)) {
                uri = UWImageProcessor.uwReSize(uri, UWImageProcessor.BASE_SIZE, UWImageProcessor.BASE_SIZE);
                UWImageProcessor.loadImage(context,holder.mOrderImage, uri,R.drawable.uw_default_image_bg,R.drawable.uw_default_image_bg);
            }

            holder.mOrderPayWait.setText(MeetOrderConstant.getStationState(rentOrder.getOrderStatus(),context));

            // Status 1 shows the pay layout and pay button, with cancel shown only when
            // isCanCancel is 1. Status 2 hides pay and shows the layout and cancel only when
            // isCanCancel is 1. Any other status hides the whole layout.
            if (rentOrder.getOrderStatus() == 1 || rentOrder.getOrderStatus() == 2) {
                boolean flag = rentOrder.getIsCanCancel() == 1;
                holder.mRentHourOrderPayLay.setVisibility(flag ? View.VISIBLE : View.GONE);
                holder.mRentHourOrderPayCancel.setVisibility(flag ? View.VISIBLE : View.GONE);
                if (rentOrder.getOrderStatus() == 1) {
                    holder.mRentHourOrderPayLay.setVisibility(View.VISIBLE);

                    holder.mRentHourOrderPayGo.setVisibility(View.VISIBLE);
                } else {
                    holder.mRentHourOrderPayGo.setVisibility(View.GONE);
                }
            } else {
                holder.mRentHourOrderPayLay.setVisibility(View.GONE);
            }
        }

        /**
         * Looks up the row's views once per inflated row, so binding does not search the layout
         * again.
         */
        class ViewHolder extends BaseHolder{
            TextView  mRentHourOrderText;
            TextView mOrderNumberText;
            TextView mOrderPayWait;
            UWImageView mOrderImage;
            TextView mOrderNameText;
            TextView mRentHourOrderPriceText;
            TextView mRentHourFlow;
            TextView mRentHourTime;
            TextView  mRentHourOrderPayMin;
            TextView mRentHourOrderPayPrice;
            TextView mRentHourOrderPayCancel;
            TextView mRentHourOrderPayGo;
            RelativeLayout mRentHourOrderPayLay;

            public ViewHolder(View itemView) {
                super(itemView);
                mRentHourOrderText =  itemView.findViewById(R.id.rent_hour_order_text);
                mOrderNumberText = itemView.findViewById(R.id.order_number_text);
                mOrderPayWait =itemView.findViewById( R.id.order_pay_wait);
                mOrderImage = itemView.findViewById(R.id.orderImage);
                mOrderNameText = itemView.findViewById(R.id.order_name_text);
                mRentHourOrderPriceText = itemView.findViewById(R.id.rent_hour_order_price_text);
                mRentHourFlow = itemView.findViewById(R.id.rent_hour_flow);
                mRentHourTime = itemView.findViewById(R.id.rent_hour_time);
                mRentHourOrderPayMin = itemView.findViewById( R.id.rent_hour_order_pay_min);
                mRentHourOrderPayPrice = itemView.findViewById( R.id.rent_hour_order_pay_price);
                mRentHourOrderPayCancel = itemView.findViewById(R.id.rent_hour_order_pay_cance);
                mRentHourOrderPayGo  = itemView.findViewById( R.id.rent_hour_order_pay_go);
                mRentHourOrderPayLay =  itemView.findViewById(R.id.rent_hour_order_pay_lay);
            }
        }
    }

}
