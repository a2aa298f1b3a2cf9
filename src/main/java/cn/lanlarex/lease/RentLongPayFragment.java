/*
 * Shows a confirmation view for paying a long-term lease order. After the activity is created, it
 * takes the order id from a parcelable "data" argument, or else from setRentLongOrderInfoId. It
 * then fetches the order detail and fills in the amount due, the period, the amount paid and the
 * pay way. The pay-now and close buttons forward to the LongRentPayListener. The change-pay-way
 * button opens a chooser and redraws the view with the chosen way. The id must be set before
 * onActivityCreated for the load to happen.
 */
package cn.lanlarex.lease;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.widget.UWDownDialog;
import cn.lanlarex.lease.bean.DeskLongDetailVo;
import cn.lanlarex.lease.bean.DeskLongLeaseCyclesVo;
import cn.lanlarex.lease.request.DeskLongOrderReq;
import cn.lanlarex.lease.widget.LongRentPayListener;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.TimeFormatter;

import com.brarevio.orderbase.OrderConstants;

@Deprecated
public class RentLongPayFragment extends BaseFragment implements View.OnClickListener {

    TextView mShouldPayMoney;
    TextView mPayCircle;
    TextView mPayTotal;
    TextView mPayYet;
    TextView mPayType;

    /**
     * 0 means no order, and initData then skips loading.
     */
    private int mOrderId;
    /**
     * Null until the detail response arrives. initLayout, the pay-way chooser and the pay-now
     * button all read it.
     */
    private DeskLongDetailVo rentLongOrderInfoVO;
    private LongRentPayListener mLongRentPayListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = initView(inflater, container, R.layout.rent_long_pay_confirm_dialog);
        mShouldPayMoney = (TextView) rootView.findViewById(R.id.should_pay_money);
        mPayCircle = (TextView) rootView.findViewById(R.id.pay_circle);
        mPayTotal = (TextView) rootView.findViewById(R.id.pay_total);
        mPayYet = (TextView) rootView.findViewById(R.id.pay_yet);
        mPayType = (TextView) rootView.findViewById(R.id.pay_type);
        rootView.findViewById(R.id.tv_pay_now).setOnClickListener(this);
        rootView.findViewById(R.id.tv_change_pay_way).setOnClickListener(this);
        rootView.findViewById(R.id.close).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onFirstCreate() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * A "data" argument overrides any id set earlier by setRentLongOrderInfoId. Loading runs once,
     * from onActivityCreated, so ids set later are never fetched.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("data")) {
                DeskLongDetailVo vo = bundle.getParcelable("data");
                mOrderId = vo.getId();
            }
        }
        if (mOrderId == 0) {
            return;
        }
        getParentActivity().http(DeskLongOrderReq.getInstance().stationOrderLongDetail(String.valueOf(mOrderId)),
                DeskLongDetailVo.class,
                new INewHttpResponse<DeskLongDetailVo>() {
                    @Override
                    public void onResponse(DeskLongDetailVo deskLongDetailVo) {
                        rentLongOrderInfoVO = deskLongDetailVo;
                        initLayout();
                    }
                });
    }

    @Override
    public void initLayout() {
        // Returns until the detail has loaded, so calls made before the response leave the views
        // unchanged.
        if (rentLongOrderInfoVO == null) {
            return;
        }
        mShouldPayMoney.setText(NumberUtils.getMoneyType(rentLongOrderInfoVO.getToPayAmount()));
        mPayTotal.setText(NumberUtils.getMoneyType(rentLongOrderInfoVO.getToPayAmount()));
        // With cycles, the period and paid amount come from the current cycle. Without them, they
        // come from the whole order's start, end and real amount.
        if (rentLongOrderInfoVO.getLeaseOrderCycles() != null) {
            initCurrentCycle();
        } else {
            mPayCircle.setText(getString(R.string.rent_hour_order_reserve_time, TimeFormatter.getString(rentLongOrderInfoVO.getStartTime(), "yyyy-MM-dd HH:mm:ss"), TimeFormatter.getString(rentLongOrderInfoVO.getEndTime(), "yyyy-MM-dd HH:mm:ss")));
            mPayTotal.setText(NumberUtils.getMoneyType(rentLongOrderInfoVO.getToPayAmount()));
            mPayYet.setText(NumberUtils.getMoneyType(rentLongOrderInfoVO.getRealAmount()));
        }
        // Only the Alipay constant and 10 set a label; other pay ways keep whatever text the view
        // already had.
        if (rentLongOrderInfoVO.getPayWay() == OrderConstants.ORDER_PAY_ALIPAY) {
            mPayType.setText(getString(R.string.order_alipay));
        } else if (rentLongOrderInfoVO.getPayWay() == 10) {
            mPayType.setText(getString(R.string.order_WeChat));
        }
    }

    private void initCurrentCycle() {

        // Scans every cycle and copies the one whose id equals the current cycle id. Example: with
        // cycles 11, 12 and 13 and current 12, the view shows cycle 12's dates and paid amount. If
        // none matches, the period and paid views keep their previous text; if several match, the
        // last one wins.
        for (int i = 0; i < rentLongOrderInfoVO.getLeaseOrderCycles().size(); i++) {
            DeskLongLeaseCyclesVo cyclesVO = rentLongOrderInfoVO.getLeaseOrderCycles().get(i);
            if (rentLongOrderInfoVO.getCurrentCycleId() == cyclesVO.getId()) {
                mPayCircle.setText(getString(R.string.rent_hour_order_reserve_time, TimeFormatter.getString(cyclesVO.getStartTime(), "yyyy-MM-dd HH:mm:ss"), TimeFormatter.getString(cyclesVO.getEndTime(), "yyyy-MM-dd HH:mm:ss")));
                mPayYet.setText(NumberUtils.getMoneyType(cyclesVO.getRealAmount()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_pay_now) {
            if (mLongRentPayListener != null) {
                // Passes the loaded detail, or null if the response has not arrived yet.
                mLongRentPayListener.toPay(rentLongOrderInfoVO);
            }

        } else if (i == R.id.tv_change_pay_way) {
            showPayDialog();

        } else if (i == R.id.close) {
            if (mLongRentPayListener != null) {
                mLongRentPayListener.closeDialog();
            }
        }
    }

    protected void showPayDialog() {
        final UWDownDialog uwDownDialog = new UWDownDialog(getActivity());

        String[] strs = {getString(R.string.order_alipay), getString(R.string.order_WeChat)};
        uwDownDialog.setTitle(getString(R.string.order_stay_go));
        // strs and payStatus share indexes: row 0 maps to the Alipay constant and row 1 to 10.
        final int[] payStatus = {OrderConstants.ORDER_PAY_ALIPAY, 10};

        uwDownDialog.setStrs(strs);
        uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                uwDownDialog.dismiss();
                // Changes only the local copy. The new pay way reaches the server through toPay.
                // rentLongOrderInfoVO is null if this is used before loading, and then nothing
                // changes.
                if (rentLongOrderInfoVO == null) {
                    return;
                }
                rentLongOrderInfoVO.setPayWay(payStatus[position]);
                initLayout();
            }
        });
        uwDownDialog.show();
    }

    public LongRentPayListener getmLongRentPayListener() {
        return mLongRentPayListener;
    }

    public void setmLongRentPayListener(LongRentPayListener mLongRentPayListener) {
        this.mLongRentPayListener = mLongRentPayListener;
    }

    public DeskLongDetailVo getRentLongOrderInfoVO() {
        return rentLongOrderInfoVO;
    }

    /**
     * Takes effect only if called before onActivityCreated and only when no "data" argument is
     * given.
     */
    public void setRentLongOrderInfoId(int orderId) {
        this.mOrderId = orderId;
    }
}
