/*
 * Binds paged rows of hourly reservation orders: the id, status text, image, hourly price, place,
 * workstage, date and hour range, and the amount still due after the coupon. Taps on cancel, pay
 * and the row itself are passed, with the row position, to the OrderPayListener given to the
 * constructor. The evaluate button opens the evaluate route directly. The order status, together
 * with the order's cancel and comment flags, decides whether the pay bar, pay button, cancel
 * button and evaluate block are shown.
 */
package com.brarevio.place.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.place.PlaceUtil;
import com.brarevio.place.R;
import com.brarevio.place.beans.PlaceOrderVo;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.math.BigDecimal;

public class PlaceOrderListAdapter extends LoadListFragment.BaseListAdapter<PlaceOrderVo> {

    /**
     * May be null; every click handler checks it before forwarding.
     */
    private OrderPayListener mOrderPayListener;

    public PlaceOrderListAdapter(OrderPayListener placeOrderPayFragment) {
        mOrderPayListener = placeOrderPayFragment;
    }

    @Override
    public BaseHolder getItemViewHolder(ViewGroup recyclerView, int viewType) {
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.place_hour_order_infos_list, recyclerView, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseHolder base, final int position) {
        ViewHolder holder = (ViewHolder) base;
        final PlaceOrderVo orderInfo = getItem(position);
        final Context context = holder.itemView.getContext();

        holder.mOrderNumberText.setText(String.valueOf(orderInfo.getId()));
        holder.mOrderPayWait.setText(PlaceUtil.initStatus(context, orderInfo.getOrderStatus()));
        String orderimg = orderInfo.getImg();
        // The image is loaded only for a non-empty URL, resized to the processor's base size, with
        // the order default drawable as both fallbacks.
        if (!TextUtils.isEmpty(orderimg)) {
            orderimg = UWImageProcessor.uwReSize(orderimg, UWImageProcessor.BASE_SIZE, UWImageProcessor.BASE_SIZE);
            UWImageProcessor.loadImage(context, holder.mOrderImage, orderimg, R.drawable.order_default_bg, R.drawable.order_default_bg);
        }
        // A null reserve price is formatted as 0.0 rather than passing null into the string.
        holder.mRentHourOrderPriceText.setText(context.getString(R.string.rent_hour_order_price_text_one_hour, orderInfo.getReservePrice() == null ? Double.valueOf(0.0) : orderInfo.getReservePrice()));
        holder.mOrderNameText.setText(orderInfo.getPlaceName());
        holder.mRentHourFlow.setText(orderInfo.getWorkstageName());
        // The hours are zero-padded, so a start of 9 and an end of 12 give " 09:00~12:00", placed
        // after the date and two spaces, with the hour count filled into the same string.
        holder.mRentHourTime.setText(orderInfo.getReserveDate() + "  "
                + context.getString(R.string.rent_hour_time_meet, (String.format(" %02d:00", orderInfo.getStartTime()) + "~" + String.format("%02d:00", orderInfo.getEndTime())), String.valueOf(orderInfo.getHours())));

        // The amount due is the total minus the coupon, never below zero: 80 minus 30 gives 50,
        // while 50 minus 60 gives 0. Both amounts must be non-null, because BigDecimal.subtract
        // and getTotalAmount's result would throw otherwise.
        BigDecimal diffPrices = orderInfo.getTotalAmount().subtract(orderInfo.getCouponAmount()).max(new BigDecimal(0));
        holder.mRentHourOrderPayPrice.setText(NumberUtils.getMoneyType(diffPrices));
        holder.mRentHourOrderPayMin.setText(context.getString(R.string.rent_hour_order_pay_min, String.valueOf(orderInfo.getHours())));
        // The tag holds the whole order, but the listener below passes only the bound position.
        holder.mRentHourOrderPayCancel.setTag(orderInfo);
        holder.mRentHourOrderPayCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderPayListener != null) {
                    mOrderPayListener.onCancelClick(position);
                }
            }
        });

        holder.mRentHourOrderPayGo.setTag(orderInfo);
        // The position is captured when the row is bound, so the listener receives the index the
        // row had at that moment.
        holder.mRentHourOrderPayGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderPayListener != null) {
                    mOrderPayListener.onPayClick(position);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderPayListener != null) {
                    mOrderPayListener.onItemClick(position);
                }
            }
        });
        holder.mTvEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends type 0 and the order id to the evaluate route; this action does not go
                // through mOrderPayListener.
                Intent intent = new Intent();
                intent.putExtra("type", 0);
                intent.putExtra("id", orderInfo.getId());
                JBInterceptor.getInstance().nativeImp(context, JBInterceptor.getInstance().getSchema() + "Evaluate", intent);
            }
        });

        // show the pay, cancel and evaluate controls depending on the order status
        int isCanCancel = orderInfo.getIsCanCancel() == 1 ? View.VISIBLE : View.GONE;
        // Status 1 shows the bar and the pay button, with cancel shown only when isCanCancel is 1.
        // Status 4 hides the bar and shows evaluate only when commenting is allowed. Status 5
        // hides both the bar and evaluate.
        switch (orderInfo.getOrderStatus()) {
            case 1:
                holder.mRentHourOrderPayLay.setVisibility(View.VISIBLE);
                holder.mRentHourOrderPayGo.setVisibility(View.VISIBLE);
                holder.mRentHourOrderPayCancel.setVisibility(isCanCancel);
                holder.mLayoutEvaluate.setVisibility(View.GONE);
                break;
            case 2:
                // Statuses 2, 3 and 6 behave the same: pay is hidden, and the whole bar appears
                // only when cancelling is allowed. For example, status 2 with isCanCancel 0 hides
                // the bar entirely.
                holder.mRentHourOrderPayLay.setVisibility(isCanCancel == View.VISIBLE ? View.VISIBLE : View.GONE);
                holder.mRentHourOrderPayGo.setVisibility(View.GONE);
                holder.mRentHourOrderPayCancel.setVisibility(isCanCancel);
                holder.mLayoutEvaluate.setVisibility(View.GONE);
                break;
            case 3:
                holder.mRentHourOrderPayLay.setVisibility(isCanCancel == View.VISIBLE ? View.VISIBLE : View.GONE);
                holder.mRentHourOrderPayGo.setVisibility(View.GONE);
                holder.mRentHourOrderPayCancel.setVisibility(isCanCancel);
                holder.mLayoutEvaluate.setVisibility(View.GONE);
                break;
            case 4:
                holder.mRentHourOrderPayLay.setVisibility(View.GONE);
                // Only a comment flag of exactly 1 shows the evaluate block; any other value hides
                // it.
                if (orderInfo.getIsCanComment() == 1) {
                    holder.mLayoutEvaluate.setVisibility(View.VISIBLE);
                } else {
                    holder.mLayoutEvaluate.setVisibility(View.GONE);
                }
                break;
            case 5:
                holder.mRentHourOrderPayLay.setVisibility(View.GONE);
                holder.mLayoutEvaluate.setVisibility(View.GONE);
                break;
            case 6:
                holder.mRentHourOrderPayLay.setVisibility(isCanCancel == View.VISIBLE ? View.VISIBLE : View.GONE);
                holder.mRentHourOrderPayGo.setVisibility(View.GONE);
                holder.mRentHourOrderPayCancel.setVisibility(isCanCancel);
                holder.mLayoutEvaluate.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Holds every view of the order row, each looked up once in the constructor.
     */
    static class ViewHolder extends BaseHolder {

        TextView mRentHourOrderText;
        TextView mOrderNumberText;
        TextView mOrderPayWait;
        UWImageView mOrderImage;
        TextView mOrderNameText;
        TextView mRentHourOrderPriceText;
        TextView mRentHourFlow;
        TextView mRentHourTime;
        TextView mRentHourOrderPayMin;
        TextView mRentHourOrderPayPrice;
        TextView mRentHourOrderPayCancel;
        TextView mRentHourOrderPayGo;
        RelativeLayout mRentHourOrderPayLay;
        RelativeLayout mLayoutEvaluate;
        TextView mTvEvaluate;

        ViewHolder(View itemView) {
            super(itemView);
            mRentHourOrderText = (TextView) itemView.findViewById(R.id.rent_hour_order_text);
            mOrderNumberText = (TextView) itemView.findViewById(R.id.order_number_text);
            mOrderPayWait = (TextView) itemView.findViewById(R.id.order_pay_wait);
            mOrderImage = (UWImageView) itemView.findViewById(R.id.orderImage);
            mOrderNameText = (TextView) itemView.findViewById(R.id.order_name_text);
            mRentHourOrderPriceText = (TextView) itemView.findViewById(R.id.rent_hour_order_price_text);
            mRentHourFlow = (TextView) itemView.findViewById(R.id.rent_hour_flow);
            mRentHourTime = (TextView) itemView.findViewById(R.id.rent_hour_time);
            mRentHourOrderPayMin = (TextView) itemView.findViewById(R.id.rent_hour_order_pay_min);
            mRentHourOrderPayPrice = (TextView) itemView.findViewById(R.id.rent_hour_order_pay_price);
            mRentHourOrderPayCancel = (TextView) itemView.findViewById(R.id.rent_hour_order_pay_cance);
            mRentHourOrderPayGo = (TextView) itemView.findViewById(R.id.rent_hour_order_pay_go);
            mRentHourOrderPayLay = (RelativeLayout) itemView.findViewById(R.id.rent_hour_order_pay_lay);
            mLayoutEvaluate = (RelativeLayout) itemView.findViewById(R.id.layout_evaluate);
            mTvEvaluate = (TextView) itemView.findViewById(R.id.tv_evaluate);
        }
    }

    /**
     * Each callback receives the adapter position of the tapped row, not the order object.
     */
    public interface OrderPayListener {
        void onCancelClick(int postition);

        void onPayClick(int postition);

        void onItemClick(int postition);
    }

}
