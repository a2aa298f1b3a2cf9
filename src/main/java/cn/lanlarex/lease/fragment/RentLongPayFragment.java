/*
 * Shows a payment confirmation for a long-term lease order: the amount due, the billing period,
 * the amount paid and the chosen payment method, with pay, change-method and close actions. Before
 * loading, the fragment keeps only an order id. initData takes that id from the "data" argument or
 * from the setters, requests the order detail through the parent activity, and renders it in
 * initLayout when the response arrives. Changing the payment method edits the loaded order object
 * and re-renders. The pay action passes that object to the LongRentPayListener, which also handles
 * closing.
 */
package cn.lanlarex.lease.fragment;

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
import cn.lanlarex.lease.R;
import cn.lanlarex.lease.bean.DeskLongDetailVo;
import cn.lanlarex.lease.bean.DeskLongLeaseCyclesVo;
import cn.lanlarex.lease.request.RentManager;
import cn.lanlarex.lease.widget.LongRentPayListener;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.TimeFormatter;

import com.brarevio.orderbase.OrderConstants;
import com.google.gson.reflect.TypeToken;

public class RentLongPayFragment extends BaseFragment implements View.OnClickListener {

    private LongRentPayListener mLongRentPayListener;

    TextView mShouldPayMoney;
    TextView mPayCircle;
    TextView mPayTotal;
    TextView mPayYet;
    TextView mPayType;
    
    private DeskLongDetailVo rentLongOrderInfoVO;
    /**
     * Zero means no order has been chosen, and no detail request is made.
     */
    private int mOrderId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container, R.layout.rent_long_pay_confirm_dialog);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onFirstCreate() {
        mShouldPayMoney = (TextView) getView().findViewById(R.id.should_pay_money);
        mPayCircle = (TextView) getView().findViewById(R.id.pay_circle);
        mPayTotal = (TextView) getView().findViewById(R.id.pay_total);
        mPayYet = (TextView) getView().findViewById(R.id.pay_yet);
        mPayType = (TextView) getView().findViewById(R.id.pay_type);

        int[] ids = {R.id.tv_pay_now, R.id.tv_change_pay_way, R.id.close};
        for (int id : ids) {
            getView().findViewById(id).setOnClickListener(this);
        }
    }

    private void initData() {
        final Bundle arguments = getArguments();
        // An id from the "data" argument replaces any id given earlier through the setters.
        if (arguments != null && arguments.containsKey("data")) {
            final DeskLongDetailVo vo = arguments.getParcelable("data");
            setRentLongOrderInfoId(vo.getId());
        }
        if (mOrderId == 0) {
            return;
        }
        // The response callback clears the parent's loading dialog, keeps the detail as the
        // current order and renders it.
        getParentActivity().http(RentManager.getInstance().stationOrderLongDetail(String.valueOf(mOrderId)), new TypeToken<DeskLongDetailVo>() {
                }.getType(), new INewHttpResponse<DeskLongDetailVo>() {
                    @Override
                    public void onResponse(DeskLongDetailVo response) {
                        getParentActivity().dismissLoadingDialog();
                        rentLongOrderInfoVO = response;
                        initLayout();
                    }
                });

    }

    @Override
    public void initLayout() {
        // Nothing to show until the detail request has answered.
        if (rentLongOrderInfoVO == null) {
            return;
        }
        mShouldPayMoney.setText(NumberUtils.getMoneyType(rentLongOrderInfoVO.getToPayAmount()));

        mPayTotal.setText(NumberUtils.getMoneyType(rentLongOrderInfoVO.getToPayAmount()));

        // When billing cycles are present, the period and paid amount come from the current cycle.
        // Otherwise they come from the whole order's start and end dates, formatted as
        // year-month-day.
        if (rentLongOrderInfoVO.getLeaseOrderCycles() != null) {
            initCurrentCycle();
        } else {
            mPayCircle.setText(getString(R.string.rent_hour_order_reserve_time, TimeFormatter.getString(rentLongOrderInfoVO.getStartTime(), "yyyy-MM-dd"), TimeFormatter.getString(rentLongOrderInfoVO.getEndTime(), "yyyy-MM-dd")));
            mPayTotal.setText(NumberUtils.getMoneyType(rentLongOrderInfoVO.getToPayAmount()));
            mPayYet.setText(NumberUtils.getMoneyType(rentLongOrderInfoVO.getRealAmount()));
        }

        // Only the Alipay constant shows the Alipay label; every other value, 10 included, shows
        // the WeChat label.
        if (rentLongOrderInfoVO.getPayWay() == OrderConstants.ORDER_PAY_ALIPAY) {
            mPayType.setText(getString(R.string.order_alipay));
        } else if (rentLongOrderInfoVO.getPayWay() == 10) {
            mPayType.setText(getString(R.string.order_WeChat));
        } else {
            mPayType.setText(getString(R.string.order_WeChat));
        }

    }

    private void initCurrentCycle() {
        // Scans every cycle for the one whose id equals the order's current cycle id. When none
        // matches, the period and paid texts keep their earlier values.
        for (int i = 0; i < rentLongOrderInfoVO.getLeaseOrderCycles().size(); i++) {
            DeskLongLeaseCyclesVo vo = (DeskLongLeaseCyclesVo) rentLongOrderInfoVO.getLeaseOrderCycles().get(i);
            if (rentLongOrderInfoVO.getCurrentCycleId() == vo.getId()) {
                mPayCircle.setText(getString(R.string.rent_hour_order_reserve_time, TimeFormatter.getString(vo.getStartTime(), "yyyy-MM-dd"), TimeFormatter.getString(vo.getEndTime(), "yyyy-MM-dd")));
                mPayYet.setText(NumberUtils.getMoneyType(vo.getRealAmount()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_pay_now) {
            // Paying needs both a listener and a loaded order; otherwise the tap does nothing.
            if (mLongRentPayListener != null && rentLongOrderInfoVO != null) {
                mLongRentPayListener.toPay(rentLongOrderInfoVO);
            }

        } else if (id == R.id.tv_change_pay_way) {
            showPayDialog();
        } else if (id == R.id.close) {
            if (mLongRentPayListener != null) {
                mLongRentPayListener.closeDialog();
            }
        }
    }

    protected void showPayDialog() {
        final UWDownDialog uwDownDialog = new UWDownDialog(getActivity());
        final String[] strs = { getString(R.string.order_alipay), getString(R.string.order_WeChat) };
        uwDownDialog.setTitle(getString(R.string.order_stay_go));
        // Matches strs by position: picking item 1, WeChat, sets pay way 10, and picking item 0
        // sets the Alipay constant.
        final int[] payStatus = { OrderConstants.ORDER_PAY_ALIPAY, 10 };
        uwDownDialog.setStrs(strs);
        uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                uwDownDialog.dismiss();
                if (rentLongOrderInfoVO == null) {
                    return;
                }
                // Changes only the local order object, then redraws so the method label follows
                // the choice.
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
     * Ignores null and keeps only the order id. The displayed detail is fetched again in initData
     * rather than taken from this object.
     */
    public void setRentLongOrderInfoVO(DeskLongDetailVo rentLongOrderInfoVO) {
        if (rentLongOrderInfoVO == null) {
            return;
        }
        setRentLongOrderInfoId(rentLongOrderInfoVO.getId());
    }

    public void setRentLongOrderInfoId(int orderId){
        mOrderId = orderId;
    }
}
