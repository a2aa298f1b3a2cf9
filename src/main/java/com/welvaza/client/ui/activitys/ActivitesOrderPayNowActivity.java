/*
 * Shows a payment screen for an activity ticket order: it reads an order id from the launching
 * Intent, fetches that order, fills the ticket card and hands the order to the inherited payment
 * flow, then reacts to the payment result. The fetched OrderActivitesInfo becomes the inherited
 * orderInfo, so initPublicOrder is only called once that object holds the price, image and pay
 * way. A successful payment calls the inherited paying(). A failed one opens a dialog that retries
 * the payment or leaves for the activity order list. The static getDateStr helpers turn a start
 * and end time in epoch milliseconds into the time range shown on the card.
 */
package com.welvaza.client.ui.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewStub;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.welvaza.client.R;
import com.welvaza.client.manager.ActivitesManager;
import com.welvaza.client.pay.Payer;
import com.welvaza.client.ui.lease.beans.OrderActivitesInfo;
import com.welvaza.client.ui.pay.PayHandler;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ActivitesOrderPayNowActivity extends OrderPayNowActivity implements PayHandler.Payed {

    /**
     * Read from the "orderId" extra set by the confirm screen; when it is missing or empty no
     * order is fetched and the card stays blank.
     */
    private String orderId;
    /**
     * Used only to retry a payment from the failure dialog; it is created in onCreate after the
     * order request has been issued.
     */
    Payer payer;
    private TextView activitesTicketInfosSummary;
    private TextView activitesTicketInfosMiddleTime;
    private TextView activitesTicketInfosMiddleLocation;
    private TextView activitiesTicketInfosName;
    private TextView activitiesTicketInfosRental;
    private ViewStub activities_ticket_infos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra("orderId");
        if (!TextUtils.isEmpty(orderId)) {
            getActivityOrder();
        }
        payer = new Payer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setHeadTitleStr(R.string.order_create_pay);
    }

    @Override
    public void initLayout() {
        super.initLayout();
        // The ticket card lives in a ViewStub, so it must be inflated before any of its child
        // views can be found; the stub leaves the hierarchy on its first inflate, so it cannot be
        // inflated again.
        activities_ticket_infos = (ViewStub) findViewById(R.id.activities_ticket_infos);
        activities_ticket_infos.inflate();
        activitesTicketInfosSummary = (TextView) findViewById(R.id.activites_ticket_infos_summary);
        activitesTicketInfosMiddleTime = (TextView) findViewById(R.id.activites_ticket_infos_middle_time);
        activitesTicketInfosMiddleLocation = (TextView) findViewById(R.id.activites_ticket_infos_middle_location);
        activitiesTicketInfosName = (TextView) findViewById(R.id.activities_ticket_infos_name);
        activitiesTicketInfosRental = (TextView) findViewById(R.id.activities_ticket_infos_rental);
        // Points the inherited order image field at the card's image view.
        orderImg = (UWImageView) findViewById(R.id.activites_ticket_infos_img);
    }

    private void getActivityOrder() {
        http(ActivitesManager.getInstance().getActivityOrder(orderId), OrderActivitesInfo.class, new INewHttpResponse<OrderActivitesInfo>() {
            @Override
            public void onResponse(OrderActivitesInfo activitesInfo) {
                // A null response leaves both the card and orderInfo untouched, so initPublicOrder
                // is not reached.
                if (activitesInfo != null) {
                    activitesTicketInfosSummary.setText(activitesInfo.getActivityName());
                    String dateStr = getDateStr(activitesInfo.getStartTime(), activitesInfo.getEndTime());
                    activitesTicketInfosMiddleTime.setText(dateStr);
                    activitesTicketInfosMiddleLocation.setText(activitesInfo.getAddress());
                    activitiesTicketInfosName.setText(activitesInfo.getTicketName());
                    // The price is turned into text by string concatenation, so it keeps Java's
                    // default text form for its numeric type.
                    activitiesTicketInfosRental.setText(getString(R.string.order_pay_payment_money, "" + activitesInfo.getPrice()));

                    // The response object itself becomes orderInfo. Its price is copied into the
                    // order amount, its image into pic, and its pay way is set, all before
                    // initPublicOrder runs.
                    orderInfo = activitesInfo;
                    orderInfo.setOrderAmt(BigDecimal.valueOf(activitesInfo.getPrice()));
                    orderInfo.setPic(activitesInfo.getImage());
                    orderInfo.setPayWay(activitesInfo.getPayWay());
                    initPublicOrder();
                }
            }
        });
    }

    @Override
    public void paySuccess() {
        paying();
    }

    @Override
    public void payFailure() {
        showDialog();
    }

    /**
     * In the failure dialog, the negative button opens the activity order list through the
     * JBInterceptor route built from its schema plus the page name, then closes this screen. The
     * positive button retries with the same inherited pay way and pay info. The dialog is
     * cancelable, so back simply dismisses it.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivitesOrderPayNowActivity.this);
        builder.setTitle(getString(R.string.order_pay_failure));
        builder.setMessage(getString(R.string.order_pay_failure_message));

        builder.setNegativeButton(getString(R.string.order_pay_failure_order_list), (dialog, which) -> {
            JBInterceptor.getInstance().nativeImp(ActivitesOrderPayNowActivity.this, JBInterceptor.getInstance().getSchema()+"ActivitesOrderList");
            finish();
        });

        builder.setPositiveButton(getString(R.string.order_pay_failure_repay), (dialog, which) -> {
            payer.pay(currPayWay, payInfo);
            dialog.dismiss();
        });
        builder.setCancelable(true);
        builder.create().show();
    }


    /**
     * Parses both times as decimal epoch milliseconds; a null or non-numeric string throws
     * NumberFormatException before any formatting happens.
     */
    public static String getDateStr(String beginTime, String endTime) {
        long beginLong = Long.valueOf(beginTime);
        long endLong = Long.valueOf(endTime);
        return getDateStr(beginLong, endLong);
    }

    public static String getDateStr(long beginTime, long endTime) {
        // A zero on either side is treated as no time and yields an empty string rather than a
        // range.
        if (beginTime == 0 || endTime == 0)
            return "";

        Calendar beginCalendar = Calendar.getInstance();
        beginCalendar.setTimeInMillis(beginTime);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(endTime);

        boolean sameY = false;
        if (beginCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) {
            sameY = true;
        }
        boolean sameM = false;
        if (beginCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)) {
            sameM = true;
        }
        boolean sameD = false;
        if (beginCalendar.get(Calendar.DATE) == endCalendar.get(Calendar.DATE)) {
            sameD = true;
        }
        // The short form is used only when year, month and day-of-month all match in the default
        // time zone. For example, a start of 09:00 and an end of 17:30 on the same day print the
        // full date with 09:00, then " - 17:30". An end on any other day repeats the full date.
        boolean needY = !(sameY && sameM && sameD);
        String str;
        if (needY) {
            StringBuffer sb = new StringBuffer();
            // Both patterns use the default locale and time zone and put two spaces between the
            // date and the time.
            sb.append(new SimpleDateFormat("yyyy/MM/dd  HH:mm").format(new Date(beginTime)));
            sb.append(" - ");
            sb.append(new SimpleDateFormat("yyyy/MM/dd  HH:mm").format(new Date(endTime)));
            str = sb.toString();
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(new SimpleDateFormat("yyyy/MM/dd  HH:mm").format(new Date(beginTime)));
            sb.append(" - ");
            sb.append(new SimpleDateFormat("HH:mm").format(new Date(endTime)));
            str = sb.toString();
        }
        return str;
    }
}
