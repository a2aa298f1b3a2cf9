/*
 * Lists meeting-room refunds page by page and opens the detail screen for a tapped row. The
 * LoadListFragment base class calls loadData with a page number. loadData requests
 * MeetingOrderReq.meetRefund for that page through the parent activity, parses the body as a
 * UWResultList of MeetingRefundListVo, and passes the result to responseResult. The adapter binds
 * each refund into a row. A click puts that row's object in the intent under "MeetingRefundVo",
 * the key MeetingRefundDetailActivity reads before it fetches the full detail by id.
 */
package com.welvaza.client;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.TimeFormatter;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;

/**
 * 会议室退款列表
 */
public class MeetingRefundListFragment extends LoadListFragment<MeetingRefundListVo> implements BaseRecyclerAdapter.OnRecyclerViewListener {

    @Override
    protected View getNoDataView(LayoutInflater inflater) {
        // Uses the base class's default empty-list view.
        return getDefaultNoDataView(inflater);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        // Registers the fragment as listener so that row taps reach onItemClick and
        // onItemLongClick.
        MeetingRefundAdapter adapter = new MeetingRefundAdapter();
        adapter.setOnRecyclerViewListener(this);
        return adapter;
    }

    @Override
    protected Observable getHttpObserver(int pageNo) {
        // The page number goes straight to the request as currentPageNo.
        return MeetingOrderReq.getInstance().meetRefund(pageNo);
    }

    @Override
    protected void loadData(final int pageNo) {
        // The anonymous TypeToken subclass keeps the nested generic type at runtime, so the parser
        // knows the list holds MeetingRefundListVo elements despite erasure.
        Type type = new TypeToken<UWResultList<List<MeetingRefundListVo>>>() {}.getType();
        // The third argument is true only for page 1, which lets the shared http helper treat the
        // first page differently from later ones.
        getParentActivity().http(getHttpObserver(pageNo), type, pageNo == 1, new BaseListHttpResponse<UWResultList<List<MeetingRefundListVo>>>() {
            @Override
            public void onResponse(UWResultList<List<MeetingRefundListVo>> result) {
                // Hands the parsed page to the base class, which updates the list from it.
                responseResult(result);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // The adapter row is passed whole as a Parcelable extra. The detail screen shows it only
        // after replacing it with the server copy fetched by its id.
        MeetingRefundListVo vo = ((MeetingRefundAdapter) getAdapter()).getItem(position);
        Intent intent = new Intent(getActivity(), MeetingRefundDetailActivity.class);
        intent.putExtra("MeetingRefundVo", vo);
        startActivity(intent);
    }


    @Override
    public boolean onItemLongClick(int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    /**
     * Binds each MeetingRefundListVo into an item_meeting_refund_list row.
     */
    class MeetingRefundAdapter extends LoadListFragment.BaseListAdapter<MeetingRefundListVo> {

        @Override
        public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_refund_list, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindItemViewHolder(BaseHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            MeetingRefundListVo vo = getItem(position);
            Context context = viewHolder.itemView.getContext();

            //退款编号
            String orderNumber = String.valueOf(vo.getId());
            //会议室名称
            String workStageName = vo.getName() + " " + vo.getWorkstageName();

            viewHolder.mOrderNumberText.setText(orderNumber);
            viewHolder.mOrderNameText.setText(workStageName);
            viewHolder.mRentHourFlow.setText(vo.getAddress());
            // The total goes through order_return_reserve_actual, and the refund amount goes
            // through order_return_state_actual, the same format the detail screen uses.
            viewHolder.mOrderReturnReserveActual.setText(context.getString(R.string.order_return_reserve_actual, vo.getTotalAmount().toString()));
            viewHolder.mOrderReturnReserveMoney.setText(context.getString(R.string.order_return_state_actual, vo.getAmount().toString()));

            // The image is resized to a 75dp square, larger than the 50dp used on the detail
            // screen.
            String imgUrl = UWImageProcessor.uwReSize(vo.getImg(), DensityUtil.dip2px(context, 75), DensityUtil.dip2px(context, 75));
            UWImageProcessor.loadImage(context, viewHolder.mOrderImage, imgUrl,
                    R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);

            // The label comes from the status code; codes outside 1 to 5 leave the text empty.
            viewHolder.mOrderPayWait.setText(initStatus(vo.getStatus(),context));

            // The time row is made visible on every bind, so it shows whatever its starting
            // visibility in the layout.
            viewHolder.rent_hour_time.setVisibility(View.VISIBLE);
            // The row shows the start date and time followed by only the end time, the same format
            // as the detail screen.
            String rentTime = TimeFormatter.getString(vo.getStartTime(), "yyyy-MM-dd HH:mm") + "-" + TimeFormatter.getString(vo.getEndTime(), "HH:mm");
            viewHolder.rent_hour_time.setText(rentTime);
        }

        /**
         * Caches the row's views once so binding does not search the layout again.
         */
        class ViewHolder extends BaseHolder {

            TextView mRentHourOrderText;
            TextView mOrderNumberText;
            TextView mOrderPayWait;
            UWImageView mOrderImage;
            TextView mOrderNameText;
            TextView mRentHourOrderPriceText;
            TextView mRentHourFlow;
            TextView mOrderReturnReserveActual;
            TextView mOrderReturnReserveMoney;
            TextView mOrderReturnReserveMoneyText;
            TextView rent_hour_time;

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
                rent_hour_time = (TextView) itemView.findViewById(R.id.rent_hour_time);
            }
        }
    }

    /**
     * Uses the same code-to-label mapping as the detail screen, so status 3 gives
     * meet_refund_reject_check. Strings are read through getActivity(), so it relies on the
     * fragment being attached while rows bind.
     */
    private String initStatus(int status,Context context) {
        String statusOrder = "";
        switch (status) {
            case 1:
                //审核中
                statusOrder = getActivity().getString(R.string.meet_refund_wait_check);
                break;
            case 2:
                //审核通过
                statusOrder = getActivity().getString(R.string.meet_refund_pass_check);
                break;
            case 3:
                //审核不通过
                statusOrder = getActivity().getString(R.string.meet_refund_reject_check);
                break;
            case 4:
                //退款成功
                statusOrder = getActivity().getString(R.string.meet_refund_success);
                break;
            case 5:
                //退款失败
                statusOrder = getActivity().getString(R.string.meet_refund_fail);
                break;

        }
        return statusOrder;
    }

}
