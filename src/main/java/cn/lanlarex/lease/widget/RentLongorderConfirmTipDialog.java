/*
 * Shows a centered dialog listing a first payment, a coupon deduction and a deposit. The three
 * amounts come from the constructor and are formatted in onCreate. The close icon dismisses it,
 * and a touch outside cancels it.
 */
package cn.lanlarex.lease.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.lease.R;
import cn.lanlarex.www.utils.NumberUtils;

import java.math.BigDecimal;

public class RentLongorderConfirmTipDialog extends Dialog implements View.OnClickListener {

    BigDecimal firstAmount;
    BigDecimal coupon;
    BigDecimal deposit;


    TextView tv_first_amount;
    TextView tv_coupon_amount;
    TextView tv_deposit_amount;

    /**
     * Amounts are only stored here; views do not exist until onCreate.
     */
    public RentLongorderConfirmTipDialog(@NonNull Context context, BigDecimal firstAmount, BigDecimal coupon, BigDecimal deposit) {
        super(context, R.style.dialog_custom);
        this.firstAmount = firstAmount;
        this.coupon = coupon;
        this.deposit = deposit;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.confirm_order_tip_dialog);
        setCanceledOnTouchOutside(true);
        initLayout();
        initData();
    }

    private void initData() {

        tv_first_amount.setText(NumberUtils.getMoneyType(firstAmount));

        // The coupon is shown as a deduction by prefixing a minus sign to the formatted amount.
        tv_coupon_amount.setText("-".concat(NumberUtils.getMoneyType(coupon)));

        tv_deposit_amount.setText(NumberUtils.getMoneyType(deposit));

    }

    private void initLayout() {
        tv_first_amount = (TextView) findViewById(R.id.tv_first_amount);
        tv_coupon_amount = (TextView) findViewById(R.id.tv_coupon_amount);
        tv_deposit_amount = (TextView) findViewById(R.id.tv_deposit_amount);
        findViewById(R.id.iv_close_dialog).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
