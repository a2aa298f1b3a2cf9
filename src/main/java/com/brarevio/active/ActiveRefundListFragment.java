/*
 * Shows a paged list of activity refunds using the same LoadListFragment flow as the order list.
 * loadData asks ActiveOrderReq.activeRefund for the page, parses the body into ActiveRefundVo
 * items and passes them to responseResult. Rows show the refund number, names, amounts and a
 * status text from RefundUtils. Rows are display-only, because no item-click listener is set.
 */
package com.brarevio.active;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.active.beans.ActiveRefundVo;
import com.brarevio.orderbase.refund.RefundUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;

public class ActiveRefundListFragment extends LoadListFragment<ActiveRefundVo> {


    @Override
    protected void loadData(final int start) {
        // Parsed into a list of ActiveRefundVo; the boolean argument is true only for the first
        // page.
        getParentActivity().http(getHttpObserver(start), new TypeToken<UWResultList<List<ActiveRefundVo>>>() {
        }.getType(), start
                == 1, new BaseListHttpResponse<UWResultList<List<ActiveRefundVo>>>() {
            @Override
            public void onResponse(UWResultList<List<ActiveRefundVo>> listUWResultList) {
                responseResult(listUWResultList);
            }
        });
    }

    @Override
    protected View getNoDataView(LayoutInflater inflater) {
        // Uses the default empty view with its default message.
        return getDefaultNoDataView(inflater);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new ActiveRefundAdapter();
    }

    @Override
    protected Observable getHttpObserver(int start) {
        // Only the page number varies; the refund type is fixed inside activeRefund.
        return ActiveOrderReq.getInstance().activeRefund(start);
    }

    class ActiveRefundAdapter extends LoadListFragment.BaseListAdapter<ActiveRefundVo> {
        @Override
        public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
            // With a null parent, the root's layout_* attributes in the row layout are not
            // applied.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_refund_list, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(BaseHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder)holder;
            ActiveRefundVo activeRefundVo = getItem(position);
            Context context = viewHolder.itemView.getContext();
            // The numeric refund id is turned into text before it is shown as the order number.
            viewHolder.mOrderNumberText.setText(String.valueOf(activeRefundVo.getRefundId()));
            viewHolder.mOrderNameText.setText(activeRefundVo.getStageName());
            viewHolder.mRentHourFlow.setText(activeRefundVo.getRoomName());
            // The same refund amount fills two formatted strings, one for the actual amount and
            // one for the status amount.
            viewHolder.mOrderReturnReserveActual.setText(context.getString(R.string.order_return_reserve_actual3, String.valueOf(activeRefundVo.getRefundAmt())));
            viewHolder.mOrderReturnReserveMoney.setText(context.getString(R.string.order_return_state_actual, String.valueOf(activeRefundVo.getRefundAmt())));
            // Every row shows the same default drawable; no image is loaded from the item.
            viewHolder.mOrderImage.setImageResource(R.drawable.bg_meeting_room_default);
            // RefundUtils maps the numeric refund status to a localized label.
            viewHolder.mOrderPayWait.setText(RefundUtils.getPayRefundStateStr(activeRefundVo.getRefundStatus(), context));
        }

        /**
         * Finds the row's views once when the holder is created; onBind fills only some of them.
         */
        class ViewHolder extends BaseHolder{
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
