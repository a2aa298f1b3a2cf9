/*
 * Shows the outcome of a paid order (payment method, order number, duration or ticket, amount) and
 * offers a jump to an order list or the home page. onCreate reads the order, its id, the caller's
 * class name and a category from the intent, then calls initLayout, which fills the views only
 * when an order is present. If an order id was given, getOrderDetail fetches the order, replaces
 * orderInfo and runs initLayout again, so the views may be filled twice. The from value chooses
 * both the labels shown and which list the "look" button opens.
 */
package com.welvaza.client.ui.lease;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import com.brarevio.loginpersonal.ui.login.utils.TextUtil;
import cn.lanlarex.desk.ShortRentDeskOrderConfirmActivity;
import cn.lanlarex.lease.request.RentManager;
import cn.lanlarex.meetinganddesk.beans.OrderInfo;

import com.welvaza.client.R;
import com.welvaza.client.ui.activitys.ActivitesOrderPayNowActivity;
import com.welvaza.client.ui.home.MainActivity;
import com.welvaza.client.ui.lease.beans.OrderActivitesInfo;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.Map;

public class OrderPayStateActivity extends BaseActivity {
    private TextView orderPayMsgWayText;
    private TextView orderPayMsgNumberText;
    private TextView orderPayMsgMinText;
    private TextView orderPayMsgMoneyText;
    private TextView orderPayMsgMinTitle;
    private View orderPayMsgLook;
    private View orderPayMsgFirst;
    /**
     * A non-empty id makes onCreate fetch the order from the server.
     */
    private String orderid;
    /**
     * Holds the calling activity's class name, compared against class names to pick labels and the
     * list route.
     */
    private String from;
    /**
     * Defaults to 0 when the intent has no order_cate extra, and is forwarded to the order list.
     */
    private int order_cate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_pay_state_activity);
        // May be null; the screen then stays unfilled until getOrderDetail returns.
        orderInfo = getIntent().getParcelableExtra("OrderInfo");
        orderid = getIntent().getStringExtra("orderId");
        from = getIntent().getStringExtra("from");
        order_cate=getIntent().getIntExtra("order_cate",0);
        initLayout();
        // TextUtils.isEmpty treats both null and "" as empty, so neither triggers a fetch.
        if (!TextUtils.isEmpty(orderid)) {
            getOrderDetail();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.setHeadTitleStr(R.string.order_pay_state_success);
    }

    /**
     * Shared by onCreate, initLayout and the detail callback, and stays null if neither the intent
     * nor the server supplies an order.
     */
    private OrderInfo orderInfo = null;

    @Override
    public void initLayout() {
        super.initLayout();

        // View lookups and listeners are redone on every call, so the second call after a fetch
        // rebinds the same views.
        if (orderInfo != null) {
            orderPayMsgWayText = (TextView) findViewById(R.id.order_pay_msg_way_text);
            orderPayMsgNumberText = (TextView) findViewById(R.id.order_pay_msg_number_text);
            orderPayMsgMinText = (TextView) findViewById(R.id.order_pay_msg_min_text);
            orderPayMsgMinTitle = (TextView) findViewById(R.id.order_pay_msg_min);
            orderPayMsgMoneyText = (TextView) findViewById(R.id.order_pay_msg_money_text);
            orderPayMsgLook = findViewById(R.id.order_pay_msg_look);
            orderPayMsgFirst = findViewById(R.id.order_pay_msg_first);
            orderPayMsgLook.setOnClickListener(listener);
            orderPayMsgFirst.setOnClickListener(listener);
            // By default the amount is the order amount formatted by TextUtil.getBigDecimal and
            // inserted into the order_pay_rental string.
            String fees = this.getString(R.string.order_pay_rental, TextUtil.getBigDecimal(orderInfo.getOrderAmt()));
            if (orderInfo != null) {
                // Pay-way codes map to labels: 1 Alipay, 2 UnionPay, 3 WeChat, 0 coupon, and 4
                // order_pay_min. Code 4 also reports the amount as 0.0, so an order with amount
                // 12.5 paid this way shows 0.0. Any other code leaves the way text as the layout
                // set it.
                switch (orderInfo.getPayWay()) {
                    case 1:
                        orderPayMsgWayText.setText(R.string.order_pay_aliPay);
                        break;
                    case 3:
                        orderPayMsgWayText.setText(R.string.order_pay_wechat);
                        break;
                    case 4:
                        orderPayMsgWayText.setText(R.string.order_pay_min);
                        fees = this.getString(R.string.order_pay_rental, String.valueOf(0.0));
                        break;
                    case 2:
                        orderPayMsgWayText.setText(R.string.order_pay_unionpay);
                        break;
                    case 0:
                        orderPayMsgWayText.setText(R.string.order_pay_coupon);
                        break;
                }
                orderPayMsgNumberText.setText(orderInfo.getOrderId());
                // This duration text is overwritten below for activity-ticket and desk callers.
                orderPayMsgMinText.setText(getString(R.string.order_pay_msg_min2, String.valueOf(orderInfo.getTimeLength())));

                // The cast requires the order to be an OrderActivitesInfo whenever the caller is
                // the activity-ticket pay screen.
                if (TextUtils.equals(from, ActivitesOrderPayNowActivity.class.getName())) {
                    orderPayMsgMinTitle.setText(getString(R.string.order_confirm_sp));
                    OrderActivitesInfo orderActivitesInfo = (OrderActivitesInfo) orderInfo;
                    orderPayMsgMinText.setText(orderActivitesInfo.getTicketName());
                } else if (TextUtils.equals(from, ShortRentDeskOrderConfirmActivity.class.getName())) {
                    orderPayMsgMinText.setText(getString(R.string.order_pay_state_rent_hour));
                }
                orderPayMsgMoneyText.setText(fees);
            }
        }

    }

    /**
     * "look" opens the activity order list for activity-ticket callers and the general order list
     * otherwise; "first" opens the home page. Both routes are built from JBInterceptor's schema
     * plus a page name.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.order_pay_msg_look:
                    Intent intent = new Intent();
                    if (TextUtils.equals(from, ActivitesOrderPayNowActivity.class.getName())) {
                        JBInterceptor.getInstance().nativeImp(OrderPayStateActivity.this,JBInterceptor.getInstance().getSchema()+"ActivitesOrderList",intent);
                    }else{
                        // The caller and category are passed on to the order-list route.
                        intent.putExtra("from", from);
                        intent.putExtra("order_cate", order_cate);
                        JBInterceptor.getInstance().nativeImp(OrderPayStateActivity.this,JBInterceptor.getInstance().getSchema()+"orderList",intent);
                    }
                    break;
                case R.id.order_pay_msg_first:
                    Intent intent_main = new Intent(OrderPayStateActivity.this, MainActivity.class);
                    // CLEAR_TOP closes any activities above an existing MainActivity in the task
                    // rather than stacking a new copy on top.
                    intent_main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    JBInterceptor.getInstance().nativeImp(OrderPayStateActivity.this,JBInterceptor.getInstance().getSchema()+"homePage",intent_main);
                    break;
            }
            // Runs for every click, so this screen is gone once the user navigates and Back does
            // not return to it.
            finish();
        }
    };

    /**
     * 获取订单详情
     **/
    private void getOrderDetail() {
        // Starts from the default request parameters and adds only the order id.
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("orderId", orderid);
        http(RentManager.getInstance().orderDetail(params), OrderInfo.class, new INewHttpResponse<OrderInfo>() {
            @Override
            public void onResponse(OrderInfo response) {
                // The server's order replaces any order from the intent, and initLayout reruns to
                // redraw with it.
                orderInfo = response;
                initLayout();
            }
        });
    }

}
