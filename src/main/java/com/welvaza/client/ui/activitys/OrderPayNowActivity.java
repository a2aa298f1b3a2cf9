/*
 * Shows an order awaiting payment, lets the user pick one of two pay channels, and starts payment.
 * initLayout binds the views, builds the collapse and expand animators and attaches one shared
 * click listener. initPublicOrder fills the views from orderInfo, preselects a channel and starts
 * a once-a-second countdown to a ten-minute deadline. Submitting asks the server for pay info in
 * appPayment and hands it to Payer along with currPayWay; paying then opens the pay-state screen
 * and notifies the server. currPayWay and currentOrderId carry the state from selection through
 * request to hand-off.
 */
package com.welvaza.client.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import com.brarevio.loginpersonal.ui.login.utils.TextUtil;
import cn.lanlarex.lease.request.RentManager;
import cn.lanlarex.meetinganddesk.beans.OrderInfo;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.TimeFormatter;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.welvaza.client.R;
import com.welvaza.client.pay.Payer;
import com.welvaza.client.ui.lease.OrderPayStateActivity;
import com.welvaza.client.ui.pay.PayHandler;

import java.util.HashMap;
import java.util.Map;

public class OrderPayNowActivity extends BaseActivity {


    private String TAG = "OrderPayNowActivity";

    public OrderInfo orderInfo;
    public View paymentLay;
    public View orderWeChatLay;
    public View orderAlipayLay;
    public UWImageView orderImg;
    public TextView orderPayTimeEd;
    public TextView orderPayNumberEd;
    public CheckBox orderAlipayPayCb;
    public CheckBox orderWeChatImgPayCb;
    public TextView orderPaymentQuota;


    /**
     * What-code of the countdown message; the handler's switch acts on this code and ignores any
     * other.
     */
    private static final int TIME = 1;
    private TextView order_prompt;
    /**
     * Expanded panel height in dp, converted to pixels by dip2px in openAnimator; onCreate sets it
     * to 190.
     */
    private int height;
    public String orderId;
    public String payInfo;

    private PayHandler payhandler;
    Payer payer;
    /**
     * Channel code: 1 from the alipay row and 3 from the wechat row. It stays 0 if neither is
     * chosen, and is sent unchanged as paychannel.
     */
    public int currPayWay;
    /**
     * Copied from orderInfo when submit is tapped, and reused as orderNo by both appPayment and
     * paying.
     */
    private String currentOrderId;
    private View order_pay_open_image;
    private View order_pay_layout;
    private ObjectAnimator objectAnimator;
    private ObjectAnimator object2Animator;
    private AnimatorSet closeSet;
    private AnimatorSet openSet;

    /**
     * Countdown driver: each TIME message recomputes the remaining time from the order's create
     * time, so the display never drifts.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIME:
                    // Deadline is the create time, parsed with this pattern, plus 600,000 ms; an
                    // order created at 12:00:00 expires at 12:10:00.
                    long y = TimeFormatter.getLong(orderInfo.getCreateTime(), "yyyy-MM-dd HH:mm:ss") + 10 * 60 * 1000;
                    if (System.currentTimeMillis() > y) {
                        order_prompt.setText("您的订单被自动取消");
                    } else {
                        // Only minutes and seconds reach the prompt. s[0] holds the hours, which
                        // stay 00 inside a ten-minute window.
                        String[] s = getTimeforLong(y - System.currentTimeMillis());
                        String payPrompt = getString(R.string.order_pay_prompt, s[1], s[2]);
                        // Passes positions 3 and 8 and the black text colour to TextUtil's
                        // highlight helper.
                        order_prompt.setText(TextUtil.getHighLighText(payPrompt, 3, 8, getResources().getColor(R.color.base_text_color_black)));
                        // Ticks again in a second until the deadline passes; only the expired
                        // branch stops it.
                        handler.sendEmptyMessageDelayed(TIME, 1000);
                    }
                    break;
            }
        }
    };
    /**
     * True means the panel starts expanded; each toggle flips this before the direction is chosen.
     */
    private boolean isOpen = true;
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    // The two checkboxes are kept mutually exclusive by hand, and currPayWay
                    // follows whichever row was tapped last.
                    case R.id.shop_order_confirm_pay_alipay:
                        orderAlipayPayCb.setChecked(true);
                        orderWeChatImgPayCb.setChecked(false);
                        currPayWay = 1;
                        break;
                    case R.id.shop_order_confirm_pay_wechat:
                        orderAlipayPayCb.setChecked(false);
                        orderWeChatImgPayCb.setChecked(true);
                        currPayWay = 3;
                        break;
                    case R.id.order_payment_submit:
                        // The order id is taken at tap time, so orderInfo must already be set
                        // before submit is tapped.
                        currentOrderId = orderInfo.getOrderId();
                        appPayment();
                        break;
                    case R.id.order_pay_open_image:
                        // Only the rotation animators are checked. Each set also runs 500 ms and
                        // starts with its rotation, so taps during an animation are ignored.
                        if (!objectAnimator.isRunning() && !object2Animator.isRunning()) {
                            isOpen = !isOpen;
                            if (isOpen) {
                                openSet.start();
                                object2Animator.start();
                            } else {
                                objectAnimator.start();
                                closeSet.start();
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void openAnimator() {
        // Closing rotates 0→180 and opening 180→360, so one close-open cycle turns the arrow a
        // full turn and returns it to its start angle.
        objectAnimator = ObjectAnimator.ofFloat(order_pay_open_image, "rotation", 0, 180);
        object2Animator = ObjectAnimator.ofFloat(order_pay_open_image, "rotation", 180, 360);
        objectAnimator.setDuration(500);
        object2Animator.setDuration(500);

        ValueAnimator openValueAnimator = new ValueAnimator();
        // On every frame the layout height is set from the animated value, running from 0 up to
        // dip2px(height), e.g. 190 dp in pixels.
        openValueAnimator.setObjectValues(0, DensityUtil.dip2px(this, height));
        openValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = order_pay_layout.getLayoutParams();
                layoutParams.height = (int) animation.getAnimatedValue();
                order_pay_layout.setLayoutParams(layoutParams);
            }
        });
        ValueAnimator closeValueAnimator = new ValueAnimator();
        closeValueAnimator.setObjectValues(DensityUtil.dip2px(this, height), 0);
        closeValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = order_pay_layout.getLayoutParams();
                layoutParams.height = (int) animation.getAnimatedValue();
                order_pay_layout.setLayoutParams(layoutParams);
            }
        });
        ObjectAnimator closeAlphaAnimator = ObjectAnimator.ofFloat(order_pay_layout, "alpha", 1, 0);
        ObjectAnimator openAlphaAnimator = ObjectAnimator.ofFloat(order_pay_layout, "alpha", 0, 1);
        // The set's duration overrides each child's, so height and alpha change together over 500
        // ms.
        closeSet = new AnimatorSet();
        closeSet.setDuration(500);
        closeSet.play(closeValueAnimator).with(closeAlphaAnimator);
        openSet = new AnimatorSet();
        openSet.setDuration(500);
        openSet.play(openValueAnimator).with(openAlphaAnimator);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_pay_now_activity);
        // Must be set before initLayout, because openAnimator reads height to size the expand and
        // collapse range.
        height = 190;
        initLayout();
        // Read from the "orderId" extra; it is null if the caller did not supply it.
        orderId = getIntent().getStringExtra("orderId");
        payer = new Payer(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is applied again on every resume, not only when the screen is created.
        setHeadTitleStr(R.string.order_create_pay);
    }


    @Override
    public void initLayout() {
        super.initLayout();

        orderPayTimeEd = (TextView) findViewById(R.id.order_pay_time_ed);
        orderPayNumberEd = (TextView) findViewById(R.id.order_pay_number_ed);
        orderAlipayPayCb = (CheckBox) findViewById(R.id.shop_order_confirm_pay_alipay_cb);
        orderWeChatImgPayCb = (CheckBox) findViewById(R.id.shop_order_confirm_pay_wechat_cb);
        orderPaymentQuota = (TextView) findViewById(R.id.order_payment_quota);
        order_prompt = (TextView) findViewById(R.id.order_prompt);

        orderAlipayLay = findViewById(R.id.shop_order_confirm_pay_alipay);
        orderWeChatLay = findViewById(R.id.shop_order_confirm_pay_wechat);
        paymentLay = findViewById(R.id.order_payment_submit);
        order_pay_open_image = findViewById(R.id.order_pay_open_image);
        order_pay_layout = findViewById(R.id.order_pay_meet_layout);
        // Animators are built after their target views are found and before the listeners are
        // attached, so a toggle tap never sees null animators.
        openAnimator();

        orderAlipayLay.setOnClickListener(listener);
        orderWeChatLay.setOnClickListener(listener);
        paymentLay.setOnClickListener(listener);
        order_pay_open_image.setOnClickListener(listener);
    }


    protected void appPayment() {
        // The request is the default params plus orderNo and paychannel.
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("orderNo", currentOrderId);
        map.put("paychannel", String.valueOf(currPayWay));
        http(RentManager.getInstance().appPayment(map), String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String o) {
                // The server reply is stored in payInfo and passed unchanged to Payer together
                // with the same channel code.
                payInfo = o;
                payer.pay(currPayWay, payInfo);
            }
        });
    }

    protected void paying() {
        // RESULT_OK is set before finish so that the calling screen receives it.
        setResult(RESULT_OK);
        // The pay-state screen shows the way this payment was made, not the order's first choice.
        orderInfo.setPayWay(currPayWay);
        Intent intent = new Intent(this, OrderPayStateActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        intent.putExtra("from", this.getComponentName().getClassName());
        startActivity(intent);
        finish();

        // finish only schedules teardown, so this notification still goes out; its response is
        // ignored.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", currentOrderId);
        http(RentManager.getInstance().notifyPaying(params), String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String response) {

            }
        });

    }


    public void initPublicOrder() {
        orderPayTimeEd.setText(orderInfo.getCreateTime());
        orderPayNumberEd.setText(orderInfo.getOrderId());
        // The picture is resized to 141×75 dp in pixels. The same default drawable is passed for
        // both fallback slots.
        UWImageProcessor.loadImage(this, orderImg, UWImageProcessor.uwReSize(orderInfo.getPic(), DensityUtil.dip2px(this, 141), DensityUtil.dip2px(this, 75)), R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
        orderPaymentQuota.setText(getString(R.string.order_pay_payment_money, TextUtil.getBigDecimal(orderInfo.getOrderAmt())));
        // A channel is preselected only for pay way 1 or 3; any other value leaves the checkboxes
        // and currPayWay untouched.
        if (orderInfo.getPayWay() == 1) {
            currPayWay = 1;
            orderAlipayPayCb.setChecked(true);
        } else if (orderInfo.getPayWay() == 3) {
            orderWeChatImgPayCb.setChecked(true);
            currPayWay = 3;
        }
        // The first tick runs at once, and each later tick is re-posted by the handler itself.
        handler.sendEmptyMessage(TIME);
    }


    private String[] getTimeforLong(long time) {
        String[] times = new String[3];
        // Example: 125,000 ms gives mTime 125, hour 0, remainder 125, min 2 and seconds 5, so the
        // result is {"00","02","05"}. Negative parts are clamped to "00".
        long mTime = time / 1000;
        long minute = mTime % 3600;
        long hour = mTime / 3600;
        long min = minute / 60;
        long seconds = minute % 60;
        times[0] = getDoubleStr(Math.max(hour, 0));
        times[1] = getDoubleStr(Math.max(min, 0));
        times[2] = getDoubleStr(Math.max(seconds, 0));
        return times;
    }

    private String getDoubleStr(long minute2) {
        // Zero-pads to at least two digits, so 5 becomes "05" and 12 stays "12".
        return String.format("%02d", minute2);
    }
}
