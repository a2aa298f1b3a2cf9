/*
 * Builds the payment options for a meeting-room booking on top of the shared payment fragment,
 * switching between personal payment (identity 1) and company payment (identity 2). setMeetInfo
 * must run first, because most other methods read mRoomReserveVo without a null check; it loads
 * the booking's coupons, price and companies and leaves the fragment in company mode. Changes from
 * the identity and method views come back through the two listener callbacks. These reselect
 * coupons, recheck whether the company's remaining time covers the booking, and notify the payment
 * request listener. The coupon, company and company-creation screens are opened with request codes
 * 17, 18 and 19.
 */
package cn.lanlarex.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.lanlarex.HttpConstants;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.beans.CouponVo;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.utils.IntentDataUtil;
import cn.lanlarex.meeting.beans.RoomReserveVo;
import cn.lanlarex.meetinganddesk.OrderCompanyActivity;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.meetinganddesk.RentHourCouponActivity;
import cn.lanlarex.meetinganddesk.payment.PaymentIdentityView;
import cn.lanlarex.meetinganddesk.payment.PaymentMethodFragment;
import cn.lanlarex.meetinganddesk.payment.PaymentMethodView;
import cn.lanlarex.meetinganddesk.payment.UWZhimaDialog;
import cn.lanlarex.www.utils.ToastUtil;

import com.lanlarex.jbInterceptor.JBInterceptor;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MeetPaymentMethodFragment extends PaymentMethodFragment implements PaymentIdentityView.OnPaymentChangedListener, PaymentMethodView.OnPaymentMethodChangedListener {
    /**
     * Set by setMeetInfo; supplies the personal coupon list, price, hours needed, allowTime and
     * the room type.
     */
    protected RoomReserveVo mRoomReserveVo;
    /**
     * Created once by initZhima and kept for later switches to personal payment.
     */
    protected UWZhimaDialog uwZhimaDialog;
    protected CouponVo selectCompanyCouponVo;//企业默认优惠券
    protected CouponVo selectPersonalCouponVo;//个人默认优惠券

    public RoomReserveVo getmRoomReserveVo() {
        return mRoomReserveVo;
    }

    /**
     * A null booking is stored but stops all further setup. The final setCompanyList call also
     * runs setCompanyPay, so the fragment starts in company mode.
     */
    public void setMeetInfo(RoomReserveVo mRoomReserveVo) {
        this.mRoomReserveVo = mRoomReserveVo;
        if (mRoomReserveVo == null) return;
        setCouponAllVos(this.mRoomReserveVo.getListCouponsVo());
        setOnPaymentChangedListener(this);
        setOnPaymentMethodChangedListener(this);
        setTotalAmount(this.mRoomReserveVo.getTotalPrice());
        setCompanyList(this.mRoomReserveVo.getList());
    }

    protected void createCompany() {
        Intent intent = new Intent();
        intent.putExtra("isShowAli", false);
        intent.putExtra("isShowLogo", false);
        JBInterceptor.getInstance().nativeImp(getActivity(), JBInterceptor.getInstance().getSchema() + "CompanyCreate", intent, 19);
    }

    /**
     * The company list copy and the current selection go through IntentDataUtil, while room, start
     * time and length travel in the bundle; isLong is true when the meeting type is 0.
     */
    protected void selecteCompany() {
        List<CompanyVo> temp = new ArrayList<>();
        temp.addAll(getCompanyList());
        Intent intent = new Intent(getActivity(), OrderCompanyActivity.class);
        Bundle bundle = new Bundle();
        IntentDataUtil.put(getContext(), "OrderCompanyActivity", temp);
        IntentDataUtil.put(getContext(), "companySelect", getSelectedCompanyInfo());
        bundle.putInt("meetingRoomId", mRoomReserveVo.getMeetingRoomId());
        bundle.putString("startTime", mRoomReserveVo.getSelectDate());
        bundle.putString("orderTimeLength", mRoomReserveVo.getHours());
        bundle.putBoolean("isLong", mRoomReserveVo.getMeetingType() == 0);
        intent.putExtras(bundle);
        JBInterceptor.getInstance().nativeImp(getActivity(), JBInterceptor.getInstance().getSchema() + "OrderCompany", intent, 18);
    }

    /**
     * Identity 1 selects personal payment and any other value selects company payment; nothing
     * happens before a booking is set.
     */
    @Override
    public void onPaymentIdentityChanged(int currentIdentity) {
        if (mRoomReserveVo == null) return;
        if (currentIdentity == 1)
            setPersonalPay();
        else setCompanyPay();
        if (getOnPaymentRequestListener() != null)
            getOnPaymentRequestListener().onResult();
    }

    /**
     * Company coupons are offered only when the selected company's accountAuth is 0; otherwise the
     * coupon list becomes null. The first company coupon is preselected only while no personal
     * coupon is held, so once one is, company mode starts with none selected.
     */
    protected void setCompanyPay() {
        selectCompanyCouponVo = null;
        List<CouponVo> couponVoList = null;
        if (getSelectedCompanyInfo() != null) {
            if (getSelectedCompanyInfo().getAccountAuth() == 0) {
                if (mViewPaymentIdentity.getSelectedCompanyInfo().getListCoupon() != null && mViewPaymentIdentity.getSelectedCompanyInfo().getListCoupon().size() > 0 && selectPersonalCouponVo == null)
                    selectCompanyCouponVo = mViewPaymentIdentity.getSelectedCompanyInfo().getListCoupon().get(0);
                couponVoList = mViewPaymentIdentity.getSelectedCompanyInfo().getListCoupon();
            }
        }
        setCouponAllVos(couponVoList);
        setSelectedCouponVo(selectCompanyCouponVo);
        checkHoursLayout();
        mViewPaymentMethod.setCurrentIdentity(2);
    }

    /**
     * The first personal coupon is picked only while none is held, so a coupon chosen earlier
     * survives later identity switches. If method 16, which selectTime sets, is active it is
     * cleared before method 2 is checked and the Zhima dialog is set up.
     */
    protected void setPersonalPay() {
        if (mRoomReserveVo.getListCouponsVo() != null && !mRoomReserveVo.getListCouponsVo().isEmpty() && selectPersonalCouponVo == null)
            selectPersonalCouponVo = mRoomReserveVo.getListCouponsVo().get(0);
        setCouponAllVos(mRoomReserveVo.getListCouponsVo());
        setSelectedCouponVo(selectPersonalCouponVo);
        if (mViewPaymentIdentity.getPaymentMethod() == 16) {
            mViewPaymentIdentity.nonOperation(16);
            mViewPaymentIdentity.payTypeTime();
        }
        mViewPaymentMethod.check(2);
        mViewPaymentMethod.setZhimaStatus(mRoomReserveVo.getZhimaStatus());
        mViewPaymentMethod.setCurrentIdentity(1);
        initZhima();
    }

    /**
     * Any change from the method view clears method 16 on the identity view, so that method stays
     * chosen only through selectTime.
     */
    @Override
    public void onPaymentMethodChanged(int method) {
        mViewPaymentIdentity.nonOperation(16);
        mViewPaymentIdentity.payTypeTime();
        if (getOnPaymentRequestListener() != null)
            getOnPaymentRequestListener().onResult();
    }

    /**
     * With no companies the user is sent to create one (request 19) instead of the picker (request
     * 18).
     */
    @Override
    public void seletCompany() {
        if (getCompanyList() != null && !getCompanyList().isEmpty())
            selecteCompany();
        else createCompany();
    }

    /**
     * 选择优惠券，打开优惠券列表
     */
    @Override
    public void seletCoupon() {
        Intent intent = new Intent(getActivity(), RentHourCouponActivity.class);
        // Personal mode sends the booking's own coupons. Company mode sends the selected company's
        // coupons, and without a selected company the coupon screen is not opened.
        if (mViewPaymentIdentity.getCurrentIdentity() == 1)
            IntentDataUtil.put(getActivity(), "coupon", mRoomReserveVo.getListCouponsVo());
        else {
            if (getSelectedCompanyInfo() == null) return;
            IntentDataUtil.put(getActivity(), "coupon", getSelectedCompanyInfo().getListCoupon());
        }
        intent.putExtra("price", mRoomReserveVo.getTotalPrice());
        intent.putExtra("SelectCouponVo", getSelectedCouponVos());
        JBInterceptor.getInstance().nativeImp(getActivity(), JBInterceptor.getInstance().getSchema() + "RentHourCoupon", intent, 17);
    }

    /**
     * Returns false and leaves the method unchanged when checkHours fails; otherwise it checks
     * method 0, sets method 16 and notifies.
     */
    @Override
    public boolean selectTime() {
        // This toast does not stop the method. Because checkHours also needs allowTime 1, a
        // disallowed booking shows it, then the second toast, and returns false.
        if (mRoomReserveVo.getAllowTime() != 1)
            ToastUtil.show(getContext(), R.string.meet_pay_ment_time_not_enough2);
        if (!checkHours()) {
            ToastUtil.show(getContext(), R.string.meet_pay_ment_time_not_enough);
            return false;
        }
        mViewPaymentMethod.check(0);
        mViewPaymentIdentity.setPaymentMethod(16);
        if (getOnPaymentRequestListener() != null)
            getOnPaymentRequestListener().onResult();
        return true;
    }

    /**
     * Rerunning setCompanyPay after the base update makes the coupons and the hours check follow
     * the new company.
     */
    @Override
    public void setSelectedCompanyInfo(CompanyVo selectedCompanyInfo) {
        super.setSelectedCompanyInfo(selectedCompanyInfo);
        setCompanyPay();
    }

    /**
     * Rerunning setCompanyPay refreshes the coupons and the hours check against the new list;
     * setMeetInfo relies on this.
     */
    @Override
    public void setCompanyList(List<CompanyVo> companyList) {
        super.setCompanyList(companyList);
        setCompanyPay();
    }

    /**
     * When checkHours passes, the time option is enabled and method 0 is checked; otherwise method
     * 2 is checked. Method 2 is also set when there is no company coupon and method 16 is not
     * chosen.
     */
    protected void checkHoursLayout() {
        mViewPaymentIdentity.setPayTypeTime(checkHours());
        mViewPaymentMethod.check(checkHours() ? 0 : 2);
        if (selectCompanyCouponVo == null && mViewPaymentIdentity.getPaymentMethod() != 16)
            mViewPaymentMethod.setPaymentMethod(2);
        if (getOnPaymentRequestListener() != null)
            getOnPaymentRequestListener().onResult();
    }

    /**
     * Compares the selected company's remaining time with the hours the booking needs. An empty
     * payHours counts as 0, and with no selected company the result is false. For example,
     * countTime "3.5" and payHours "2" give 3.5 >= 2, which is true when allowTime is 1. A
     * non-numeric value makes parseFloat throw NumberFormatException.
     */
    protected boolean checkHours() {
        String payHours = mRoomReserveVo.getPayHours();
        if (TextUtils.isEmpty(payHours))
            payHours = "0";
        if (getSelectedCompanyInfo() != null) {
            String countTime = getSelectedCompanyInfo().getCountTime();
            float ct = 0;
            if (!TextUtils.isEmpty(countTime))
                ct = Float.parseFloat(URLEncoder.encode(countTime.trim()));
            float ph = Float.parseFloat(payHours.trim());
            return ct >= ph && mRoomReserveVo.getAllowTime() == 1;
        } else {
            return false;
        }
    }

    /**
     * The dialog is built only on the first call. Confirm opens the auth web page with
     * retUrl=confirmingOrder, and cancel calls alipayAuthUntip. The user is fetched, and the
     * dialog may show, only when zhimaStatus is 0 and the meeting type is 1.
     */
    protected void initZhima() {
        if (uwZhimaDialog != null) return;
        uwZhimaDialog = new UWZhimaDialog(getContext());
        uwZhimaDialog.setUwPromptPositiveListener(new View.OnClickListener() {//开通芝麻信任
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("url", TextUtils.concat(HttpConstant.urlWithBase(HttpConstants.ALIPAY_AUTH_ZHIMA_AUTH), "?retUrl=confirmingOrder"));
                JBInterceptor.getInstance().nativeImp(getActivity(), JBInterceptor.getInstance().getSchema() + "webPage", intent);
                uwZhimaDialog.dismiss();
            }
        });

        uwZhimaDialog.setUwPromptNegativeListener(new View.OnClickListener() {//取消 不再提醒
            @Override
            public void onClick(View v) {
                alipayAuthUntip();
                uwZhimaDialog.dismiss();
            }
        });
        boolean isStudio = mRoomReserveVo.getMeetingType() == 1;
        if (mRoomReserveVo.getZhimaStatus() == 0 && isStudio)
            getUser();
    }

    public void getUser() {
        getParentActivity().http(MeetingReq.getInstance().ucenter(getActivity()), UserVo.class, new INewHttpResponse<UserVo>() {
            @Override
            public void onResponse(UserVo userVo) {
                // A flag of 1 keeps the dialog hidden; any other value shows it.
                if (userVo.getFlag() == 1) return;
                uwZhimaDialog.show();
            }
        });
    }

    /**
     * The response is ignored; the dialog is dismissed right after the call without waiting for
     * it.
     */
    protected void alipayAuthUntip() {
        getParentActivity().http(MeetingReq.getInstance().alipayAuthUntip(getActivity()), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object o) {

            }
        });
    }

    /**
     * The mask keeps only the low 16 bits, because a request started from a fragment can return
     * with higher bits set by the support library. Only an OK result from the company picker (18)
     * reruns the hours layout; other codes get only the base handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode & 0xffff) {
            case 18:
                if (resultCode == Activity.RESULT_OK)
                    checkHoursLayout();
                break;
        }
    }
}
