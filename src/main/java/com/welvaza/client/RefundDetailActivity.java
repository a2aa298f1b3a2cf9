/*
 * Base screen for one refund's details, shown as a vertical list: a header with status and
 * reasons, then refund items, then a footer with amounts, numbers and times. Subclasses supply the
 * data through getRefundHeader, getRefundFooter and getRefundItemCount, create and bind item
 * holders, and call notifyAdapter when their data changes. The inner adapter reads these hooks
 * each time it binds. Item clicks go from each holder to the adapter's listener, which is this
 * activity, and on to onRefundItemClick or onRefundItemLongClick.
 */
package com.welvaza.client;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.TimeFormatter;

import com.brarevio.orderbase.refund.RefundHeader;

public abstract class RefundDetailActivity extends BaseActivity implements BaseRecyclerAdapter.OnRecyclerViewListener {

    private RecyclerView mShopOrderRv;
    private RefundDetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail);
        initLayout();
    }

    @Override
    public void initLayout() {
        setHeadTitleStr(R.string.order_return_state_activity);

        mAdapter = new RefundDetailAdapter();
        mAdapter.addHeaderView();
        mAdapter.addFootView();
        // Makes this activity the receiver that _bindRefundItem hands to every item holder.
        mAdapter.setOnRecyclerViewListener(this);
        mShopOrderRv = (RecyclerView) findViewById(R.id.shop_order_rv);
        mShopOrderRv.setHasFixedSize(true);
        mShopOrderRv.setLayoutManager(new ABaseLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mShopOrderRv.setAdapter(mAdapter);
    }

    /**
     * May return null while data is not yet available; the header row then keeps its inflated
     * content.
     */
    protected abstract RefundHeader getRefundHeader();

    /**
     * Subclasses call this after their header, footer or item data changes, since the adapter
     * reads those hooks only when it binds.
     */
    protected void  notifyAdapter(){
        mAdapter.notifyDataSetChanged();
    }

    /**
     * May return null, in which case the footer row is left unbound.
     */
    protected abstract RefundFooter getRefundFooter();

    protected abstract BaseHolder createItemHolder(ViewGroup parent);

    protected abstract void bindRefundItem(BaseHolder holder, int position);

    /**
     * Number of rows between header and footer; defaults to one, so subclasses that show several
     * items override it.
     */
    protected int getRefundItemCount(){
        return 1;
    }

    @Override
    public void onItemClick(int position) {
        onRefundItemClick(position);
    }

    /**
     * Ignores clicks by default; position is the content index, with header rows already excluded.
     */
    protected void onRefundItemClick(int position){

    }

    @Override
    public boolean onItemLongClick(int position) {
        return onRefundItemLongClick(position);
    }

    /**
     * Returning false leaves long clicks unconsumed.
     */
    protected boolean onRefundItemLongClick(int position){
        return false;
    }

    class RefundDetailAdapter extends BaseHeaderFootRecyclerAdapter{

        @Override
        public int getContentItemCount() {
            return getRefundItemCount();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // -100 and -101 are the header and footer view types, checked the same way in
            // onBindViewHolder; any other type is a refund item whose holder the subclass creates.
            switch (viewType) {
                case -100: // header
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_refund_detail_header, parent, false);
                    return new ViewHeaderHolder(view);
                case -101: // footer
                    View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_refund_detail_footer, parent, false);
                    return new ViewBottomHolder(view2);
                default:
                    return createItemHolder(parent);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch(getItemViewType(position)){
                case -100:
                    bindRefundHeader(holder);
                    break;
                case -101:
                    bindRefundFooter(holder);
                    break;
                default:
                    // Adapter positions include the header rows, so they are shifted to content
                    // indices: with one header, adapter position 1 binds item 0.
                    _bindRefundItem((BaseHolder) holder, position - mHeaderCount);
                    break;
            }
        }

        private void bindRefundHeader(RecyclerView.ViewHolder holder){
            RefundHeader refundHeader = getRefundHeader();
            if (refundHeader == null){
                return;
            }

            ViewHeaderHolder headerHolder = (ViewHeaderHolder) holder;
            headerHolder.mShopRefundOrderStateImg.setBackgroundResource(refundHeader.getIcon());
            headerHolder.mShopRefundOrderState.setText(refundHeader.getStatus());
            headerHolder.mApplyRefundOnlyYou.setText(refundHeader.getType());
            headerHolder.mApplyRefundAmount.setText(refundHeader.getRefund());
            // Each optional line (reject reason, refund description, refund reason) is hidden when
            // its text is null or empty and shown otherwise. Both branches set visibility because
            // a reused holder keeps whatever visibility it had before.
            if (TextUtils.isEmpty(refundHeader.getRejectReason())){
                headerHolder.mApplyRefundCloseCause.setVisibility(View.GONE);
            }else{
                headerHolder.mApplyRefundCloseCause.setVisibility(View.VISIBLE);
                headerHolder.mApplyRefundCloseCause.setText(refundHeader.getRejectReason());
            }

            if (TextUtils.isEmpty(refundHeader.getRefundDesc())){
                headerHolder.mApplyRefundExplainLayout.setVisibility(View.GONE);
            }else{
                headerHolder.mApplyRefundExplainLayout.setVisibility(View.VISIBLE);
                headerHolder.mApplyRefundExplain.setText(refundHeader.getRefundDesc());
            }

            if (TextUtils.isEmpty(refundHeader.getRefundReason())){
                headerHolder.mApplyRefundCauseLayout.setVisibility(View.GONE);
            }else{
                headerHolder.mApplyRefundCauseLayout.setVisibility(View.VISIBLE);
                headerHolder.mApplyRefundCause.setText(refundHeader.getRefundReason());
            }
        }

        private void bindRefundFooter(RecyclerView.ViewHolder holder){
            RefundFooter footer = getRefundFooter();
            if (footer == null){
                return;
            }

            ViewBottomHolder footerHolder = (ViewBottomHolder) holder;
            footerHolder.mOrderMoney.setText(footer.getCost());//订单金额
            footerHolder.mOrderRefundMoney.setText(footer.getRefund());//退款金额
            footerHolder.mOrderReturnStateNumber.setText(footer.getrNumber());//退款编号
            footerHolder.mOrderSource.setText(footer.getoNumber());
            footerHolder.mRefundTime.setText(footer.getTime());//退款时间

            // The apply-time row is always shown, and the long from getApplyTime is formatted by
            // TimeFormatter as a date with 24-hour time down to seconds.
            footerHolder.layout_apply_time.setVisibility(View.VISIBLE);
            footerHolder.order_apply_time.setText(TimeFormatter.getString(footer.getApplyTime(),"yyyy/MM/dd HH:mm:ss"));
        }

        /**
         * Stores the content index on the holder and gives it the adapter's listener so its clicks
         * can be reported with that index, then lets the subclass fill in the views.
         */
        private void _bindRefundItem(BaseHolder holder, int positin){
            holder.setPosition(positin);
            holder.setOnRecyclerViewListener(onRecyclerViewListener);
            bindRefundItem(holder, positin);
        }

        /**
         * Looks up the header views once per holder: status icon and text, refund type, amount,
         * and the optional reason and description rows together with their containers.
         */
        class ViewHeaderHolder extends BaseHolder{

            ImageView mShopRefundOrderStateImg;
            TextView mShopRefundOrderState;
            TextView mApplyRefundOnlyYou, mApplyRefundCause, mApplyRefundCloseCause, mApplyRefundAmount, mApplyRefundExplain;
            LinearLayout mApplyRefundCauseLayout, mApplyRefundExplainLayout;

            public ViewHeaderHolder(View itemView) {
                super(itemView);
                mShopRefundOrderStateImg = (ImageView) itemView.findViewById(R.id.shop_refund_order_state_img);
                mShopRefundOrderState = (TextView) itemView.findViewById(R.id.shop_refund_order_state);
                mApplyRefundOnlyYou = (TextView) itemView.findViewById(R.id.apply_refund_only_you);
                mApplyRefundCause = (TextView) itemView.findViewById(R.id.apply_refund_cause);
                mApplyRefundCloseCause = (TextView) itemView.findViewById(R.id.apply_refund_close_cause);
                mApplyRefundAmount = (TextView) itemView.findViewById(R.id.apply_refund_amount);
                mApplyRefundExplain = (TextView) itemView.findViewById(R.id.apply_refund_explain);
                mApplyRefundCauseLayout = (LinearLayout) itemView.findViewById(R.id.apply_refund_cause_layout);
                mApplyRefundExplainLayout = (LinearLayout) itemView.findViewById(R.id.apply_refund_explain_layout);
            }
        }

        /**
         * Looks up the footer views once per holder: order and refund amounts, refund and order
         * numbers, and the apply-time and refund-time rows.
         */
        class ViewBottomHolder extends BaseHolder{
            TextView mOrderMoney, mOrderRefundMoney, mOrderReturnStateNumber, mOrderSource, mRefundTime,order_apply_time;
            LinearLayout layout_apply_time,layout_refund_time;

            public ViewBottomHolder(View itemView) {
                super(itemView);
                mOrderMoney = (TextView) itemView.findViewById(R.id.order_money);
                mOrderRefundMoney = (TextView) itemView.findViewById(R.id.order_refund_money);
                mOrderReturnStateNumber = (TextView) itemView.findViewById(R.id.order_return_state_number);
                mOrderSource = (TextView) itemView.findViewById(R.id.order_source);
                mRefundTime = (TextView) itemView.findViewById(R.id.refund_time);

                order_apply_time = (TextView) itemView.findViewById(R.id.order_apply_time);
                layout_apply_time = (LinearLayout) itemView.findViewById(R.id.layout_apply_time);
                layout_refund_time = (LinearLayout) itemView.findViewById(R.id.layout_refund_time);
            }
        }
    }
}
