/*
 * Provides the shared behaviour of the desk order detail screen: binding the common views, showing
 * or hiding the pay and cancel controls by order state, and running the cancel and payment round
 * trips. Subclasses bind their own views, fill in the order fields and implement onTopRequest to
 * reload the order, handing each loaded record to initOrderDate, the only place the private order
 * copy is set. Payment runs in order: the user picks a method, rentPayOrder asks the server for a
 * pay number and pay string, Payer is called with them, and on success rentPaying reports the pay
 * number before the order is reloaded. Cancel, a reported payment and any child screen returning
 * RESULT_OK all end in onTopRequest, so the screen redraws from fresh server data.
 */
package cn.lanlarex.desk.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.widget.UWDownDialog;
import cn.lanlarex.desk.beans.DeskOrderDetailVo;
import cn.lanlarex.meeting.order.MeetingOrderReq;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.utils.ToastUtil;

import com.welvaza.client.pay.IPayCallback;
import com.welvaza.client.pay.Payer;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeskOrderDetailBaseActivity extends BaseActivity {

    public View rent_hour_order_details_info;
    protected TextView rent_hour_order_number
            ;
    public TextView rent_hour_order_state;
    public TextView rent_hour_order_time;
    public TextView rent_hour_order_payway;
    public TextView rent_total;
    public TextView rent_hour_order_area;
    public TextView rent_hour_order_day;
    public View order_coupon;
    public View rent_hour_order_details_reserve;
    public TextView rent_hour_order_service_area;
    public TextView rent_hour_order_service_open;
    public TextView rent_hour_order_service_assort;
    public TextView rent_hour_order_deduction_text;
    public TextView rent_hour_order_deduction;

    // 支付
    public View order_payment_Lay_cance;
    public View order_payment_Lay_pay;
    public TextView rent_hour_order_actual;

    public TextView rent_hour_order_cost;
    private View pay_go;
    /**
     * Payment method code sent to the server and to Payer; 1 by default, set to 1 or 3 by the
     * method picker.
     */
    public int payway = 1;
    /**
     * Pay string from the last payOrder response, reused unchanged when the user retries after a
     * failure.
     */
    private String payInfo;
    /**
     * Order currently shown; null until the subclass passes a loaded record, and while null
     * cancel, pay and the button logic return without doing anything.
     */
    private DeskOrderDetailVo rentOrderInfoVO;
    /**
     * Set from the payOrder response and read by rentPaying to report the finished payment.
     */
    public String payNumber;

    public String orderId;

    /**
     * Called from initLayout after the common views are bound; implementations fill their own
     * report prompts.
     */
    abstract void initOrderReport();

    abstract void initOrderWarn();

    private void initOrderInfo() {
        rent_hour_order_details_info = findViewById(R.id.rent_hour_order_details_info);
        rent_hour_order_number = (TextView) findViewById(R.id.rent_hour_order_number);
        rent_hour_order_state = (TextView) findViewById(R.id.rent_hour_order_state);
        rent_hour_order_time = (TextView) findViewById(R.id.rent_hour_order_time);
        rent_hour_order_payway = (TextView) findViewById(R.id.rent_hour_order_payway);

    }


    private void initrOrderCost() {
        rent_hour_order_cost = (TextView) findViewById(R.id.rent_hour_order_cost);
        rent_hour_order_deduction_text = (TextView) findViewById(R.id.rent_hour_order_deduction_text);
        rent_hour_order_deduction = (TextView) findViewById(R.id.rent_hour_order_deduction);
        rent_hour_order_actual = (TextView) findViewById(R.id.rent_hour_order_actual);
        order_coupon = findViewById(R.id.order_coupon);


    }


    /**
     * One listener serves both action buttons and tells them apart by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.order_payment_Lay_cance) {
                showCancelDialog();
            } else if (id == R.id.order_payment_Lay_pay) {
                showPayDialog();
            }
        }
    };

    private void initOrderPayment() {
        pay_go = findViewById(R.id.pay_go);
        order_payment_Lay_cance = findViewById(R.id.order_payment_Lay_cance);
        order_payment_Lay_pay = findViewById(R.id.order_payment_Lay_pay);
        order_payment_Lay_cance.setOnClickListener(onClickListener);
        order_payment_Lay_pay.setOnClickListener(onClickListener);
    }


    protected void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.prompt).setMessage(R.string.order_payment_Lay_cance_message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        httpRentOrderCancel();
                    }
                }).setNegativeButton(R.string.order_payment_Lay_cance_right, null).create().show();

    }

    protected void showPayDialog() {
        final UWDownDialog uwDownDialog = new UWDownDialog(this);
        String[] strings = {getString(R.string.order_alipay), getString(R.string.order_WeChat)};
        uwDownDialog.setTitle(getString(R.string.order_stay_go));
        uwDownDialog.setStrs(strings);
        // Maps list positions to method codes: the first option sends 1, the second 3, so this
        // array must stay in the same order as the strings above.
        final int[] payStatus = {1, 3};
        uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                uwDownDialog.dismiss();
                payway = payStatus[position];
                rentPayOrder();
            }
        });
        uwDownDialog.show();
    }

    private void initPayGo() {
        pay_go = findViewById(R.id.pay_go);
        // pay_go is looked up even without an order; the button logic below needs both a loaded
        // order and the buttons bound by initOrderPayment.
        if (rentOrderInfoVO == null) return;
        int orderStatus = rentOrderInfoVO.getOrderStatus();
        // Statuses 1 and 2 may show actions. The action bar follows the cancel flag here, but the
        // status 1 block below shows it again, so status 1 with cancel 0 keeps the bar with only
        // the pay button, status 2 with cancel 1 shows only cancel, and status 2 with cancel 0
        // hides the bar.
        if (orderStatus == 1 || orderStatus == 2) {
            pay_go.setVisibility(View.VISIBLE);
            order_payment_Lay_pay.setVisibility(rentOrderInfoVO.getOrderStatus() == 1 ? View.VISIBLE : View.GONE);
            if (rentOrderInfoVO.getIsCanCancel() == 1) {
                order_payment_Lay_cance.setVisibility(View.VISIBLE);
                pay_go.setVisibility(View.VISIBLE);
            } else {
                order_payment_Lay_cance.setVisibility(View.GONE);
                pay_go.setVisibility(View.GONE);
            }
        } else {
            pay_go.setVisibility(View.GONE);
        }
        // Applied after the cancel logic so an order in status 1 ends with the pay button shown;
        // for statuses other than 1 and 2 the cancel button's own visibility is left as it was.
        if (orderStatus == 1) {
            pay_go.setVisibility(View.VISIBLE);
            order_payment_Lay_pay.setVisibility(View.VISIBLE);
        } else {
            order_payment_Lay_pay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setHeadTitleStr(R.string.order_details_title);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen started from here that finishes with RESULT_OK triggers a reload.
        if (resultCode == Activity.RESULT_OK) {
            onTopRequest();
        }
    }

    @Override
    public void initLayout() {
        super.initLayout();
        // Normally runs with no order loaded yet, so it only finds pay_go; the subclass calls
        // initOrderDate again once data arrives.
        initOrderDate(rentOrderInfoVO);
        initOrderInfo();
        initOrderReserve();
        initOrderWarn();
        initOrderService();
        initOrderReport();
        initrOrderCost();
        // Binds the pay and cancel buttons last; initPayGo uses them once a loaded order is passed
        // in.
        initOrderPayment();
    }

    private void httpRentOrderCancel() {
        if (rentOrderInfoVO == null) return;
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("orderId", String.valueOf(rentOrderInfoVO.getId()));
        // The response body is not inspected; any successful callback counts as a completed
        // cancel.
        http(DeskOrderReq.getInstance().rentOrderCancel(params), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object result) {
                // RESULT_OK tells the launching screen the order changed; the reload then updates
                // the status and hides actions no longer allowed.
                setResult(Activity.RESULT_OK);
                ToastUtil.show(DeskOrderDetailBaseActivity.this, getString(R.string.order_cance_success));
                onTopRequest();
            }
        });
    }

    private void rentPaying() {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("payNumber", payNumber);
        // Reports the finished payment by pay number through the meeting order request, then
        // reloads so the new status replaces the pay button.
        http(MeetingOrderReq.getInstance().payIng(params), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object result) {
                setResult(Activity.RESULT_OK);
                onTopRequest();
            }
        });
    }

    protected void rentPayOrder() {
        if (rentOrderInfoVO == null) return;
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        // payway was set by the picker just before this call.
        params.put("payWay", String.valueOf(payway));
        params.put("orderIds", String.valueOf(rentOrderInfoVO.getId()));
        http(DeskOrderReq.getInstance().payOrder(params), String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    // A body that is not a JSON object throws JSONException, which is only
                    // printed, so no payment starts.
                    JSONObject jsonObject = new JSONObject(s);
                    payNumber = jsonObject.optString("payNumber");
                    payInfo = jsonObject.optString("payStr");
                    pay();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void pay() {
        // Success reports the pay number to the server; failure opens the retry dialog.
        new Payer(this).addPayCallback(new IPayCallback() {
            @Override
            public void paySuccess() {
                rentPaying();
            }

            @Override
            public void payFailure() {
                showDialog();
            }
        }).pay(payway, payInfo);
    }


    public void initOrderReserve() {
        rent_hour_order_details_reserve = findViewById(R.id.rent_hour_order_details_reserve);
        rent_hour_order_area = (TextView) findViewById(R.id.rent_hour_order_area);
        rent_hour_order_day = (TextView) findViewById(R.id.rent_hour_order_day);
        rent_total = (TextView) findViewById(R.id.rent_total);
    }

    public void initOrderService() {
        rent_hour_order_service_area = (TextView) findViewById(R.id.rent_hour_order_service_area);
        rent_hour_order_service_open = (TextView) findViewById(R.id.rent_hour_order_service_open);
        rent_hour_order_service_assort = (TextView) findViewById(R.id.rent_hour_order_service_assort);
    }


    /**
     * The only setter of the private order; each call refreshes the pay and cancel controls.
     */
    public void initOrderDate(DeskOrderDetailVo rentOrderInfoVO) {
        this.rentOrderInfoVO = rentOrderInfoVO;
        initPayGo();
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.order_pay_failure));
        builder.setMessage(getString(R.string.order_pay_failure_message));
        builder.setNegativeButton(getString(R.string.order_pay_failure_order_list), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Retry calls pay() again with the same payway and payInfo, without asking the
                // server for a new pay number.
                pay();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    abstract void initUIOrderData();

    /**
     * Subclasses reload the order here; cancel, a reported payment and RESULT_OK from child
     * screens all call it.
     */
    protected abstract void onTopRequest();
}
