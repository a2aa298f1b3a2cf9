/*
 * Builds a read-only payment summary from the launch intent. initLayout stores the order in
 * mDetail, renders the three amounts through setMoney, and hands the cycle list to CycleAdapter.
 * When a row with a positive paid amount is tapped, showCyclePayInfo requests that cycle's
 * payments using the order id and the cycle id, then shows them in a dialog. mDetail is shared
 * state between initLayout and showCyclePayInfo, so initLayout must run first; onCreate calls it
 * right after setContentView so the view lookups succeed.
 */
package cn.lanlarex.lease;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.lease.bean.DeskLongDetailVo;
import cn.lanlarex.lease.bean.DeskLongLeaseCyclesVo;
import cn.lanlarex.lease.bean.OrderDetailCyclePayInfoVo;
import cn.lanlarex.lease.request.DeskLongOrderReq;
import cn.lanlarex.lease.widget.RentLongorderDetailCyclePayInfoDialog;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.TimeFormatter;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Payment details of a long-rent order, opened from its detail screen: the order total, paid and
 * unpaid amounts (extras payTotal, payYet, unpaid) and one row per bill cycle (extra cyclesInfo;
 * extra detail is the order). Tapping a cycle with payments shows them
 * (leaseOrder/orderDetailCyclePayInfo).
 */
public class StationLongPaymentDetailsActivity extends BaseActivity {

    /**
     * May be null if the "detail" extra is missing; showCyclePayInfo then falls back to the
     * cycle's own order id.
     */
    private DeskLongDetailVo mDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_long_payment_details);
        initLayout();
    }

    @Override
    public void initLayout() {
        setHeadTitleStr("Payment details");
        mDetail = getIntent().getParcelableExtra("detail");
        // A missing extra, or one that is not a BigDecimal, shows as zero instead of failing.
        setMoney(R.id.order_money_total, getIntent().getSerializableExtra("payTotal"));
        setMoney(R.id.order_money_pay_yet, getIntent().getSerializableExtra("payYet"));
        setMoney(R.id.order_money_unpaid, getIntent().getSerializableExtra("unpaid"));
        // May be null when the extra is absent; getItemCount then reports 0 rows.
        ArrayList<DeskLongLeaseCyclesVo> cycles = getIntent().getParcelableArrayListExtra("cyclesInfo");
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(new CycleAdapter(cycles));
    }

    /**
     * instanceof is false for null, so both a null amount and a wrong type are formatted as
     * BigDecimal.ZERO.
     */
    private void setMoney(int viewId, Object amount) {
        ((TextView) findViewById(viewId)).setText(NumberUtils.getMoneyType(amount instanceof BigDecimal ? (BigDecimal) amount : BigDecimal.ZERO));
    }

    private void showCyclePayInfo(DeskLongLeaseCyclesVo cycle) {
        // The parent order's id wins when present. For example, with mDetail id 12 and a cycle
        // whose orderId is 7, the request uses 12.
        int orderId = mDetail != null ? mDetail.getId() : cycle.getOrderId();
        // Both ids are sent as strings, and the TypeToken lets the response be parsed as a typed
        // list of pay-info items.
        http(DeskLongOrderReq.getInstance().orderDetailCyclePayInfo(String.valueOf(orderId), String.valueOf(cycle.getId())),
                new TypeToken<ArrayList<OrderDetailCyclePayInfoVo>>() {
                }.getType(), new INewHttpResponse<ArrayList<OrderDetailCyclePayInfoVo>>() {
                    @Override
                    public void onResponse(ArrayList<OrderDetailCyclePayInfoVo> payInfos) {
                        // A null response is replaced by an empty list, so the dialog always
                        // receives a non-null list.
                        new RentLongorderDetailCyclePayInfoDialog(StationLongPaymentDetailsActivity.this,
                                payInfos == null ? new ArrayList<OrderDetailCyclePayInfoVo>() : payInfos).show();
                    }
                });
    }

    /**
     * Keeps the list reference it is given and binds one row per cycle; it does not copy the list.
     */
    class CycleAdapter extends RecyclerView.Adapter<CycleAdapter.CycleHolder> {
        private final ArrayList<DeskLongLeaseCyclesVo> mCycles;

        CycleAdapter(ArrayList<DeskLongLeaseCyclesVo> cycles) {
            mCycles = cycles;
        }

        @Override
        public CycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CycleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_station_long_payment_cycle, parent, false));
        }

        @Override
        public void onBindViewHolder(CycleHolder holder, int position) {
            final DeskLongLeaseCyclesVo cycle = mCycles.get(position);
            Context context = holder.itemView.getContext();
            // Start and end times are formatted as yyyy-MM-dd and filled into the reserve-time
            // string resource as its two arguments.
            holder.mTime.setText(context.getString(R.string.rent_hour_order_reserve_time,
                    TimeFormatter.getString(cycle.getStartTime(), "yyyy-MM-dd"), TimeFormatter.getString(cycle.getEndTime(), "yyyy-MM-dd")));
            // A null cycle amount is shown as zero rather than passed to the formatter.
            holder.mTotal.setText(NumberUtils.getMoneyType(cycle.getTotalAmount() == null ? BigDecimal.ZERO : cycle.getTotalAmount()));
            holder.mPaid.setText(NumberUtils.getMoneyType(cycle.getRealAmount() == null ? BigDecimal.ZERO : cycle.getRealAmount()));
            // payStatus 1 = paid in full; a cycle with nothing paid has no payments to show.
            holder.mStatus.setText(cycle.getPayStatus() == 1 ? R.string.order_paid : R.string.order_pay_wait_state);
            // signum is 1 only for a positive amount. A realAmount of 0.00 gives 0, so the row
            // gets no listener; 150.00 gives 1, so the row opens the dialog.
            final boolean hasPayments = cycle.getRealAmount() != null && cycle.getRealAmount().signum() > 0;
            // Setting null explicitly clears a listener left on a recycled holder that was last
            // bound to a paid cycle.
            holder.itemView.setOnClickListener(hasPayments ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCyclePayInfo(cycle);
                }
            } : null);
        }

        @Override
        public int getItemCount() {
            // The null check matches the case where the cyclesInfo extra was missing.
            return mCycles == null ? 0 : mCycles.size();
        }

        class CycleHolder extends RecyclerView.ViewHolder {
            TextView mTime, mTotal, mPaid, mStatus;

            /**
             * The four views are looked up once per holder, so binding only sets their text.
             */
            CycleHolder(View itemView) {
                super(itemView);
                mTime = (TextView) itemView.findViewById(R.id.tv_cycle_time);
                mTotal = (TextView) itemView.findViewById(R.id.tv_cycle_total);
                mPaid = (TextView) itemView.findViewById(R.id.tv_cycle_paid);
                mStatus = (TextView) itemView.findViewById(R.id.tv_cycle_status);
            }
        }
    }
}
