/*
 * Runs the long-rent payment flow started from a web page: longRentDeskPay shows a
 * RentLongPayFragment in R.id.contioner for an order, the fragment reports back through
 * LongRentPayListener, toPay fetches payment data from the server and hands its paymentStr to the
 * Payer, and closeDialog asks the user whether to stop. Stopping hides the container, removes the
 * fragment and reports false to the page through AndroidJsInterface.resultBoolean. The single
 * fragment made in the constructor is the one added and later removed.
 */
package com.welvaza.client.manager.jsinterface;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.lease.fragment.RentLongPayFragment;
import cn.lanlarex.lease.bean.DeskLongDetailVo;
import cn.lanlarex.lease.request.RentManager;
import cn.lanlarex.lease.widget.LongRentPayListener;

import com.welvaza.client.R;
import com.welvaza.client.pay.Payer;

import org.json.JSONException;
import org.json.JSONObject;

public class RentLongPayJsUtil implements LongRentPayListener {
    private FragmentManager fragmentManager;
    private WebView view;
    private RentLongPayFragment payFragment;
    private Payer payer;
    private AndroidJsInterface androidJsInterface;

    public RentLongPayJsUtil(WebView view, AndroidJsInterface androidJsInterface, Payer payer) {
        this.view = view;
        this.payer = payer;
        this.androidJsInterface = androidJsInterface;
        // The WebView's context must be a FragmentActivity, or this cast throws
        // ClassCastException.
        fragmentManager = ((FragmentActivity) view.getContext()).getSupportFragmentManager();
        payFragment = new RentLongPayFragment();
    }

    public void longRentDeskPay(OrderJsInterface oji) {
        DeskLongDetailVo vo = new DeskLongDetailVo();
        // The order id must be a decimal integer string: "42" gives id 42, while anything else
        // makes parseInt throw NumberFormatException before the fragment is touched.
        vo.setId(Integer.parseInt(oji.getOrderId()));
        if (view.getContext() instanceof FragmentActivity) {
            Bundle bundle=new Bundle();
            bundle.putParcelable("data",vo);
            payFragment.setArguments(bundle);
            payFragment.setmLongRentPayListener(this);
            // commitAllowingStateLoss lets the transaction run even after the activity has saved
            // its state; the container is then made visible so the fragment shows.
            fragmentManager.beginTransaction().add(R.id.contioner, payFragment, RentLongPayFragment.class.getSimpleName()).commitAllowingStateLoss();
            ((FragmentActivity) view.getContext()).findViewById(R.id.contioner).setVisibility(View.VISIBLE);
        }
    }

    public void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle(view.getContext().getString(R.string.order_pay_failure));
        builder.setMessage(view.getContext().getString(R.string.order_pay_failure_message));
        // Only this button ends the flow, removing the fragment and reporting false to the page;
        // the positive button just closes the dialog and leaves the payment fragment up.
        builder.setNegativeButton(view.getContext().getString(R.string.order_pay_failure_order_list), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                removeFragment();
                androidJsInterface.resultBoolean(false);
            }
        });
        builder.setPositiveButton(view.getContext().getString(R.string.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void closeDialog() {
        showErrorDialog();
    }

    public void removeFragment() {
        if (view.getContext() instanceof FragmentActivity) {
            ((FragmentActivity) view.getContext()).findViewById(R.id.contioner).setVisibility(View.GONE);
        }
        // The container is hidden only when the context is a FragmentActivity, but the fragment is
        // removed in every case.
        fragmentManager.beginTransaction().remove(payFragment).commitAllowingStateLoss();
    }

    @Override
    public void toPay(final DeskLongDetailVo rentLongOrderInfoVO) {
        // The request is sent only when the context is a BaseActivity; otherwise the call does
        // nothing.
        if (view.getContext() instanceof BaseActivity) {
            ((BaseActivity) view.getContext()).http(RentManager.getInstance().leaseOrderPay(rentLongOrderInfoVO.getId(), rentLongOrderInfoVO.getPayWay(),
                    rentLongOrderInfoVO.getCurrentCycleId(), rentLongOrderInfoVO.getToPayAmount()), String.class, new INewHttpResponse<String>() {
                @Override
                public void onResponse(String obj) {
                    // A paymentStr missing from the reply becomes an empty string through
                    // optString; a reply that is not JSON is printed and no payment starts.
                    try {
                        JSONObject object=new JSONObject(obj);
                        String paymentStr=object.optString("paymentStr");
                        payer.pay(rentLongOrderInfoVO.getPayWay(), paymentStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

    }

}
