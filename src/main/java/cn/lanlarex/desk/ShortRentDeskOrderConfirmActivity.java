/*
 * Confirms a short-rent desk booking and takes the user through payment for it. The station passed
 * in the launching intent fills the screen, and the total is recomputed whenever the quantity
 * stepper or the coupon choice in the payment fragment changes. Submitting first creates the
 * order, which gives orderId and payNumber. A second request returns the pay string kept in
 * payInfo, and Payer uses it. Once payInfo is set, the submit and back actions switch to the repay
 * path. Payer reports back through paySuccess or payFailure, and onResume re-checks the order
 * status whenever an orderId exists.
 */
package cn.lanlarex.desk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CouponVo;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.utils.ScreenUtils;
import cn.lanlarex.businessbase.utils.TimeUtil;
import cn.lanlarex.desk.beans.OrderStationDetailsVO;
import cn.lanlarex.desk.beans.StationInfoVo;
import cn.lanlarex.meeting.MeetingReq;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.meetinganddesk.beans.OrderInfo;
import cn.lanlarex.meetinganddesk.payment.PaymentMethodFragment;
import cn.lanlarex.meetinganddesk.widget.NumAddAndSubRent;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.ToastUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.welvaza.client.pay.IPayCallback;
import com.welvaza.client.pay.Payer;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.math.BigDecimal;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortRentDeskOrderConfirmActivity extends BaseActivity implements View.OnClickListener, IPayCallback, PaymentMethodFragment.OnPaymentRequestListener {


    protected static final int RENT_HOUR_COUPON = 1;
    /**
     * Read from the intent extra "stationInfoVO"; when it is null, initDataUI and updateCoupon
     * return early and httpPay sends none of the order fields.
     */
    protected StationInfoVo stationInfoVO;
    /**
     * Amount payable after coupons, never below zero; toOrderPayState sends payWay 0 whenever it
     * is zero or less.
     */
    protected BigDecimal total;
    /**
     * Both come from server responses; a non-empty orderId makes onResume query the order status.
     */
    public String orderId, payNumber;
    /**
     * The payStr returned by payOrder; while empty, submit creates a new order and back shows the
     * plain leave dialog, otherwise both reuse the pending payment.
     */
    protected String payInfo;

    // 短租台 控件
    protected TextView mHeadTitle, mRentHourOrderArea, mRentLimitNumber, mRentHourOrderTimeEd, mRentHourOrderTime,
            mRentHourOrderTimeDay, mRentOrderServiceTitle, mRentHourOrderNumber, mRentHourOrderLocation,
            mRentHourOrderServiceTime, mRentHourOrderServiceSel, mRentHourMeetOrderMoney, mRentHourMeetOrderCoupon,
            mRentHourMeetOrderFreehour, mRentHourOrderPromptOne, mRentHourOrderPromptTwo, mRentHourOrderPromptThree,
            mOrderPayment, mOrderPaymentQuota;
    protected UWImageView mRentHourOrderImg;
    protected View mRentHourOrderAreaDivider;
    protected NumAddAndSubRent mRentNumber;
    protected LinearLayout mLl;
    protected LinearLayout mRentHourOrderService;
    protected RelativeLayout mRentHourOrderAreaTime;
    protected RelativeLayout mRentHourMeetOrderFreehourLay;
    protected Button mOrderPaymentSubmit;
    /**
     * Formatted payable amount shown in the quota view, rebuilt by updateTotal.
     */
    protected String totalPrice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initLayout, because every findViewById there depends
        // on it.
        setContentView(R.layout.jb_rent_hour_order_affirm_activity);
        initLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setHeadTitleStr(R.string.order_affirm);
        // Runs on every resume, so the data views and total follow the current coupon selection
        // after returning from another screen.
        initDataUI();
        // An order status check only makes sense once an order has been created, for example on
        // returning from an external payment app.
        if(TextUtils.isEmpty(orderId)) return;
        getOrderDetail();
    }

    /**
     * The choice of dialog depends on whether a pay string already exists, that is, whether an
     * unpaid order is waiting.
     */
    protected void goBack(){
        if(TextUtils.isEmpty(payInfo)){
            showBackDialog();
        }else{
            showBackDialogGoPay();
        }
    }

    @Override
    public void initLayout() {
        super.initLayout();
        mHeadTitle = (TextView) findViewById(R.id.head_title);
        mRentHourOrderImg = (UWImageView) findViewById(R.id.rent_hour_order_img);

        mRentLimitNumber = (TextView) findViewById(R.id.rent_limit_number);
        mRentHourOrderArea = (TextView) findViewById(R.id.rent_hour_order_area);
        mRentHourOrderTimeEd = (TextView) findViewById(R.id.rent_hour_order_time_ed);
        mRentHourOrderTime = (TextView) findViewById(R.id.rent_hour_order_time);
        mRentHourOrderTimeDay = (TextView) findViewById(R.id.rent_hour_order_time_day);
        mRentHourOrderNumber = (TextView) findViewById(R.id.rent_hour_order_number);
        mRentNumber = (NumAddAndSubRent) findViewById(R.id.rent_number);

        mLl = (LinearLayout) findViewById(R.id.ll);
        mRentHourOrderAreaDivider = findViewById(R.id.rent_hour_order_area_divider);
        mRentHourOrderAreaTime = (RelativeLayout) findViewById(R.id.rent_hour_order_area_time);
        mRentOrderServiceTitle = (TextView) findViewById(R.id.rent_order_service_title);
        mRentHourOrderLocation = (TextView) findViewById(R.id.rent_hour_order_location);
        mRentHourOrderServiceTime = (TextView) findViewById(R.id.rent_hour_order_service_time);
        mRentHourOrderServiceSel = (TextView) findViewById(R.id.rent_hour_order_service_sel);
        mRentHourOrderService = (LinearLayout) findViewById(R.id.rent_hour_order_service);
        mRentHourMeetOrderMoney = (TextView) findViewById(R.id.rent_hour_meet_order_money);
        mRentHourMeetOrderCoupon = (TextView) findViewById(R.id.rent_hour_meet_order_coupon);
        mRentHourMeetOrderFreehour = (TextView) findViewById(R.id.rent_hour_meet_order_freehour);
        mRentHourMeetOrderFreehourLay = (RelativeLayout) findViewById(R.id.rent_hour_meet_order_freehour_lay);
        mRentHourOrderPromptOne = (TextView) findViewById(R.id.rent_hour_order_prompt_one);
        mRentHourOrderPromptTwo = (TextView) findViewById(R.id.rent_hour_order_prompt_two);
        mRentHourOrderPromptThree = (TextView) findViewById(R.id.rent_hour_order_prompt_three);
        mOrderPayment = (TextView) findViewById(R.id.order_payment);

        mOrderPaymentQuota = (TextView) findViewById(R.id.order_payment_quota);
        mOrderPaymentSubmit = (Button) findViewById(R.id.order_payment_submit);
        findViewById(R.id.head_view_back).setOnClickListener(this);
        findViewById(R.id.order_payment_submit).setOnClickListener(this);

        // Must be read before it is handed to the fragment below; initDataUI later relies on the
        // same instance.
        stationInfoVO = (StationInfoVo) getIntent().getParcelableExtra("stationInfoVO");
        mRentNumber.setVisibility(View.VISIBLE);
        // The payment fragment is declared in the layout; it gets order type 4 and the station,
        // and this activity receives its payment requests.
        mFragmentPaymentMethod = (DeskPaymentMethodFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_payment_method);
        mFragmentPaymentMethod.setOrderType(4);
        mFragmentPaymentMethod.setStationInfoVo(stationInfoVO);
        mFragmentPaymentMethod.setOnPaymentRequestListener(this);
        // The submit button, quota text and stepper buttons are restyled here, after lookup.
        mOrderPaymentSubmit.setBackgroundResource(R.drawable.base_button_selecter);
        mOrderPaymentQuota.setTextColor(getResources().getColor(R.color.base_theme_color));
        mRentNumber.setBtnAddBackgroud(R.drawable.jb_rent_add_selector);
        mRentNumber.setBtnSubBackgroud(R.drawable.jb_rent_sub_selector);
    }

    /**
     * Reports RESULT_OK, then opens the "OrderPayState" route with an OrderInfo and closes this
     * screen. Example: a price of 20 with a 30 coupon gives a total of 0, so payWay is sent as 0
     * instead of the selected method.
     */
    protected void toOrderPayState() {
        setResult(RESULT_OK);
        OrderInfo orderInfo = new OrderInfo();
        int payment = mFragmentPaymentMethod.getPayment();
        orderInfo.setPayWay((total != null && total.doubleValue() <= 0) ? 0 : payment);
        orderInfo.setOrderAmt(total);
        orderInfo.setOrderId(orderId);
        Intent intent = new Intent();
        intent.putExtra("OrderInfo", orderInfo);
        intent.putExtra("from", getComponentName().getClassName());
        intent.putExtra("order_cate", 1);
        JBInterceptor.getInstance().nativeImp(this, JBInterceptor.getInstance().getSchema() + "OrderPayState",intent);
        finish();
    }

    /**
     * Shown when no pay string exists: the negative button only closes the dialog, and the
     * positive button closes the activity.
     */
    protected void showBackDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.prompt));
        builder.setMessage(getString(R.string.rent_hour_order_message));
        builder.setNegativeButton(getString(R.string.rent_hour_order_message1), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.rent_hour_order_message2), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                ShortRentDeskOrderConfirmActivity.this.finish();
            }

        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shown when a payment is pending: the negative button opens the order list and finishes, and
     * the positive button retries payment with the stored payInfo.
     */
    protected void showBackDialogGoPay() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.prompt));
        builder.setMessage(getString(R.string.rent_hour_order_message3));
        builder.setNegativeButton(getString(R.string.order_pay_failure_order_list), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.putExtra("from", ShortRentDeskOrderConfirmActivity.class.getName());
                JBInterceptor.getInstance().nativeImp(ShortRentDeskOrderConfirmActivity.this, JBInterceptor.getInstance().getSchema() + "orderList", intent);
                finish();
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.order_pay_failure_repay), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                toPayWay();
                dialog.dismiss();
            }

        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The back key is consumed by returning true, so it always goes through the same dialog as the
     * header back button.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fills every station field, caps the stepper at the station's available count, then
     * recomputes the coupon line and the total.
     */
    protected void initDataUI() {

        if (stationInfoVO == null) return;
        // The image is resized to the screen width by 161dp, with the two drawables as placeholder
        // and fallback.
        UWImageProcessor.loadImage(this, mRentHourOrderImg, UWImageProcessor.uwReSize(stationInfoVO.getImg(), ScreenUtils.getScreenWidth(), DensityUtil.dip2px(this, 161)), R.drawable.uw_default_image_bg, R.drawable.desk_list_item_default);

        mRentHourOrderArea.setText(getString(R.string.rent_hour_order_type, stationInfoVO.getWorkstageName()));
        mRentLimitNumber.setText(getString(R.string.rent_limit_number, stationInfoVO.getCount()));
        mRentNumber.setMaxValue(stationInfoVO.getCount());
        mRentHourOrderNumber.setText(getText(R.string.rent_hour_order_number));
        // Both step directions recompute the total; an out-of-range step changes nothing.
        mRentNumber.setOnButtonClickListener(new NumAddAndSubRent.OnButtonClickListener() {
            @Override
            public void onSubNumberClick(View v, int value) {
                updateTotal();
            }

            @Override
            public void onOutRange(View v, int value) {

            }

            @Override
            public void onAddNumberClick(View v, int value) {
                updateTotal();
            }
        });
        mRentHourOrderTime.setText(stationInfoVO.getDate());
        // The weekday label is derived from the same date string shown above it.
        mRentHourOrderTimeDay.setText(getString(R.string.rent_hour_order_people_last, TimeUtil.getWeekOfDate2(stationInfoVO.getDate(), this)));
        mRentHourOrderLocation.setText(stationInfoVO.getWorkstageAddress() + " " + stationInfoVO.getFloor());
        mRentHourOrderServiceTime.setText(getString(R.string.rent_hour_order_opentime_closetime, stationInfoVO.getOpenTime(), stationInfoVO.getCloseTime()));
        String facilityStr = DeskUtils.getfacilityStr(stationInfoVO, this);
        // The facilities row is hidden when DeskUtils returns an empty string.
        mRentHourOrderServiceSel.setVisibility(TextUtils.isEmpty(facilityStr) ? View.GONE : View.VISIBLE);
        mRentHourOrderServiceSel.setText(facilityStr);
        updateCoupon();
        updateTotal();
    }

    /**
     * Shows the fragment's selected coupon price in the discount row.
     */
    protected void updateCoupon() {
        if (stationInfoVO == null) return;
        mRentHourMeetOrderCoupon.setText(getString(R.string.rent_hour_order_pay_money_text_fu, mFragmentPaymentMethod.getSelectedCouponPrice()));
    }

    /**
     * Rental = price × count, with count converted through its decimal string form. Example: price
     * 25.5 and count 3 give 76.5 as the rental; a 10 coupon leaves 66.5 payable, and a 100 coupon
     * gives max(-23.5, 0) = 0.
     */
    protected void updateTotal() {
        total = stationInfoVO.getPrice().multiply(new BigDecimal(Double.toString(mRentNumber.getCurrentValue())));
        mRentHourMeetOrderMoney.setText(getString(R.string.order_rental, String.valueOf(total.doubleValue())));
        if (total != null) {
            // The subtraction goes through doubleValue and is clamped at zero, so coupons never
            // produce a negative payable amount.
            total = BigDecimal.valueOf(Math.max(total.subtract(mFragmentPaymentMethod.getSelectedCouponPrice()).doubleValue(), 0));
            // A zero total is formatted as the integer 0 rather than the BigDecimal.
            totalPrice = getString(R.string.order_rental, ((total.doubleValue() == 0) ? 0 : total));
        }
        mOrderPaymentQuota.setText(totalPrice);
    }

    /**
     * Handles the header back arrow and the submit button.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.head_view_back) {
            goBack();
        } else if (id == R.id.order_payment_submit) {
            // Disabled straight away to block repeated submits; the error, validation and payment
            // paths turn it back on.
            mOrderPaymentSubmit.setEnabled(false);
            // No pay string means no order exists yet, so one is created; otherwise the pending
            // pay string is reused.
            if(TextUtils.isEmpty(payInfo)){

                httpPay();
            }else {
                toPayWay();
            }
        }
    }

    protected DeskPaymentMethodFragment mFragmentPaymentMethod;

    /**
     * Redraws the data views, which re-reads the coupon price and recomputes the total.
     */
    public void onResult() {
        initDataUI();
    }

    /**
     * Creates the order on the server, then chains into httpPayOrder with the returned ids.
     */
    protected void httpPay() {

        Map<String, String> parmas = HttpParamsBuilder.defaultParams();
        // Identity 2 requires a selected company; without one, the user gets a toast and the
        // button is re-enabled before any request is sent.
        if (mFragmentPaymentMethod.getCurrentIdentity() == 2 &&
                mFragmentPaymentMethod.getSelectedCompanyInfo() == null) {
            ToastUtil.show(this, R.string.long_rent_desk_order_company_empty);
            mOrderPaymentSubmit.setEnabled(true);
            return;
        }

        if (stationInfoVO != null) {
            parmas.put("channel", "3");
            parmas.put("payWay", String.valueOf(mFragmentPaymentMethod.getPayment()));
            parmas.put("date", stationInfoVO.getDate());
            parmas.put("stationId", String.valueOf(stationInfoVO.getId()));
            parmas.put("count", String.valueOf(mRentNumber.getCurrentValue()));
            // couponCodes
            StringBuilder couponCodes = new StringBuilder();
            int couponSize = mFragmentPaymentMethod.getSelectedCouponVos().size();
            for (int i = 0; i < couponSize; i++) {
                CouponVo couponVo = mFragmentPaymentMethod.getSelectedCouponVos().get(i);
                couponCodes.append(couponVo.getCouponCode());
                if (i != couponSize - 1) {
                    couponCodes.append(",");
                }
            }
            String codes = couponCodes.toString();
            if (!TextUtils.isEmpty(codes)) {
                parmas.put("couponCodes", codes);
            }
            //payType
            parmas.put("payType", String.valueOf(mFragmentPaymentMethod.getCurrentIdentity()));
            //companyId
            if (mFragmentPaymentMethod.getSelectedCompanyInfo() != null) {
                parmas.put("companyId", String.valueOf(mFragmentPaymentMethod.getSelectedCompanyInfo().getId()));
            }
        }
        http(MeetingReq.getInstance().pay(parmas), String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String result) {
                JSONObject object = null;
                try {
                    object = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The create response supplies payNumber and orderId, which the pay-order request
                // uses next.
                payNumber = object.optString("payNumber");
                orderId = object.optString("orderId");
                httpPayOrder();
            }

            @Override
            public boolean onErrorr(UWError error) {
                dismissLoadingDialog();
                mOrderPaymentSubmit.setEnabled(true);
                // code 4: the order exists, continue with its pay state
                if (error.getCode() == 4) {
                    try {
                        // The existing order's id is read from the error body so that the
                        // pay-state screen opens for it; if parsing fails, orderId keeps its
                        // previous value.
                        JSONObject object = new JSONObject(error.getResult());
                        orderId = object.optString("orderId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    toOrderPayState();
                    return true;
                }
                // Any other error code falls back to the base handling.
                return super.onErrorr(error);
            }
        });
    }

    /**
     * Fetches the pay string for the current orderId. If one is already stored, the request is
     * skipped and payment starts with it.
     */
    protected void httpPayOrder() {
        if(!TextUtils.isEmpty(payInfo)){
            dismissLoadingDialog();
            mOrderPaymentSubmit.setEnabled(true);
            toPayWay();
            return;
        }
        Map<String, String> parmas = HttpParamsBuilder.defaultParams();
        // A single id is sent under "orderIds", with the same payWay and payType as the create
        // request.
        parmas.put("orderIds", orderId);
        parmas.put("payWay", String.valueOf(mFragmentPaymentMethod.getPayment()));
        parmas.put("payType", String.valueOf(mFragmentPaymentMethod.getCurrentIdentity()));
        http(MeetingReq.getInstance().payOrder(parmas), String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String result) {
                // After this the button reads as pay-now, and the fragment is disabled, so the
                // method and coupons cannot change once the pay string is fixed.
                mOrderPaymentSubmit.setText(getString(R.string.order_pay_now));
                mOrderPaymentSubmit.setEnabled(true);
                JSONObject object = null;
                try {
                    object = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                payNumber = object.optString("payNumber");
                payInfo = object.optString("payStr");
                toPayWay();
                mFragmentPaymentMethod.setEnabled(false);
            }

            @Override
            public boolean onErrorr(UWError error) {
                dismissLoadingDialog();
                mOrderPaymentSubmit.setEnabled(true);
                // A failed pay-order request opens the same retry dialog as a failed payment.
                payFailure();
                return true;
            }
        });

    }

    /**
     * Null until toPayWay first runs; showDialog uses this to choose between requesting a pay
     * string again and resuming the existing payer.
     */
    protected Payer mPayer;

    /**
     * Creates a new Payer each time, with this activity as its callback, and pays with the
     * selected method and the stored payInfo.
     */
    protected void toPayWay() {
        mOrderPaymentSubmit.setEnabled(true);
        mPayer = new Payer(this);
        mPayer.addPayCallback(this)
                .pay(mFragmentPaymentMethod.getPayment(), payInfo);
    }

    @Override
    public void paySuccess() {
        setResult(RESULT_OK);
        toOrderPayState();
        Map<String, String> parmas = HttpParamsBuilder.defaultParams();
        parmas.put("payNumber", payNumber);
        http(MeetingReq.getInstance().payIng(parmas), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object responseObject) {

            }
        });
    }

    @Override
    public void payFailure() {
        showDialog();
    }

    /**
     * Cannot be cancelled, so the user must choose. Order list opens the list with order_cate 1
     * and finishes. Repay requests a pay string again if no Payer exists yet, otherwise it
     * continues the existing payment.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.order_pay_failure));
        builder.setMessage(getString(R.string.order_pay_failure_message));
        builder.setNegativeButton(getString(R.string.order_pay_failure_order_list), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.putExtra("order_cate", 1);
                JBInterceptor.getInstance().nativeImp(ShortRentDeskOrderConfirmActivity.this, JBInterceptor.getInstance().getSchema() + "orderList", intent);
                finish();
            }
        });
        builder.setPositiveButton(getString(R.string.order_pay_failure_repay), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                if (mPayer == null) {
                    httpPayOrder();
                } else {
                    mPayer.continuePay();
                }
                dialog.dismiss();
            }

        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Queries the created order. A status above 1 is treated as paid and goes to paySuccess, lower
     * values leave the screen as it is, and a request error shows the failure dialog.
     */
    public void getOrderDetail() {
        Map<String, String> parmas = HttpParamsBuilder.defaultParams();
        parmas.put("orderId", orderId);
        http(MeetingReq.getInstance().getInfo(parmas), OrderStationDetailsVO.class, new INewHttpResponse<OrderStationDetailsVO>() {
            @Override
            public void onResponse(OrderStationDetailsVO responseObject) {
                if (responseObject.getOrderStatus() > 1) {
                    paySuccess();
                }
            }

            @Override
            public boolean onErrorr(UWError error) {
                dismissLoadingDialog();
                payFailure();
                return true;
            }
        });

    }

}
