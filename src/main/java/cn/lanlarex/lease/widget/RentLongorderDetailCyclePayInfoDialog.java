/*
 * Shows a centered dialog titled from the pay_info string with a vertical list of payment records.
 * Each row shows a payment way label and a formatted amount, both placed into format strings. The
 * record list passed to the constructor is used in onCreate. There initLayout finds the views and
 * sizes the list by record count, and initData fills the title and attaches the adapter. The close
 * icon dismisses the dialog, and a touch outside cancels it.
 */
package cn.lanlarex.lease.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.lease.R;
import cn.lanlarex.lease.bean.OrderDetailCyclePayInfoVo;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.NumberUtils;

import java.util.ArrayList;

public class RentLongorderDetailCyclePayInfoDialog extends Dialog implements View.OnClickListener {

    private OrderDetailCyclePayInfoAdapter adapter;
    private ArrayList<OrderDetailCyclePayInfoVo> cyclePayInfos;

    TextView mTvStationName;
    RecyclerView mRv;


    /**
     * The list must be non-null because initLayout calls size() on it.
     */
    public RentLongorderDetailCyclePayInfoDialog(@NonNull Context context, ArrayList<OrderDetailCyclePayInfoVo> cyclePayInfos) {
        super(context, R.style.dialog_custom);
        this.cyclePayInfos = cyclePayInfos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content view first, then initLayout, then initData: each step relies on the previous
        // one's views or fields.
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.order_detail_cycle_pay_info_dialog);
        setCanceledOnTouchOutside(true);
        initLayout();
        initData();
    }

    private void initData() {
        // Title always comes from the pay_info resource; nothing passed in changes it.
        mTvStationName.setText(getContext().getString(R.string.pay_info));
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        // The adapter gets the dialog's context via getContext(), so its labels use the dialog's
        // theme.
        adapter = new OrderDetailCyclePayInfoAdapter(cyclePayInfos, getContext());
        mRv.setAdapter(adapter);
    }

    private void initLayout() {
        mTvStationName = (TextView) findViewById(R.id.tv_title);
        mRv = (RecyclerView) findViewById(R.id.rv);
        findViewById(R.id.iv_close_dialog).setOnClickListener(this);
        // Three or more records cap the list at 121dp and make it scroll; fewer wrap content, e.g.
        // 2 records show in full.
        if (cyclePayInfos.size() >= 3) {
            ViewGroup.LayoutParams lp = mRv.getLayoutParams();
            lp.height = DensityUtil.dip2px(getContext(), 121);
            mRv.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = mRv.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mRv.setLayoutParams(lp);
        }
    }


    /**
     * Registered only on the close icon, so any click dismisses.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Inner adapter holding the same record list as the dialog plus a context for inflation and
     * string lookup.
     */
    class OrderDetailCyclePayInfoAdapter extends RecyclerView.Adapter<OrderDetailCyclePayInfoAdapter.OrderDetailCyclePayInfoHolder> {

        private Context mContext;
        private ArrayList<OrderDetailCyclePayInfoVo> cyclePayInfos;

        public OrderDetailCyclePayInfoAdapter(ArrayList<OrderDetailCyclePayInfoVo> cyclePayInfos, Context mContext) {
            this.cyclePayInfos = cyclePayInfos;
            this.mContext = mContext;
        }

        @Override
        public OrderDetailCyclePayInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_pay_info, parent, false);
            return new OrderDetailCyclePayInfoHolder(view);
        }

        @Override
        public void onBindViewHolder(OrderDetailCyclePayInfoHolder holder, int position) {
            OrderDetailCyclePayInfoVo vo = cyclePayInfos.get(position);
            // The payment-way label is placed into the order_pay_info_payway format and the
            // formatted amount into order_pay_info_money.
            holder.mTvPayway.setText(mContext.getString(R.string.order_pay_info_payway, payWay(vo.getPayWay())));
            holder.mTvMoney.setText(mContext.getString(R.string.order_pay_info_money, NumberUtils.getMoneyType(vo.getAmount())));
        }

        /**
         * Codes 1, 3 and 5 map to string resources; e.g. 3 gives the wechat label, while 2 or any
         * other unmapped code gives an empty string.
         */
        private String payWay(int payWay) {
            String str;
            switch (payWay) {
                case 1:
                    str = mContext.getString(R.string.alipay);
                    break;
                case 3:
                    str = mContext.getString(R.string.wechat);
                    break;
                case 5:
                    str = mContext.getString(R.string.under_line);
                    break;
                default:
                    str = "";
                    break;
            }
            return str;
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows.
            return cyclePayInfos == null ? 0 : cyclePayInfos.size();
        }

        class OrderDetailCyclePayInfoHolder extends RecyclerView.ViewHolder {
            TextView mTvPayway;
            TextView mTvMoney;

            /**
             * Looks up the two row text views once per inflated row.
             */
            public OrderDetailCyclePayInfoHolder(View itemView) {
                super(itemView);
                mTvPayway = (TextView) itemView.findViewById(R.id.tv_payway);
                mTvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            }
        }
    }
}
