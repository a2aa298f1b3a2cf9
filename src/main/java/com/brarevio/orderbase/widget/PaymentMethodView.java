/*
 * Compound view for choosing between Alipay and WeChat payment, with an optional zhima
 * authorization line underneath. Tapping a row calls performCheck, which stores the choice,
 * notifies the OnPaymentMethodChangedListener and then updates the two checkbox images;
 * setPaymentMethod stores and updates without notifying. initZhiMa builds the authorization line
 * from the zhimaStatus and currentIdentity fields. The line is rebuilt only when initZhiMa or
 * setCurrentIdentity runs, so setZhimaStatus and setZhimaOnClickListener must come before one of
 * those calls to take effect.
 */
package com.brarevio.orderbase.widget;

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

import com.brarevio.orderbase.OrderConstants;
import com.brarevio.orderbase.R;

public class PaymentMethodView extends LinearLayout implements View.OnClickListener {
    /**
     * The codes are separate bits (2 and 4), so check can test each one with a mask; PAYMENT_NONE
     * clears both.
     */
    public static final int PAYMENT_NONE = 0;
    public static final int PAYMENT_ALIPAY = 2;
    public static final int PAYMENT_WECHAT = 4;
    public static final int ORDER_PAY_IDENTITY_PERSONAL = 1;//个人认证
    public static final int ORDER_PAY_IDENTITY_COMPANY = 2;//公司认证

    private int currentIdentity = ORDER_PAY_IDENTITY_PERSONAL;

    public PaymentMethodView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public PaymentMethodView(Context context) {
        this(context, null);
    }

    public PaymentMethodView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    TextView mTvPaymentMethodTitle;
    ImageView mCbPaymentMethodAlipay;
    ImageView mCbPaymentMethodWechat;

    RelativeLayout mLayoutPaymentMethodAlipay;
    RelativeLayout mLayoutPaymentMethodWechat;

    /**
     * Starts as Alipay, matching the check(PAYMENT_ALIPAY) made in init.
     */
    private int mPaymentMethod = PAYMENT_ALIPAY;

    TextView mRentPaymentImmediateAuthorization;//支付即授权

    /**
     * The views must be inflated before check and initZhiMa touch them. At this point zhimaStatus
     * is still -1, so the first initZhiMa always hides the authorization line.
     */
    private void init(AttributeSet attrs) {
        inflateLayout(attrs);
        check(PAYMENT_ALIPAY);
        initZhiMa();
    }


    public void initZhiMa() {
        // Status -1 or a company identity hides the line. Status 0 gets a tappable part, 1 gets
        // its own text, and 2 or any other value falls into the last branch.
        if (getZhimaStatus() == -1 || getCurrentIdentity() == ORDER_PAY_IDENTITY_COMPANY) { // 状态未知或不是代表个人则不显示
            mRentPaymentImmediateAuthorization.setVisibility(GONE);
        } else {
            mRentPaymentImmediateAuthorization.setVisibility(VISIBLE);
            SpannableStringBuilder builder;
            if (getZhimaStatus() == 0) {// 未开通支付宝
                String immediateAuthorization = getResources().getString(R.string.rent_payment_immediate_authorization);
                // The unauthorized string embeds the authorization string as a format argument, so
                // the span can be placed by searching for it. The span runs from that text's first
                // occurrence to the end of the whole string, and as a drawable span it replaces
                // that whole stretch when drawn.
                String immediateAuthorized = getResources().getString(R.string.rent_payment_immediate_unauthorized, immediateAuthorization);
                builder = new SpannableStringBuilder(immediateAuthorized);
                TextColorSpan span = new TextColorSpan(getContext(), immediateAuthorization);
                // The listener is read now, so one set later by setZhimaOnClickListener only takes
                // effect after initZhiMa runs again.
                span.setOnClickListener(zhimaOnClickListener);
                builder.setSpan(span, immediateAuthorized.indexOf(immediateAuthorization), immediateAuthorized.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (getZhimaStatus() == 1) {// 开通了并授权了
                builder = new SpannableStringBuilder(getResources().getString(R.string.rent_payment_immediate_authorization1));
            } else { // 开通了未授权
                builder = new SpannableStringBuilder(getResources().getString(R.string.rent_payment_immediate_authorization2));
            }

            mRentPaymentImmediateAuthorization.setText(builder);
            // TextColorMovementMethod routes touches on the span to its listener and selected
            // state.
            mRentPaymentImmediateAuthorization.setMovementMethod(TextColorMovementMethod.getInstance());
        }
    }

    private View.OnClickListener zhimaOnClickListener;

    private void inflateLayout(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_payment_method, this);

        mTvPaymentMethodTitle = (TextView) findViewById(R.id.tv_payment_method_title);
        mCbPaymentMethodAlipay = (ImageView) findViewById(R.id.cb_payment_method_alipay);
        mCbPaymentMethodWechat = (ImageView) findViewById(R.id.cb_payment_method_wechat);

        mLayoutPaymentMethodAlipay = (RelativeLayout) findViewById(R.id.layout_payment_method_alipay);
        mLayoutPaymentMethodWechat = (RelativeLayout) findViewById(R.id.layout_payment_method_wechat);
        mRentPaymentImmediateAuthorization = (TextView) findViewById(R.id.rent_payment_immediate_authorization);

        findViewById(R.id.layout_payment_method_alipay).setOnClickListener(this);
        findViewById(R.id.layout_payment_method_wechat).setOnClickListener(this);
        // A view built in code with a null AttributeSet skips this and leaves the checkbox
        // backgrounds untouched; when the paymentMethodSelectDrawable attribute is absent,
        // uw_checkbox_default_selector is used for both.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.payment);
            int selectDrawableRes = ta.getResourceId(R.styleable.payment_paymentMethodSelectDrawable, R.drawable.uw_checkbox_default_selector);

            mCbPaymentMethodAlipay.setBackgroundResource(selectDrawableRes);
            mCbPaymentMethodWechat.setBackgroundResource(selectDrawableRes);
        }
    }

    public void check(int code) {
        // Each image is selected when its bit is set in code. Example: check(4) gives 4 & 2 = 0,
        // so Alipay is cleared, and 4 & 4 = 4, so WeChat is selected; check(6) selects both and
        // check(0) neither.
        mCbPaymentMethodAlipay.setSelected((code & PAYMENT_ALIPAY) == PAYMENT_ALIPAY);
        mCbPaymentMethodWechat.setSelected((code & PAYMENT_WECHAT) == PAYMENT_WECHAT);
    }

    public void setTitle(String title) {
        mTvPaymentMethodTitle.setText(title);
    }

    public void setTitle(int resId) {
        mTvPaymentMethodTitle.setText(resId);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_payment_method_alipay) {
            performCheck(PAYMENT_ALIPAY);
        } else if (id == R.id.layout_payment_method_wechat) {
            performCheck(PAYMENT_WECHAT);
        }
    }

    /**
     * The listener sees the new code before the images change, and it is called even when the same
     * row is tapped again.
     */
    private void performCheck(int paymentCode) {
        mPaymentMethod = paymentCode;
        if (onPaymentChangedListener != null) {
            onPaymentChangedListener.onPaymentMethodChanged(mPaymentMethod);
        }
        check(paymentCode);
    }

    /**
     * 获取与OrderConstants统一的支付方式
     */
    public int getPaymentWithOrderConstant() {
        // Example: Alipay (2) maps to OrderConstants.ORDER_PAY_ALIPAY and WeChat (4) to 10;
        // anything else, including PAYMENT_NONE or a combined mask such as 6, maps to -1.
        if (mPaymentMethod == PAYMENT_ALIPAY) {
            return OrderConstants.ORDER_PAY_ALIPAY;
        } else if (mPaymentMethod == PAYMENT_WECHAT) {
            return 10;
        } else {
            return -1;
        }
    }

    public int getPaymentMethod() {
        return mPaymentMethod;
    }

    /**
     * Unlike a tap, this does not notify onPaymentChangedListener.
     */
    public void setPaymentMethod(int paymentMethod) {
        this.mPaymentMethod = paymentMethod;
        check(paymentMethod);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the two rows and their images are toggled. A disabled row no longer delivers clicks
        // to onClick, while the title and the authorization line stay as they were.
        super.setEnabled(enabled);

        mLayoutPaymentMethodAlipay.setEnabled(enabled);
        mCbPaymentMethodAlipay.setEnabled(enabled);

        mLayoutPaymentMethodWechat.setEnabled(enabled);
        mCbPaymentMethodWechat.setEnabled(enabled);
    }

    public interface OnPaymentMethodChangedListener {
        void onPaymentMethodChanged(int code);
    }

    private OnPaymentMethodChangedListener onPaymentChangedListener;

    public void setOnPaymentChangedListener(OnPaymentMethodChangedListener onPaymentChangedListener) {
        this.onPaymentChangedListener = onPaymentChangedListener;
    }

    public int getCurrentIdentity() {
        return currentIdentity;
    }

    /**
     * Rebuilds the authorization line at once, because the identity decides whether the line is
     * shown.
     */
    public void setCurrentIdentity(int currentIdentity) {
        this.currentIdentity = currentIdentity;
        initZhiMa();
    }

    private int zhimaStatus = -1; //-1=芝麻接口没有调通 0=没有开通支付宝 1=已开通并允许授权 2=开通支付宝没有授权

    public int getZhimaStatus() {
        return zhimaStatus;
    }

    public void setZhimaStatus(int zhimaStatus) {
        this.zhimaStatus = zhimaStatus;
    }

    public void setZhimaOnClickListener(View.OnClickListener zhimaOnClickListener) {
        this.zhimaOnClickListener = zhimaOnClickListener;
    }
}
