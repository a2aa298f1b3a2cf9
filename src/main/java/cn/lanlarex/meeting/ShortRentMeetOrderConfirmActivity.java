/*
 * Shows a confirmation page for booking the meeting room described by the RoomReserveVo passed in
 * the intent, and drives creating and paying for that order. onCreate binds views, then initDataUI
 * fills the room, time, service, attendee, reminder and price sections, while the embedded
 * MeetPaymentMethodFragment supplies the payment code, identity, company and coupons. Submitting
 * goes through an optional company limit check, then either payByHour for payment code 4 or
 * creatOrderAndPay followed by appPayment and the Payer. The fields currentOrderId and payInfo
 * hold the order state between these steps and change how submit, back and onResume behave, and
 * success paths end in toOrderPayState.
 */
package cn.lanlarex.meeting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CouponVo;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.utils.ScreenUtils;
import com.brarevio.loginpersonal.ui.login.utils.TextUtil;
import cn.lanlarex.businessbase.utils.TimeUtil;
import cn.lanlarex.desk.ShortRentDeskOrderConfirmActivity;
import cn.lanlarex.meeting.beans.OrderMeetDetailsVO;
import cn.lanlarex.meeting.beans.RoomReserveVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.meetinganddesk.beans.OrderInfo;
import cn.lanlarex.meetinganddesk.payment.PaymentMethodFragment;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.ToastUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.welvaza.client.pay.IPayCallback;
import com.welvaza.client.pay.Payer;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortRentMeetOrderConfirmActivity extends BaseActivity implements IPayCallback, PaymentMethodFragment.OnPaymentRequestListener {

    /**
     * Request codes for child screens; onActivityResult acts on MEET_ORDER_PEOPLE_LIST and
     * MEET_ROOM_REMIND to refresh attendees and the reminder.
     */
    protected static final int SELECT_COMPANY_INFO = 1;
    protected static final int MEET_ORDER_PEOPLE_LIST = 2;
    protected static final int MEET_ROOM_REMIND = 3;
    protected static final int RENT_HOUR_COUPON = 4;
    protected TextView mHeadTitle;
    protected TextView mRentHourOrderAreaEd;
    /**
     * Order id returned by the create or pay-by-hour request; once set, onResume polls the order
     * status and toOrderPayState forwards it.
     */
    protected String currentOrderId;
    protected TextView mRentHourOrderTimeDayKey;
    protected View mRentHourOrderAreaDivider;
    protected TextView mRentHourMeetOrderCoupon;
    protected TextView mRentHourMeetOrderWarnMin;
    protected TextView mRemind;
    protected TextView mRentOrderServiceTitle;
    protected TextView mRentOrderPeople;

    /**
     * Formatted amount due after coupons, built by updateTotal only when the room has a total
     * price.
     */
    protected String totalPrice;
    protected TextView mRentHourMeetOrderMoney;
    protected LinearLayout mRentHourOrderService;
    protected TextView mRentHourOrderHourRange;
    protected TextView mRentHourOrderServicePeopleNumber;
    protected TextView mRentHourOrderPromptThree;
    /**
     * Request parameters shared between creatOrderAndPay and appPayment: appPayment adds orderNo
     * and paychannel to the map the create step filled, so it must run after that step has built
     * it.
     */
    protected Map<String, String> parameters;
    protected TextView mOrderPaymentQuota;
    /**
     * Starts as the room's total price and is replaced in updateTotal by the amount after coupons,
     * clamped at zero; toOrderPayState sends it as the order amount.
     */
    protected BigDecimal total;
    protected Button mOrderPaymentSubmit;
    protected TextView mRentHourOrderTime;
    protected TextView mRentHourOrderPromptOne;
    protected TextView mRentHourOrderPromptTwo;
    protected String[] roomType;
    protected RelativeLayout mRentHourMeetOrderAreaTime;
    protected TextView mParticiple;
    protected TextView mRentHourOrderHourKey;
    protected TextView mRentHourMeetOrderFreehour;
    protected TextView mRentHourOrderArea;
    protected UWImageView mRentHourOrderImg;
    protected RelativeLayout mRentHourMeetOrderCouponLay;
    protected RelativeLayout mRentHourOrderPeopleLayout;
    protected TextView mRentHourOrderLocation;
    protected TextView mOrderPayment;
    protected MeetPaymentMethodFragment mFragmentPaymentMethod;
    protected RoomReserveVo roomReserveVo;
    protected Payer mPayer;
    protected String[] reminders;
    protected TextView mRentHourOrderTimeDay;
    protected TextView mRentHourOrderServiceTime;
    protected TextView mRentHourMeetOrderPeopleList;
    protected TextView mRentHourOrderHourCount;
    protected RelativeLayout mRentHourMeetOrderFreehourLay;
    protected RelativeLayout mRentHourMeetOrderWarn;
    protected TextView mRentHourOrderServiceSel;
    /**
     * Index into reminders chosen on the remind screen, or -1 when none is chosen; -1 leaves the
     * row empty and keeps remindTime out of the request.
     */
    protected int reminder = -1;
    /**
     * Attendees picked on the people list screen; replaced wholesale by that screen's result and
     * joined into names and mobiles for the order request.
     */
    protected ArrayList<UserVo> user = new ArrayList<>();
    /**
     * Payment data returned by appPayment; once non-empty, submit and retry skip order creation
     * and hand this string straight to the Payer, and back shows the pay-or-list dialog instead.
     */
    protected String payInfo;
    /**
     * Status from the create response; 0 leads to appPayment, any other value goes straight to the
     * pay-state page.
     */
    protected int orderStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jb_activity_short_rent_meet_order_confirm);
        // Views and the intent's RoomReserveVo must be loaded before initDataUI reads them.
        initLayout();
        initDataUI();
    }

    @Override
    public void initLayout() {
        mHeadTitle = (TextView) findViewById(R.id.head_title);
        mRentHourOrderImg = (UWImageView) findViewById(R.id.rent_hour_order_img);
        mRentHourOrderAreaEd = (TextView) findViewById(R.id.rent_hour_order_area_ed);
        mRentHourOrderArea = (TextView) findViewById(R.id.rent_hour_order_area);
        mRentHourOrderTimeDayKey = (TextView) findViewById(R.id.rent_hour_order_time_day_key);
        mRentHourOrderTime = (TextView) findViewById(R.id.rent_hour_order_time);
        mRentHourOrderTimeDay = (TextView) findViewById(R.id.rent_hour_order_time_day);
        mRentHourOrderHourKey = (TextView) findViewById(R.id.rent_hour_order_hour_key);
        mRentHourOrderHourRange = (TextView) findViewById(R.id.rent_hour_order_hour_range);
        mRentHourOrderHourCount = (TextView) findViewById(R.id.rent_hour_order_hour_count);
        mRentHourOrderAreaDivider = findViewById(R.id.rent_hour_order_area_divider);
        mRentHourMeetOrderAreaTime = (RelativeLayout) findViewById(R.id.rent_hour_meet_order_area_time);
        mRentOrderServiceTitle = (TextView) findViewById(R.id.rent_order_service_title);
        mRentHourOrderLocation = (TextView) findViewById(R.id.rent_hour_order_location);
        mRentHourOrderServiceTime = (TextView) findViewById(R.id.rent_hour_order_service_time);
        mRentHourOrderServiceSel = (TextView) findViewById(R.id.rent_hour_order_service_sel);
        mRentHourOrderServicePeopleNumber = (TextView) findViewById(R.id.rent_hour_order_service_people_number);
        mRentOrderPeople = (TextView) findViewById(R.id.rent_order_people);
        mRentHourOrderService = (LinearLayout) findViewById(R.id.rent_hour_order_service);
        mParticiple = (TextView) findViewById(R.id.participle);
        mRentHourMeetOrderPeopleList = (TextView) findViewById(R.id.rent_hour_meet_order_people_list);
        mRentHourOrderPeopleLayout = (RelativeLayout) findViewById(R.id.rent_hour_order_people_layout);
        mRemind = (TextView) findViewById(R.id.remind);
        mRentHourMeetOrderWarnMin = (TextView) findViewById(R.id.rent_hour_meet_order_warn_min);
        mRentHourMeetOrderWarn = (RelativeLayout) findViewById(R.id.rent_hour_meet_order_warn);
        mRentHourMeetOrderMoney = (TextView) findViewById(R.id.rent_hour_meet_order_money);
        mRentHourMeetOrderCoupon = (TextView) findViewById(R.id.rent_hour_meet_order_coupon);
        mRentHourMeetOrderCouponLay = (RelativeLayout) findViewById(R.id.rent_hour_meet_order_coupon_lay);
        mRentHourMeetOrderFreehour = (TextView) findViewById(R.id.rent_hour_meet_order_freehour);
        mRentHourMeetOrderFreehourLay = (RelativeLayout) findViewById(R.id.rent_hour_meet_order_freehour_lay);
        mRentHourOrderPromptOne = (TextView) findViewById(R.id.rent_hour_order_prompt_one);
        mRentHourOrderPromptTwo = (TextView) findViewById(R.id.rent_hour_order_prompt_two);
        mRentHourOrderPromptThree = (TextView) findViewById(R.id.rent_hour_order_prompt_three);
        mOrderPayment = (TextView) findViewById(R.id.order_payment);
        mOrderPaymentQuota = (TextView) findViewById(R.id.order_payment_quota);
        mOrderPaymentSubmit = (Button) findViewById(R.id.order_payment_submit);
        mHeadTitle.setText(R.string.order_affirm);
        reminders = getResources().getStringArray(R.array.rent_hour_order_remind);
        serviceArrays = getResources().getStringArray(R.array.meet_room_hour_service);
        roomType = getResources().getStringArray(R.array.room_type);
        // Without this extra, initDataUI closes the page before any binding.
        roomReserveVo = getIntent().getParcelableExtra("roomReserveVo");
        // The payment fragment is declared in the layout, so it is found rather than added; later
        // steps query it for payment code, identity, company and coupons.
        mFragmentPaymentMethod = (MeetPaymentMethodFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_payment_method);
        mOrderPaymentSubmit.setBackgroundResource(R.drawable.base_button_selecter);
        mOrderPaymentQuota.setTextColor(getResources().getColor(R.color.base_theme_color));
    }

    protected void initDataUI() {
        // Every later bind dereferences roomReserveVo, so a missing extra ends the activity here.
        if (roomReserveVo == null) {

            finish();
            return;
        }
        bindBaseData();
        bindServiceData();
        bindPersonData();
        bindRemindData();
        // bindPayData runs before updateCoupon and updateTotal because both read the coupon price
        // and payment code from the fragment it configures.
        bindPayData();
        calcMoneyAndShow();
        showPrompt();
        updateCoupon();
        updateTotal();
    }

    protected void bindBaseData() {
        // Loads the room picture resized to the screen width and 161dp height, with placeholder
        // and error drawables.
        UWImageProcessor.loadImage(this, mRentHourOrderImg,
                UWImageProcessor.uwReSize(roomReserveVo.getPic(), ScreenUtils.getScreenWidth(), DensityUtil.dip2px(this, 161)),
                R.drawable.uw_default_image_bg, R.drawable.meet_list_item_default);
        mRentHourOrderArea.setText(roomReserveVo.getStageName());
        mRentHourOrderAreaEd.setText(buildAreaString());

        mRentHourOrderTime.setText(roomReserveVo.getSelectDate());
        // The week-day label is derived from the selected date string.
        mRentHourOrderTimeDay.setText(getString(R.string.rent_hour_order_day_text_week, TimeUtil.getWeekOfDate2(roomReserveVo.getSelectDate(),this)));

        // Start and end times are reformatted for display and shown as a range, followed by the
        // hour count.
        String hour1 = TimeUtil.getRentHourSplit(roomReserveVo.getStartTime());
        String hour2 = TimeUtil.getRentHourSplit(roomReserveVo.getEndTime());
        mRentHourOrderHourRange.setText(getString(R.string.rent_hour_meet_order_hour2, hour1, hour2));
        mRentHourOrderHourCount.setText(getString(R.string.rent_hour_meet_order_hour, roomReserveVo.getHours()));
    }

    protected String buildAreaString() {

        String RentHRoomOrderType = getString(R.string.rent_hour_room_order_type);

        // Uses the room name as-is when it already contains the room-type label, so the label is
        // not added twice; otherwise the name is wrapped in the labelled format.
        if (!TextUtils.isEmpty(roomReserveVo.getMeetingRoomName()) && roomReserveVo.getMeetingRoomName().contains(RentHRoomOrderType)) {

            return roomReserveVo.getMeetingRoomName();
        }
        return getString(R.string.rent_hour_room_order_type2, roomReserveVo.getMeetingRoomName());
    }

    protected void bindServiceData() {
        mRentHourOrderLocation.setText(buildAddressString());

        mRentHourOrderServiceTime.setText(getString(R.string.rent_hour_order_opentime_closetime, roomReserveVo.getOpenStartTime(), roomReserveVo.getOpenEndTime()));

        String equipString = buildEquipString();
        // buildEquipString returns null when the room has no equipment, which hides the row.
        mRentHourOrderServiceSel.setVisibility(TextUtils.isEmpty(equipString) ? View.GONE : View.VISIBLE);

        mRentHourOrderServiceSel.setText(equipString);
        // Clamps the room type into the array's index range: with four labels, 7 becomes 3 and -1
        // becomes 0.
        int roomType = Math.max(Math.min(roomReserveVo.getRoomType(), this.roomType.length - 1), 0); //防止数组越界
        mRentHourOrderServicePeopleNumber.setText(getString(R.string.rent_hour_meet_order_service_people_number, this.roomType[roomType]));
    }

    /**
     * 设备列表
     */
    @Nullable
    protected String buildEquipString() {
        // Each equipment flag equal to 1 appends its label from serviceArrays (indexes 0 to 3, so
        // the array needs at least four entries) followed by a separator.
        StringBuilder stringBuilder = new StringBuilder();
        if (roomReserveVo.getMeetingRoomTel() == 1) {
            stringBuilder.append(serviceArrays[0]);
            stringBuilder.append("、");
        }
        if (roomReserveVo.getMeetingRoomProjector() == 1) {
            stringBuilder.append(serviceArrays[1]);
            stringBuilder.append("、");
        }
        if (roomReserveVo.getMeetingRoomSound() == 1) {
            stringBuilder.append(serviceArrays[2]);
            stringBuilder.append("、");
        }
        if (roomReserveVo.getMeetingRoomVideo() == 1) {
            stringBuilder.append(serviceArrays[3]);
            stringBuilder.append("、");
        }
        // No flags set yields null rather than an empty string; otherwise the trailing separator
        // is cut at its last index, so phone and sound give "A、C" from "A、C、".
        if (stringBuilder.length() == 0) return null;
        return stringBuilder.toString().substring(0, stringBuilder.lastIndexOf("、"));
    }


    @NonNull
    protected String buildAddressString() {
        // Joins city, address, stage name and formatted floor with single spaces.
        return roomReserveVo.getCity() + " " + roomReserveVo.getWorkstageAddress() + " " + roomReserveVo.getStageName() + " " + getString(R.string.rent_hour_meet_floor, TextUtil.getFloor(roomReserveVo.getFloor()));
    }

    protected void bindPersonData() {
        // The organizer line is set only when a current user is available; the attendee list is
        // rebound every call.
        UserVo userVo = UserVo.get(this);
        if (userVo != null) {
            mRentOrderPeople.setText(getString(R.string.rent_order_people, userVo.getUserNameVisible()));
        }

        mRentHourMeetOrderPeopleList.setText(buildPeopleListString());
    }

    @NonNull
    protected String buildPeopleListString() {

        // A null or empty attendee list gives an empty string; three attendees give "a,b,c" with
        // no trailing comma.
        if (user == null || user.isEmpty()) return "";
        StringBuilder stringBuilder = new StringBuilder();
        int size = user.size();
        for (int i = 0; i < size; i++) {
            stringBuilder.append(user.get(i).getRealname());
            stringBuilder.append(i == size - 1 ? "" : ",");
        }
        return stringBuilder.toString();
    }

    protected void bindRemindData() {
        // -1 shows an empty text, any other value picks that reminder label.
        mRentHourMeetOrderWarnMin.setText(reminder == -1 ? "" : reminders[reminder]);
    }

    protected void bindPayData() {
        boolean rentHour = isRentHour();
        // Order type 2 for meetingType 1, otherwise 1; this activity registers as the fragment's
        // payment request listener.
        mFragmentPaymentMethod.setOrderType(rentHour ? 2 : 1);
        mFragmentPaymentMethod.setMeetInfo(roomReserveVo);
        mFragmentPaymentMethod.setOnPaymentRequestListener(this);
    }


    protected void calcMoneyAndShow() {
    }

    protected void showPrompt() {
        boolean rentHour = isRentHour();
        // Prompts one and two are shown and filled only for meetingType 1; prompt three is always
        // set.
        mRentHourOrderPromptOne.setVisibility(rentHour ? View.VISIBLE : View.GONE);
        mRentHourOrderPromptTwo.setVisibility(rentHour ? View.VISIBLE : View.GONE);
        if (rentHour) {
            mRentHourOrderPromptOne.setText(getText(R.string.rent_meet_hour_order_prompt_one));
            mRentHourOrderPromptTwo.setText(getText(R.string.rent_hour_order_details_report));
        }
        mRentHourOrderPromptThree.setText(getString(R.string.rent_hour_room_order_prompt_three));
    }

    protected boolean isRentHour() {

        return roomReserveVo.getMeetingType() == 1;
    }


    protected void updateCoupon() {
        // Guards against running before the reservation is present.
        if (roomReserveVo == null)
            return;
        // Shows the fragment's selected coupon amount, and shows the free-hour row only for
        // payment code 4 with the reservation's pay hours.
        mRentHourMeetOrderCoupon.setText(getString(R.string.rent_hour_order_pay_money_text_fu, mFragmentPaymentMethod.getSelectedCouponPrice()));
        mRentHourMeetOrderFreehourLay.setVisibility(mFragmentPaymentMethod.getPayment() == 4 ? View.VISIBLE : View.GONE);
        mRentHourMeetOrderFreehour.setText(getString(R.string.order_pay_msg_min3, roomReserveVo.getPayHours()));
    }


    protected void updateTotal() {
        // Example: total 100 with coupon 30 gives 70; coupon 120 gives max(-20, 0) = 0, which is
        // printed as 0 instead of 0.0.
        total = roomReserveVo.getTotalPrice();
        if (total != null) {
            // The row shows the full price before coupons; the amount due is computed after it.
            mRentHourMeetOrderMoney.setText(getString(R.string.order_rental, String.valueOf(total.doubleValue())));
            total = BigDecimal.valueOf(Math.max(total.subtract(mFragmentPaymentMethod.getSelectedCouponPrice()).doubleValue(), 0));
            totalPrice = getString(R.string.order_rental, total.doubleValue() == 0 ? 0 : total);
        }
        mOrderPaymentQuota.setText(totalPrice);
        // For payment code 4 the amount due shows as 0, otherwise the post-coupon total; this
        // overwrites the line before it.
        mOrderPaymentQuota.setText(mFragmentPaymentMethod.getPayment() == 4 ? getString(R.string.order_rental, "0") : totalPrice);
    }

    public void onSubmitClick(View view) {
        // The button is disabled until a payment attempt or an error handler enables it again, so
        // a double tap cannot start two orders.
        mOrderPaymentSubmit.setEnabled(false);
        // An existing payInfo means the order and payment data already exist, so only the Payer is
        // relaunched.
        if (!TextUtils.isEmpty(payInfo)) {
            toPayWay();
            return;
        }
        // With a company selected, the company limit check runs first and chooses the payment path
        // in its callback.
        if (mFragmentPaymentMethod.getSelectedCompanyInfo() != null) {
            meetingRoomCompanyLimit();
            return;
        }
        if (mFragmentPaymentMethod.getPayment() == 4) {
            payByHour();
        } else {
            creatOrderAndPay();
        }
    }

    public void onPeopleClick(View view) {
        Intent intent = new Intent(this, MeetingPeopleListActivity.class);
        // Passes the current attendees so the list screen starts from them; the result returns
        // under MEET_ORDER_PEOPLE_LIST.
        intent.putExtra("userVos", user);
        intent.putExtra("source", 0);
        // Launched through JBInterceptor using its schema plus a page key, with a request code so
        // onActivityResult receives the result.
        JBInterceptor.getInstance().nativeImp(this, JBInterceptor.getInstance().getSchema() + "MeetOrderPeopleList", intent, MEET_ORDER_PEOPLE_LIST);
    }

    public void onRemindClick(View view) {
        Intent intent = new Intent(this, MeetRoomRemindActivity.class);
        // Passes the current reminder index, -1 when none, so the remind screen can preselect it.
        intent.putExtra("remind", reminder);
        JBInterceptor.getInstance().nativeImp(this, JBInterceptor.getInstance().getSchema() + "MeetRoomRemind", intent, MEET_ROOM_REMIND);
    }

    /*校验当天订会议室的时间是否越界*/
    protected void meetingRoomCompanyLimit() {

        // Sends room, date, hours parsed as a float and the selected company id; only a successful
        // response continues to payment, using the same code-4 branch as onSubmitClick.
        int meetingRoomId = roomReserveVo.getMeetingRoomId();
        String selectDate = roomReserveVo.getSelectDate();
        float hour = Float.valueOf(roomReserveVo.getHours());
        int compayId = mFragmentPaymentMethod.getSelectedCompanyInfo().getId();
        http(MeetingReq.getInstance().meetingRoomCompanyLimit(this, meetingRoomId, selectDate, hour, compayId), String.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object o) {
                if (mFragmentPaymentMethod.getPayment() == 4) {
                    payByHour();
                } else {
                    creatOrderAndPay();
                }
            }
        });
    }

    /*创建订单*/
    protected void creatOrderAndPay() {
        // Identity 2 needs a company; without one a toast is shown and the button is enabled again
        // so the user can pick one and retry.
        if (mFragmentPaymentMethod.getCurrentIdentity() == 2 && mFragmentPaymentMethod.getSelectedCompanyInfo() == null) {
            ToastUtil.show(this, R.string.long_rent_desk_order_company_empty);
            mOrderPaymentSubmit.setEnabled(true);
            return;
        }
        // A fresh parameter map per attempt; appPayment later extends this same map.
        parameters = HttpParamsBuilder.defaultParams();
        parameters.put("orderChanel", String.valueOf(3));
        parameters.put("payWay", String.valueOf(mFragmentPaymentMethod.getPayment()));
        if (reminder != -1) {
            parameters.put("remindTime", String.valueOf(reminder));
        }
        parameters.put("startTime", roomReserveVo.getStartTime());
        parameters.put("endTime", roomReserveVo.getEndTime());
        parameters.put("meetingRoomId", String.valueOf(roomReserveVo.getMeetingRoomId()));
        parameters.put("plantId", String.valueOf(roomReserveVo.getPlantId()));
        // payType carries the fragment's identity, and companyId is added only when a company is
        // selected.
        parameters.put("payType", String.valueOf(mFragmentPaymentMethod.getCurrentIdentity()));
        if (mFragmentPaymentMethod.getSelectedCompanyInfo() != null) {
            parameters.put("companyId", String.valueOf(mFragmentPaymentMethod.getSelectedCompanyInfo().getId()));
        }

        String couponCode;
        // Selected coupons are joined by commas, e.g. codes A1 and B2 give "A1,B2"; with none the
        // couponCodes key is left out.
        StringBuilder stringBuilder = new StringBuilder();
        if (!mFragmentPaymentMethod.getSelectedCouponVos().isEmpty()) {
            int size = mFragmentPaymentMethod.getSelectedCouponVos().size();
            for (int i = 0; i < size; i++) {
                stringBuilder.append(((CouponVo) mFragmentPaymentMethod.getSelectedCouponVos().get(i)).getCouponCode());
                if (i != size - 1) {
                    stringBuilder.append(",");
                }
            }
        }
        couponCode = stringBuilder.toString();
        if (!TextUtils.isEmpty(couponCode)) {
            parameters.put("couponCodes", couponCode);
        }

        // Mobiles and names are built in the same loop so position i in both lists is the same
        // attendee; empty lists leave both keys out.
        StringBuilder mobileBuilder = new StringBuilder();
        StringBuilder nameBuilder = new StringBuilder();
        if (user != null && !user.isEmpty()) {

            int size = user.size();
            for (int i = 0; i < size; i++) {
                mobileBuilder.append(user.get(i).getMobile());
                nameBuilder.append(user.get(i).getRealname());
                if (i != size - 1) {
                    mobileBuilder.append(",");
                    nameBuilder.append(",");
                }
            }
        }
        if (!TextUtils.isEmpty(mobileBuilder.toString())) {
            parameters.put("meetingUserMobile", mobileBuilder.toString());
        }
        if (!TextUtils.isEmpty(nameBuilder.toString())) {
            parameters.put("meetingUserName", nameBuilder.toString());
        }

        http(MeetingReq.getInstance().creatOrderAndPay(parameters), String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Missing keys give an empty id and status 0 through optString and optInt.
                    currentOrderId = jsonObject.optString("orderId");
                    orderStatus = jsonObject.optInt("orderStatus");//0为未支付

                    // A parse failure only prints the stack trace and takes neither branch.
                    if (orderStatus == 0) {
                        appPayment();
                    } else {
                        toOrderPayState();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*现金支付*/
    protected void appPayment() {
        // When payment data already exists, no new pay request is made; this lets the retry dialog
        // reuse it.
        if (!TextUtils.isEmpty(payInfo)) {
            toPayWay();
            return;
        }
        parameters.put("orderNo", currentOrderId);
        parameters.put("paychannel", String.valueOf(mFragmentPaymentMethod.getPayment()));
        // Depends on parameters filled by creatOrderAndPay and on currentOrderId from its
        // response.
        http(MeetingReq.getInstance().appPayment(parameters), String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String response) {
                // Storing the response switches submit and back into pay-again mode and relabels
                // the button before the Payer starts.
                payInfo = response;
                mOrderPaymentSubmit.setText(getString(R.string.order_pay_now));
                toPayWay();

            }

            @Override
            public boolean onErrorr(UWError p) {
                // Errors enable the button again via checkError and then show the dialog offering
                // retry or the order list.
                checkError(p);
                payFailure();
                return true;
            }
        });
    }

    /*支付中状态*/
    protected void paying() {
        // Opens the pay-state page and finishes first, then reports the paying state for this
        // order; that response is ignored.
        toOrderPayState();
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("orderNo", currentOrderId);

        http(MeetingReq.getInstance().appPayIng(map), String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String response) {

            }
        });

    }

    /*短租直接扣积分*/
    protected void payByHour() {
        // Builds its own parameter map, without payWay, payType or coupons, and reads the id of
        // the company selected in the fragment.
        parameters = HttpParamsBuilder.defaultParams();
        parameters.put("meetingRoomId", String.valueOf(roomReserveVo.getMeetingRoomId()));
        parameters.put("orderChanel", String.valueOf(3));
        parameters.put("plantId", String.valueOf(roomReserveVo.getPlantId()));
        parameters.put("companyId", String.valueOf(mFragmentPaymentMethod.getSelectedCompanyInfo().getId()));
        if (reminder != -1) {
            parameters.put("remindTime", String.valueOf(reminder));
        }
        parameters.put("startTime", roomReserveVo.getStartTime());
        parameters.put("endTime", roomReserveVo.getEndTime());

        // Attendee names and mobiles are joined in parallel, as in creatOrderAndPay.
        StringBuilder mobileBuilder = new StringBuilder();
        StringBuilder nameBuilder = new StringBuilder();
        if (user != null && !user.isEmpty()) {

            int size = user.size();
            for (int i = 0; i < size; i++) {
                mobileBuilder.append(user.get(i).getMobile());
                nameBuilder.append(user.get(i).getRealname());
                if (i != size - 1) {
                    mobileBuilder.append(",");
                    nameBuilder.append(",");
                }
            }
        }
        if (!TextUtils.isEmpty(mobileBuilder.toString())) {
            parameters.put("meetingUserMobile", mobileBuilder.toString());
        }
        if (!TextUtils.isEmpty(nameBuilder.toString())) {
            parameters.put("meetingUserName", nameBuilder.toString());
        }
        http(MeetingReq.getInstance().payByHour(parameters), String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    currentOrderId = jsonObject.optString("orderId");
                    // No payment step follows; the order id goes straight to the pay-state page.
                    toOrderPayState();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected void toOrderPayState() {
        // RESULT_OK tells the caller a booking was made before this activity finishes.
        setResult(RESULT_OK);
        OrderInfo orderInfo = new OrderInfo();
        int payMethod = mFragmentPaymentMethod.getPayment();
        // A total of zero or below is reported with pay way 0, otherwise the fragment's payment
        // code.
        orderInfo.setPayWay(total != null && total.doubleValue() <= 0 ? 0 : payMethod);
        orderInfo.setOrderAmt(total);
        orderInfo.setOrderId(currentOrderId);
        // Hours are parsed as a double; a parse failure is swallowed and the time length is left
        // unset.
        try {
            orderInfo.setTimeLength(Double.valueOf(roomReserveVo.getHours()));
        } catch (Exception e) {
        }

        Intent payIntent = new Intent();
        payIntent.putExtra("OrderInfo", orderInfo);
        // The pay-state page receives this class name as "from" and order category 0, and this
        // activity finishes right after launching it.
        payIntent.putExtra("from", getComponentName().getClassName());
        payIntent.putExtra("order_cate", 0);
        JBInterceptor.getInstance().nativeImp(ShortRentMeetOrderConfirmActivity.this, JBInterceptor.getInstance().getSchema() + "OrderPayState", payIntent);
        finish();
    }

    /*支付*/
    protected void toPayWay() {
        // Enables the button so payment can be tried again, and makes a new Payer each time with
        // this activity as callback for paySuccess or payFailure.
        mOrderPaymentSubmit.setEnabled(true);
        mPayer = new Payer(this);
        mPayer.addPayCallback(this).pay(mFragmentPaymentMethod.getPayment(), payInfo);

    }

    @Override
    public void checkError(UWError error) {
        // Adds enabling the submit button to the base error handling, so every handled request
        // error lets the user submit again.
        super.checkError(error);
        mOrderPaymentSubmit.setEnabled(true);
    }

    /**
     * Equipment labels loaded in initLayout and indexed 0 to 3 by buildEquipString.
     */
    protected String[] serviceArrays;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied; cancelling either screen keeps the current attendees
        // or reminder.
        if (requestCode == MEET_ORDER_PEOPLE_LIST && resultCode == RESULT_OK) {
            user = data.getParcelableArrayListExtra("userVos");
            bindPersonData();
        }


        if (requestCode == MEET_ROOM_REMIND && resultCode == RESULT_OK) {
            // A missing extra resets the reminder to -1, meaning none.
            reminder = data.getIntExtra("remind", -1);
            bindRemindData();
        }
    }

    protected void showBackDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.prompt));
        builder.setMessage(getString(R.string.rent_hour_order_message));
        // The negative button only closes the dialog and keeps the user on the page; the positive
        // one leaves without booking.
        builder.setNegativeButton(getString(R.string.rent_hour_order_message1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });
        builder.setPositiveButton(getString(R.string.rent_hour_order_message2), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ShortRentMeetOrderConfirmActivity.this.finish();
            }
        });
        builder.create().show();
    }

    protected void showBackDialogGoPay() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.prompt));
        builder.setMessage(getString(R.string.rent_hour_order_message3));
        // The order-list route passes the desk confirm class name as "from" with order category 0,
        // then finishes this page.
        builder.setNegativeButton(getString(R.string.order_pay_failure_order_list), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.putExtra("from", ShortRentDeskOrderConfirmActivity.class.getName());
                intent.putExtra("order_cate", 0);
                JBInterceptor.getInstance().nativeImp(ShortRentMeetOrderConfirmActivity.this, JBInterceptor.getInstance().getSchema() + "orderList", intent);
                ShortRentMeetOrderConfirmActivity.this.finish();
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Retry calls appPayment, which reuses the stored payInfo when present and goes
                // straight to the Payer.
                appPayment();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    protected void goBack() {
        // Before any payment data exists, back only asks whether to leave; afterwards it offers
        // paying again or the order list.
        if (TextUtils.isEmpty(payInfo)) {
            showBackDialog();

        } else {
            showBackDialogGoPay();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so leaving always goes through a dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void paySuccess() {
        // A Payer success does not open the result directly; paying reports it and moves to the
        // pay-state page.
        paying();

    }

    @Override
    public void payFailure() {
        // Failure keeps the user here with the choice to pay again or open the order list.
        showBackDialogGoPay();
    }

    @Override
    public void onResult() {
        // Called back on this activity to refresh the coupon row and the amounts when the
        // selection changes, in that order, since updateTotal uses the same coupon price.
        updateCoupon();
        updateTotal();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before an order exists there is nothing to check; afterwards, returning to this screen
        // queries the order so a payment finished elsewhere is picked up.
        if (TextUtils.isEmpty(currentOrderId)) {
            return;
        }
        getOrderDetail();
    }

    /*查询订单状态*/
    public void getOrderDetail() {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("orderId", String.valueOf(currentOrderId));
        http(MeetingReq.getInstance().rentOrderDetailMeeting(map), OrderMeetDetailsVO.class, new INewHttpResponse<OrderMeetDetailsVO>() {
            @Override
            public void onResponse(OrderMeetDetailsVO response) {

                // A status above 1 is handled like a Payer success and leads to the pay-state
                // page; lower values leave the page unchanged.
                if (response.getOrderStatus() > 1) {
                    paySuccess();
                }

            }

            @Override
            public boolean onErrorr(UWError p) {
                // A failed query closes the loading dialog and shows the pay-again dialog.
                dismissLoadingDialog();
                payFailure();
                return true;
            }
        });
    }

}
