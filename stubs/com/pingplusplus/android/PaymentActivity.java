/*
 * Stand-in for the Ping++ cashier screen (see Pingpp): closes at once, answering the payment with
 * pay_result "cancel" (or the test's answer).
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", Pingpp.takeResult()));
        finish();
    }
}
