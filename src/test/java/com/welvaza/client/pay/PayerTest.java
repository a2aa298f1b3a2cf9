package com.welvaza.client.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.brarevio.orderbase.pay.PaySuccessActivity;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;
import com.welvaza.client.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Payer: which payment each pay way reaches, and that only a test's own call makes one paid. */
@RunWith(AppTestRunner.class)
public class PayerTest {
    /**
     * Filled by the callbacks in call order; each case clears it before paying.
     */
    private final List<String> outcomes = new ArrayList<>();

    /** Pays on a fresh screen and returns it; the outcome lands in outcomes. */
    private Activity pay(int payWay) {
        // A fresh host per payment, so started intents of one payment do not mix with another's.
        Activity host = Robolectric.buildActivity(PaySuccessActivity.class).setup().get();
        new Payer(host).addPayCallback(new IPayCallback() {
            @Override
            public void paySuccess() {
                outcomes.add("paid");
            }

            @Override
            public void payFailure() {
                outcomes.add("unpaid");
            }
        }).pay(payWay, "out_trade_no=P1&total_amount=1");
        // Results arrive after pay returns, so this settles before outcomes are read.
        AppTestRunner.settle(1500);
        return host;
    }

    @Test
    public void payWaysReachTheirPaymentAndOnlyATestsCallPays() {
        // 1 Alipay, 3 and 10 WeChat through the CMPay cashier: all pay through Alipay's PayTask,
        // which answers unpaid unless the test says otherwise
        PayTask.setNextResultForTest(null);
        for (int way : new int[]{1, 3, 10}) {
            outcomes.clear();
            pay(way);
            // The answer is used by one payment only: the next way's first payment is unpaid
            // again.
            PayTask.setNextResultForTest("9000");
            pay(way);
            assertEquals("pay way " + way, "[unpaid, paid]", outcomes.toString());
        }

        // 7 opens the Ping++ cashier for a result, which comes back through the screen
        for (String answer : new String[]{null, "success"}) {
            outcomes.clear();
            if (answer != null) Pingpp.setNextResultForTest(answer);
            Activity host = pay(7);
            // Drops the plain record of the start; the request code is read from the for-result
            // record below.
            shadowOf(host).getNextStartedActivity();
            ShadowActivity.IntentForResult cashier = shadowOf(host).getNextStartedActivityForResult();
            assertEquals(PaymentActivity.class.getName(), cashier.intent.getComponent().getClassName());
            assertEquals(Pingpp.REQUEST_CODE_PAYMENT, cashier.requestCode);
            // Built from the cashier's intent, it sets its result from the waiting answer; with
            // none it answers unpaid.
            Activity paying = Robolectric.buildActivity(PaymentActivity.class, cashier.intent).setup().get();
            // Delivers the cashier's result to the host as the framework would on return.
            shadowOf(host).callOnActivityResult(cashier.requestCode, shadowOf(paying).getResultCode(),
                    shadowOf(paying).getResultIntent());
            AppTestRunner.settle(1000);
            assertEquals(answer == null ? "[unpaid]" : "[paid]", outcomes.toString());
        }

        // a way the app cannot pay with fails at once, even with a test's answer waiting
        outcomes.clear();
        PayTask.setNextResultForTest("9000");
        Activity host = pay(5);
        assertEquals("[unpaid]", outcomes.toString());
        // Way 5 starts no payment screen at all.
        assertNull(shadowOf(host).getNextStartedActivity());
        // Clears the unused "9000" so it cannot answer a later payment.
        PayTask.setNextResultForTest(null);
    }
}
