/*
 * A compound view that lets the user pick one of two payment rows, PAYMENT_ALIPAY or
 * PAYMENT_WECHAT, and shows an optional Zhima authorization line under them. A tap on either row
 * goes through onClick to performCheck, which stores the choice, notifies the listener and then
 * updates the selected state of the two check icons. initZhiMa builds the Zhima line from
 * zhimaStatus, currentIdentity and zhimaOnClickListener. setCurrentIdentity rebuilds the line, but
 * the other two setters only store their value, so they must run before setCurrentIdentity or a
 * direct initZhiMa call for the line to reflect them.
 */
package cn.lanlarex.meetinganddesk.payment;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.meetinganddesk.R;

public class PaymentMethodView extends LinearLayout implements View.OnClickListener {

    TextView mTvPaymentMethodTitle;
    ImageView mCbPaymentMethodAlipay;
    ImageView mCbPaymentMethodWechat;
    RelativeLayout mLayoutPaymentMethodAlipay;
    RelativeLayout mLayoutPaymentMethodWechat;

    public static final int PAYMENT_NONE = 0;
    /**
     * Values are single bits (2 and 4), so check can test them with a mask. A value holding both
     * bits, 6, would select both icons, and PAYMENT_NONE selects neither.
     */
    public static final int PAYMENT_ALIPAY = 1 << 1;
    public static final int PAYMENT_WECHAT = 1 << 2;
    /**
     * Only ORDER_PAY_IDENTITY_COMPANY changes behaviour: initZhiMa hides the Zhima line for it.
     */
    public static final int ORDER_PAY_IDENTITY_PERSONAL = 1;
    public static final int ORDER_PAY_IDENTITY_COMPANY = 2;
    private int currentIdentity = ORDER_PAY_IDENTITY_PERSONAL;

    /**
     * Starts as PAYMENT_ALIPAY to match the check(PAYMENT_ALIPAY) done in init, so
     * getPaymentMethod and the icons agree before any tap.
     */
    private int mPaymentMethod = PAYMENT_ALIPAY;

    private OnPaymentMethodChangedListener onPaymentChangedListener;
    /**
     * -1 hides the Zhima line, 0 shows a clickable authorization link, and 1 and any other value
     * each show a fixed text.
     */
    private int zhimaStatus = -1;
    private View.OnClickListener zhimaOnClickListener;
    TextView mRentPaymentImmediateAuthorization;

    public PaymentMethodView(Context context) {
        this(context, null);
    }

    public PaymentMethodView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentMethodView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Order matters here: the layout must be inflated before check and initZhiMa touch its views.
     * zhimaStatus is still -1 at this point, so initZhiMa only hides the line.
     */
    private void init(AttributeSet attrs) {
        inflateLayout(attrs);
        check(PAYMENT_ALIPAY);
        initZhiMa();
    }

    /***
     * 初始化芝麻信用
     */
    public void initZhiMa() {
        // The line is visible only when a status has been set and the identity is not company;
        // otherwise it is hidden and keeps whatever text it had.
        if (getZhimaStatus() != -1 && currentIdentity != ORDER_PAY_IDENTITY_COMPANY) {
            mRentPaymentImmediateAuthorization.setVisibility(View.VISIBLE);
        } else {
            mRentPaymentImmediateAuthorization.setVisibility(View.GONE);
            return;
        }

        SpannableStringBuilder spannableStringBuilder;
        String message;
        if (getZhimaStatus() == 0) {
            String keyValue = getResources().getString(R.string.rent_payment_immediate_authorization);
            // The link text is formatted into the message, so the span is placed at its first
            // occurrence there.
            message = getResources().getString(R.string.rent_payment_immediate_unauthorized, keyValue);
            spannableStringBuilder = new SpannableStringBuilder(message);
            // The click listener is captured at this point, so a listener set later reaches the
            // text only after initZhiMa runs again.
            TextColorSpan span = new TextColorSpan(getContext(), keyValue);
            span.setOnClickListener(zhimaOnClickListener);
            // The span runs from the link text to the end of the message and draws that whole
            // range as the span's image. For example, with a 20-character message and a
            // 4-character link at index 16 it covers 16 to 20. EXCLUSIVE_INCLUSIVE lets text
            // appended at the end join the span.
            spannableStringBuilder.setSpan(span, message.indexOf(keyValue), message.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (getZhimaStatus() == 1) {
            spannableStringBuilder = new SpannableStringBuilder(getResources().getString(R.string.rent_payment_immediate_authorization1));
        } else {
            spannableStringBuilder = new SpannableStringBuilder(getResources().getString(R.string.rent_payment_immediate_authorization2));
        }

        mRentPaymentImmediateAuthorization.setText(spannableStringBuilder);
        // TextColorMovementMethod turns touches on the span into calls to its click listener;
        // without it the span would not react to taps.
        mRentPaymentImmediateAuthorization.setMovementMethod(TextColorMovementMethod.getInstance());

    }

    private void inflateLayout(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_payment_method, this);

        mTvPaymentMethodTitle = (TextView) findViewById(R.id.tv_payment_method_title);
        mCbPaymentMethodAlipay = (ImageView) findViewById(R.id.cb_payment_method_alipay);
        mCbPaymentMethodWechat = (ImageView) findViewById(R.id.cb_payment_method_wechat);

        mLayoutPaymentMethodAlipay = (RelativeLayout) findViewById(R.id.layout_payment_method_alipay);
        mLayoutPaymentMethodWechat = (RelativeLayout) findViewById(R.id.layout_payment_method_wechat);
        mRentPaymentImmediateAuthorization = (TextView) findViewById(R.id.rent_payment_immediate_authorization);

        // Only the whole rows get this view as their click listener, so onClick matches row ids,
        // not icon ids.
        int[] ids = new int[]{
                R.id.layout_payment_method_alipay,
                R.id.layout_payment_method_wechat
        };
        for (int id : ids) findViewById(id).setOnClickListener(this);

        if (attrs != null) {
            // When paymentMethodSelectDrawable is given in XML it replaces the default selector
            // behind both check icons; without attributes the layout's own backgrounds stay.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.payment);
            int backgroundResId = a.getResourceId(R.styleable.payment_paymentMethodSelectDrawable, R.drawable.uw_checkbox_default_selector);
            mCbPaymentMethodAlipay.setBackgroundResource(backgroundResId);
            mCbPaymentMethodWechat.setBackgroundResource(backgroundResId);
        }
    }

    /**
     * Shows the selection only through each icon's selected state. It does not change
     * mPaymentMethod, so calling check alone can leave the stored choice and the icons apart.
     */
    public void check(int paymentMethod) {
        mCbPaymentMethodAlipay.setSelected((paymentMethod & PAYMENT_ALIPAY) == PAYMENT_ALIPAY);
        mCbPaymentMethodWechat.setSelected((paymentMethod & PAYMENT_WECHAT) == PAYMENT_WECHAT);
    }

    public void setTitle(String text) {
        mTvPaymentMethodTitle.setText(text);
    }

    public void setTitle(int resId) {
        mTvPaymentMethodTitle.setText(resId);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_payment_method_alipay) {
            performCheck(PAYMENT_ALIPAY);
        } else if (id == R.id.layout_payment_method_wechat) {
            performCheck(PAYMENT_WECHAT);
        }
    }

    /**
     * The listener is told before the icons change, although mPaymentMethod already holds the new
     * value. It is called on every row tap, even when the same method is tapped again.
     */
    private void performCheck(int paymentMethod) {
        mPaymentMethod = paymentMethod;
        if (onPaymentChangedListener != null) onPaymentChangedListener.onPaymentMethodChanged(paymentMethod);
        check(paymentMethod);
    }

    /**
     * Maps the stored method to another code by exact match: PAYMENT_ALIPAY (2) gives 1 and
     * PAYMENT_WECHAT (4) gives 3. Anything else, including a combined 6 or PAYMENT_NONE, gives -1.
     */
    public int getPaymentWithOrderConstant() {
        if (mPaymentMethod == PAYMENT_ALIPAY) {
            return 1;
        } else if (mPaymentMethod == PAYMENT_WECHAT) {
            return 3;
        }
        return -1;
    }


    public int getPaymentMethod() {
        return mPaymentMethod;
    }

    /**
     * Unlike a row tap, this does not notify the listener.
     */
    public void setPaymentMethod(int paymentMethod) {
        this.mPaymentMethod = paymentMethod;
        check(paymentMethod);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mLayoutPaymentMethodAlipay.setEnabled(enabled);
        mCbPaymentMethodAlipay.setEnabled(enabled);
        mLayoutPaymentMethodWechat.setEnabled(enabled);
        mCbPaymentMethodWechat.setEnabled(enabled);
    }

    public void setOnPaymentChangedListener(OnPaymentMethodChangedListener onPaymentChangedListener) {
        this.onPaymentChangedListener = onPaymentChangedListener;
    }

    public interface OnPaymentMethodChangedListener {
        void onPaymentMethodChanged(int paymentMethod);
    }

    public int getCurrentIdentity() {
        return currentIdentity;
    }

    /**
     * Rebuilds the Zhima line at once, so it also applies any status or click listener stored
     * earlier.
     */
    public void setCurrentIdentity(int currentIdentity) {
        this.currentIdentity = currentIdentity;
        initZhiMa();
    }


    public int getZhimaStatus() {
        return zhimaStatus;
    }

    /**
     * Only stores the value; the line changes on the next initZhiMa call.
     */
    public void setZhimaStatus(int zhimaStatus) {
        this.zhimaStatus = zhimaStatus;
    }

    public void setZhimaOnClickListener(OnClickListener zhimaOnClickListener) {
        this.zhimaOnClickListener = zhimaOnClickListener;
    }
}
