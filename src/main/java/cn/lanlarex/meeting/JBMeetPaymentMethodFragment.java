/*
 * Payment-method screen that keeps MeetPaymentMethodFragment's behaviour but inflates its own
 * layout. onCreateView binds the inherited identity and method view fields from that layout before
 * returning it, so superclass code using those fields works on these views.
 */
package cn.lanlarex.meeting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.meetinganddesk.payment.PaymentIdentityView;
import cn.lanlarex.meetinganddesk.payment.PaymentMethodView;

public class JBMeetPaymentMethodFragment extends MeetPaymentMethodFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initView(inflater, container, R.layout.jb_fragment_payment_method);
        mViewPaymentIdentity = (PaymentIdentityView) view.findViewById(R.id.view_payment_identity);
        mViewPaymentMethod = (PaymentMethodView) view.findViewById(R.id.view_payment_method);
        return view;
    }
}
