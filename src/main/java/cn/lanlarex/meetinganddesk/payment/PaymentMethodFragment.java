/*
 * Hosts a PaymentIdentityView and a PaymentMethodView and passes state between them and the
 * activity. Coupon lists given to it are copied into owned lists. calculationCoupnPrice sums the
 * selected coupons, pushes the count and the sum into the identity view, disables the method view
 * when the sum exceeds the known total, then calls the OnPaymentRequestListener. onActivityResult
 * feeds coupon, company and Zhima authorization results back into these same paths. getPayment
 * merges both views' state into one payment code. The views are looked up in onCreateView, so the
 * setters work only after it has run.
 */
package cn.lanlarex.meetinganddesk.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.HttpConstants;
import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.beans.CouponVo;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.http.req.UserReq;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.meetinganddesk.R;

import com.lanlarex.jbInterceptor.JBInterceptor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PaymentMethodFragment extends BaseFragment {

    /**
     * These lists are owned here and cleared and refilled in place, so the getters return live
     * lists.
     */
    protected ArrayList<CouponVo> mSelectedCouponVos = new ArrayList<>();
    protected ArrayList<CouponVo> couponAllVos = new ArrayList<>();
    protected BigDecimal mTotalAmount;
    protected PaymentIdentityView mViewPaymentIdentity;
    protected PaymentMethodView mViewPaymentMethod;
    public static final int ALIPAY_AUTH_ZHIMA_AUTH = 20;
    protected static final int SELECT_COMPANY_INFO = 18;
    /**
     * Compared after masking with 0xFFFF in onActivityResult; 0X00011 is 17, distinct from 18, 19
     * and 20.
     */
    protected static final int RENT_HOUR_COUPON = 0X00011;
    protected static final int CREATE_COMPANY_INFO = 19;
    protected OnPaymentRequestListener onPaymentRequestListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = initView(inflater, container, R.layout.fragment_payment_method);
        mViewPaymentIdentity = (PaymentIdentityView) v.findViewById(R.id.view_payment_identity);
        mViewPaymentMethod = (PaymentMethodView) v.findViewById(R.id.view_payment_method);
        return v;
    }


    @Override
    public void onFirstCreate() {
        // Appends the retUrl query to the base authorization URL and opens it through
        // JBInterceptor's webPage route.
        mViewPaymentMethod.setZhimaOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("url", TextUtils.concat(HttpConstant.urlWithBase(HttpConstants.ALIPAY_AUTH_ZHIMA_AUTH), "?retUrl=confirmingOrder"));
                JBInterceptor.getInstance().nativeImp(getActivity(), JBInterceptor.getInstance().getSchema() + "webPage", intent);
            }
        });
    }

    public void setOrderType(int type) {
        mViewPaymentIdentity.setOrderType(type);
    }

    public ArrayList<CouponVo> getSelectedCouponVos() {
        return mSelectedCouponVos;
    }

    public void setSelectedCouponVos(ArrayList<CouponVo> couponVos) {
        // A null list clears the selection, which recomputes to a zero price.
        this.mSelectedCouponVos.clear();
        if (couponVos != null) mSelectedCouponVos.addAll(couponVos);
        calculationCoupnPrice();

    }

    public BigDecimal getSelectedCouponPrice() {
        return mViewPaymentIdentity.getSelectedCouponPrice();
    }

    public void setOnPaymentChangedListener(PaymentIdentityView.OnPaymentChangedListener onPaymentChangedListener) {
        mViewPaymentIdentity.setOnPaymentChangedListener(onPaymentChangedListener);
    }

    public void setOnPaymentMethodChangedListener(PaymentMethodView.OnPaymentMethodChangedListener onPaymentMethodChangedListener) {
        mViewPaymentMethod.setOnPaymentChangedListener(onPaymentMethodChangedListener);
    }


    public void setSelectedCouponVo(CouponVo CouponVo) {
        this.mSelectedCouponVos.clear();
        if (CouponVo != null) {
            mSelectedCouponVos.add(CouponVo);
        }
        calculationCoupnPrice();
    }

    protected void calculationCoupnPrice() {
        int count = mSelectedCouponVos.size();
        // The sum starts at zero, so an empty selection yields 0, which the identity view treats
        // as no coupon.
        BigDecimal translatePrice = new BigDecimal(0);
        for (int i = 0; i < count; i++) {
            translatePrice = translatePrice.add(mSelectedCouponVos.get(i).getPrice());
        }
        // Passes the count of all available coupons, not of the selected ones.
        mViewPaymentIdentity.setCoupon(couponAllVos.size(), translatePrice);

        // Enabled when the total is unknown or sum <= total; e.g. total 50 with coupons 30 and 30
        // gives 60 > 50 and disables the methods, while 30 + 20 = 50 keeps them enabled.
        mViewPaymentMethod.setEnabled((mTotalAmount == null || translatePrice.compareTo(mTotalAmount) <= 0));
        // Fires after every recompute, including calls from setTotalAmount.
        if (onPaymentRequestListener != null) onPaymentRequestListener.onResult();

    }


    public void setTotalAmount(BigDecimal totalAmount) {
        this.mTotalAmount = totalAmount;
        calculationCoupnPrice();
    }

    public void setEnabled(boolean isenabled) {
        mViewPaymentMethod.setEnabled(isenabled);
        mViewPaymentIdentity.setEnabled(isenabled);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the low 16 bits are compared, so a code with extra bits above them still matches.
        if ((requestCode & 0XFFFF) == RENT_HOUR_COUPON && resultCode == Activity.RESULT_OK) {
            setSelectedCouponVos(data.<CouponVo>getParcelableArrayListExtra("CouponVo"));
            // setSelectedCouponVos has already notified through calculationCoupnPrice, so the
            // listener runs a second time here.
            if (onPaymentRequestListener != null) onPaymentRequestListener.onResult();
        } else if ((requestCode & 0XFFFF) == SELECT_COMPANY_INFO && resultCode == Activity.RESULT_OK) {
            // The selection is set before the list, so updateCompanyStatus keeps this company
            // rather than picking the first, and its redraw uses it.
            setSelectedCompanyInfo((CompanyVo) data.getParcelableExtra("CompanyVo"));
            setCompanyList(data.<CompanyVo>getParcelableArrayListExtra("CompanyList"));

        } else if ((requestCode & 0XFFFF) == CREATE_COMPANY_INFO && resultCode == Activity.RESULT_OK) {
            CompanyVo companyBean = data.getParcelableExtra("company");
            // A one-item list; updateCompanyStatus makes the new company the selection only when
            // none was selected before.
            List<CompanyVo> list = new ArrayList<>();
            list.add(companyBean);
            setCompanyList(list);
        } else if ((requestCode & 0XFFFF) == ALIPAY_AUTH_ZHIMA_AUTH && resultCode == Activity.RESULT_OK) {
            // Reloads the user to pick up the new Zhima status.
            getUserVo();
        }

    }

    protected void getUserVo() {
        getParentActivity().http(UserReq.getInstance().ucenter(), UserVo.class, false, new INewHttpResponse<UserVo>() {
            @Override
            public void onResponse(UserVo userVo) {
                // Saves the user first, then updates and re-initialises the method view's Zhima
                // state.
                UserVo.save(getContext(), userVo);
                mViewPaymentMethod.setZhimaStatus(userVo.getZhimaStatus());
                mViewPaymentMethod.initZhiMa();
            }
        });
    }

    protected static final int code = 0X00010;

    public int getPayment() {

        // True only when the mask is exactly ORDER_PAY_MIN (16), being non-zero with no other
        // bits; e.g. 17 fails since 17 & 16 = 16.
        if ((mViewPaymentIdentity.getPaymentMethod() != 0 && (mViewPaymentIdentity.getPaymentMethod() & PaymentIdentityView.ORDER_PAY_MIN) == mViewPaymentIdentity.getPaymentMethod()))
            return 4;
        else {
            return mViewPaymentMethod.getPaymentWithOrderConstant();
        }
    }

    public OnPaymentRequestListener getOnPaymentRequestListener() {
        return onPaymentRequestListener;
    }

    public void setOnPaymentRequestListener(OnPaymentRequestListener onPaymentRequestListener) {
        this.onPaymentRequestListener = onPaymentRequestListener;
    }

    public ArrayList<CouponVo> getCouponAllVos() {
        return couponAllVos;
    }

    public void setCouponAllVos(List<CouponVo> couponAllVos) {
        this.couponAllVos.clear();
        // A null list leaves an empty list, and the identity view keeps its previous coupon price.
        if(couponAllVos!=null) this.couponAllVos.addAll(couponAllVos);
        mViewPaymentIdentity.setCoupon(this.couponAllVos.size());
    }


    public int getPaymentIdentity() {
        return mViewPaymentIdentity.getCurrentIdentity();
    }


    public void setCompanyList(List<CompanyVo> companyBeanList) {
        // Triggers updateCompanyStatus, which may switch the identity and notify the identity
        // view's listener.
        mViewPaymentIdentity.setCompanyList(companyBeanList);
    }

    public List<CompanyVo> getCompanyList() {
        return mViewPaymentIdentity.getCompanyList();
    }

    public CompanyVo getSelectedCompanyInfo() {
        return mViewPaymentIdentity.getSelectedCompanyInfo();
    }

    public void setSelectedCompanyInfo(CompanyVo companyBean) {
        // Changes only the stored company and its label, without a redraw.
        mViewPaymentIdentity.setSelectedCompanyInfo(companyBean);
    }

    public int getCurrentIdentity() {
        return mViewPaymentIdentity.getCurrentIdentity();
    }

    public interface OnPaymentRequestListener {
        void onResult();
    }
}
