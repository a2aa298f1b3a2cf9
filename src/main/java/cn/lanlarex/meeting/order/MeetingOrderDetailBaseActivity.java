/*
 * Shows one meeting-room order and runs its cancel and pay actions. Subclasses supply the order
 * data, the warning, the report and the detail text through abstract hooks and the public view
 * fields. initLayout binds the view groups in a fixed sequence, and initOrderDate stores the order
 * object that each network call below reads; while no order is stored, the cancel, pay and notify
 * requests return without sending anything. Paying runs as a chain: the pay dialog picks a
 * channel, the server returns a pay string, Payer runs it, and success is reported back to the
 * server. Each successful cancel or notify response sets RESULT_OK and calls onTopRequest so the
 * subclass reloads.
 */
package cn.lanlarex.meeting.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.widget.UWDownDialog;
import cn.lanlarex.meeting.beans.OrderMeetDetailsVO;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.utils.ToastUtil;

import com.welvaza.client.pay.IPayCallback;
import com.welvaza.client.pay.Payer;

import java.util.Map;

/**
 * Subclasses implement initOrderWarn, initUIOrderData, initOrderReport and onTopRequest;
 * initLayout calls the warning and report hooks in its fixed sequence.
 */
abstract public class MeetingOrderDetailBaseActivity extends BaseActivity {

    //订单信息
    public View rent_hour_order_details_info;
    protected TextView rent_hour_order_number;
    public TextView rent_hour_order_state;
    public TextView rent_hour_order_time;
    public TextView rent_hour_order_payway;
    /**
     * Channel code sent to the server and to Payer. It starts at 1, the code tied to the first
     * dialog option, and is overwritten each time an option is picked.
     */
    public int payway = 1;


    //预订信息
    public View rent_hour_order_details_reserve;
    public TextView rent_hour_order_area;
    public TextView rent_hour_order_day;

    //提醒信息
    abstract void initOrderWarn();


    //服务详情
    public TextView rent_hour_order_service_open;
    public TextView rent_hour_order_service_assort;
    public TextView rent_hour_order_service_area;

    //订单详情更改
    abstract void initUIOrderData();

    //订单举报
    abstract void initOrderReport();

    //订单费用明细
    public TextView rent_hour_order_cost;
    public TextView rent_hour_order_deduction_text;
    public TextView rent_hour_order_deduction;
    public TextView rent_hour_order_actual;
    public View order_coupon;

    //支付相关
    public View order_payment_Lay_cance;
    public View order_payment_Lay_pay;


    //订单详情弹框
    private View pay_go;

    //订单详情数据
    private OrderMeetDetailsVO rentOrderInfoVO;
    /**
     * Pay string from the payAppPayment response, kept so a retry from the failure dialog can run
     * pay() again without a new request.
     */
    private String payInfo;

    //支付唯一标识
    public String payNumber;

    //订单Id
    public String orderId;

    /**
     * 订单信息的相关初始化
     */
    private void initOrderInfo() {
        rent_hour_order_details_info = findViewById(R.id.rent_hour_order_details_info);
        rent_hour_order_number = (TextView) findViewById(R.id.rent_hour_order_number);
        rent_hour_order_state = (TextView) findViewById(R.id.rent_hour_order_state);
        rent_hour_order_time = (TextView) findViewById(R.id.rent_hour_order_time);
        rent_hour_order_payway = (TextView) findViewById(R.id.rent_hour_order_payway);

    }

    /**
     * 费用明细的相关初始化
     */
    private void initrOrderCost() {
        rent_hour_order_cost = (TextView) findViewById(R.id.rent_hour_order_cost);
        rent_hour_order_deduction_text = (TextView) findViewById(R.id.rent_hour_order_deduction_text);
        rent_hour_order_deduction = (TextView) findViewById(R.id.rent_hour_order_deduction);
        rent_hour_order_actual = (TextView) findViewById(R.id.rent_hour_order_actual);
        order_coupon = findViewById(R.id.order_coupon);
    }

    /**
     * 支付的相关初始化
     */
    private void initOrderPayment() {
        pay_go = findViewById(R.id.pay_go);
        order_payment_Lay_cance = findViewById(R.id.order_payment_Lay_cance);
        order_payment_Lay_pay = findViewById(R.id.order_payment_Lay_pay);
        // Both buttons share one listener that branches on the view id.
        order_payment_Lay_cance.setOnClickListener(onClickListener);
        order_payment_Lay_pay.setOnClickListener(onClickListener);
    }

    /**
     * 取消和付款的点击监听器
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

    /**
     * 取消订单弹框
     */
    protected void showCancelDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.prompt).setMessage(R.string.order_payment_Lay_cance_message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rentCancelOrder();
                    }
                }).setNegativeButton(R.string.order_payment_Lay_cance_right, null).create().show();
    }

    /**
     * 立即付款弹框
     */
    protected void showPayDialog() {
        final UWDownDialog uwDownDialog = new UWDownDialog(this);
        String[] payWays = new String[]{getString(R.string.order_alipay), getString(R.string.order_WeChat)};
        uwDownDialog.setTitle(getString(R.string.order_stay_go));
        uwDownDialog.setStrs(payWays);
        //与选项顺序对应的支付方式
        final int[] payStatus = new int[]{1, 3};
        uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                uwDownDialog.dismiss();
                // position indexes payStatus in the same order as payWays, so the first row stores
                // 1 and the second stores 3 before the request is sent.
                payway = payStatus[position];
                rentPayOrder();
            }
        });
        uwDownDialog.show();
    }

    /**
     * Sets which payment controls show from the order status and the cancel flag. With status 0
     * and isCancel 0, cancel and pay_go are hidden, then the second check shows pay_go again along
     * with the pay button. With status 1 and isCancel 1, cancel and pay_go show but pay is hidden.
     * Any other status hides pay_go and pay and leaves the cancel button as it was. Once an order
     * is set, this method dereferences the two button views, so they must already have been found
     * by initOrderPayment.
     */
    private void initPayGo() {
        pay_go = findViewById(R.id.pay_go);
        if (null == rentOrderInfoVO) {
            return;
        }
        int orderStatus = rentOrderInfoVO.getOrderStatus();

        if (0 == orderStatus || 1 == orderStatus) {
            if (rentOrderInfoVO.getIsCancel() == 1) {
                order_payment_Lay_cance.setVisibility(View.VISIBLE);
                pay_go.setVisibility(View.VISIBLE);
            } else {
                order_payment_Lay_cance.setVisibility(View.GONE);
                pay_go.setVisibility(View.GONE);
            }
        } else {
            pay_go.setVisibility(View.GONE);
        }
        if (0 == orderStatus) {
            pay_go.setVisibility(View.VISIBLE);
            order_payment_Lay_pay.setVisibility(View.VISIBLE);
        } else {
            order_payment_Lay_pay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setHeadTitleStr(R.string.order_details_title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts; only the result code decides whether the subclass reloads.
        if (resultCode == RESULT_OK) {
            onTopRequest();
        }
    }

    @Override
    public void initLayout() {
        // initOrderDate runs first with the field's current value. On a pass where no order is
        // stored yet, initPayGo returns before touching the button views that initOrderPayment
        // looks up at the end.
        super.initLayout();

        //订单详情的相关数据赋值
        initOrderDate(rentOrderInfoVO);

        //订单信息的初始化
        initOrderInfo();

        //预订信息的初始化
        initOrderReserve();

        //订单提醒
        initOrderWarn();

        //服务详情
        initOrderService();

        //订单举报
        initOrderReport();

        //费用明细
        initrOrderCost();

        //支付部分
        initOrderPayment();

    }

    //UI的第二层接口回调的刷新
    public abstract void onTopRequest();


    /**
     * 取消订单
     */
    private void rentCancelOrder() {
        if (null == rentOrderInfoVO) {
            return;
        }

        Map<String, String> map = HttpParamsBuilder.defaultParams();
        // The cancel call sends the order id under "orderId", while the pay and notify calls send
        // the same id under "orderNo".
        map.put("orderId", String.valueOf(rentOrderInfoVO.getOrderId()));

        http(MeetingOrderReq.getInstance().rentMeetingRoomCancelOrder(map), Object.class, new INewHttpResponse<Object>() {
            @Override
            public void onResponse(Object resultObj) {
                // The list fragment in this document refreshes when its detail request comes back
                // with RESULT_OK.
                setResult(RESULT_OK);
                ToastUtil.show(MeetingOrderDetailBaseActivity.this, getString(R.string.order_cance_success));
                onTopRequest();
            }
        });
    }

    /**
     * 通知支付中
     */
    private void paying() {
        if (null == rentOrderInfoVO) {
            return;
        }
        // Called from Payer's success callback; reports the client-side success to the server,
        // then sets RESULT_OK and reloads.
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("orderNo", String.valueOf(rentOrderInfoVO.getOrderId()));

        http(MeetingOrderReq.getInstance().notifyPaying(map), Object.class, new INewHttpResponse<Object>() {
            @Override
            public void onResponse(Object resultObj) {
                setResult(RESULT_OK);
                onTopRequest();
            }
        });
    }




    /**
     * 付款
     */
    protected void rentPayOrder() {
        if (null == rentOrderInfoVO) {
            return;
        }
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("orderNo",  String.valueOf(rentOrderInfoVO.getOrderId()));
        // The channel sent to the server is the payway field chosen in the dialog, the same one
        // later handed to Payer.
        map.put("paychannel",String.valueOf(payway));
        // The response body is taken as a plain String and handed unchanged to Payer as the pay
        // info.
        http(MeetingOrderReq.getInstance().payAppPayment(map), String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String payInfo) {
                MeetingOrderDetailBaseActivity.this.payInfo = payInfo;
                pay();
            }
        });
    }

    /**
     * 调用支付
     */
    private void pay() {
        // A new Payer is built on each call, including retries from showDialog. It always gets the
        // stored payway and payInfo, so a retry repeats the same channel and pay string.
        new Payer(MeetingOrderDetailBaseActivity.this)
                .addPayCallback(new IPayCallback() {

                    @Override
                    public void paySuccess() {
                        paying();
                    }

                    @Override
                    public void payFailure() {
                        // On failure nothing is sent to the server; the user either closes the
                        // dialog or retries.
                        showDialog();
                    }
                })
                .pay(payway, payInfo);
    }

    /**
     * 初始化预订的信息
     */
    public void initOrderReserve() {
        rent_hour_order_details_reserve = findViewById(R.id.rent_hour_order_details_reserve);
        rent_hour_order_area = (TextView) findViewById(R.id.rent_hour_order_area);
        rent_hour_order_day = (TextView) findViewById(R.id.rent_hour_order_day);
    }

    /**
     *  初始化服务的信息
     */
    public void initOrderService() {
        rent_hour_order_service_area = (TextView) findViewById(R.id.rent_hour_order_service_area);
        rent_hour_order_service_open = (TextView) findViewById(R.id.rent_hour_order_service_open);
        rent_hour_order_service_assort = (TextView) findViewById(R.id.rent_hour_order_service_assort);
    }

    /**
     * 初始化订单详情数据
     * @param rentOrderInfoVO
     */
    public void initOrderDate(OrderMeetDetailsVO rentOrderInfoVO){
        // Storing a non-null order enables the cancel, pay and notify requests. Passing null keeps
        // them as no-ops, and initPayGo then changes no visibility.
        this.rentOrderInfoVO = rentOrderInfoVO;
        initPayGo();
    }


    /**
     * 调用支付失败的弹框
     */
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
                // The retry reuses payInfo from the last payAppPayment response rather than asking
                // the server for a new one.
                pay();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


}
