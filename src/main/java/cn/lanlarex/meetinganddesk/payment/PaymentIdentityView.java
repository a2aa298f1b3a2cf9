/*
 * Renders the payer part of a payment form: the company or personal choice, the company picker,
 * the coupon row and the company time row. It also keeps the chosen payment methods as a bitmask
 * in mPaymentMethod. Most setters store their input and then redraw. updateStatus rebuilds every
 * row from the shared fields currentIdentity, OrderType, mSelectedCompanyInfo, couponCount and
 * mSelectedCouponPrice. Row taps are forwarded to an OnPaymentChangedListener, and identity
 * changes notify that listener before the redraw. Each redraw sets or clears the coupon bit, while
 * setPayTypeTime replaces the whole mask.
 */
package cn.lanlarex.meetinganddesk.payment;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.meetinganddesk.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * 有共享office的时候个人支付Gone
 */
public class PaymentIdentityView extends LinearLayout implements View.OnClickListener {

     /**
      * Order types are distinct bits that are tested by masking OrderType; e.g. payIdentity hides
      * personal payment when (OrderType & 8) == OrderType, which holds for 8 or 0.
      */
     public static final int ORDER_TYPE_DESK_LONG = 8;
     public static final int ORDER_TYPE_DESK_SHORT = 4;
     public static final int ORDER_TYPE_ACTIVES = 16;
     public static final int ORDER_TYPE_SHOP = 32;
     public static final int ORDER_TYPE_VIP = 64;

    // 公司
    RelativeLayout mLayoutPaymentMethodCompany;
    TextView mTvPaymentMethodCompany;

    // 优惠券
    TextView mLabelPaymentMethodCoupon;
    TextView mTextPaymentMethodCoupon;
    RelativeLayout mLayoutPaymentMethodCoupon;

    // 时间
    TextView mLabelPaymentMethodTime;
    TextView mTextPaymentMethodTime;
    ImageView mCbPaymentMethodTimePay;
    RelativeLayout mLayoutPaymentMethodTime;

    // 虚拟
    TextView mLabelPaymentMethodVirtualCurrency;
    ImageView mCbPaymentMethodLabelVirtualCurrency;
    RelativeLayout mLayoutPaymentMethodVirtualCurrency;

    // 用户身份
    TextView mBtnPaymentMethodTypeCompanyPay;
    TextView mBtnPaymentMethodTypePersonalPay;

    ImageView mPaymentMethodImage1;
    ImageView mPaymentMethodImage2;
    TextView mTextPaymentMethodcouponPrice;

    private List<CompanyVo> mAllCompany;
    private CompanyVo mSelectedCompanyInfo;
    /**
     * Starts as personal and is changed by the identity buttons, updateCompanyStatus and
     * setCurrentIdentity.
     */
    private int currentIdentity = PaymentIdentityView.ORDER_PAY_IDENTITY_PERSONAL;
    /**
     * Null or zero means no coupon is applied, and payTypeCoupon then leaves the coupon bit
     * cleared.
     */
    private BigDecimal mSelectedCouponPrice;
    private OnPaymentChangedListener onPaymentChangedListener;
    private int couponCount;
    /**
     * Bit set of order types whose default 1 matches no ORDER_TYPE_* constant; with 1 the time row
     * may show, and setPayTypeTime may pick the time method.
     */
    private int OrderType = 1;


    public PaymentIdentityView(Context context) {
        super(context);
        init(null);
    }

    public PaymentIdentityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PaymentIdentityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Inflation must come first so that every view field is assigned before updateStatus reads it.
     */
    private void init(AttributeSet attrs) {
        inflateLayout(attrs);
        updateStatus();
    }

    private void inflateLayout(AttributeSet attrs) {
        // Inflates with this LinearLayout as parent, so the children are found through this view's
        // findViewById.
        inflate(getContext(), R.layout.view_payment_identity, this);
        mBtnPaymentMethodTypeCompanyPay = (TextView) findViewById(R.id.btn_payment_method_type_company_pay);
        mBtnPaymentMethodTypePersonalPay = (TextView) findViewById(R.id.btn_payment_method_type_personal_pay);
        mLayoutPaymentMethodCompany = (RelativeLayout) findViewById(R.id.layout_payment_method_company);
        mTvPaymentMethodCompany = (TextView) findViewById(R.id.tv_payment_method_company);
        mLabelPaymentMethodCoupon = (TextView) findViewById(R.id.label_payment_method_coupon);
        mTextPaymentMethodCoupon = (TextView) findViewById(R.id.text_payment_method_coupon);
        mLayoutPaymentMethodCoupon = (RelativeLayout) findViewById(R.id.layout_payment_method_coupon);
        mLabelPaymentMethodTime = (TextView) findViewById(R.id.label_payment_method_time);
        mTextPaymentMethodTime = (TextView) findViewById(R.id.text_payment_method_time);
        mCbPaymentMethodTimePay = (ImageView) findViewById(R.id.cb_payment_method_time_pay);
        mLayoutPaymentMethodTime = (RelativeLayout) findViewById(R.id.layout_payment_method_time);
        mLabelPaymentMethodVirtualCurrency = (TextView) findViewById(R.id.label_payment_method_virtual_currency);
        mCbPaymentMethodLabelVirtualCurrency = (ImageView) findViewById(R.id.cb_payment_method_label_virtual_currency);
        mLayoutPaymentMethodVirtualCurrency = (RelativeLayout) findViewById(R.id.layout_payment_method_virtual_currency);
        mPaymentMethodImage1 = (ImageView) findViewById(R.id.payment_method_image1);
        mPaymentMethodImage2 = (ImageView) findViewById(R.id.payment_method_image2);
        mTextPaymentMethodcouponPrice = (TextView) findViewById(R.id.text_payment_method_coupon_amount);


        // All six rows and buttons send clicks to onClick, which dispatches on the view id.
        for (int ids : new int[]{R.id.layout_payment_method_company, R.id.layout_payment_method_coupon,
                R.id.layout_payment_method_time, R.id.layout_payment_method_virtual_currency, R.id.btn_payment_method_type_company_pay, R.id.btn_payment_method_type_personal_pay}

                ) {
            findViewById(ids).setOnClickListener(this);
        }
        if (attrs != null) {
            // Each styled attribute falls back to a built-in drawable or color when absent, and
            // the coupon and time badges share one background and text color.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.payment);
            int btnbg = a.getResourceId(R.styleable.payment_paymentMethodBtn, R.drawable.selector_payment_identity);
            int couponbg = a.getResourceId(R.styleable.payment_paymentCouponBg, R.drawable.confirm_coupon_num_bg);
            int couponcolor = a.getResourceId(R.styleable.payment_paymentCouponColor, R.color.payment_method_coupon_color);
            mBtnPaymentMethodTypeCompanyPay.setBackgroundResource(btnbg);
            mBtnPaymentMethodTypePersonalPay.setBackgroundResource(btnbg);
            mTextPaymentMethodCoupon.setBackgroundResource(couponbg);
            mTextPaymentMethodCoupon.setTextColor(getResources().getColor(couponcolor));

            mTextPaymentMethodTime.setBackgroundResource(couponbg);
            mTextPaymentMethodTime.setTextColor(getResources().getColor(couponcolor));


        }

    }

    /**
     * 给支付方式排版
     */
    public void updateStatus() {
        // Redraws every row from the current fields without notifying the listener; with no
        // companies the company label shows the create prompt.
        payIdentity();
        if (mAllCompany == null || mAllCompany.isEmpty()) {
            mTvPaymentMethodCompany.setText(R.string.order_company_create);
        }
        payTypeCoupon();
        payTypeTime();
        //隐藏虚拟货币
        mLayoutPaymentMethodVirtualCurrency.setVisibility(GONE);
    }

    private void payTypeCoupon() {
        // Clears the coupon bit first so that it is set again only for a non-zero price; e.g. mask
        // 3 becomes 2, then back to 3 when the price is 10.
        nonOperation(PaymentIdentityView.ORDER_PAY_COUPON);
        mTextPaymentMethodCoupon.setText(getResources().getString(R.string.shop_remarks_coupon_count, couponCount));
        if (mSelectedCouponPrice != null && mSelectedCouponPrice.doubleValue() != 0) {
            mPaymentMethod |= (ORDER_PAY_COUPON);
            mTextPaymentMethodcouponPrice.setText(
                    getResources().getString(R.string.rent_hour_order_pay_money_text_fu, String.valueOf(mSelectedCouponPrice)));
            mTextPaymentMethodcouponPrice.setHint("");
        } else {
            mTextPaymentMethodcouponPrice.setText("");
            mTextPaymentMethodcouponPrice.setHint(R.string.shop_remarks_not_used);

        }
        // Having no coupons at all overrides the not-used hint set above, even if a price was
        // passed.
        if (couponCount == 0) {
            mTextPaymentMethodcouponPrice.setText("");
            mTextPaymentMethodcouponPrice.setHint(R.string.shop_remarks_no_coupon);

        }

        // With couponCount 0 the row can't be tapped and its arrow image is hidden.
        mLayoutPaymentMethodCoupon.setEnabled(couponCount != 0);
        mPaymentMethodImage2.setVisibility(couponCount == 0 ? View.INVISIBLE : View.VISIBLE);
        // Hidden for company payment when no company is chosen or its getAccountAuth() is 1;
        // always shown for personal payment.
        mLayoutPaymentMethodCoupon.setVisibility((currentIdentity == ORDER_PAY_IDENTITY_COMPANY && (getSelectedCompanyInfo() == null ||
                getSelectedCompanyInfo().getAccountAuth() == 1))? View.GONE : View.VISIBLE);

    }

    private void payIdentity() {
        //个人支付 有共享是不能个人支付的
        mBtnPaymentMethodTypePersonalPay.setVisibility((OrderType & ORDER_TYPE_DESK_LONG) == OrderType ? View.GONE : View.VISIBLE);
        // The company picker appears only in company mode.
        mLayoutPaymentMethodCompany.setVisibility(currentIdentity == ORDER_PAY_IDENTITY_PERSONAL ? GONE : VISIBLE);
        mBtnPaymentMethodTypeCompanyPay.setSelected(currentIdentity == ORDER_PAY_IDENTITY_COMPANY);
        mBtnPaymentMethodTypePersonalPay.setSelected(currentIdentity == ORDER_PAY_IDENTITY_PERSONAL);
    }


    public void payTypeTime() {
        // Shows the company's getCountTime() text, or "0" when no company is chosen or the text is
        // empty.
        mTextPaymentMethodTime.setText(getContext().getString(R.string.order_pay_time2, (mSelectedCompanyInfo != null &&
                !TextUtils.isEmpty(mSelectedCompanyInfo.getCountTime()) ? mSelectedCompanyInfo.getCountTime() : "0")));
        // Shows only for company payment with a chosen company whose getAccountAuth() is 0, and an
        // OrderType whose bits fit within ORDER_PAY_IDENTITY_PERSONAL's value 1, i.e. OrderType 1
        // or 0.
        boolean showTime = currentIdentity == ORDER_PAY_IDENTITY_COMPANY && getSelectedCompanyInfo() != null &&
                getSelectedCompanyInfo().getAccountAuth() == 0&&(OrderType & ORDER_PAY_IDENTITY_PERSONAL) == OrderType;
        mLayoutPaymentMethodTime.setVisibility(showTime ? VISIBLE : GONE);
        // Checked only when the mask equals ORDER_PAY_MIN exactly; 17 (time plus coupon) shows
        // unchecked.
        mCbPaymentMethodTimePay.setSelected(mPaymentMethod == ORDER_PAY_MIN);
        // Overrides on every redraw the enabled state that setEnabled gave this checkbox.
        mCbPaymentMethodTimePay.setEnabled(allowTime);
    }

    private void updateCompanyStatus() {
        if (mAllCompany != null && !mAllCompany.isEmpty()) {
            // Keeps an existing selection even if the new list lacks it; otherwise selects the
            // first company.
            setSelectedCompanyInfo(mSelectedCompanyInfo == null ? mAllCompany.get(0) : mSelectedCompanyInfo);
            currentIdentity=ORDER_PAY_IDENTITY_COMPANY;
        } else {
            mTvPaymentMethodCompany.setText(R.string.order_company_create);
            setSelectedCompanyInfo(null);
            currentIdentity = PaymentIdentityView.ORDER_PAY_IDENTITY_PERSONAL;
        }
        // Notifies even when the identity did not change, then redraws.
        onPaymentIdentityChanged();
    }


    public void setPayTypeTime(boolean isshow) {
        this.allowTime = isshow;
        // Mask 9 admits order types 0, 1, 8 and 9; e.g. OrderType 8 with isshow true picks
        // ORDER_PAY_MIN (16), while OrderType 4 gives 4 & 9 = 0 and falls back to ORDER_PAY_ALIPAY
        // (2). The whole mask is replaced, so any coupon bit is gone until the next payTypeCoupon.
        if (((OrderType & 9) == OrderType) && allowTime) {
            mPaymentMethod = ORDER_PAY_MIN;
        } else {
            mPaymentMethod = ORDER_PAY_ALIPAY;
        }
        payTypeTime();

    }

    public PaymentIdentityView.OnPaymentChangedListener getOnPaymentChangedListener() {
        return onPaymentChangedListener;
    }

    public void setOnPaymentChangedListener(PaymentIdentityView.OnPaymentChangedListener onPaymentChangedListener) {
        this.onPaymentChangedListener = onPaymentChangedListener;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.layout_payment_method_company) {
            if (onPaymentChangedListener != null) onPaymentChangedListener.seletCompany();

        } else if (i == R.id.layout_payment_method_coupon) {
            if (onPaymentChangedListener != null) onPaymentChangedListener.seletCoupon();

        } else if (i == R.id.layout_payment_method_time) {
            if (onPaymentChangedListener != null) {
                // Redraws the time row only when selectTime returns true.
                if (onPaymentChangedListener.selectTime())
                    payTypeTime();
            }
        } else if (i == R.id.layout_payment_method_virtual_currency) {
            // 虚拟货币不响应点击
        } else if (i == R.id.btn_payment_method_type_company_pay) {
            // Assigning the identity that is already current still notifies and redraws.
            currentIdentity = PaymentIdentityView.ORDER_PAY_IDENTITY_COMPANY;
            onPaymentIdentityChanged();

        } else if (i == R.id.btn_payment_method_type_personal_pay) {
            currentIdentity = PaymentIdentityView.ORDER_PAY_IDENTITY_PERSONAL;
            onPaymentIdentityChanged();
        }
    }

    // 清除该支付方式位
    public void nonOperation(int value) {
        // OR then XOR clears the bit whether or not it was set; e.g. 3 with value 1 gives 3|1 = 3
        // then 3^1 = 2, and 2 gives 3 then 2.
        mPaymentMethod |= value;
        mPaymentMethod = (mPaymentMethod ^= value);
    }

    private void onPaymentIdentityChanged() {
        // The listener runs before updateStatus, so it sees the new identity but the old coupon
        // bit and old row visibility.
        if (onPaymentChangedListener != null) onPaymentChangedListener.onPaymentIdentityChanged(currentIdentity);
        updateStatus();
    }

    /**
     * Bitmask of ORDER_PAY_* values, starting as ORDER_PAY_ALIPAY.
     */
    private int mPaymentMethod = ORDER_PAY_ALIPAY;

    public int getPaymentMethod() {
        return mPaymentMethod;
    }

    /**
     * Stores the mask without redrawing; the time checkbox shows it on the next payTypeTime.
     */
    public void setPaymentMethod(int mPaymentMethod) {
        this.mPaymentMethod = mPaymentMethod;
    }


    public void setCoupon(int couponCount, BigDecimal couponPrice) {
        this.couponCount = couponCount;
        mSelectedCouponPrice = couponPrice;
        payTypeCoupon();
    }


    /**
     * Keeps the previous coupon price, so the coupon bit follows that price.
     */
    public void setCoupon(int couponCount) {
        this.couponCount = couponCount;
        payTypeCoupon();
    }

    /**
     * Set by setPayTypeTime; it enables the time checkbox and lets ORDER_PAY_MIN become the
     * default method.
     */
    private boolean allowTime;
    /*
     * 支付**/
    public static final int ORDER_PAY_ALIPAY = 2;
    /**
     * Payment values are single bits OR-ed into mPaymentMethod; the coupon bit 1 sits on top of
     * another method, e.g. 2|1 = 3 for Alipay plus a coupon.
     */
    public static final int ORDER_PAY_UNIONPAY = 4;
    public static final int ORDER_PAY_WECHAT = 8;
    public static final int ORDER_PAY_COUPON = 1;
    public static final int ORDER_PAY_MIN = 16;

    /*
    *付款人身份
    */
    public static final int ORDER_PAY_IDENTITY_PERSONAL = 1;
    public static final int ORDER_PAY_IDENTITY_COMPANY = 2;

    /*
     * 会议类型*/
    public static final int ORDER_MEETINGTYPE_LONG = 1;
    public static final int ORDER_MEETINGTYPE_HOUR = 2;

    public int getOrderType() {
        return OrderType;
    }

    public void setOrderType(int orderType) {
        // Redraws so that the personal button and the time row follow the new type; mPaymentMethod
        // is not recomputed here.
        OrderType = orderType;
        updateStatus();
    }

    public CompanyVo getSelectedCompanyInfo() {
        return mSelectedCompanyInfo;
    }

    public void setCompanyList(List<CompanyVo> companyBeanList) {
        this.mAllCompany = companyBeanList;
        updateCompanyStatus();
    }

    public List<CompanyVo> getCompanyList() {
        return mAllCompany;
    }

    public void setSelectedCompanyInfo(CompanyVo companyBean) {
        this.mSelectedCompanyInfo = companyBean;
        // Updates only the label; rows that depend on the company refresh on the next
        // updateStatus.
        mTvPaymentMethodCompany.setText(companyBean == null ? "" : companyBean.getName());
    }

    public BigDecimal getSelectedCouponPrice() {
        return mSelectedCouponPrice;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Passed down to the rows and checkboxes because View.setEnabled on a parent does not
        // change its children.
        super.setEnabled(enabled);
        mLayoutPaymentMethodCompany.setEnabled(enabled);
        mLayoutPaymentMethodCoupon.setEnabled(enabled);
        mLayoutPaymentMethodTime.setEnabled(enabled);
        mLayoutPaymentMethodVirtualCurrency.setEnabled(enabled);
        mCbPaymentMethodLabelVirtualCurrency.setEnabled(enabled);
        mCbPaymentMethodTimePay.setEnabled(enabled);
    }

    public int getCurrentIdentity() {
        return currentIdentity;
    }

    public void setCurrentIdentity(int currentIdentity) {
        // Stores the value only, with no redraw and no listener call.
        this.currentIdentity = currentIdentity;
    }

    /**
     * Callbacks for row taps and identity changes; selectTime's result decides whether the time
     * row redraws.
     */
    public interface OnPaymentChangedListener {
        void onPaymentIdentityChanged(int payIdentity);

        void seletCoupon();

        void seletCompany();

        boolean selectTime();
    }
}
