/*
 * Shows one venue booking order fetched by id and lets the user pay, cancel or review it,
 * depending on its status. onCreate binds the views and reads the order id from the intent. Each
 * onResume calls initData, which fetches the detail, stores it in placeDetailVo and calls
 * initLayout; initLayout fills the views and wires the buttons, and initPayGo picks which actions
 * appear. Cancelling takes three steps: onCancelClick opens the reason dialog, the dialog's
 * callback refundReasonInterface stores the reason and asks for confirmation, and rentCancelOrder
 * sends the request and reloads the detail on success.
 */
package com.brarevio.place.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.utils.IntentDataUtil;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.TimeFormatter;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.orderbase.pay.OrderPayActivity;
import com.brarevio.orderbase.pay.OrderPayVo;
import com.brarevio.place.PlaceOrderCancelDialog;
import com.brarevio.place.PlaceOrderReq;
import com.brarevio.place.PlaceUtil;
import com.brarevio.place.R;
import com.brarevio.place.beans.PlaceDetailVo;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Implements PlaceOrderCancelDialog.RefundReason so the cancel dialog opened in onCancelClick can
 * call refundReasonInterface on this activity.
 */
public class PlaceOrderDetailsActivity extends BaseActivity implements PlaceOrderCancelDialog.RefundReason {

    private TextView place_order_state;//订单状态
    private TextView place_order_number;//订单号
    private TextView place_order_area;//区域
    private TextView place_order_day;//日期
    private TextView place_order_service_area;//服务区域
    private TextView place_order_service_open;//营业时间
    private TextView place_order_pay_type;//支付类型
    private TextView place_order_company_name_text;//支付公司标签
    private TextView place_order_company_name;//支付公司名称
    private TextView place_order_cost;//消费金额
    private TextView place_order_actual, place_order_actual_text;//实付款
    private TextView place_order_time;//下单时间
    private TextView place_pay_time;//支付完成时间
    private TextView order_payment_Lay_cancel;//取消订单
    private TextView order_payment_Lay_pay;//支付
    private TextView place_order_deduction_text;
    private TextView place_order_deduction;

    private RelativeLayout pay_time_layout;
    private RelativeLayout pay_go;
    private RelativeLayout order_coupon;
    private LinearLayout hint_tips_layout;
    private TextView tv_evaluate;//评价

    /**
     * Latest fetched order detail. It is null until the first response arrives and is replaced on
     * each reload.
     */
    private PlaceDetailVo placeDetailVo;
    private TextView rent_hour_order_prompt_one;//提示信息

    /**
     * Index of the reason last chosen in the cancel dialog, -1 before any choice. It is kept
     * across dialog openings and passed to each new dialog's constructor.
     */
    private int reasonPosition = -1;
    /**
     * Order id from the "id" intent extra. It is -1 when the extra is missing, and that value is
     * still sent in the detail request.
     */
    private int placeOrderId;
    /**
     * Reason text picked in the cancel dialog. It is reset to null whenever the dialog opens and
     * sent with the cancel request only when non-empty.
     */
    private String refundReason;
    /**
     * Dialog opened by the latest onCancelClick. refundReasonInterface reads the reason and
     * position back from it.
     */
    PlaceOrderCancelDialog placeOrderCancelDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order_details);
        initViews();
        // onResume runs after onCreate, so placeOrderId is set before the first detail request
        // goes out.
        placeOrderId = getIntent().getIntExtra("id", -1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes status and buttons after returning from the payment,
        // evaluation or any other screen.
        initData();
    }

    private void initData() {
        // The response replaces the stored detail and redraws the whole screen from it.
        http(PlaceOrderReq.getInstance().getPlaceOrderDetail(placeOrderId), PlaceDetailVo.class, new INewHttpResponse<PlaceDetailVo>() {
            @Override
            public void onResponse(PlaceDetailVo placeDetailVo) {
                PlaceOrderDetailsActivity.this.placeDetailVo = placeDetailVo;
                initLayout();
            }
        });
    }

    @Override
    public void initLayout() {
        // The title is set before the null check, so the header is filled even when no detail has
        // loaded.
        setHeadTitleStr(R.string.order_detail);
        if (placeDetailVo == null) {
            return;
        }
        place_order_number.setText(String.valueOf(placeDetailVo.getId()));
        place_order_state.setText(PlaceUtil.initStatus(this, placeDetailVo.getOrderStatus()));

        place_order_area.setText(placeDetailVo.getPlaceName());
        // With start 9, end 11 and hours 2, the second line reads "9:00-11:00（2小时）". The first
        // line is the reserve date followed by its weekday in brackets.
        place_order_day.setText(String.format("%s（%s）\n%s-%s（%s小时）",
                placeDetailVo.getReserveDate(),
                PlaceUtil.timeToWeek(this, placeDetailVo.getReserveDate()),
                placeDetailVo.getStartTime() + ":00",
                placeDetailVo.getEndTime() + ":00",
                placeDetailVo.getHours()));
        place_order_service_area.setText(placeDetailVo.getPlaceAddress());
        place_order_service_open.setText(getString(R.string.rent_hour_order_opentime_closetime,
                placeDetailVo.getOpenTime() + ":00", placeDetailVo.getCloseTime() + ":00"));
        // A paySource of 2 means company payment: it shows the company label and name. Any other
        // value shows personal payment and hides both company views.
        if (placeDetailVo.getPaySource() == 2) {
            place_order_company_name_text.setVisibility(View.VISIBLE);
            place_order_company_name.setVisibility(View.VISIBLE);
            place_order_company_name.setText(placeDetailVo.getCompanyName());
            place_order_pay_type.setText(getString(R.string.payment_method_type_company_pay));
        } else {
            place_order_pay_type.setText(getString(R.string.payment_method_type_personal_pay));
            place_order_company_name_text.setVisibility(View.GONE);
            place_order_company_name.setVisibility(View.GONE);
        }
        // Actual payment is total minus coupon, floored at zero. A total of 100 with a coupon of
        // 20 gives 80; a total of 50 with a coupon of 60 gives -10, clamped to 0. The cost row
        // below shows the undiscounted total.
        BigDecimal actualPay = placeDetailVo.getTotalAmount().subtract(placeDetailVo.getCouponAmount()).max(new BigDecimal(0));
        place_order_actual.setText(NumberUtils.getMoneyType(actualPay));
        place_order_cost.setText(NumberUtils.getMoneyType(placeDetailVo.getTotalAmount()));
        // Listeners are set again on each redraw, replacing the previous ones. They read
        // placeDetailVo when clicked, so they act on the most recently loaded detail.
        initPayGo();
        order_payment_Lay_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick();
            }
        });
        order_payment_Lay_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payment data goes through IntentDataUtil under the key "OrderPayVo". The
                // intent itself carries only order_cate 3 and is routed by JBInterceptor to the
                // schema plus "OrderPay".
                Intent intent = new Intent(PlaceOrderDetailsActivity.this, OrderPayActivity.class);
                OrderPayVo orderPayVo = new OrderPayVo();
                orderPayVo.setId(placeDetailVo.getId());
                orderPayVo.setName(placeDetailVo.getPlaceName());
                // Short description, for example "<reserve date> 9:00-11:00" for a booking from 9
                // to 11.
                orderPayVo.setDesc(placeDetailVo.getReserveDate() + " "
                        + placeDetailVo.getStartTime() + ":00-" + placeDetailVo.getEndTime() + ":00");
                orderPayVo.setImgUrl(placeDetailVo.getImg());
                orderPayVo.setCreateTime(placeDetailVo.getCreateTime());
                // A payer company is attached only for company-paid orders, matching the paySource
                // check used for the display.
                if (placeDetailVo.getPaySource() == 2) {
                    CompanyVo companyVo = new CompanyVo();
                    companyVo.setName(placeDetailVo.getCompanyName());
                    orderPayVo.setPayCompany(companyVo);
                }
                // The full total is passed as both the amount due and the total, with the coupon
                // set to zero.
                orderPayVo.setShouldPay(placeDetailVo.getTotalAmount());
                orderPayVo.setTotalPay(placeDetailVo.getTotalAmount());
                orderPayVo.setCouponPay(BigDecimal.ZERO);
                IntentDataUtil.put(PlaceOrderDetailsActivity.this, "OrderPayVo", orderPayVo);
                intent.putExtra("order_cate", 3);
                JBInterceptor.getInstance().nativeImp(PlaceOrderDetailsActivity.this, JBInterceptor.getInstance().getSchema() + "OrderPay", intent);
            }
        });

        tv_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The evaluation route receives type 0 and the order id.
                Intent intent = new Intent();
                intent.putExtra("type", 0);
                intent.putExtra("id", placeDetailVo.getId());
                JBInterceptor.getInstance().nativeImp(PlaceOrderDetailsActivity.this, JBInterceptor.getInstance().getSchema() + "Evaluate", intent);
            }
        });

        place_order_time.setText(TimeFormatter.getString(placeDetailVo.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));
        // A pay time of 0 means no payment is recorded, so the pay-time row is hidden. Otherwise
        // it is shown in the same format as the order time.
        if (0L == placeDetailVo.getPayTime()) {
            pay_time_layout.setVisibility(View.GONE);
        } else {
            pay_time_layout.setVisibility(View.VISIBLE);
            place_pay_time.setText(TimeFormatter.getString(placeDetailVo.getPayTime(),
                    "yyyy/MM/dd HH:mm:ss"));
        }

        // The coupon row appears only for a non-null, non-zero coupon. Comparing doubleValue with
        // 0 also hides amounts such as 0.00.
        if (placeDetailVo.getCouponAmount() == null || placeDetailVo.getCouponAmount().doubleValue() == 0) {
            order_coupon.setVisibility(View.GONE);
        } else {
            order_coupon.setVisibility(View.VISIBLE);
            place_order_deduction_text.setText(getString(R.string.rent_hour_order_details_cost_deduction));
            place_order_deduction.setText(getString(R.string.place_order_details_deduction_unit, placeDetailVo.getCouponAmount().toString()));
        }

    }

    /**
     * Maps the order status to the action bar; isCanCancel equal to 1 allows cancelling. Status 1
     * shows pay, plus cancel when allowed, and tip1. Statuses 2, 3 and 6 show the bar with cancel
     * alone, and only when cancelling is allowed; 2 sets the other tip, while 3 and 6 hide it.
     * Status 4 hides the bar and shows evaluate only when isCanComment is 1. Status 5 hides the
     * bar, evaluate and tip. Any other status leaves the views unchanged.
     */
    private void initPayGo() {
        boolean canCancel = placeDetailVo.getIsCanCancel() == 1 ? true : false;
        switch (placeDetailVo.getOrderStatus()) {
            case 1:
                pay_go.setVisibility(View.VISIBLE);
                order_payment_Lay_pay.setVisibility(View.VISIBLE);
                order_payment_Lay_cancel.setVisibility(!canCancel ? View.GONE : View.VISIBLE);
                tv_evaluate.setVisibility(View.GONE);
                rent_hour_order_prompt_one.setText(getString(R.string.place_order_tip1));
                break;
            case 2:
                pay_go.setVisibility(!canCancel ? View.GONE : View.VISIBLE);
                order_payment_Lay_pay.setVisibility(View.GONE);
                order_payment_Lay_cancel.setVisibility(!canCancel ? View.GONE : View.VISIBLE);
                tv_evaluate.setVisibility(View.GONE);
                rent_hour_order_prompt_one.setText(getString(R.string.place_order_tip));
                break;
            case 3:
                pay_go.setVisibility(!canCancel ? View.GONE : View.VISIBLE);
                order_payment_Lay_pay.setVisibility(View.GONE);
                order_payment_Lay_cancel.setVisibility(!canCancel ? View.GONE : View.VISIBLE);
                tv_evaluate.setVisibility(View.GONE);
                rent_hour_order_prompt_one.setVisibility(View.GONE);
                break;
            case 4:
                pay_go.setVisibility(View.GONE);
                if (placeDetailVo.getIsCanComment() == 1) {
                    tv_evaluate.setVisibility(View.VISIBLE);
                } else {
                    tv_evaluate.setVisibility(View.GONE);
                }
                rent_hour_order_prompt_one.setVisibility(View.GONE);
                break;
            case 5:
                pay_go.setVisibility(View.GONE);
                tv_evaluate.setVisibility(View.GONE);
                rent_hour_order_prompt_one.setVisibility(View.GONE);
                break;
            case 6:
                pay_go.setVisibility(!canCancel ? View.GONE : View.VISIBLE);
                order_payment_Lay_pay.setVisibility(View.GONE);
                order_payment_Lay_cancel.setVisibility(!canCancel ? View.GONE : View.VISIBLE);
                tv_evaluate.setVisibility(View.GONE);
                rent_hour_order_prompt_one.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Binds the view fields. initLayout depends on them, and onCreate calls this before the first
     * onResume can trigger a load.
     */
    private void initViews() {
        place_order_state = (TextView) findViewById(R.id.place_order_state);
        place_order_number = (TextView) findViewById(R.id.place_order_number);
        place_order_area = (TextView) findViewById(R.id.place_order_area);
        place_order_day = (TextView) findViewById(R.id.place_order_day);
        place_order_service_area = (TextView) findViewById(R.id.place_order_service_area);
        place_order_service_open = (TextView) findViewById(R.id.place_order_service_open);
        place_order_pay_type = (TextView) findViewById(R.id.place_order_pay_type);
        place_order_company_name_text = (TextView) findViewById(R.id.place_order_company_name_text);
        place_order_company_name = (TextView) findViewById(R.id.place_order_company_name);
        place_order_cost = (TextView) findViewById(R.id.place_order_cost);
        place_order_actual_text = (TextView) findViewById(R.id.place_order_actual_text);
        place_order_time = (TextView) findViewById(R.id.place_order_time);
        place_pay_time = (TextView) findViewById(R.id.place_pay_time);
        order_payment_Lay_cancel = (TextView) findViewById(R.id.order_payment_Lay_cancel);
        order_payment_Lay_pay = (TextView) findViewById(R.id.order_payment_Lay_pay);
        pay_time_layout = (RelativeLayout) findViewById(R.id.pay_time_layout);
        pay_go = (RelativeLayout) findViewById(R.id.pay_go);
        hint_tips_layout = (LinearLayout) findViewById(R.id.hint_tips_layout);
        tv_evaluate = (TextView) findViewById(R.id.tv_evaluate);
        place_order_actual = (TextView) findViewById(R.id.place_order_actual);
        rent_hour_order_prompt_one = (TextView) findViewById(R.id.rent_hour_order_prompt_one);
        place_order_time = (TextView) findViewById(R.id.place_order_time);
        pay_time_layout = (RelativeLayout) findViewById(R.id.pay_time_layout);
        order_coupon = (RelativeLayout) findViewById(R.id.order_coupon);
        place_order_deduction_text = (TextView) findViewById(R.id.place_order_deduction_text);
        place_order_deduction = (TextView) findViewById(R.id.place_order_deduction);
    }


    /**
     * Builds a new cancel dialog on each click and registers this activity as its reason callback.
     */
    public void onCancelClick() {
        // Clears the earlier reason so it is not sent unless the user picks one again in this
        // dialog.
        refundReason = null;
        placeOrderCancelDialog = new PlaceOrderCancelDialog(this, reasonPosition);
        placeOrderCancelDialog.setRefundReason(this);
        placeOrderCancelDialog.show();
    }

    /**
     * 取消订单
     */
    private void rentCancelOrder() {
        // The cancel request uses the id from the loaded detail, not placeOrderId. If no detail
        // has loaded, the method returns without sending anything.
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        if (placeDetailVo == null) {
            return;
        }
        params.put("id", String.valueOf(placeDetailVo.getId()));
        // The refundReason parameter is left out entirely when the reason is null or empty.
        if (!TextUtils.isEmpty(refundReason)) {
            params.put("refundReason", refundReason);
        }
        http(PlaceOrderReq.getInstance().placeCancelOrder(params), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object o) {
                // After a successful cancel, shows a toast and reloads the detail so the status
                // and buttons reflect the cancellation.
                ToastUtil.show(PlaceOrderDetailsActivity.this, getString(com.brarevio.place.R.string.order_cance_success));

                initData();

            }

            @Override
            public boolean onErrorr(UWError error) {
                // Errors go to checkError, and the handler returns true.
                checkError(error);
                return true;
            }
        });
    }


    /**
     * Builds and shows a two-button AlertDialog. The title is set only when non-empty, the first
     * button runs clickOk, and the second button only dismisses. The dialog is shown before it is
     * returned.
     */
    public static AlertDialog showMyDialog(Context context, String title,
                                           String message, String strOk, String strCancel,
                                           DialogInterface.OnClickListener clickOk) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setButton(strOk, clickOk);
        dialog.setButton2(strCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    @Override
    public void refundReasonInterface() {
        // Reads the reason and its position from the dialog that fired this callback. The position
        // is saved for the next time the dialog opens.
        refundReason = placeOrderCancelDialog.getReason();
        reasonPosition = placeOrderCancelDialog.getReasonPosition();

        // Asks for a second confirmation. Only the confirm button calls rentCancelOrder; the other
        // button only closes the prompt.
        showMyDialog(this, getString(R.string.prompt), getString(R.string.order_payment_Lay_cance_message), getString(R.string.confirm), getString(R.string.order_payment_Lay_cance_right), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                rentCancelOrder();
            }
        });

    }
}
