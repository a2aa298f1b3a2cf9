/*
 * Desk-booking payment panel built on the shared payment fragment. setStationInfoVo loads the
 * station's price, coupons and companies, and registers this class as listener of both the
 * identity and the method views. An identity change routes to setPersonalPay or setCompanyPay,
 * which pick the coupon list and default coupon and reset the method view, then notifies the
 * payment request listener. Coupon and company pickers start with request codes 17 and 18, company
 * creation and the Alipay Zhima web page with 19. stationInfoVo must be set before coupon
 * selection or personal pay run, since those paths dereference it unchecked.
 */
package cn.lanlarex.desk;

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
import cn.lanlarex.desk.beans.StationInfoVo;
import cn.lanlarex.meeting.MeetingReq;
import cn.lanlarex.meetinganddesk.OrderCompanyActivity;
import cn.lanlarex.meetinganddesk.RentHourCouponActivity;
import cn.lanlarex.meetinganddesk.payment.PaymentIdentityView;
import cn.lanlarex.meetinganddesk.payment.PaymentMethodFragment;
import cn.lanlarex.meetinganddesk.payment.PaymentMethodView;
import cn.lanlarex.meetinganddesk.payment.UWZhimaDialog;

import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.ArrayList;

public class DeskPaymentMethodFragment extends PaymentMethodFragment implements PaymentIdentityView.OnPaymentChangedListener, PaymentMethodView.OnPaymentMethodChangedListener {

    protected StationInfoVo stationInfoVo;
    protected CouponVo selectPersonalCouponVo;
    protected CouponVo selectCompanyCouponVo;
    protected UWZhimaDialog uwZhimaDialog;

    public StationInfoVo getStationInfoVo() {
        return stationInfoVo;
    }

    /**
     * The field is stored even when null, but the early return then skips listener registration
     * and all view setup, so a null station leaves the previous views untouched.
     */
    public void setStationInfoVo(StationInfoVo stationInfoVo) {
        this.stationInfoVo = stationInfoVo;
        if (stationInfoVo ==null)return;
        setCouponAllVos(stationInfoVo.getList());
        setOnPaymentChangedListener(this);
        setOnPaymentMethodChangedListener(this);
        setTotalAmount(stationInfoVo.getPrice());
        setCompanyList(stationInfoVo.getListCompany());
    }

    @Override
    public void onPaymentIdentityChanged(int currentIdentity) {
        // Without a station there is no coupon list or price to apply, so the change is ignored
        // and no result is reported.
        if (stationInfoVo ==null)return;
        // 1 = personal identity, otherwise company
        if (currentIdentity == 1) {
            setPersonalPay();
        } else {
            setCompanyPay();
        }
        if (getOnPaymentRequestListener()!=null){
            getOnPaymentRequestListener().onResult();
        }
    }

    /**
     * A method change needs no coupon recalculation, so it only forwards the event so the host can
     * refresh.
     */
    @Override
    public void onPaymentMethodChanged(int paymentMethod) {
        if (getOnPaymentRequestListener()!=null){
            getOnPaymentRequestListener().onResult();
        }
    }

    /**
     * With no companies on file the user is sent to create one; otherwise the existing list is
     * offered for selection.
     */
    @Override
    public void seletCompany() {
        if (getCompanyList() == null || getCompanyList().isEmpty()) {
            createCompany();
        }else {
            selecteCompany();
        }
    }

    protected void createCompany() {
        Intent intent=new Intent();
        intent.putExtra("isShowAli",false);
        intent.putExtra("isShowLogo",false);
        JBInterceptor.getInstance().nativeImp(getActivity(),JBInterceptor.getInstance().getSchema() + "CompanyCreate",
                intent,19);
    }

    /**
     * The list is copied into a new ArrayList and, with the current selection, passed through
     * IntentDataUtil under string keys rather than as Intent extras; the result comes back with
     * request code 18.
     */
    protected  void selecteCompany(){
        ArrayList<CompanyVo> companyVos =new ArrayList<>();
        companyVos.addAll(getCompanyList());
        Intent intent = new Intent(getActivity(), OrderCompanyActivity.class);
        Bundle bundle = new Bundle();
        IntentDataUtil.put(getContext(), "OrderCompanyActivity", companyVos);
        IntentDataUtil.put(getContext(), "companySelect", getSelectedCompanyInfo());
        intent.putExtras(bundle);
        startActivityForResult(intent, 18);
    }

    @Override
    public void seletCoupon() {
        Intent intent;
        // Identity 1 offers the station's own coupons; any other identity offers the selected
        // company's coupons, and nothing opens if no company is selected.
        if (mViewPaymentIdentity.getCurrentIdentity()== 1){
            intent = new Intent(getActivity(), RentHourCouponActivity.class);
            IntentDataUtil.put(getActivity(), "coupon", stationInfoVo.getList());
            intent.putExtra("price", stationInfoVo.getPrice());
            intent.putExtra("SelectCouponVo", getSelectedCouponVos());
            startActivityForResult(intent, 17);
        }else {
            if (getSelectedCompanyInfo()==null)return;
            intent = new Intent(getActivity(), RentHourCouponActivity.class);
            IntentDataUtil.put(getActivity(), "coupon", getSelectedCompanyInfo().getListCoupon());
            intent.putExtra("price", stationInfoVo.getPrice());
            intent.putExtra("SelectCouponVo", getSelectedCouponVos());
            startActivityForResult(intent, 17);
        }
    }

    /**
     * Keeps a personal coupon the user already chose; only when none is chosen and the station has
     * coupons does it default to the first, e.g. list [A, B] with no choice selects A.
     */
    protected void setPersonalPay() {
      if (stationInfoVo.getList()!=null&&!stationInfoVo.getList().isEmpty()&&selectPersonalCouponVo==null){
          selectPersonalCouponVo =stationInfoVo.getList().get(0);
      }
        setCouponAllVos(stationInfoVo.getList());
        setSelectedCouponVo(selectPersonalCouponVo);
        // Resets the method view to option 2 and sets its identity to 1; the Zhima dialog is
        // prepared afterwards by initZhima.
        mViewPaymentMethod.check(2);
        mViewPaymentMethod.setZhimaStatus(stationInfoVo.getZhimaStatus());
        mViewPaymentMethod.setCurrentIdentity(1);
        initZhima();
    }
    /**
     * The company coupon choice is cleared on every call, so switching company or identity never
     * carries an old company coupon over.
     */
    protected void setCompanyPay(){
        selectCompanyCouponVo =null;
        ArrayList<CouponVo> couns =null;
        // Coupons are offered only when a company is selected and its getAccountAuth() is 0;
        // otherwise couns stays null and setCouponAllVos receives null.
        if (mViewPaymentIdentity.getSelectedCompanyInfo()!=null&&getSelectedCompanyInfo().getAccountAuth()==0){
            if (mViewPaymentIdentity.getSelectedCompanyInfo().getListCoupon()!=null&&
                    mViewPaymentIdentity.getSelectedCompanyInfo().getListCoupon().size()>0&&selectPersonalCouponVo ==null){
                selectCompanyCouponVo =mViewPaymentIdentity.getSelectedCompanyInfo().getListCoupon().get(0);
            }
            couns=mViewPaymentIdentity.getSelectedCompanyInfo().getListCoupon();
        }
        setCouponAllVos(couns);
        setSelectedCouponVo(selectCompanyCouponVo);
        mViewPaymentMethod.check(2);
        mViewPaymentMethod.setCurrentIdentity(2);
    }
    @Override
    public void setSelectedCompanyInfo(CompanyVo currentCompanyInfo) {
        super.setSelectedCompanyInfo(currentCompanyInfo);
        setCompanyPay();
    }

    @Override
    public  boolean selectTime(){
        return true;
    }

    /**
     * The null check makes this idempotent: repeated switches to personal pay build the dialog and
     * its listeners only once.
     */
    protected void initZhima() {
        if (uwZhimaDialog != null) return;
        uwZhimaDialog = new UWZhimaDialog(getContext());
        uwZhimaDialog.setUwPromptPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The web page gets the auth URL with retUrl=confirmingOrder appended, and is
                // opened through the interceptor's "webPage" route with request code 19.
                intent.putExtra("url", TextUtils.concat(HttpConstant.urlWithBase(HttpConstants.ALIPAY_AUTH_ZHIMA_AUTH), "?retUrl=confirmingOrder"));
                JBInterceptor.getInstance().nativeImp(getActivity(), JBInterceptor.getInstance().getSchema() + "webPage",
                        intent, 19);
                uwZhimaDialog.dismiss();
            }
        });
        uwZhimaDialog.setUwPromptNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alipayAuthUntip();
                uwZhimaDialog.dismiss();
            }
        });
        // The user profile is fetched only when the station reports Zhima status 0; getUser then
        // shows the dialog unless the profile's flag is 1.
        if (stationInfoVo.getZhimaStatus() == 0) {
            getUser();
        }
    }
    public void getUser() {
        getParentActivity().http(MeetingReq.getInstance().ucenter(getContext()), UserVo.class, new INewHttpResponse<UserVo>() {
            @Override
            public void onResponse(UserVo result) {
                if (result.getFlag() != 1) {
                    uwZhimaDialog.show();
                }
            }
        });
    }
    /**
     * Sent when the user declines the Zhima prompt; the response body is ignored.
     */
    protected void alipayAuthUntip(){
        getParentActivity().http(MeetingReq.getInstance().alipayAuthUntip(getContext()),Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object object) {

            }
        });
    }
}
