/*
 * Shows a confirmation screen with the paid amount and the pay-way label, both read from the
 * intent in initLayout. initLayout also stores the order id and company id for use in onClick. The
 * order button opens the order's detail screen; the other registered button routes to the
 * long-rent order list through JBInterceptor. This screen finishes after either choice.
 */
package cn.lanlarex.lease.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.lease.LongRentUtils;
import cn.lanlarex.lease.R;
import cn.lanlarex.lease.RentStationLongOrderDetailsActivity;
import cn.lanlarex.www.utils.NumberUtils;

import com.lanlarex.jbInterceptor.JBInterceptor;

import java.math.BigDecimal;

/**
 * Shown once a long-rent order is paid (route LongRentDeskPaySuccess), or made with nothing to
 * pay (payway 0). Extras: price (BigDecimal paid), orderId, payway and companyId (for the order
 * list). It offers the order's detail and the long-rent order list.
 */
public class LongRentDeskPaySuccessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Defaults to 0 when the orderId extra is missing, and is passed on unchanged as the detail
     * screen's "id".
     */
    private int mOrderId;
    private int mCompanyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_rent_desk_pay_success);
        initLayout();
    }

    @Override
    public void initLayout() {
        setHeadTitleStr(R.string.pay_success);
        Intent intent = getIntent();
        mOrderId = intent.getIntExtra("orderId", 0);
        mCompanyId = intent.getIntExtra("companyId", 0);
        // A null price, such as when the extra is absent, is shown as zero on the next line.
        BigDecimal price = (BigDecimal) intent.getSerializableExtra("price");
        ((TextView) findViewById(R.id.tv_pay_success_price)).setText(NumberUtils.getMoneyType(price == null ? BigDecimal.ZERO : price));
        ((TextView) findViewById(R.id.tv_pay_success_payway)).setText(LongRentUtils.getPayStr(intent.getIntExtra("payway", 0), this));
        findViewById(R.id.tv_pay_success_home).setOnClickListener(this);
        findViewById(R.id.tv_pay_success_order).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only two views have this listener, so the else branch is the home button.
        if (v.getId() == R.id.tv_pay_success_order) {
            Intent intent = new Intent(this, RentStationLongOrderDetailsActivity.class);
            intent.putExtra("id", mOrderId);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("companyId", mCompanyId);
            // The route is the interceptor's schema prefix followed by DeskLongOrderList, with
            // companyId passed in the intent.
            JBInterceptor.getInstance().nativeImp(this, JBInterceptor.getInstance().getSchema() + "DeskLongOrderList", intent);
        }
        // Runs on both paths, so the success screen is removed from the back stack and cannot be
        // returned to.
        finish();
    }
}
