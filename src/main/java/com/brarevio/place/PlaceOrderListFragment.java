/*
 * Fetches order pages from PlaceOrderReq through the parent activity's http helper and hands each
 * response to the list base. Pay builds an OrderPayVo, stores it with IntentDataUtil and opens the
 * pay route through JBInterceptor with order_cate 3. Cancel runs in two steps: the reason dialog
 * calls back refundReasonInterface, which asks for confirmation, then cancelOrder posts the order
 * id and reason and refreshes on success. mCancelOrder and mCancelDialog carry state between these
 * steps, so each cancel tap overwrites them.
 */
package com.brarevio.place;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.utils.IntentDataUtil;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.orderbase.pay.OrderPayVo;
import com.brarevio.place.activity.PlaceOrderDetailsActivity;
import com.brarevio.place.adapter.PlaceOrderListAdapter;
import com.brarevio.place.beans.PlaceOrderVo;
import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Paged list of the caller's place orders, filtered by the "orderStatus" argument (-1, or no
 * arguments, for every status). Rows offer pay, cancel (with a reason) and rate; a row tap opens
 * the order's details. The list reloads on every resume, so changes made elsewhere show up.
 */
public class PlaceOrderListFragment extends LoadListFragment<PlaceOrderVo>
        implements PlaceOrderListAdapter.OrderPayListener, PlaceOrderCancelDialog.RefundReason {

    /**
     * The order the cancel flow acts on; set on each cancel tap and read when the confirm button
     * fires.
     */
    private PlaceOrderVo mCancelOrder;
    private PlaceOrderCancelDialog mCancelDialog;
    /** Last chosen cancel reason, preselected when the dialog opens again. */
    private int mReasonPosition = -1;

    @Override
    protected void loadData(int page) {
        // The TypeToken keeps the generic list type so each page decodes to PlaceOrderVo items.
        getParentActivity().http(getHttpObserver(page), new TypeToken<UWResultList<List<PlaceOrderVo>>>() {
        }.getType(), page == 1, new BaseListHttpResponse<UWResultList<List<PlaceOrderVo>>>() {
            @Override
            public void onResponse(UWResultList<List<PlaceOrderVo>> response) {
                responseResult(response);
            }
        });
    }

    @Override
    protected View getNoDataView(LayoutInflater inflater) {
        return getDefaultNoDataView(inflater);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new PlaceOrderListAdapter(this);
    }

    @Override
    protected Observable getHttpObserver(int page) {
        // Missing arguments and a missing key both fall back to -1.
        int orderStatus = getArguments() == null ? -1 : getArguments().getInt("orderStatus", -1);
        return PlaceOrderReq.getInstance().getOrderList(orderStatus, page);
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh(null);
    }

    private PlaceOrderVo getItem(int position) {
        return ((PlaceOrderListAdapter) getAdapter()).getItem(position);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), PlaceOrderDetailsActivity.class);
        intent.putExtra("id", getItem(position).getId());
        startActivity(intent);
    }

    @Override
    public void onPayClick(int position) {
        PlaceOrderVo order = getItem(position);
        // A null coupon becomes zero, so the subtraction below and couponPay never see null.
        BigDecimal coupon = order.getCouponAmount() == null ? BigDecimal.ZERO : order.getCouponAmount();
        OrderPayVo orderPayVo = new OrderPayVo();
        orderPayVo.setId(order.getId());
        orderPayVo.setName(order.getPlaceName());
        // Hours are zero-padded to two digits and minutes are always ":00"; start 9 and end 11
        // give "<date> 09:00-11:00".
        orderPayVo.setDesc(String.format("%s %02d:00-%02d:00", order.getReserveDate(), order.getStartTime(), order.getEndTime()));
        orderPayVo.setImgUrl(order.getImg());
        orderPayVo.setCreateTime(order.getCreateTime());
        // Pay source 2 marks a company payment; only the company name is copied, and for any other
        // source payCompany stays null.
        if (order.getPaySource() == 2) {
            CompanyVo companyVo = new CompanyVo();
            companyVo.setName(order.getCompanyName());
            orderPayVo.setPayCompany(companyVo);
        }
        // As in the list row: the amount due is the total less the coupon, never below zero.
        orderPayVo.setShouldPay(order.getTotalAmount());
        orderPayVo.setCouponPay(coupon);
        // Total 100 with coupon 30 yields 70; with coupon 120 the max clamps it to 0.
        orderPayVo.setTotalPay(order.getTotalAmount().subtract(coupon).max(BigDecimal.ZERO));
        // Stored before navigating so the pay screen finds it under the same key.
        IntentDataUtil.put(getActivity(), "OrderPayVo", orderPayVo);
        Intent intent = new Intent();
        intent.putExtra("order_cate", 3);
        JBInterceptor.getInstance().nativeImp(getActivity(), JBInterceptor.getInstance().getSchema() + "OrderPay", intent);
    }

    @Override
    public void onCancelClick(int position) {
        mCancelOrder = getItem(position);
        // A new dialog is built on each tap, preselecting the last remembered reason position.
        mCancelDialog = new PlaceOrderCancelDialog(getActivity(), mReasonPosition);
        mCancelDialog.setRefundReason(this);
        mCancelDialog.show();
    }

    @Override
    public void refundReasonInterface() {
        // Reason and position are captured now; the final local lets the confirm click use this
        // reason even if a later tap replaces the dialog.
        final String reason = mCancelDialog.getReason();
        mReasonPosition = mCancelDialog.getReasonPosition();
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.prompt)
                .setMessage(R.string.order_payment_Lay_cance_message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The order is cancelled only after this second confirmation; the negative
                        // button just closes the prompt.
                        cancelOrder(reason);
                    }
                })
                .setNegativeButton(R.string.order_payment_Lay_cance_right, null)
                .create().show();
    }

    private void cancelOrder(String reason) {
        // Guards against a confirm arriving with no order chosen.
        if (mCancelOrder == null) {
            return;
        }
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("id", String.valueOf(mCancelOrder.getId()));
        // A null or empty reason leaves refundReason out of the request entirely.
        if (!TextUtils.isEmpty(reason)) {
            params.put("refundReason", reason);
        }
        getParentActivity().http(PlaceOrderReq.getInstance().placeCancelOrder(params), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object o) {
                ToastUtil.show(getActivity(), getString(R.string.order_cance_success));
                // Reloading after success lets the cancelled order show its new status or drop out
                // of a filtered list.
                onRefresh(null);
            }
        });
    }
}
