/*
 * Binds VisitVo rows in a paged list. Each row shows a fixed title, the status text, the formatted
 * visit time, the place and, when allowed, the visit code. Taps on a row go to an
 * OrderDealListener as adapter positions. Each bind sets the code views' visibility explicitly, so
 * a reused holder never keeps a code from an earlier row.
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

public class MyVisitListAdapter extends LoadListFragment.BaseListAdapter<VisitVo> {
    private OrderDealListener mOrderListener;
    private int itemLayout;

    public MyVisitListAdapter(OrderDealListener orderListener, @LayoutRes int layoutId) {
        mOrderListener = orderListener;
        // A layoutId of 0 falls back to the default visit row. A custom layout needs every id that
        // ViewHolder reads.
        itemLayout = (layoutId == 0 ? R.layout.item_my_visit : layoutId);
    }

    @Override
    public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        VisitVo item = getItem(position);
        Context ctx = viewHolder.itemView.getContext();
        // Calls the listener without a null check, so the adapter must be built with a listener.
        // The position is the one captured at bind time.
        viewHolder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOrderListener.onItemClick(position);
            }
        });
        viewHolder.mRentHourOrderText.setText(ctx.getString(R.string.order_visit_list));
        viewHolder.mOrderPayWait.setText(item.getStrStatus());
        // The time comes from getVisitTime here, and VisitUtils formats it to year-month-day
        // hour:minute.
        viewHolder.mTvTime.setText(VisitUtils.getTimeForYMDhm(item.getVisitTime()));
        viewHolder.mTvPlace.setText(item.getWorkstageName());
        judgeVisitCode(viewHolder, item);
    }

    private void judgeVisitCode(ViewHolder viewHolder, VisitVo item) {
        // Same rule as for orders: the "pad" channel, or a null or empty code, hides the divider,
        // label and code; any other code is shown.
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

    private void showVisitCode(ViewHolder viewHolder, VisitVo item) {
        viewHolder.divider.setVisibility(View.VISIBLE);
        viewHolder.mTvCodeText.setVisibility(View.VISIBLE);
        viewHolder.mTvCode.setVisibility(View.VISIBLE);
        viewHolder.mTvCode.setText(item.getVisitCode());
    }

    static class ViewHolder extends BaseHolder {

        TextView mRentHourOrderText;
        TextView mOrderPayWait;
        TextView mTvTime;
        TextView mTvPlace;
        TextView mTvCodeText;
        TextView mTvCode;
        ImageView divider;
        RelativeLayout layout_item;

        /**
         * Looks up the views once per inflated row. Views here are fewer than in the order row
         * because visit rows have no name, logo or action buttons.
         */
        ViewHolder(View view) {
            super(view);
            mRentHourOrderText = (TextView) view.findViewById(R.id.rent_hour_order_text);
            mOrderPayWait = (TextView) view.findViewById(R.id.order_pay_wait);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mTvPlace = (TextView) view.findViewById(R.id.tv_place);
            mTvCodeText = (TextView) view.findViewById(R.id.tv_code_text);
            mTvCode = (TextView) view.findViewById(R.id.tv_code);
            divider = (ImageView) view.findViewById(R.id.divider);
            layout_item = (RelativeLayout) view.findViewById(R.id.layout_item);
        }
    }

    /**
     * Kept separate from MyOrderListAdapter's listener, with the same three callbacks, each taking
     * the adapter position.
     */
    public interface OrderDealListener {
        void onAgreeClick(int position);

        void onRefuseClick(int position);

        void onItemClick(int position);
    }

}
