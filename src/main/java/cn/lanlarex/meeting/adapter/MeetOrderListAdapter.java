/*
 * Binds each meeting-room order in a paged list to one row of the rent_hour_order_infos_list
 * layout. It fills in the time range, order id, room and workstage names, address, prices and a
 * status label, and loads a resized image when the order has one. The owner passes an
 * OrderPayListener at construction. Every clickable part of the row (cancel, pay, the whole row,
 * evaluate, book again) hands only the adapter position to that listener, and clicks are dropped
 * while it is null. After the text is bound, initPayGo decides from the order status code and the
 * isCancel/isComment flags which action areas show.
 */
package cn.lanlarex.meeting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.meeting.MeetUtil;
import cn.lanlarex.meeting.beans.MeetOrderListVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.TimeFormatter;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

/**
 * 订单信息列表适配器
 */

public class MeetOrderListAdapter extends LoadListFragment.BaseListAdapter<MeetOrderListVo> {

    /**
     * May be null; every click handler below checks it before calling, so a null listener just
     * makes the row inert.
     */
    private OrderPayListener mOrderPayListener;

    public MeetOrderListAdapter(OrderPayListener listener) {
        mOrderPayListener = listener;
    }


    @Override
    public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the list attaches the row itself; passing parent still
        // lets the layout params be resolved.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rent_hour_order_infos_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindItemViewHolder(BaseHolder holder, final int position) {
        ViewHolder rvHolder = (ViewHolder) holder;
        MeetOrderListVo vo = getItem(position);
        Context context = rvHolder.itemView.getContext();
        // The start is printed with date and minutes, but the end only with hours and minutes,
        // joined by "-", so the range always reads as one day. getCount is passed as a second,
        // string format argument.
        String time = context.getString(R.string.rent_hour_time_meet, TimeFormatter.getString(vo.getStartTime(), "yyyy-MM-dd HH:mm") + "-" + TimeFormatter.getString(vo.getEndTime(), "HH:mm"),
                String.valueOf(vo.getCount()));
        rvHolder.mRentHourTime.setText(time);
        rvHolder.mOrderNumberText.setText(String.valueOf(vo.getId()));
        rvHolder.mOrderNameText.setText(vo.getMeetingroomName() + " " + vo.getWorkStageName());
        rvHolder.mRentHourFlow.setText(vo.getAddress());
        // A null price is shown as 0.0 instead of being handed to the format as null.
        rvHolder.mRentHourOrderPriceText.setText(context.getString(R.string.rent_hour_order_price_text, vo.getPrice() == null ? 0.0 : vo.getPrice()));
        rvHolder.mRentHourOrderPayMin.setText(context.getString(R.string.rent_hour_order_pay_min, String.valueOf(vo.getCount())));
        rvHolder.mRentHourOrderPayPrice.setText(NumberUtils.getMoneyType(vo.getPayAmount()));
        // The order object is stored on the button, but the click handlers below report only the
        // captured position.
        rvHolder.mRentHourOrderPayCancel.setTag(vo);
        rvHolder.mRentHourOrderPayCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOrderPayListener)
                    mOrderPayListener.onCancelClick(position);
            }
        });
        rvHolder.mRentHourOrderPayGo.setTag(vo);
        rvHolder.mRentHourOrderPayGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOrderPayListener)
                    mOrderPayListener.onPayClick(position);
            }
        });
        rvHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOrderPayListener) {
                    mOrderPayListener.onItemClick(position);
                }
            }
        });
        // With an empty or null image URL no load is started here, so the image view is not reset
        // on this bind.
        if (!TextUtils.isEmpty(vo.getImg())) {
            // The URL is rewritten to request a BASE_SIZE by BASE_SIZE version, and the default
            // background is used for both placeholder and error.
            String url = UWImageProcessor.uwReSize(vo.getImg(), UWImageProcessor.BASE_SIZE, UWImageProcessor.BASE_SIZE);
            UWImageProcessor.loadImage(context, rvHolder.mOrderImage, url,
                    R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
        }
        // The status label text comes from MeetUtil.initStatus; the visibility of the action areas
        // is decided separately in initPayGo.
        rvHolder.mOrderPayWait.setText(MeetUtil.initStatus(context, vo.getOrderStatus()));
        // Must run after the fields above, since it only toggles visibility and rebinds the
        // evaluate and book-again clicks.
        initPayGo(rvHolder, vo, position);

    }

    /**
     * Book again is always made visible first. Statuses 1 to 3 show the pay area, with the pay
     * button only for 1 and cancel only when isCancel is 1. Status 4 shows the evaluate/book-again
     * area, with evaluate only when isComment is 1. Statuses 5 to 8 hide both areas. Any other
     * code leaves them as the recycled row had them. Example: status 2 with isCancel 0 shows the
     * pay area with both pay and cancel hidden.
     */
    private void initPayGo(ViewHolder rvHolder, MeetOrderListVo vo, final int position) {
        int status = vo.getOrderStatus();
        rvHolder.mOrderAgain.setVisibility(View.VISIBLE);//再次预定

        if (status == 1) {//待支付
            rvHolder.mRentHourOrderPayLay.setVisibility(View.VISIBLE);
            rvHolder.mRentHourOrderPayGo.setVisibility(View.VISIBLE);
            rvHolder.mAgainAndEvatuate.setVisibility(View.GONE);//评论和再次预定
            if (vo.getIsCancel() == 1) {//是否可以取消订单
                rvHolder.mRentHourOrderPayCancel.setVisibility(View.VISIBLE);
            } else {
                rvHolder.mRentHourOrderPayCancel.setVisibility(View.GONE);
            }
        } else if (status == 2) {//待审核
            rvHolder.mRentHourOrderPayLay.setVisibility(View.VISIBLE);
            rvHolder.mRentHourOrderPayGo.setVisibility(View.GONE);
            rvHolder.mAgainAndEvatuate.setVisibility(View.GONE);//评论和再次预定
            if (vo.getIsCancel() == 1) {//是否可以取消订单
                rvHolder.mRentHourOrderPayCancel.setVisibility(View.VISIBLE);
            } else {
                rvHolder.mRentHourOrderPayCancel.setVisibility(View.GONE);
            }
        } else if (status == 3) {//已支付
            rvHolder.mRentHourOrderPayLay.setVisibility(View.VISIBLE);
            rvHolder.mRentHourOrderPayGo.setVisibility(View.GONE);
            rvHolder.mAgainAndEvatuate.setVisibility(View.GONE);//评论和再次预定
            if (vo.getIsCancel() == 1) {//是否可以取消订单
                rvHolder.mRentHourOrderPayCancel.setVisibility(View.VISIBLE);
            } else {
                rvHolder.mRentHourOrderPayCancel.setVisibility(View.GONE);
            }
        } else if (status == 5) {//退票完成
            // The pay and cancel buttons are not touched here because their parent area is hidden.
            rvHolder.mRentHourOrderPayLay.setVisibility(View.GONE);
            rvHolder.mAgainAndEvatuate.setVisibility(View.GONE);//评论和再次预定
        } else if (status == 4) {//使用完成
            rvHolder.mRentHourOrderPayLay.setVisibility(View.GONE);
            rvHolder.mAgainAndEvatuate.setVisibility(View.VISIBLE);//评论和再次预定
            //判断应该评论的状态
            if (vo.getIsComment() == 1)//是否可以评论
                rvHolder.mTvEvaluate.setVisibility(View.VISIBLE);
            else
                rvHolder.mTvEvaluate.setVisibility(View.GONE);
        } else if (status == 6) {//放款中
            rvHolder.mRentHourOrderPayLay.setVisibility(View.GONE);
            rvHolder.mAgainAndEvatuate.setVisibility(View.GONE);//评论和再次预定
        } else if (status == 7) {
            rvHolder.mRentHourOrderPayLay.setVisibility(View.GONE);
            rvHolder.mAgainAndEvatuate.setVisibility(View.GONE);//评论和再次预定
        } else if (status == 8) {//退款中...

            rvHolder.mRentHourOrderPayLay.setVisibility(View.GONE);
            rvHolder.mAgainAndEvatuate.setVisibility(View.GONE);//评论和再次预定
        }
        //评论被点击了
        rvHolder.mTvEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOrderPayListener) {
                    mOrderPayListener.onEvatuateClick(position);
                }
            }
        });
        //再次预定被点击了
        rvHolder.mOrderAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOrderPayListener) {
                    mOrderPayListener.onAgainClick(position);
                }
            }
        });
    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row needs no further
     * findViewById calls.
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
        //评论和再次预定
        TextView mOrderAgain;//再次预定
        TextView mTvEvaluate;//评论
        RelativeLayout mAgainAndEvatuate;//评论和再次预定的布局

        ViewHolder(View view) {
            super(view);
            mRentHourOrderText = (TextView) view.findViewById(R.id.rent_hour_order_text);
            mOrderNumberText = (TextView) view.findViewById(R.id.order_number_text);
            mOrderPayWait = (TextView) view.findViewById(R.id.order_pay_wait);
            mOrderImage = (UWImageView) view.findViewById(R.id.orderImage);
            mOrderNameText = (TextView) view.findViewById(R.id.order_name_text);
            mRentHourOrderPriceText = (TextView) view.findViewById(R.id.rent_hour_order_price_text);
            mRentHourFlow = (TextView) view.findViewById(R.id.rent_hour_flow);
            mRentHourTime = (TextView) view.findViewById(R.id.rent_hour_time);
            mRentHourOrderPayMin = (TextView) view.findViewById(R.id.rent_hour_order_pay_min);
            mRentHourOrderPayPrice = (TextView) view.findViewById(R.id.rent_hour_order_pay_price);
            mRentHourOrderPayCancel = (TextView) view.findViewById(R.id.rent_hour_order_pay_cance);
            mRentHourOrderPayGo = (TextView) view.findViewById(R.id.rent_hour_order_pay_go);
            mRentHourOrderPayLay = (RelativeLayout) view.findViewById(R.id.rent_hour_order_pay_lay);
            //评论和再次预定
            mOrderAgain = (TextView) view.findViewById(R.id.order_again);
            mTvEvaluate = (TextView) view.findViewById(R.id.tv_evaluate);
            mAgainAndEvatuate = (RelativeLayout) view.findViewById(R.id.again_and_evatuate);

        }
    }

    /**
     * Every callback receives the adapter position at bind time; the implementer maps it back to
     * its own order list.
     */
    public interface OrderPayListener {
        void onCancelClick(int position);

        void onPayClick(int position);

        void onItemClick(int position);

        void onAgainClick(int position);

        void onEvatuateClick(int position);//评论

    }
}
