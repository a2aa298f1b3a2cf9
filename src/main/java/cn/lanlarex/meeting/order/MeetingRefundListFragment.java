/*
 * Pages through meeting-room refunds and opens the detail screen for a tapped one. loadData
 * fetches a page by sending the Observable from getHttpObserver through the parent activity's http
 * call, then hands the parsed UWResultList to responseResult. The nested adapter binds each
 * MeetingRefundVo into a row. A tap passes that same object to MeetingRefundDetailActivity as a
 * Parcelable extra.
 */
package cn.lanlarex.meeting.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.meeting.MeetOrderConstant;
import cn.lanlarex.meeting.beans.MeetingRefundVo;
import cn.lanlarex.meetinganddesk.OrderUtils;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;

public class MeetingRefundListFragment extends LoadListFragment<MeetingRefundVo>
        implements BaseRecyclerAdapter.OnRecyclerViewListener {
    @Override
    protected void loadData(int pageNo) {
        // The anonymous TypeToken subclass keeps the full generic type
        // UWResultList<List<MeetingRefundVo>> at runtime, which a plain class literal would lose
        // to erasure, so the response can be parsed into typed items. The third argument is true
        // only for the first page.
        getParentActivity().http(getHttpObserver(pageNo), new TypeToken<UWResultList<List<MeetingRefundVo>>>() {
                }.getType(),
                pageNo == 1, new BaseListHttpResponse<UWResultList<List<MeetingRefundVo>>>() {
                    @Override
                    public void onResponse(UWResultList<List<MeetingRefundVo>> result) {
                        responseResult(result);
                    }
                });
    }


    @Override
    protected View getNoDataView(LayoutInflater inflater) {
        return getDefaultNoDataView(inflater);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        MeetingRefundAdapter adapter = new MeetingRefundAdapter();
        // The fragment itself receives the clicks, so onItemClick and onItemLongClick below handle
        // every row.
        adapter.setOnRecyclerViewListener(this);
        return adapter;
    }

    @Override
    protected Observable getHttpObserver(int pageNo) {
        // Always refund order type 1, with pageNo sent as currentPageNo.
        return MeetingOrderReq.getInstance().meetRefund(pageNo);
    }

    @Override
    public void onItemClick(int position) {
        MeetingRefundAdapter adapter = (MeetingRefundAdapter) getAdapter();
        // The item is put into the intent under the same key that MeetingRefundDetailActivity
        // reads back in onCreate.
        MeetingRefundVo des = adapter.getItem(position);
        Intent intent = new Intent(getActivity(), MeetingRefundDetailActivity.class);
        intent.putExtra("MeetingRefundVo", des);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    class MeetingRefundAdapter extends BaseListAdapter<MeetingRefundVo> {

        @Override
        public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_refund_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(BaseHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            MeetingRefundVo meetingRefundVo = getItem(position);
            Context context = viewHolder.itemView.getContext();
            viewHolder.mOrderNumberText.setText(String.valueOf(meetingRefundVo.getRefundId()));
            viewHolder.mOrderNameText.setText(meetingRefundVo.getStageName());
            // Room name and floor, with the floor formatted by OrderUtils.getFloor, fill
            // meet_number_address.
            viewHolder.mRentHourFlow.setText(context.getString(R.string.meet_number_address, meetingRefundVo.getRoomName(),
                    OrderUtils.getFloor(meetingRefundVo.getFloor())));
            double refundAmt = meetingRefundVo.getRefundAmt();
            // A NaN amount is shown as 0.0 rather than "NaN"; only the branch for channels other
            // than 4 uses refundAmt.
            if (Double.isNaN(meetingRefundVo.getRefundAmt())) {
                refundAmt = 0.0;
            }
            // Channel 4 shows the refund time divided by 60.0 (120 gives "2.0") on one line and
            // discount hours on the other; other channels show the cleaned amount on both lines.
            if (meetingRefundVo.getRefundChannel() == 4) {
                viewHolder.mOrderReturnReserveActual.setText(context.getString(R.string.order_return_reserve_actual2,
                        String.valueOf(meetingRefundVo.getRefundUrtime() / 60.0)));
                viewHolder.mOrderReturnReserveMoney.setText(context.getString(R.string.order_return_state_actual2,
                        String.valueOf(meetingRefundVo.getDiscountHours())));
            } else {
                viewHolder.mOrderReturnReserveActual.setText(context.getString(R.string.order_return_reserve_actual,
                        String.valueOf(refundAmt)));
                viewHolder.mOrderReturnReserveMoney.setText(context.getString(R.string.order_return_state_actual, String.valueOf(refundAmt)));
            }
            // Requests a 75dp square image, larger than the 50dp one on the detail screen.
            String imgUrl = UWImageProcessor.uwReSize(meetingRefundVo.getPic(), DensityUtil.dip2px(context, 75), DensityUtil.dip2px(context, 75));
            UWImageProcessor.loadImage(context, viewHolder.mOrderImage, imgUrl, R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
            // The status text uses the same MeetOrderConstant mapping as the detail header.
            viewHolder.mOrderPayWait.setText(MeetOrderConstant.getPayRefundStateStr(meetingRefundVo.getRefundStatus(), context));
        }

        /**
         * Caches the views of item_meeting_refund_list, found once per created row.
         */
        class ViewHolder extends BaseHolder {
            TextView mRentHourOrderText;
            TextView mOrderNumberText;
            TextView mOrderPayWait;
            UWImageView mOrderImage;
            TextView mOrderNameText;
            TextView mRentHourOrderPriceText, mOrderReturnReserveMoneyText;
            TextView mRentHourFlow,mOrderReturnReserveMoney,mOrderReturnReserveActual;

            ViewHolder(View itemView) {
                super(itemView);
                mRentHourOrderText = (TextView) itemView.findViewById(R.id.rent_hour_order_text);
                mOrderNumberText = (TextView) itemView.findViewById(R.id.order_number_text);
                mOrderPayWait = (TextView) itemView.findViewById(R.id.order_pay_wait);
                mOrderImage = (UWImageView) itemView.findViewById(R.id.orderImage);
                mOrderNameText = (TextView) itemView.findViewById(R.id.order_name_text);
                mRentHourOrderPriceText = (TextView) itemView.findViewById(R.id.rent_hour_order_price_text);
                mRentHourFlow = (TextView) itemView.findViewById(R.id.rent_hour_flow);
                mOrderReturnReserveActual = (TextView) itemView.findViewById(R.id.order_return_reserve_actual);
                mOrderReturnReserveMoney = (TextView) itemView.findViewById(R.id.order_return_reserve_money);
                mOrderReturnReserveMoneyText = (TextView) itemView.findViewById(R.id.order_return_reserve_money_text);
            }
        }
    }
}
