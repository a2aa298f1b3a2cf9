/*
 * Shows a confirmation screen for an activity ticket order built from a TicketInfosVo passed in
 * the launching Intent; on submit it posts the order and opens the pay-now screen. onCreate sets
 * the layout, binds the views, sets the title and fills the ticket card. Without the parcel the
 * screen closes at once. submitTickets sends the ticket id, the user name, note, company name and
 * chosen payment way. It passes the order id the server returns to ActivitesOrderPayNowActivity
 * under the "orderId" extra, the key that screen reads.
 */
package com.welvaza.client.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.orderbase.widget.PaymentMethodView;
import com.welvaza.client.R;
import com.welvaza.client.manager.ActivitesManager;

import java.util.HashMap;

public class ActivitiesOrderConfirmActivity extends BaseActivity {

    private static final String TAG = "ActivitiesOrderConfirmActivity";

    @Bind(R.id.head_title)
    TextView mHeadTitle;
    @Bind(R.id.order_people)
    TextView mOrderPeople;
    @Bind(R.id.order_people_ed)
    TextView mOrderPeopleEd;
    @Bind(R.id.order_phone)
    TextView mOrderPhone;
    @Bind(R.id.order_phone_ed)
    TextView mOrderPhoneEd;

    @Bind(R.id.activites_ticket_infos_summary)
    TextView mActivitesTicketInfosSummary;
    @Bind(R.id.activites_ticket_infos_img)
    UWImageView mActivitesTicketInfosImg;
    @Bind(R.id.activites_ticket_infos_middle_time)
    TextView mActivitesTicketInfosMiddleTime;
    @Bind(R.id.activites_ticket_infos_middle_location)
    TextView mActivitesTicketInfosMiddleLocation;
    @Bind(R.id.activites_ticket_infos_divider)
    View mActivitesTicketInfosDivider;
    @Bind(R.id.activities_ticket_infos_name)
    TextView mActivitiesTicketInfosName;
    @Bind(R.id.activities_ticket_infos_rental)
    TextView mActivitiesTicketInfosRental;
    @Bind(R.id.activites_ticket_infos)
    RelativeLayout mActivitesTicketInfos;

    @Bind(R.id.pmv_activities_order_comfirm)
    PaymentMethodView mPmvActivitiesOrderComfirm;
    @Bind(R.id.order_payment)
    TextView mOrderPayment;
    @Bind(R.id.order_payment_quota)
    TextView mOrderPaymentQuota;
    @Bind(R.id.order_payment_submit)
    Button mOrderPaymentSubmit;

    /**
     * Set in initDataUI and read again in submitTickets, which relies on it being non-null; the
     * screen finishes when it is absent.
     */
    private TicketInfosVo ticketInfosVo;
    /**
     * The formatted total shown in the payment quota; it is only set when ticket info is present.
     */
    private String totalPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_order_comfirm);
        // Binding must follow setContentView, because the binder finds views in the inflated
        // layout. It must also come before initLayout and initDataUI, which both use the bound
        // fields.
        ButterKnife.bind(this);
        initLayout();
        initDataUI();
    }

    @Override
    public void initLayout() {
        mHeadTitle.setText(R.string.order_affirm);
    }

    private void initDataUI() {
        // Expects the Intent to carry extras holding the "ticketInfosVo" parcel.
        ticketInfosVo = getIntent().getExtras().getParcelable("ticketInfosVo");
        if (ticketInfosVo != null) {
            mOrderPeopleEd.setText(ticketInfosVo.getUserName());
            mOrderPhoneEd.setText(ticketInfosVo.getMobile());
            mActivitesTicketInfosSummary.setText(ticketInfosVo.getActivityName());
            // The start time is shown as received, without the getDateStr range formatting used on
            // the pay screen.
            mActivitesTicketInfosMiddleTime.setText(ticketInfosVo.getStartTime());
            mActivitesTicketInfosMiddleLocation.setText(ticketInfosVo.getAddress());
            mActivitiesTicketInfosName.setText(ticketInfosVo.getTicketName());
            mActivitiesTicketInfosRental.setText(getString(R.string.activities_ticket_infos_rental,ticketInfosVo.getPrice()));
            String uri = ticketInfosVo.getImage();

            // The ticket price alone is the total, formatted through the order_rental string.
            totalPrice = getString(R.string.order_rental,ticketInfosVo.getPrice());
            mOrderPaymentQuota.setText(totalPrice);

            // The image is requested at 141 by 75 dp, converted to pixels for this device. The
            // default background serves as both placeholder and error image.
            UWImageProcessor.loadImage(this, mActivitesTicketInfosImg,
                    UWImageProcessor.uwReSize(uri, DensityUtil.dip2px(this, 141), DensityUtil.dip2px(this, 75)),
                    R.drawable.uw_default_image_bg,
                    R.drawable.uw_default_image_bg);
        } else {
            finish();
        }

    }

    @OnClick(R.id.order_payment_submit)
    public void onSubmitClick() {
        submitTickets();//生成订单
    }

    private void submitTickets() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ticketId", String.valueOf(ticketInfosVo.getTicketId()));
        params.put("userName", ticketInfosVo.getUserName());
        // The order channel is a fixed string sent unchanged on every submission.
        params.put("orderChanel", String.valueOf("3"));
        params.put("note", ticketInfosVo.getNote());
        // The payment way is taken from the user's current choice in the payment method view at
        // the moment of submission.
        params.put("payWay", String.valueOf(mPmvActivitiesOrderComfirm.getPaymentWithOrderConstant()));
        params.put("companyName", ticketInfosVo.getCompanyName());
        http(ActivitesManager.getInstance().submitTickets(params), String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String orderId) {
                Intent intent = new Intent(ActivitiesOrderConfirmActivity.this, ActivitesOrderPayNowActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                finish();
            }
        });
    }
}
