/*
 * Binds refund list rows with the status text, order id, formatted refund amount, place name and
 * address, image, and the reservation date with its hour range. Tapping a row's inner layout opens
 * PlaceRefundDetailActivity with the refund's id.
 */
package com.brarevio.place.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.place.R;
import com.brarevio.place.activity.PlaceRefundDetailActivity;
import com.brarevio.place.beans.PlaceRefundListVo;

public class PlaceRefundAdapter extends LoadListFragment.BaseListAdapter<PlaceRefundListVo> {

    @Override
    public BaseHolder getItemViewHolder(ViewGroup recyclerView, int viewType) {
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_place_refund_list, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseHolder base, int position) {
        final ViewHolder holder = (ViewHolder) base;
        final PlaceRefundListVo orderInfo = getItem(position);

        holder.mOrderPayWait.setText(judgeStatus(orderInfo.getStatus(), holder.itemView.getContext()));
        // The listener is set on the inner layout view, not on itemView, so taps count only inside
        // that layout.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the id under the "id" extra and is started from the row's
                // own context.
                Intent intent = new Intent(holder.itemView.getContext(), PlaceRefundDetailActivity.class);
                intent.putExtra("id", orderInfo.getId());
                holder.itemView.getContext().startActivity(intent);
            }
        });
        holder.mOrderNumberText.setText(String.valueOf(orderInfo.getId()));
        // The amount is formatted by NumberUtils.getMoneyType, and the result is then passed
        // through String.valueOf.
        holder.mOrderReturnReserveMoneyText.setText(String.valueOf(NumberUtils.getMoneyType(orderInfo.getAmount())));
        holder.place_name.setText(orderInfo.getName());
        holder.place_location.setText(orderInfo.getAddress());

        String orderimg = orderInfo.getImg();
        // The image is loaded only for a non-empty URL, resized to the base size, with the order
        // default drawable as both fallbacks.
        if (!TextUtils.isEmpty(orderimg)) {
            orderimg = UWImageProcessor.uwReSize(orderimg, UWImageProcessor.BASE_SIZE, UWImageProcessor.BASE_SIZE);
            UWImageProcessor.loadImage(holder.itemView.getContext(), holder.orderImage, orderimg, R.drawable.order_default_bg, R.drawable.order_default_bg);
        }
        // The hours are not zero-padded here, so a start of 9 and an end of 18 give "9:00-18:00"
        // after the date and one space.
        holder.place_time.setText(orderInfo.getReserveDate() + " " + orderInfo.getStartTime() + ":00-" + orderInfo.getEndTime() + ":00");
    }

    /**
     * Maps statuses 1, 2 and 3 to their refund strings; any other value yields an empty string, so
     * the status view shows nothing.
     */
    private String judgeStatus(int status, Context context) {
        switch (status) {
            case 1:
                return context.getString(R.string.refund_status1);
            case 2:
                return context.getString(R.string.refund_status2);
            case 3:
                return context.getString(R.string.refund_status3);
        }
        return "";
    }

    /**
     * Holds every view of the refund row, each looked up once when the row is inflated.
     */
    static class ViewHolder extends BaseHolder {

        LinearLayout layout;
        RelativeLayout layout_refund_money;
        TextView mOrderReturnReserveMoneyText;
        TextView mRentHourOrderText;
        TextView mOrderNumberText;
        TextView mOrderPayWait;
        TextView place_name;
        TextView place_location;
        TextView place_time;
        UWImageView orderImage;

        ViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            layout_refund_money = (RelativeLayout) itemView.findViewById(R.id.layout_refund_money);
            mOrderReturnReserveMoneyText = (TextView) itemView.findViewById(R.id.order_return_reserve_money);
            mRentHourOrderText = (TextView) itemView.findViewById(R.id.rent_hour_order_text);
            mOrderNumberText = (TextView) itemView.findViewById(R.id.order_number_text);
            mOrderPayWait = (TextView) itemView.findViewById(R.id.order_pay_wait);
            place_name = (TextView) itemView.findViewById(R.id.place_name);
            place_location = (TextView) itemView.findViewById(R.id.place_location);
            place_time = (TextView) itemView.findViewById(R.id.place_time);
            orderImage = (UWImageView) itemView.findViewById(R.id.orderImage);
        }

    }

}
