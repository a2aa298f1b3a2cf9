/*
 * Shows a centered dialog with a per-item cost breakdown for a rent cancellation and a total. Each
 * row shows an item's type name and its amount formatted by NumberUtils.getMoneyType. The total is
 * the cost passed to the constructor, formatted the same way, not a sum of the rows. onCreate sets
 * the layout, initLayout finds the views and sizes the list, and initData builds the adapter,
 * hands it the list and fills the total. The close icon or a tap outside dismisses it.
 */
package cn.lanlarex.lease.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.lease.R;
import cn.lanlarex.lease.bean.CancelRentCostVo;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.NumberUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CancelRentCostDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private ArrayList<CancelRentCostVo> checkDetailsVos;
    private CancelRentCostAdapter adapter;
    /**
     * Shown as given; nothing here checks it against the row amounts.
     */
    private BigDecimal cost;
    TextView cost_total;
    RecyclerView mRv;

    public CancelRentCostDialog(@NonNull Context context, ArrayList<CancelRentCostVo> checkDetailsVos, BigDecimal cost) {
        super(context, R.style.dialog_custom);
        this.mContext = context;
        this.checkDetailsVos = checkDetailsVos;
        this.cost = cost;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.cancel_rent_cost_dialog);
        setCanceledOnTouchOutside(true);
        initLayout();
        initData();
    }

    private void initLayout() {
        cost_total = (TextView) findViewById(R.id.cost_total);
        mRv = (RecyclerView) findViewById(R.id.rv);
        findViewById(R.id.iv_close_dialog).setOnClickListener(this);
        // Three or more rows cap the list at 70dp so it scrolls; fewer rows wrap content. The list
        // must be non-null for this size call.
        if (checkDetailsVos.size() >= 3) {
            ViewGroup.LayoutParams params = mRv.getLayoutParams();
            params.height = DensityUtil.dip2px(mContext, 70);
            mRv.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = mRv.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mRv.setLayoutParams(params);
        }
    }

    private void initData() {
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new CancelRentCostAdapter(mContext);
        // The data is handed over before setAdapter, so the first layout already sees every row.
        adapter.setLeaseInfos(checkDetailsVos);
        mRv.setAdapter(adapter);
        cost_total.setText(NumberUtils.getMoneyType(cost));
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    class CancelRentCostAdapter extends RecyclerView.Adapter<CancelRentCostAdapter.StationLongLeaseInfoHolder> {
        private Context mContext;
        private List<CancelRentCostVo> leaseInfos;

        public CancelRentCostAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Keeps the given list reference itself and asks the RecyclerView to rebind all rows.
         */
        public void setLeaseInfos(List<CancelRentCostVo> leaseInfos) {
            this.leaseInfos = leaseInfos;
            notifyDataSetChanged();
        }

        @Override
        public StationLongLeaseInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_cancel_rent_cost, parent, false);
            return new StationLongLeaseInfoHolder(inflate);
        }

        @Override
        public int getItemCount() {
            // Before setLeaseInfos, or with a null list, the adapter reports zero rows.
            return leaseInfos == null ? 0 : leaseInfos.size();
        }

        @Override
        public void onBindViewHolder(StationLongLeaseInfoHolder holder, int position) {
            // Name and amount both come from the same item, with the amount run through the same
            // money formatter as the total.
            CancelRentCostVo leaseInfo = leaseInfos.get(position);
            holder.mCostName.setText(leaseInfo.getTypeName());
            holder.mCostMoney.setText(NumberUtils.getMoneyType(leaseInfo.getAmount()));
        }

        class StationLongLeaseInfoHolder extends RecyclerView.ViewHolder {
            TextView mCostName;
            TextView mCostMoney;

            public StationLongLeaseInfoHolder(View itemView) {
                super(itemView);
                mCostName = (TextView) itemView.findViewById(R.id.cost_name);
                mCostMoney = (TextView) itemView.findViewById(R.id.cost_money);
            }
        }
    }
}
