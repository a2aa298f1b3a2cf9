/*
 * Drives the meeting-room booking confirmation screen. It takes a reservation object handed over
 * through IntentDataUtil and lets the user adjust the time slot, payer, coupons, participants and
 * theme. It then creates the order and routes to a payment or success screen. Each time-picker
 * change queries the server through meetRoomConfirm, replaces mMeetingRoomVo and reruns init,
 * which reapplies the default payer and coupon. The payer lives in mPayment and mCompanyVo and the
 * coupon choice in selectVos and mCouponCost, so calcMoney must run after any of them changes.
 */
package cn.lanlarex.meeting;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.beans.CouponVo;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.utils.IntentDataUtil;
import cn.lanlarex.businessbase.widget.UWDownDialog;
import cn.lanlarex.meeting.beans.MeetingOrderDetailVo;
import cn.lanlarex.meeting.beans.MeetingRoomReserveVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.meetinganddesk.databinding.ActivityMeetingOrderConfirmBinding;
import cn.lanlarex.www.ui.utils.UWTimePicker;
import cn.lanlarex.www.ui.utils.model.UWTimePickerVo;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.orderbase.pay.OrderPayVo;
import com.brarevio.orderbase.pay.PaySuccessActivity;
import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 会议室下單頁面
 */
public class MeetingOrderConfirmActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Current reservation, replaced wholesale by each meetRoomConfirm reply, so values stored on
     * it locally, such as the totalAmount set in initLayout, last only until the next refetch.
     */
    protected MeetingRoomReserveVo mMeetingRoomVo;
    private ActivityMeetingOrderConfirmBinding binding;

    private CompanyVo mCompanyVo;
    /**
     * Sent as paySource: 1 for personal, 2 for company; setCompany and the personal row of
     * showPaymentDialog keep it in step with whether mCompanyVo is set.
     */
    private int mPayment = 2;
    /**
     * Sum of the prices of the coupons in selectVos, subtracted from the total in calcMoney.
     */
    private BigDecimal mCouponCost = BigDecimal.ZERO;

    /**
     * Companies offered in the company picker; starts as the reservation's own list and is
     * replaced by the list the picker hands back.
     */
    private ArrayList<CompanyVo> mCompanyList = new ArrayList<>();
    /**
     * Request codes that onActivityResult uses to tell which sub-screen has returned.
     */
    protected static final int REQUEST_COMPANY_LIST = 1001;
    protected static final int REQUEST_PEOPLE_LIST = 1002;
    protected static final int REQUEST_COUPON_LIST = 1003;
    private static final int MEET_ORDER_THEME_LIST = 1004;
    private ArrayList<UserVo> mContactList = new ArrayList<>();
    //默认发送短信提醒
    private boolean isSendMessage = true;

    //选择的优惠券集合
    public ArrayList<CouponVo> selectVos = new ArrayList<>();
    /**
     * Theme texts loaded in onCreate; the index returned by the theme screen is looked up here.
     */
    private String[] theme;
    private String meetTheme;
    /**
     * -1 means no theme has been picked yet; the value is sent to the theme screen as the current
     * choice.
     */
    private int meetThemeIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_meeting_order_confirm);
        theme = getResources().getStringArray(R.array.meeting_room_theme_array);
        mMeetingRoomVo = IntentDataUtil.get(this, "MeetingRoomVo", MeetingRoomReserveVo.class);
        // Without a handed-over reservation the method returns after setting the layout, so no
        // listeners or data are bound.
        if (mMeetingRoomVo == null) {
            return;
        }
        binding.setMMeetingRoomVo(mMeetingRoomVo);
        // Baseline company count; the company branch of onActivityResult compares the picker's
        // returned list against it to notice companies added there.
        companyNum = mMeetingRoomVo.getList() == null ? 0 : mMeetingRoomVo.getList().size();
        // initLayout must run before init, because it computes totalAmount from the picker step
        // and init then displays that amount.
        initLayout();
        init();
    }

    private int companyNum;

    /**
     * Applies the payer and coupon defaults for the current reservation and refreshes time and
     * price text; it reruns after every refetch, so an earlier manual company or coupon choice is
     * replaced by these defaults.
     */
    private void init() {
        // For a company-limited room the payer is fixed to the first listed company: a new
        // CompanyVo carrying only name and companyId is built and the coupon row is hidden.
        if (mMeetingRoomVo.isLimitCompany() && mMeetingRoomVo.getList() != null && mMeetingRoomVo.getList().get(0) != null) {
            mCompanyVo = new CompanyVo();
            mCompanyVo.setName(mMeetingRoomVo.getList().get(0).getName());
            mCompanyVo.setCompanyId(mMeetingRoomVo.getList().get(0).getId());
            binding.couponLine.setVisibility(View.GONE);
            binding.llPlaceOrderCompanyCoupon.setVisibility(View.GONE);
            setCompany();
        } else {
            binding.llPlaceOrderCompanyCoupon.setVisibility(View.VISIBLE);
            binding.couponLine.setVisibility(View.VISIBLE);
            initCompany();
        }
        updateTime();
        calcMoney();

        MeetUtil.setUserd(mMeetingRoomVo, binding.tpMeetingOrderConfirm, binding.tvMeetingOrderConfirmUser);
    }

    @Override
    public void initLayout() {
        setHeadTitleStr(R.string.meeting_order_confirm_title);
        int[] clickViewId = {R.id.tv_meeting_order_confirm_commit, R.id.ll_meeting_order_start_time, R.id.ll_meeting_order_end_time, R.id.ll_meeting_order_confirm_join_people, R.id.ll_meeting_order_confirm_payment, R.id.ll_place_order_company_coupon};
        for (int clickId : clickViewId) {
            findViewById(clickId).setOnClickListener(this);
        }
        // The picker index is the start offset from opening time and the step is the slot length;
        // e.g. openStartTime 16, startTime 18 and endTime 22 give index 2 and step 4.
        binding.tpMeetingOrderConfirm.setUwTimePickerVos(MeetUtil.buildTimePickerData(mMeetingRoomVo));
        binding.tpMeetingOrderConfirm.scrollAvailable(-1);
        binding.tpMeetingOrderConfirm.setIndex(mMeetingRoomVo.getStartTime() - mMeetingRoomVo.getOpenStartTime());
        binding.tpMeetingOrderConfirm.setIndexStep(mMeetingRoomVo.getEndTime() - mMeetingRoomVo.getStartTime());
        // Base price is the price per picker step times the step count; with step 4 and a price of
        // 50 the total is 200.
        mMeetingRoomVo.setTotalAmount(mMeetingRoomVo.getPrice().multiply(new BigDecimal(binding.tpMeetingOrderConfirm.getIndexStep())));
        binding.tpMeetingOrderConfirm.setOnUWTimePickerListener(new UWTimePicker.OnUWTimePickerListener() {
            @Override
            public void onUWTimePicker(ArrayList<UWTimePickerVo> vos, boolean isAvailable) {
                // reInitData only starts an asynchronous refetch, while the commit button follows
                // the picker's availability flag at once.
                reInitData();
                binding.tvMeetingOrderConfirmCommit.setEnabled(isAvailable);
            }
        });
        binding.etMeetingOrderConfirmThemeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MeetingOrderConfirmActivity.this, MeetRoomThemeActivity.class);
                intent.putExtra("meet_theme", meetThemeIndex);
                startActivityForResult(intent, MEET_ORDER_THEME_LIST);
            }
        });
    }


    private void reInitData() {
        // Turns the picker position back into absolute times: the first slot's time plus the index
        // is the start, plus the step is the end; e.g. first slot 16, index 2 and step 4 request
        // 18 to 22.
        int startTime = binding.tpMeetingOrderConfirm.getUwTimePickerVos().get(0).getTime() + binding.tpMeetingOrderConfirm.getIndex();
        meetRoomConfirm(startTime, startTime + binding.tpMeetingOrderConfirm.getIndexStep());
    }

    private void updateTime() {
        binding.layoutMeetingRoomSelectDate.tvMeetingOrderStartTime.setText(MeetUtil.buildTimeFrom48(mMeetingRoomVo.getStartTime()));
        binding.layoutMeetingRoomSelectDate.tvMeetingOrderEndTime.setText(MeetUtil.buildTimeFrom48(mMeetingRoomVo.getEndTime()));
        // Duration text is the slot count halved, so startTime 18 and endTime 22 show 2.0.
        binding.layoutMeetingRoomSelectDate.tvMeetingOrderDuringTime.setText(getString(R.string.meeting_order_during_time, ((mMeetingRoomVo.getEndTime() - mMeetingRoomVo.getStartTime()) / 2.0f)));
        binding.tvMeetingOrderConfirmPlaceCost.setText(NumberUtils.getMoneyType(mMeetingRoomVo.getTotalAmount()));
    }

    /**
     * 计算价格
     */
    private void calcMoney() {
        // The payable amount is clamped at zero, so coupons worth more than the total never give a
        // negative figure; e.g. a total of 200 with coupons of 30 shows 170, with 250 shows 0.
        String costStr = NumberUtils.getMoneyType(mCouponCost);
        String totalStr = NumberUtils.getMoneyType(Math.max(0, mMeetingRoomVo.getTotalAmount().subtract(mCouponCost).doubleValue()));

        binding.tvMeetingOrderConfirmCouponCost.setText(TextUtils.concat("-", costStr));
        binding.tvMeetingOrderConfirmCompanyCoupon.setText(TextUtils.concat("-", costStr));
        binding.tvMeetingOrderConfirmTotalCost.setText(totalStr);
        binding.tvMeetingOrderConfirmShouldPay.setText(totalStr);


    }

    /**
     * Defaults the payer to the reservation's first company and applies its coupons; with no
     * companies it applies the personal coupons instead, and setCompany picks personal payment
     * only if mCompanyVo is still null.
     */
    private void initCompany() {
        //默认企业
        if (mMeetingRoomVo.getList() != null && !mMeetingRoomVo.getList().isEmpty()) {
            mCompanyVo = mMeetingRoomVo.getList().get(0);
            mCompanyList = mMeetingRoomVo.getList();
            updateCompany();
        } else {
            personCouponSet();
        }

        setCompany();
        calcMoney();
    }


    /**
     * Expects mCompanyVo to be set. An accountAuth of 0 shows the coupon row and preselects the
     * company's first coupon; any other value zeroes the discount and hides the row.
     */
    private void updateCompany() {
        //重置优惠券
        if (mCompanyVo.getAccountAuth()==0){
            binding.llPlaceOrderCompanyCoupon.setVisibility(View.VISIBLE);
            binding.couponLine.setVisibility(View.VISIBLE);
            companyCouponSet();
        }else {
            mCouponCost = BigDecimal.ZERO;
            binding.llPlaceOrderCompanyCoupon.setVisibility(View.GONE);
            binding.couponLine.setVisibility(View.GONE);
        }

    }

    /**
     * Derives mPayment from whether a company is chosen: none gives 1 and the personal label,
     * otherwise 2 and the company's name.
     */
    private void setCompany() {
        if (mCompanyVo == null) {
            mPayment = 1;
            binding.tvMeetingOrderConfirmPayment.setText(getString(R.string.payment_personal));
        } else {
            mPayment = 2;
            binding.tvMeetingOrderConfirmPayment.setText(getString(R.string.order_payment_company, mCompanyVo.getName()));
        }
    }

    /**
     * The company list and current choice travel through IntentDataUtil under fixed keys rather
     * than as extras; the answer is read back under other keys in onActivityResult.
     */
    private void showCompanySelectDialog() {
        Intent intent = new Intent();
        IntentDataUtil.put(this, "OrderCompanyActivity", mCompanyList);
        IntentDataUtil.put(this, "companySelect", mCompanyVo);
        JBInterceptor.getInstance().nativeImp(this, JBInterceptor.getInstance().getSchema() + "OrderCompany", intent, REQUEST_COMPANY_LIST);
    }

    /**
     * Starts the participant screen from the current list and SMS flag; both come back in
     * onActivityResult.
     */
    private void selectPeople() {
        Intent intent = new Intent(this, MeetingPeopleListActivity.class);
        intent.putExtra("userVos", mContactList);
        intent.putExtra("isSendMessage", isSendMessage);
        startActivityForResult(intent, REQUEST_PEOPLE_LIST);
    }

    //付款方式選擇
    private void showPaymentDialog() {
        final UWDownDialog uwDownDialog = new UWDownDialog(this);
        uwDownDialog.getCancel().setVisibility(View.GONE);
        uwDownDialog.setStrs(new String[]{getString(R.string.payment_company), getString(R.string.payment_personal)});
        // Marks the current payer row: mPayment 2 gives row 0 (company), mPayment 1 gives row 1
        // (personal).
        uwDownDialog.getRed().add(1 - (mPayment - 1));
        uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the row back to paySource: row 1 gives 1 (personal), the inverse of the
                // red-mark formula above. Row 0 (company) is set once a company is returned.
                if (position == 0) {
                    // Choosing the company row only opens the picker; mPayment and mCompanyVo
                    // change when the picker returns.
                    showCompanySelectDialog();
                } else {
                    mPayment = 1 - position + 1;
                    // Switching to personal drops the company and reselects the first personal
                    // coupon before the totals are recomputed.
                    mCompanyVo = null;
                    binding.tvMeetingOrderConfirmPayment.setText(R.string.payment_personal);
                    binding.llPlaceOrderCompanyCoupon.setVisibility(View.VISIBLE);
                    binding.couponLine.setVisibility(View.VISIBLE);
                    personCouponSet();
                    calcMoney();
                }
                uwDownDialog.dismiss();
            }
        });
        uwDownDialog.setTitle(getString(R.string.order_payment_select));
        uwDownDialog.show();
    }

    /**
     * Offers the coupons of the current payer: the reservation's personal list for mPayment 1, the
     * company's list for mPayment 2, along with the current selection and the total before
     * discount.
     */
    private void selectCoupons() {
        Intent intent = new Intent();
        if (mPayment == 1) {
            if (mMeetingRoomVo != null)
                IntentDataUtil.put(this, "coupon", mMeetingRoomVo.getListCouponsVo());
        } else if (mPayment == 2) {
            if (mCompanyVo != null) {
                IntentDataUtil.put(this, "coupon", mCompanyVo.getListCoupon());
            }
        }
        intent.putExtra("SelectCouponVo", selectVos);
        intent.putExtra("price", mMeetingRoomVo.getTotalAmount());
        JBInterceptor.getInstance().nativeImp(this, JBInterceptor.getInstance().getSchema() + "RentHourCoupon", intent, REQUEST_COUPON_LIST);
    }

    //    组装成接口所需要的参数类型 ， 隔开
    protected String buildPeopleListString() {
        // Joins real names with commas and no trailing separator, e.g. names A and B give "A,B"; a
        // null or empty list gives an empty string.
        if (mContactList == null || mContactList.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int size = mContactList.size();
        for (int i = 0; i < size; i++) {
            sb.append(mContactList.get(i).getRealname());
            sb.append(i == size - 1 ? "" : ",");
        }

        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        //   立即支付 预约
        if (id == R.id.tv_meeting_order_confirm_commit) {
            meetingRoomOrderCreate();

        } else if (id == R.id.ll_meeting_order_start_time) {           // 开始时间
            MeetUtil.showFirsterDialog(binding.tpMeetingOrderConfirm, this, mMeetingRoomVo, new MeetUtil.MeetingUpdate() {
                @Override
                public void update() {
                    reInitData();
                }
            });

        } else if (id == R.id.ll_meeting_order_end_time) {

            MeetUtil.showSecondDialog(binding.tpMeetingOrderConfirm, this, mMeetingRoomVo, new MeetUtil.MeetingUpdate() {
                @Override
                public void update() {
                    reInitData();
                }
            });

        } else if (id == R.id.ll_meeting_order_confirm_join_people) {          //     参与人
            selectPeople();

        } else if (id == R.id.ll_meeting_order_confirm_payment) {           //    付款类型
            // The payer cannot be changed for a company-limited room, since init fixes it to that
            // company.
            if (!mMeetingRoomVo.isLimitCompany()) {
                showPaymentDialog();
            }


        } else if (id == R.id.ll_place_order_company_coupon) {           //优惠券
            selectCoupons();

        }
    }

    //提交預約
    private void meetingRoomOrderCreate() {
        // Requires a non-empty theme, then gathers every order field and posts it; the reply's
        // orderId and totalAmount feed getMeetingOrderDetial.
        String s = binding.etMeetingOrderConfirmThemeName.getText().toString();
        if (TextUtils.isEmpty(s)) {
            ToastUtil.show(this, getString(R.string.meeting_order_confirm_theme_hint2));
            return;
        }
        HashMap<String, String> map = (HashMap<String, String>) HttpParamsBuilder.defaultParams();
        map.put("isSMSReminder", String.valueOf(isSendMessage));
        map.put("meetingRoomId", String.valueOf(mMeetingRoomVo.getId()));
        map.put("reserveDate", mMeetingRoomVo.getReserveDate());
        map.put("startTime", String.valueOf(mMeetingRoomVo.getStartTime()));
        map.put("endTime", String.valueOf(mMeetingRoomVo.getEndTime()));
        map.put("theme", s);
        map.put("note", binding.etMeetingOrderConfirmRemark.getText().toString());
        map.put("paySource", String.valueOf(mPayment));
        if (mPayment == 2 && mCompanyVo != null) {
            // Uses the company's id, or its companyId when id is 0; the CompanyVo that init builds
            // for limited rooms only sets companyId.
            map.put("companyId", String.valueOf(mCompanyVo.getId() == 0 ? mCompanyVo.getCompanyId() : mCompanyVo.getId()));
        }
        if (selectVos.size() > 0) {
            map.put("couponCode", setCouponCode());
        }
        if (mContactList != null && !mContactList.isEmpty()) {  //      参会人，逗号分隔
            StringBuilder sb = new StringBuilder();
            StringBuilder sbNum = new StringBuilder();
            StringBuilder sbNational = new StringBuilder();
            int size = mContactList.size();
            // Names, mobiles and national codes are built in one loop, so the i-th entry of each
            // comma-separated value belongs to the same participant.
            for (int i = 0; i < size; i++) {
                sb.append(mContactList.get(i).getRealname());
                sbNum.append(mContactList.get(i).getMobile());
                sbNational.append(mContactList.get(i).getNationalCode());
                sb.append(i == size - 1 ? "" : ",");
                sbNum.append(i == size - 1 ? "" : ",");
                sbNational.append(i == size - 1 ? "" : ",");
            }
            map.put("meetingUserName", sb.toString());
            map.put("meetingUserMobile", sbNum.toString());
            map.put("nationalCode", sbNational.toString());

        }


        http(MeetingReq.getInstance().meetingRoomOrderCreate(map), String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // optDouble yields NaN instead of throwing when totalAmount is absent, so only
                    // an unparseable reply reaches the catch, which logs it and leaves the screen
                    // open.
                    getMeetingOrderDetial(object.optString("orderId"), object.optDouble("totalAmount"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //多張	優惠券逗號分隔
    private String setCouponCode() {
        // Only called with a non-empty selection; e.g. codes X and Y give "X,Y".
        String couponCode = "";
        for (int i = 0; i < selectVos.size(); i++) {
            if (i == 0) {
                couponCode = selectVos.get(i).getCouponCode();
            } else {
                couponCode = couponCode + "," + selectVos.get(i).getCouponCode();
            }
        }
        return couponCode;
    }

    /**
     * Fetches the created order and picks the next screen: a company-limited room or a reply total
     * of 0 goes straight to the success screen, otherwise an OrderPayVo is filled and handed to
     * the pay route through IntentDataUtil.
     */
    private void getMeetingOrderDetial(String orderId, final double BackTotalAmount) {
        HashMap<String, String> map = (HashMap<String, String>) HttpParamsBuilder.defaultParams();
        map.put("orderId", orderId);

        http(MeetingReq.getInstance().rentOrderDetailMeeting(map), MeetingOrderDetailVo.class, new INewHttpResponse<MeetingOrderDetailVo>() {
            @Override
            public void onResponse(MeetingOrderDetailVo meetingOrderDetailVo) {
                if (mMeetingRoomVo.isLimitCompany() || BackTotalAmount == 0) {
                    Intent succIntent = new Intent(MeetingOrderConfirmActivity.this, PaySuccessActivity.class);
                    succIntent.putExtra("order_cate", 0);
                    startActivity(succIntent);
                } else {
                    Intent intent = new Intent();
                    OrderPayVo vo = new OrderPayVo();
                    vo.setId(meetingOrderDetailVo.getId());
                    vo.setName(meetingOrderDetailVo.getMeetingroomName());
                    vo.setCouponPay(mCouponCost);
                    vo.setCreateTime(meetingOrderDetailVo.getCreateTime());
                    vo.setDesc(meetingOrderDetailVo.getNote());
                    vo.setPayCompany(mCompanyVo);
                    vo.setImgUrl(mMeetingRoomVo.getImg());
                    // The amount due comes from the order detail and the gross total from the
                    // create reply, while the coupon figure is the locally summed mCouponCost.
                    vo.setShouldPay(meetingOrderDetailVo.getAmount());
                    vo.setTotalPay(new BigDecimal(BackTotalAmount));
                    IntentDataUtil.put(MeetingOrderConfirmActivity.this, "OrderPayVo", vo);
                    intent.putExtra("order_cate", 0);
                    JBInterceptor.getInstance().nativeImpWithSchema(MeetingOrderConfirmActivity.this, "OrderPay", intent);
                }
                // Both branches report RESULT_OK to the caller and close this screen.
                setResult(RESULT_OK);
                finish();

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The company picker's answer is read from IntentDataUtil, not from data, which is only
        // checked for null.
        if (requestCode == REQUEST_COMPANY_LIST && resultCode == RESULT_OK && data != null) {
            mCompanyVo = IntentDataUtil.get(this, "CompanyVo", CompanyVo.class);
            mCompanyList = IntentDataUtil.get(this, "CompanyList", new TypeToken<ArrayList<CompanyVo>>() {
            }.getType());
            // A longer list than companyNum means companies were added in the picker; the
            // reservation is refetched, the rest of this branch is skipped, and init reapplies the
            // defaults when the reply arrives.
            if (mCompanyList != null && mCompanyList.size() > companyNum) {
                reInitData();
                companyNum = mCompanyList.size();
                return;
            }
            // With no company returned but a non-empty list, the first company becomes the payer.
            if (mCompanyVo == null && mCompanyList != null && mCompanyList.size() > 0) {
                mCompanyVo = mCompanyList.get(0);
            }

            //重置优惠券
            if (mCompanyVo != null && mCompanyVo.getAccountAuth() == 0) {
                binding.llPlaceOrderCompanyCoupon.setVisibility(View.VISIBLE);
                binding.couponLine.setVisibility(View.VISIBLE);
                companyCouponSet();
            } else {
                mCouponCost = BigDecimal.ZERO;
            }
            setCompany();
            if (mCompanyVo != null) {
                updateCompany();
            }

            calcMoney();
        } else if (requestCode == REQUEST_PEOPLE_LIST && resultCode == RESULT_OK) {
            // Replaces the participant list and SMS flag; a missing flag reads as false.
            mContactList = data.getParcelableArrayListExtra("userVos");
            isSendMessage = data.getBooleanExtra("isSendMessage", false);
            binding.tvMeetingOrderConfirmJoinPeople.setText(buildPeopleListString());
        }
        if (requestCode == REQUEST_COUPON_LIST && resultCode == RESULT_OK) {
            selectVos.clear();
            //选择优惠券-我的优惠券-多选页面返回值
            selectVos = data.getParcelableArrayListExtra("CouponVo");
            // The discount is the plain sum of the selected coupon prices, e.g. 20 and 15 give 35,
            // and is not capped here; calcMoney clamps the payable amount at zero.
            mCouponCost = BigDecimal.ZERO;
            for (int i = 0; i < selectVos.size(); i++) {
                mCouponCost = mCouponCost.add(selectVos.get(i).getPrice());
            }
            calcMoney();
        }
        if (requestCode == MEET_ORDER_THEME_LIST && resultCode == RESULT_OK) {
            // The returned index picks the theme text, defaulting to 0 when the extra is missing,
            // and is kept to be sent back to the theme screen next time.
            meetThemeIndex = data.getIntExtra("meet_theme", 0);
            meetTheme = theme[meetThemeIndex];
            bindTheme();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void bindTheme() {
        binding.etMeetingOrderConfirmThemeName.setText(meetTheme);
    }

    /*公司劵*/
    private void companyCouponSet() {
        // Expects mCompanyVo to be set. With coupons the count is shown and the first coupon is
        // preselected, its price becoming the discount only when accountAuth is 0; without coupons
        // the count shows 0, the discount is 0 and the selection is emptied.
        if (mCompanyVo.getListCoupon() != null && mCompanyVo.getListCoupon().size() != 0) {
            mCouponCost = BigDecimal.ZERO;
            binding.tvCouponNum.setText(getString(R.string.shop_remarks_coupon_count, mCompanyVo.getListCoupon().size()));
            if (mCompanyVo.getAccountAuth()==0){//不享受才开启
                mCouponCost = mCouponCost.add(mCompanyVo.getListCoupon().get(0).getPrice());
                binding.llPlaceOrderCompanyCoupon.setVisibility(View.VISIBLE);
                binding.couponLine.setVisibility(View.VISIBLE);
            }else {
                mCouponCost = BigDecimal.ZERO;
                binding.llPlaceOrderCompanyCoupon.setVisibility(View.GONE);
                binding.couponLine.setVisibility(View.GONE);
            }
            selectVos.clear();
            selectVos.add(mCompanyVo.getListCoupon().get(0));
        } else {
            binding.tvCouponNum.setText(getString(R.string.shop_remarks_coupon_count, 0));
            mCouponCost = BigDecimal.ZERO;
            selectVos.clear();

        }
    }

    /*个人劵*/
    private void personCouponSet() {
        // Same preselection over the reservation's personal coupons, without an accountAuth check:
        // the first coupon's price becomes the discount.
        if (mMeetingRoomVo.getListCouponsVo() != null && mMeetingRoomVo.getListCouponsVo().size() != 0) {
            mCouponCost = BigDecimal.ZERO;
            binding.tvCouponNum.setText(getString(R.string.shop_remarks_coupon_count, mMeetingRoomVo.getListCouponsVo().size()));
            mCouponCost = mCouponCost.add(mMeetingRoomVo.getListCouponsVo().get(0).getPrice());
            selectVos.clear();
            selectVos.add(mMeetingRoomVo.getListCouponsVo().get(0));

        } else {
            binding.tvCouponNum.setText(getString(R.string.shop_remarks_coupon_count, 0));
            mCouponCost = BigDecimal.ZERO;
            selectVos.clear();
        }
    }


    /**
     * Queries the room for a new start and end on the same date; a non-null reply replaces
     * mMeetingRoomVo and reruns init, refreshing payer, coupons, times and prices, while a null
     * reply changes nothing.
     */
    public void meetRoomConfirm(int start, int end) {
        HashMap<String, String> params = (HashMap<String, String>) HttpParamsBuilder.defaultParams();
        params.put("id", String.valueOf(mMeetingRoomVo.getId()));
        params.put("start", String.valueOf(start));
        params.put("end", String.valueOf(end));
        params.put("date", mMeetingRoomVo.getReserveDate());
        http(MeetingReq.getInstance().meetingRoomReserve(params), MeetingRoomReserveVo.class, new INewHttpResponse<MeetingRoomReserveVo>() {
            @Override
            public void onResponse(MeetingRoomReserveVo meetingRoomReserveVo) {
                if (meetingRoomReserveVo != null) {
                    mMeetingRoomVo = meetingRoomReserveVo;
                    init();
                }
            }
        });
    }

}
