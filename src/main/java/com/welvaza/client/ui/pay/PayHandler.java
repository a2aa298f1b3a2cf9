/*
 * Routes payment results that arrive as Handler messages to a Payed callback on the UI thread, and
 * shows failure dialogs that can start a new attempt. handleMessage turns code 1537 (a status
 * string parsed by PayResult), 103 and 104 into success or failure, which reach the caller only if
 * setPayed was called. The repay button hands the values last stored by payData to the
 * PayListener. recycle releases the activity and both callbacks.
 */
package com.welvaza.client.ui.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.lanlarex.meeting.ShortRentMeetOrderConfirmActivity;

import com.welvaza.client.R;

public class PayHandler extends Handler {
    private static final String TAG = PayListener.class.getName();
    //支付宝包名
    private static final String PACKAGE_NAEM_ALIPAY = "com.eg.android.AlipayGphone";
    private Activity mContext;
    private PayListener payListener;
    public String paymentNum;
    /**支付方式*/
    private int payWay=1;
    /**
     * Set by payData together with payWay, and passed back unchanged on repay; payWay stays 1
     * until payData runs.
     */
    private String payInfo;
    public String url;
    private Payed payed;

    public PayHandler(Activity mContext) {
        this.mContext = mContext;
    }

    public PayHandler(Activity mContext, PayListener payListener) {
        this.mContext = mContext;
        this.payListener = payListener;
    }

    /**
     * Status 9000 gives a toast and the success callback. Status 8000 only shows a toast and fires
     * no callback. Any other status counts as failure. Codes 103 and 104 skip parsing, and
     * messages with other codes are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case  1537: {
                // For this code, obj must be the result String.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    paySuccess();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else{
                   payFailure();
                }
                break;
            }
            case  103:
                paySuccess();
                break;
            case  104:
                payFailure();
                break;
        }
    }

    /**
     * A thread without a looper gets null here, so it counts as off the main thread.
     */
    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 支付失败
     */
    private void payFailure() {
        // With no Payed set, the outcome is dropped. Off the main thread the call is posted
        // through the activity, so Payed callbacks run on the UI thread either way.
        if(payed!=null){
            if(isMainThread()) {
                payed.payFailure();
            }else{
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        payed.payFailure();
                    }
                });
            }
        }
    }

    /**
     * 支付成功
     */
    private void paySuccess() {
        if (payed != null) {
            if(isMainThread()) {
                payed.paySuccess();
            }else{
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        payed.paySuccess();
                    }
                });
            }
        }
    }

    /**
     * 显示支付再次确定弹框
     */
    public void showSureDialog(String content) {
        // Shows only the order-list button, whose empty handler just lets the dialog close, so
        // unlike showDialog it offers no retry.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.order_pay_failure));
        builder.setMessage(content);
        builder.setNegativeButton(mContext.getString(R.string.order_pay_failure_order_list), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // On this activity, back presses and outside taps are ignored, so a button is the only way
        // out.
        if (mContext instanceof ShortRentMeetOrderConfirmActivity) {
            builder.setCancelable(false);
        } else {
            builder.setCancelable(true);
        }
        builder.create().show();
    }
    /**
     * 显示支付失败弹框
     */
    public void showDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.order_pay_failure));
        builder.setMessage(mContext.getString(R.string.order_pay_failure_message));
        builder.setNegativeButton(mContext.getString(R.string.order_pay_failure_order_list), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // With no PayListener (first constructor), repay only dismisses the dialog.
        builder.setPositiveButton(mContext.getString(R.string.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(payListener!=null) {
                    payListener.payListener(payWay, payInfo);
                }
                dialog.dismiss();
            }
        });
        if (mContext instanceof ShortRentMeetOrderConfirmActivity) {
            builder.setCancelable(false);
        } else {
            builder.setCancelable(true);
        }
        builder.create().show();
    }

    /**
     * Call before showDialog so that a retry uses the current method and info.
     */
    public void payData(int payWay, String payInfo){
        this.payWay = payWay;
        this.payInfo = payInfo;
    }
    /**
     * 检测是否安装了指定应用
     */
    private boolean isAppInstalled(Context context, String appName) {
        PackageInfo packageInfo = null;
        try {
            // For an absent package this throws NameNotFoundException; the catch leaves
            // packageInfo null, which yields false.
            packageInfo = context.getPackageManager().getPackageInfo(appName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * Called from the repay button to start another payment with the stored method and info.
     */
    public interface PayListener{
        void payListener(int payWay, String payInfo);
    }

    public interface Payed{
        void paySuccess();
        void payFailure();
    }

    public Payed getPayed() {
        return payed;
    }

    public void setPayed(Payed payed) {
        this.payed = payed;
    }

    /**
     * Call when the activity goes away and send no more messages afterwards, because the toast and
     * posting paths need mContext.
     */
    public void recycle() {
        mContext = null;
        payListener=null;
        payed=null;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
