/*
 * Variant of the desk payment fragment that only supplies its own layout and binds the identity
 * and method views the parent's payment logic reads.
 */
package cn.lanlarex.desk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.meetinganddesk.payment.PaymentIdentityView;
import cn.lanlarex.meetinganddesk.payment.PaymentMethodView;

public class JBDeskPaymentMethodFragment extends DeskPaymentMethodFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initView(inflater, container, R.layout.jb_fragment_payment_method);
        // Both fields must be bound here, since the parent's coupon and identity methods
        // dereference them without null checks.
        mViewPaymentIdentity = (PaymentIdentityView) view.findViewById(R.id.view_payment_identity);
        mViewPaymentMethod = (PaymentMethodView) view.findViewById(R.id.view_payment_method);
        return view;
    }

}
