/*
 * Binds OrderVo rows in a paged list. Each row gets an icon and a name label chosen by order type
 * and send/receive flag. Received pre-orders still waiting for a reply also get agree/refuse
 * buttons. Rows with a usable visit code show that code. Clicks are passed to an OrderDealListener
 * as adapter positions. Because holders are reused, every branch of onBindItemViewHolder sets the
 * pay layout's visibility and the code views' visibility explicitly; a branch that skipped one
 * would show stale state from an earlier row.
 */
package cn.lanlarex.visit;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.www.recyclerview.BaseHolder;

public class MyOrderListAdapter extends LoadListFragment.BaseListAdapter<OrderVo> {
    /**
     * May be null; every click handler checks it before calling.
     */
    private OrderDealListener mOrderPayListener;
    private int itemLayout;

    public MyOrderListAdapter(OrderDealListener orderPayListener, @LayoutRes int layoutId) {
        mOrderPayListener = orderPayListener;
        // A layoutId of 0 falls back to the default row layout. A custom layout must contain every
        // id that ViewHolder looks up.
        itemLayout = (layoutId == 0 ? R.layout.item_my_order : layoutId);
    }

    @Override
    public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final OrderVo item = getItem(position);
        Context ctx=viewHolder.itemView.getContext();
        viewHolder.mRentHourOrderText.setText(item.getVisitTypeName());
        // Clears the agree/refuse handlers left from a reused row. Only judgeBottom sets them
        // again, for a received order with status REPLY.
        viewHolder.mRefuse.setOnClickListener(null);
        viewHolder.mAgree.setOnClickListener(null);
        viewHolder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderPayListener != null) {
                    mOrderPayListener.onItemClick(position);
                }
            }
        });
        // Only ORDER_TYPE_PRE (1) takes this branch. Any other type, including 2, is shown as an
        // invite with the guest name, no buttons and no visit code.
        if(item.getVisitType()==MyOrderConstant.ORDER_TYPE_PRE){
            viewHolder.iv_logo.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.pre_order));
            judgeReceiveOrSend(item, viewHolder,ctx, position);
        }else{
            viewHolder.iv_logo.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.invite_order));
            viewHolder.mTvNameText.setText(ctx.getString(R.string.be_visited_name));
            viewHolder.mTvName.setText(item.getGuestNameStr());
            viewHolder.mRentHourOrderPayLay.setVisibility(View.GONE);
            hiddenVisitCode(viewHolder);
        }

        viewHolder.mTvTime.setText(VisitUtils.getTimeForYMDhm(item.getVisitedDate()));
        viewHolder.mTvPlace.setText(item.getWorkstageName());
        viewHolder.mOrderPayWait.setText(item.getStrStatus());
    }

    private void judgeReceiveOrSend(OrderVo item, ViewHolder viewHolder, Context ctx, final int position) {
        // Compares the constant against the flag so a null flag falls into the send branch. For
        // example, a flag of "r" shows the guest name and hides the code, while "s" or null shows
        // the visited person's name and may show a code.
        if (MyOrderConstant.MY_ORDER_RECEIVE_FLAG.equals(item.getSendOrReceiveFlag())) {
            viewHolder.mTvNameText.setText(ctx.getString(R.string.come_name));
            viewHolder.mTvName.setText(item.getGuestNameStr());
            judgeBottom(viewHolder, item, position);
            viewHolder.divider.setVisibility(View.GONE);
            viewHolder.mTvCodeText.setVisibility(View.GONE);
            viewHolder.mTvCode.setVisibility(View.GONE);
        } else {
            viewHolder.mTvNameText.setText(ctx.getString(R.string.visit_name));
            viewHolder.mTvName.setText(item.getVisitedName());
            viewHolder.mRentHourOrderPayLay.setVisibility(View.GONE);
            judgeVisitCode(viewHolder, item);
        }
    }

    private void judgeBottom(ViewHolder viewHolder, final OrderVo item, final int position) {
        // Example: a received order with status 1 shows the agree/refuse bar and wires both
        // buttons to the captured position. Status 2 through 6 hides the bar.
        if (item.getStatus() == MyOrderConstant.MY_ORDER_STATUS_REPLY) {
            viewHolder.mRentHourOrderPayLay.setVisibility(View.VISIBLE);
            viewHolder.mAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOrderPayListener != null) {
                        mOrderPayListener.onAgreeClick(position);
                    }
                }
            });
            viewHolder.mRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOrderPayListener != null) {
                        mOrderPayListener.onRefuseClick(position);
                    }
                }
            });
        } else {
            viewHolder.mRentHourOrderPayLay.setVisibility(View.GONE);
        }
    }

    private void judgeVisitCode(ViewHolder viewHolder, OrderVo item) {
        // The code is hidden for the "pad" channel, and also when the code is null or empty.
        // Otherwise showVisitCode makes it visible.
        if ("pad".equals(item.getChannel())) {
            hiddenVisitCode(viewHolder);
        } else {
            if (TextUtils.isEmpty(item.getVisitCode())) {
                hiddenVisitCode(viewHolder);
            } else {
                showVisitCode(viewHolder, item);
            }

        }
    }

    private void hiddenVisitCode(ViewHolder viewHolder) {
        viewHolder.divider.setVisibility(View.GONE);
        viewHolder.mTvCodeText.setVisibility(View.GONE);
        viewHolder.mTvCode.setVisibility(View.GONE);
    }

    private void showVisitCode(ViewHolder viewHolder, OrderVo item) {
        viewHolder.divider.setVisibility(View.VISIBLE);
        viewHolder.mTvCodeText.setVisibility(View.VISIBLE);
        viewHolder.mTvCode.setVisibility(View.VISIBLE);
        viewHolder.mTvCode.setText(item.getVisitCode());
    }

    /**
     * Looks up the row's views once per inflated view, so onBindItemViewHolder can reuse them.
     * findViewById returns null for any id missing from the inflated layout.
     */
    static class ViewHolder extends BaseHolder {

        TextView mRentHourOrderText;
        TextView mOrderPayWait;
        TextView mTvNameText;
        TextView mTvName;
        TextView mTvTime;
        TextView mTvPlace;
        TextView mTvCodeText;
        TextView mTvCode;
        TextView mRefuse;
        TextView mAgree;
        ImageView divider;
        RelativeLayout mRentHourOrderPayLay;
        ImageView iv_logo;
        RelativeLayout layout_item;

        ViewHolder(View view) {
            super(view);
            mRentHourOrderText = (TextView) view.findViewById(R.id.rent_hour_order_text);
            mOrderPayWait = (TextView) view.findViewById(R.id.order_pay_wait);
            mTvNameText = (TextView) view.findViewById(R.id.tv_name_text);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mTvPlace = (TextView) view.findViewById(R.id.tv_place);
            mTvCodeText = (TextView) view.findViewById(R.id.tv_code_text);
            mTvCode = (TextView) view.findViewById(R.id.tv_code);
            mRefuse = (TextView) view.findViewById(R.id.refuse);
            mAgree = (TextView) view.findViewById(R.id.agree);
            mRentHourOrderPayLay = (RelativeLayout) view.findViewById(R.id.rent_hour_order_pay_lay);
            iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
            divider= (ImageView) view.findViewById(R.id.divider);
            layout_item= (RelativeLayout) view.findViewById(R.id.layout_item);
        }
    }

    /**
     * Each callback receives the position captured when the row was bound, not the position at
     * click time.
     */
    public interface OrderDealListener {
        void onAgreeClick(int position);
        void onRefuseClick(int position);
        void onItemClick(int position);
    }

}
