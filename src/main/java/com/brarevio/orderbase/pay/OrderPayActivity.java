/*
 * Checkout screen for an order passed in the intent. It shows the order's name, price and a
 * countdown of the time left to pay, and lets the user choose one of two payment methods. The
 * order type picks both the payment window and the server path. A background Timer posts the
 * countdown text to a main-thread handler, and when the time runs out the ensure button is
 * disabled. Paying asks the server for payment data, hands it to Payer, and on client success
 * reports the pay number before opening the success screen. Leaving goes through a confirmation
 * that repeats the remaining time from the countdown text.
 */
package com.brarevio.orderbase.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.utils.IntentDataUtil;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.orderbase.CloseDialog;
import com.brarevio.orderbase.OrderConstants;
import com.brarevio.orderbase.R;
import com.welvaza.client.pay.IPayCallback;
import com.welvaza.client.pay.Payer;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class OrderPayActivity extends BaseActivity implements View.OnClickListener {

    protected TextView mTvOrderPayEnsure;
    protected TextView mTvOrderPayLeftTime;
    protected TextView mTvOrderPayPrice;
    protected TextView mTvOrderPayName;
    protected LinearLayout mLlOrderPayInfo;
    protected TextView mTvOrderPaySelectType;
    protected LinearLayout mLlOrderPayType;
    protected RelativeLayout mLayoutPaymentMethodAlipay;
    protected RelativeLayout mLayoutPaymentMethodWechat;
    private OrderPayVo mOrderPayVo;
    private Payer mPayer;
    /**
     * The default choice is also forced by the performClick in initLayout. The value is sent as
     * payWay and given to Payer.pay.
     */
    private int mPayType = OrderConstants.ORDER_PAY_ALIPAY;
    private int mOrderType;
    /**
     * Values of the "order_cate" extra. Type 1 and any unknown value get the same timeout and path
     * as ORDER_TYPE_PLACE.
     */
    public static final int ORDER_TYPE_DESK = 1;
    public static final int ORDER_TYPE_MEETING = 0;
    public static final int ORDER_TYPE_PLACE = 3;
    public static final String ORDER_TYPE_KEY = "order_cate";
    /**
     * Length of the payment window in milliseconds, counted from the order's create time.
     */
    private long mTimeout;
    private String mOrderTypePath;
    private TextView tv_order_pay_left_time_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        // With no order or id 0 the layout is never wired, so the screen closes at once.
        mOrderPayVo = IntentDataUtil.get(this, "OrderPayVo", OrderPayVo.class);
        if (mOrderPayVo == null || mOrderPayVo.getId() == 0) {
            finish();
            return;
        }
        // When the extra is missing this is 0, which is treated as a meeting order.
        mOrderType = getIntent().getIntExtra(ORDER_TYPE_KEY, 0);
        mOrderTypePath = getPathByType(mOrderType);
        initType();
        initLayout();
    }

    private void initType() {
        if (mOrderType == ORDER_TYPE_PLACE) {
            // 2 days = 172,800,000 ms, which still fits in int arithmetic before widening to long.
            mTimeout = 2 * 24 * 60 * 60 * 1000;
            mOrderTypePath = OrderPayReq.PAY_PLACE;
        }else if(mOrderType == ORDER_TYPE_MEETING){
            // 10 minutes = 600,000 ms.
            mTimeout = 10 * 60 * 1000;
            mOrderTypePath = OrderPayReq.PAY_MEETING;
        }else {
            mTimeout = 2 * 24 * 60 * 60 * 1000;
            mOrderTypePath = OrderPayReq.PAY_PLACE;
        }
    }

    @Override
    public void initLayout() {
        setHeadTitleStr(R.string.order_pay_title);
        mTvOrderPayEnsure = (TextView) findViewById(R.id.tv_order_pay_ensure);
        mTvOrderPayLeftTime = (TextView) findViewById(R.id.tv_order_pay_left_time);
        tv_order_pay_left_time_cancel = (TextView) findViewById(R.id.tv_order_pay_left_time_cancel);
        mTvOrderPayPrice = (TextView) findViewById(R.id.tv_order_pay_price);
        mTvOrderPayName = (TextView) findViewById(R.id.tv_order_pay_name);
        mLlOrderPayInfo = (LinearLayout) findViewById(R.id.ll_order_pay_info);
        mTvOrderPaySelectType = (TextView) findViewById(R.id.tv_order_pay_select_type);
        mLayoutPaymentMethodAlipay = (RelativeLayout) findViewById(R.id.layout_payment_method_alipay);
        mLayoutPaymentMethodWechat = (RelativeLayout) findViewById(R.id.layout_payment_method_wechat);
        mLlOrderPayType = (LinearLayout) findViewById(R.id.ll_order_pay_type);

        // All four views share onClick, which tells them apart by id.
        for (int id : new int[]{R.id.tv_order_pay_ensure, R.id.tv_order_pay_name, R.id.layout_payment_method_alipay, R.id.layout_payment_method_wechat}) {
            findViewById(id).setOnClickListener(this);
        }
        String price = NumberUtils.getMoneyType(mOrderPayVo.getTotalPay());
        // Remaining time is createTime + mTimeout - now, capped at mTimeout; createTime must be
        // epoch milliseconds. Example: a meeting order created 3 minutes ago gives 600,000 -
        // 180,000 = 420,000, so the countdown starts at "07:00". An already expired order gives a
        // value under 1000, and the first tick cancels.
        startTimer(Math.min(mOrderPayVo.getCreateTime() + mTimeout - System.currentTimeMillis(), mTimeout));
        mTvOrderPayName.setText(mOrderPayVo.getName());
        mTvOrderPayPrice.setText(price);
        mTvOrderPayEnsure.setText(getString(R.string.order_pay_ensure, price));
        // Goes through onClick so mPayType and the selected state of both rows are set together.
        mLayoutPaymentMethodAlipay.performClick();
        if (mOrderType == ORDER_TYPE_MEETING) {
            // Meeting orders have no details dialog (see onClick), so the name loses its
            // drawables.
            mTvOrderPayName.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    protected void onHeadBackClick() {
        // The remaining time is read back from the countdown text. If the text holds no ':', the
        // screen closes without asking.
        String timeLeft = mTvOrderPayLeftTime.getText().toString();
        if (!timeLeft.contains(":")) {
            finish();
            return;
        }
        String[] times = timeLeft.split(":");
        StringBuffer sb = new StringBuffer();
        // Two parts mean mm:ss. "05:09" becomes 05 minutes 09 seconds, and "00:42" keeps only the
        // seconds.
        if (times.length == 2) {
            if (!times[0].equals("00")) {
                sb.append(times[0]);
                sb.append(getString(R.string.lease_minute));
            }
            sb.append(times[1]);
            sb.append(getString(R.string.lease_second));
        } else if (times.length == 3) {
            if (!times[0].equals("00")) {
                sb.append(times[0]);
                sb.append(getString(R.string.lease_hours));
            }
            // Minutes are shown when hours or minutes are non-zero. "01:00:05" shows 01 hours 00
            // minutes 05 seconds.
            if (!times[0].equals("00") || !times[1].equals("00")) {
                sb.append(times[1]);
                sb.append(getString(R.string.lease_minute));
            }
            sb.append(times[2]);
            sb.append(getString(R.string.lease_second));
        }
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.order_pay_back, sb.toString()))
                .setNegativeButton(R.string.order_pay_back_continue, null)
                .setPositiveButton(R.string.order_pay_back_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming opens the order list for the same order type and closes this
                        // screen. The negative button only dismisses the dialog.
                        Intent intent = new Intent();
                        intent.putExtra(ORDER_TYPE_KEY,mOrderType);
                        JBInterceptor.getInstance().nativeImpWithSchema(OrderPayActivity.this,"orderList",intent);
                        finish();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onBackPressed() {
        onHeadBackClick();
    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs on the UI
     * thread and may touch views.
     */
    private TimerHandler mTimerHandler = new TimerHandler(this);

    private static final int MSG_TIMER = 1;
    private static final int MSG_CANCEL = 2;
    private Timer mTimer;

    /**
     * Static, holding only a weak reference, so queued messages do not keep the activity itself
     * reachable.
     */
    private static class TimerHandler extends Handler {
        private final WeakReference<OrderPayActivity> mWorkingActivity;

        TimerHandler(OrderPayActivity p) {
            mWorkingActivity = new WeakReference<OrderPayActivity>(p);
        }

        @Override
        public void handleMessage(Message msg) {

            // Any other code (MSG_CANCEL) ends the countdown. The timer text is hidden, the cancel
            // text shown and the ensure button disabled.
            if (msg.what == MSG_TIMER) {
                String timer = (String) msg.obj;
                mWorkingActivity.get().mTvOrderPayLeftTime.setText(timer);
            } else {
                mWorkingActivity.get().mTvOrderPayLeftTime.setVisibility(View.GONE);
                mWorkingActivity.get().tv_order_pay_left_time_cancel.setVisibility(View.VISIBLE);
                mWorkingActivity.get().mTvOrderPayEnsure.setEnabled(false);
            }
        }
    }

    /**
     * The task runs on the Timer's thread every 1000 ms starting at once. Remaining time comes
     * from the clock, not from a tick count, so late ticks do not drift. Example: c = 3,725,000
     * gives hour 1, minute 2, second 5, shown as "01:02:05".
     */
    private void startTimer(final long timeout) {
        final long start = System.currentTimeMillis();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                long c = timeout - (System.currentTimeMillis() - start);
                int hour = (int) (c / (60 * 60 * 1000));
                int minute = (int) ((c % (60 * 60 * 1000)) / (60 * 1000));
                int second = (int) ((c % (60 * 1000)) / 1000);

                // Under one second left, the timer is cancelled first so no later tick can post
                // again, and then MSG_CANCEL is posted once.
                if (c < 1000) {
                    stopTimer();
                    Message msg = mTimerHandler.obtainMessage();
                    msg.what = MSG_CANCEL;
                    mTimerHandler.sendMessage(msg);

                } else {
                    Message msg = mTimerHandler.obtainMessage();
                    msg.what = MSG_TIMER;
                    // Hours are left out under one hour. This two-part "mm:ss" form is what
                    // onHeadBackClick's length-2 branch expects.
                    if (hour == 0) {
                        msg.obj = String.format("%02d:%02d", minute, second);
                    } else {
                        msg.obj = String.format("%02d:%02d:%02d", hour, minute, second);
                    }
                    mTimerHandler.sendMessage(msg);
                }

            }
        };
        mTimer = new Timer();
        mTimer.schedule(task, 0, 1000);
    }

    private void stopTimer() {
        // mTimer must be non-null here. This can run on the timer thread, and onDestroy checks for
        // null before calling it.
        mTimer.cancel();
        mTimer = null;
    }

    private void commit() {
        Map<String, String> pars = HttpParamsBuilder.defaultParams();
        // Meeting orders send the id as "orderId", all others as "id"; payWay carries mPayType.
        if (mOrderType == ORDER_TYPE_MEETING)
            pars.put("orderId", String.valueOf(mOrderPayVo.getId()));
        else
            pars.put("id", String.valueOf(mOrderPayVo.getId()));
        pars.put("payWay", String.valueOf(mPayType));
        Observable observable = OrderPayReq.getInstance().pay(mOrderTypePath, pars);
        // The body arrives as a raw String. It is parsed only for payNumber and is then passed
        // whole to Payer.pay.
        http(observable, String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // optString gives "" when the field is absent, and that value is still used
                    // for the paying report.
                    final String payNumber = object.optString("payNumber");
                    // Each attempt, including a retry from the failure dialog, builds a new Payer
                    // with its own callback.
                    mPayer = new Payer(OrderPayActivity.this);
                    mPayer.addPayCallback(new IPayCallback() {
                        @Override
                        public void paySuccess() {
                            paying(payNumber);
                        }

                        @Override
                        public void payFailure() {
                            showDialog();
                        }
                    }).pay(mPayType, result);
                } catch (JSONException e) {
                    // On unparseable JSON nothing is shown, and the user may tap the ensure button
                    // again.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports the pay number to the server. Both success and error continue to the success screen,
     * since the client has already reported payment success.
     */
    private void paying(String payNumber) {
        Observable observable = OrderPayReq.getInstance().paying(mOrderTypePath, payNumber);
        http(observable, Object.class, new INewHttpResponse<Object>() {
            @Override
            public void onResponse(Object result) {
                paySuccess();
            }

            @Override
            public void onError(UWError error) {
                paySuccess();
            }
        });
    }

    private void paySuccess() {
        Intent intent = new Intent(this, PaySuccessActivity.class);
        // Passes the order type on so the success screen's order-list button opens the same kind
        // of list.
        intent.putExtra(ORDER_TYPE_KEY,mOrderType);
        startActivity(intent);
        finish();
    }

    private void showDialog() {
        // A dialog is not shown once the activity is finishing.
        if (isFinishing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.order_pay_failure));
        builder.setMessage(getString(R.string.order_pay_failure_message));
        builder.setNegativeButton(getString(R.string.order_pay_failure_order_list), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.putExtra(ORDER_TYPE_KEY,mOrderType);
                JBInterceptor.getInstance().nativeImpWithSchema(OrderPayActivity.this, "orderList",intent);
                finish();
            }
        });
        builder.setPositiveButton(getString(R.string.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Retry requests fresh payment data from the server with the current mPayType.
                commit();
            }
        });
        builder.create().show();
    }


    /**
     * Reached only for non-meeting orders. It fills a details dialog with the amounts and payer
     * from mOrderPayVo.
     */
    private void showPlaceInfoDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_order_pay_place_info, null);
        UWImageView ivDialogPlaceBg = (UWImageView) view.findViewById(R.id.iv_dialog_place_info_bg);
        TextView tvDialogPlaceName = (TextView) view.findViewById(R.id.tv_dialog_place_info_name);
        TextView tvDialogPlaceTime = (TextView) view.findViewById(R.id.tv_dialog_place_info_time);
        TextView tvDialogShouldPay = (TextView) view.findViewById(R.id.tv_dialog_place_info_should_pay);
        TextView tvDialogCouponPay = (TextView) view.findViewById(R.id.tv_dialog_place_info_coupon_pay);
        TextView tvDialogTotalPay = (TextView) view.findViewById(R.id.tv_dialog_place_info_total_pay);
        TextView tvDialogPayType = (TextView) view.findViewById(R.id.tv_dialog_place_info_pay_type);

        UWImageProcessor.loadImage(this,ivDialogPlaceBg,mOrderPayVo.getImgUrl(), R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
        tvDialogPlaceName.setText(mOrderPayVo.getName());
        tvDialogPlaceTime.setText(mOrderPayVo.getDesc());
        tvDialogShouldPay.setText(NumberUtils.getMoneyType(mOrderPayVo.getShouldPay()));
        // The coupon amount is prefixed with "-" as a deduction.
        tvDialogCouponPay.setText(TextUtils.concat("-", NumberUtils.getMoneyType(mOrderPayVo.getCouponPay())));
        tvDialogTotalPay.setText(NumberUtils.getMoneyType(mOrderPayVo.getTotalPay()));
        tvDialogPayType.setText(buildPayTpye());
        CloseDialog closeDialog = new CloseDialog(this);
        closeDialog.setContentView(view);
        closeDialog.show();
    }

    /**
     * With no pay company the order is shown as personal; otherwise the company's name is put into
     * the format string.
     */
    private String buildPayTpye() {
        if (mOrderPayVo.getPayCompany() == null)
            return getString(R.string.payment_personal);
        return getString(R.string.order_payment_company2, mOrderPayVo.getPayCompany().getName());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_order_pay_ensure) {
            commit();
        } else if (id == R.id.tv_order_pay_name) {
            if (mOrderType != ORDER_TYPE_MEETING) {
                showPlaceInfoDialog();
            }
        } else if (id == R.id.layout_payment_method_alipay) {
            mPayType = OrderConstants.ORDER_PAY_ALIPAY;
            mLayoutPaymentMethodAlipay.setSelected(true);
            mLayoutPaymentMethodWechat.setSelected(false);
        } else if (id == R.id.layout_payment_method_wechat) {
            // The second method's pay type is the literal 10; it flows into payWay and Payer.pay
            // like the default.
            mPayType = 10;
            mLayoutPaymentMethodAlipay.setSelected(false);
            mLayoutPaymentMethodWechat.setSelected(true);
        }
    }

    @Override
    protected void onDestroy() {
        // mTimer is already null when the countdown ran out, because stopTimer clears it.
        if (mTimer != null)
            stopTimer();
        super.onDestroy();
    }

    /**
     * Same mapping as initType, which later sets mOrderTypePath again.
     */
    private String getPathByType(int type){
        if(type == ORDER_TYPE_PLACE)
            return OrderPayReq.PAY_PLACE;
        else if(type == ORDER_TYPE_MEETING)
            return OrderPayReq.PAY_MEETING;
        else
            return OrderPayReq.PAY_PLACE;
    }
}
