/*
 * Base screen for a refund's details, shown as one vertical RecyclerView with a header card, a run
 * of content rows and a footer card. Subclasses supply the data through the abstract hooks. The
 * inner adapter calls getRefundHeader and getRefundFooter each time it binds those cards, and it
 * calls createItemHolder, bindRefundItem and getRefundItemCount for the rows between them. Taps on
 * rows come back through onItemClick and onItemLongClick to the overridable onRefundItemClick and
 * onRefundItemLongClick. After the data behind the hooks changes, a subclass calls notifyAdapter
 * so that every row, the header and the footer are bound again.
 */
package com.brarevio.orderbase.refund;

import android.os.Bundle;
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

import com.brarevio.orderbase.R;

public abstract class RefundDetailActivity extends BaseActivity implements BaseRecyclerAdapter.OnRecyclerViewListener {

    private RecyclerView mShopOrderRv;
    private RefundDetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initLayout, because initLayout looks up
        // shop_order_rv in it.
        setContentView(R.layout.activity_refund_detail);
        initLayout();
    }

    @Override
    public void initLayout() {
        setHeadTitleStr(R.string.order_return_state_activity);
        mAdapter = new RefundDetailAdapter();
        // addHeaderView and addFootView are each called once, before the adapter is attached to
        // the list.
        mAdapter.addHeaderView();
        mAdapter.addFootView();
        // The activity is the row listener, which is why it implements OnRecyclerViewListener and
        // forwards to the onRefundItem hooks.
        mAdapter.setOnRecyclerViewListener(this);

        mShopOrderRv = (RecyclerView) findViewById(R.id.shop_order_rv);
        mShopOrderRv.setHasFixedSize(true);
        // A vertical, non-reversed list.
        mShopOrderRv.setLayoutManager(new ABaseLinearLayoutManager(this, ABaseLinearLayoutManager.VERTICAL, false));
        mShopOrderRv.setAdapter(mAdapter);
    }

    /**
     * Called on every header or footer bind; returning null skips binding, so the card keeps its
     * inflated or previously bound content.
     */
    protected abstract RefundFooter getRefundFooter();

    protected abstract RefundHeader getRefundHeader();

    /**
     * Builds the holder for any view type other than header (-100) and footer (-101); the adapter
     * casts it to BaseHolder when binding, so it must be one.
     */
    protected abstract BaseHolder createItemHolder(ViewGroup parent);

    /**
     * position is the index among content rows, already shifted past the header, so it runs from 0
     * to getRefundItemCount() - 1.
     */
    protected abstract void bindRefundItem(BaseHolder holder, int position);

    /**
     * The default is one content row; override it when the refund has more rows or none.
     */
    protected int getRefundItemCount() {
        return 1;
    }

    /**
     * Overridable tap hook; the default ignores taps.
     */
    protected void onRefundItemClick(final int position) {

    }

    /**
     * The default returns false to the caller of onItemLongClick.
     */
    protected boolean onRefundItemLongClick(int position) {
        return false;
    }

    /**
     * Rebinds the whole list, header and footer included, so all the hooks are queried again;
     * before initLayout has run, mAdapter is still null.
     */
    protected void notifyAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        onRefundItemClick(position);
    }


    @Override
    public boolean onItemLongClick(int position) {
        return onRefundItemLongClick(position);
    }


    /**
     * Inner (non-static) class, so it can call the activity's abstract hooks directly.
     */
    class RefundDetailAdapter extends BaseHeaderFootRecyclerAdapter {

        @Override
        public int getContentItemCount() {
            return getRefundItemCount();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The -100 and -101 view types are the header and footer, each with its own layout and
            // holder; every other type is left to the subclass.
            switch (viewType) {
                case -100: // header
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_refund_detail_header, parent, false);
                    return new ViewHeaderHolder(view);
                case -101: // footer
                    View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_refund_detail_footer, parent, false);
                    return new ViewBottomHolder(view1);
                default:
                    return createItemHolder(parent);

            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding switches on the same view types as creation, so the cast in each branch
            // matches the holder that was made for that type.
            switch (getItemViewType(position)) {
                case -100: // header
                    bindRefundHeader(holder);
                    break;
                case -101: // footer
                    bindRefundFooter(holder);
                    break;
                default:
                    // Example: with mHeaderCount of 1, adapter position 3 reaches the subclass as
                    // content position 2.
                    _bindRefundItem((BaseHolder) holder, position - mHeaderCount);
                    break;
            }
        }


        private void bindRefundHeader(RecyclerView.ViewHolder holder) {
            RefundHeader refundHeader = getRefundHeader();
            if (refundHeader == null) {
                return;
            }
            ViewHeaderHolder viewHeaderHolder = (ViewHeaderHolder) holder;
            viewHeaderHolder.mShopRefundOrderStateImg.setBackgroundResource(refundHeader.getIcon());
            viewHeaderHolder.mShopRefundOrderState.setText(refundHeader.getStatus());
            viewHeaderHolder.mApplyRefundOnlyYou.setText(refundHeader.getType());
            viewHeaderHolder.mApplyRefundAmount.setText(refundHeader.getRefund());

            // TextUtils.isEmpty treats null and "" alike; the view is set VISIBLE again in the
            // other branch because a recycled holder may have been hidden on an earlier bind.
            if (TextUtils.isEmpty(refundHeader.getRejectReason())) {
                viewHeaderHolder.mApplyRefundCloseCause.setVisibility(View.GONE);
            } else {
                viewHeaderHolder.mApplyRefundCloseCause.setVisibility(View.VISIBLE);
                viewHeaderHolder.mApplyRefundCloseCause.setText(refundHeader.getRejectReason());
            }

            // The explanation and cause rows hide their whole container, label included, rather
            // than only the text view.
            if (TextUtils.isEmpty(refundHeader.getRefundDesc())) {
                viewHeaderHolder.mApplyRefundExplainLayout.setVisibility(View.GONE);
            } else {
                viewHeaderHolder.mApplyRefundExplainLayout.setVisibility(View.VISIBLE);
                viewHeaderHolder.mApplyRefundExplain.setText(refundHeader.getRefundDesc());
            }

            if (TextUtils.isEmpty(refundHeader.getRefundReason())) {
                viewHeaderHolder.mApplyRefundCauseLayout.setVisibility(View.GONE);
            } else {
                viewHeaderHolder.mApplyRefundCauseLayout.setVisibility(View.VISIBLE);
                viewHeaderHolder.mApplyRefundCause.setText(refundHeader.getRefundReason());
            }
        }

        private void bindRefundFooter(RecyclerView.ViewHolder holder) {
            RefundFooter refundFooter = getRefundFooter();
            if (refundFooter == null) {
                return;
            }
            ViewBottomHolder viewBottomHolder = (ViewBottomHolder) holder;

            // Footer fields are set as given with no empty check; a null field shows as empty
            // text.
            viewBottomHolder.mOrderMoney.setText(refundFooter.getCost());
            viewBottomHolder.mOrderRefundMoney.setText(refundFooter.getRefund());
            viewBottomHolder.mOrderReturnStateNumber.setText(refundFooter.getrNumber());
            viewBottomHolder.mOrderSource.setText(refundFooter.getoNumber());
            viewBottomHolder.mRefundTime.setText(refundFooter.getTime());
        }

        private void _bindRefundItem(BaseHolder holder, int position) {
            // Each item holder gets its content position and the base adapter's
            // onRecyclerViewListener before the subclass binds it.
            holder.setPosition(position);
            holder.setOnRecyclerViewListener(onRecyclerViewListener);

            bindRefundItem(holder, position);
        }

        /**
         * Header views are looked up once at creation, so binding makes no findViewById calls.
         */
        class ViewHeaderHolder extends BaseHolder {
            ImageView mShopRefundOrderStateImg;
            TextView mShopRefundOrderState;
            TextView mApplyRefundOnlyYou;
            TextView mApplyRefundCause;
            TextView mApplyRefundCloseCause;
            TextView mApplyRefundAmount;
            TextView mApplyRefundExplain;
            LinearLayout mApplyRefundCauseLayout;
            LinearLayout mApplyRefundExplainLayout;

            ViewHeaderHolder(View view) {
                super(view);
                mShopRefundOrderStateImg = (ImageView) view.findViewById(R.id.shop_refund_order_state_img);
                mShopRefundOrderState = (TextView) view.findViewById(R.id.shop_refund_order_state);
                mApplyRefundOnlyYou = (TextView) view.findViewById(R.id.apply_refund_only_you);
                mApplyRefundCause = (TextView) view.findViewById(R.id.apply_refund_cause);
                mApplyRefundCloseCause = (TextView) view.findViewById(R.id.apply_refund_close_cause);
                mApplyRefundAmount = (TextView) view.findViewById(R.id.apply_refund_amount);
                mApplyRefundExplain = (TextView) view.findViewById(R.id.apply_refund_explain);

                mApplyRefundCauseLayout = (LinearLayout) view.findViewById(R.id.apply_refund_cause_layout);
                mApplyRefundExplainLayout = (LinearLayout) view.findViewById(R.id.apply_refund_explain_layout);
            }
        }

        /**
         * Footer views are likewise looked up once; binding only sets their text.
         */
        class ViewBottomHolder extends BaseHolder {
            TextView mOrderMoney;           //订单金额
            TextView mOrderRefundMoney;     //退款金额
            TextView mOrderReturnStateNumber;//退款单号
            TextView mOrderSource;           //订单来源
            TextView mRefundTime;            //申请退款时间

            ViewBottomHolder(View view) {
                super(view);

                mOrderMoney = (TextView) view.findViewById(R.id.order_money);
                mOrderRefundMoney = (TextView) view.findViewById(R.id.order_refund_money);
                mOrderReturnStateNumber = (TextView) view.findViewById(R.id.order_return_state_number);
                mOrderSource = (TextView) view.findViewById(R.id.order_source);
                mRefundTime = (TextView) view.findViewById(R.id.refund_time);
            }
        }
    }
}
