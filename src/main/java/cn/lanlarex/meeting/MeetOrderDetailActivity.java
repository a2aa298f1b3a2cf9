/*
 * Shows one meeting-room order, fetched from the server by id, and offers only the actions its
 * status allows. onCreate reads the order passed in the intent and binds the views. Each onResume
 * calls initData, which requests the detail, parses it into meetingOrderDetailVo and calls
 * initLayout to fill in text, visibility and click listeners. Clicks lead to cancel, pay,
 * participant, evaluate, rebook and map screens. Cancelling and saving participants post to the
 * server and then call initData again, so the screen redraws from the fresh detail that the click
 * handlers also read.
 */
package cn.lanlarex.meeting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.utils.IntentDataUtil;
import cn.lanlarex.meeting.beans.MeetOrderListVo;
import cn.lanlarex.meeting.beans.MeetingOrderDetailVo;
import cn.lanlarex.meeting.beans.MeetingRoomVo;
import cn.lanlarex.meeting.beans.Participant;
import cn.lanlarex.meeting.detail.MeetingRoomDetailActivity;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.TimeFormatter;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.orderbase.pay.OrderPayActivity;
import com.brarevio.orderbase.pay.OrderPayVo;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class MeetOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView rent_hour_order_number;
    private TextView rent_hour_order_state;//订单状态
    private TextView meetroom_name;
    private TextView meetroom_location;//地址
    private TextView tv_map;

    private TextView tv_date;
    private TextView tv_time;
    private TextView rent_hour_order_cost;
    private TextView rent_hour_order_actual;

    private TextView rent_hour_order_time;
    private TextView rent_hour_order_remark;


    private TextView order_payment_Lay_cance;

    private TextView order_payment_Lay_pay;
    private RelativeLayout pay_go;

    private TextView tv_evaluate;//评价
    private TextView tv_add_people;//被邀请人

    private TextView order_again;//再次预订
    private LinearLayout participant_person;//被邀请人集合


    private LinearLayout again_and_evatuate;
    private RelativeLayout place_order_details_reserve;
    private RelativeLayout people_layout;


    private TextView place_order_pay_type;
    private TextView order_company_name_text;
    private TextView order_company_name;
    private RelativeLayout order_coupon;
    private TextView rent_hour_order_deduction_text; //抵扣、优惠券  Deduction
    private TextView rent_hour_order_deduction;  //抵扣、优惠券  Deduction

    private TextView head_title;
    /**
     * Participant copies rebuilt by initParticipant on every layout pass; they are sent to the
     * participant screen under "userVos" so it starts from the current list.
     */
    private ArrayList<UserVo> users = new ArrayList<UserVo>();
    /**
     * Request code for the participant screen; onActivityResult matches it to save the returned
     * list.
     */
    private final int PARTIPANT = 100;
    /**
     * Order handed in by the caller under "rentOrderVO"; only its id is read, to request the full
     * detail.
     */
    private MeetOrderListVo orderMeetVO;
    /**
     * Latest parsed order detail; it stays null until the first response arrives, which initLayout
     * checks before touching it.
     */
    private MeetingOrderDetailVo meetingOrderDetailVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_order_detail);
        // The caller must put the order under exactly this key, or the later getId call in
        // initData has nothing to read.
        orderMeetVO = getIntent().getExtras().getParcelable("rentOrderVO");

        // initViews must run after setContentView, because every view field is looked up in that
        // layout, and before initHead, which writes to head_title.
        initViews();
        initHead();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is reloaded on every resume, not just once in onCreate, so returning from
        // payment, evaluation, rebooking or the map redraws the order, since this activity does
        // not react to those screens' results.
        initData();
    }

    private void initData() {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("orderId", String.valueOf(orderMeetVO.getId()));
        http(MeetingReq.getInstance().rentOrderDetailMeeting(params), String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String response) {
                // The whole response body is parsed as one detail object and replaces the previous
                // one before the views are refilled.
                meetingOrderDetailVo = GsonUtils.getGson().fromJson(response, MeetingOrderDetailVo.class);
                initLayout();
            }
        });
    }

    @Override
    public void initLayout() {

        // Guards against a layout pass before any detail has been loaded.
        if (null == meetingOrderDetailVo) {
            return;
        }
        rent_hour_order_number.setText(String.valueOf(meetingOrderDetailVo.getId()));
        // MeetUtil.initStatus turns the numeric status into display text, using this activity as
        // context.
        rent_hour_order_state.setText(MeetUtil.initStatus(this, meetingOrderDetailVo.getOrderStatus()));
        meetroom_name.setText(String.format("%s %s", meetingOrderDetailVo.getWorkStageName(), meetingOrderDetailVo.getMeetingroomName()));
        meetroom_location.setText(meetingOrderDetailVo.getAddress());
        tv_date.setText(meetingOrderDetailVo.getReserveDate());
        // Joins the count with the hour label and the formatted start and end times; for example a
        // count of 2 from 14:00 to 16:00 shows "2小时  14:00-16:00".
        tv_time.setText(String.format("%s小时  %s-%s", meetingOrderDetailVo.getCount() + "", TimeFormatter.getString(meetingOrderDetailVo.getStartTime(), "HH:mm"), TimeFormatter.getString(meetingOrderDetailVo.getEndTime(), "HH:mm")));
        // amount is shown as the cost and payAmount as the actual amount, both through the money
        // formatter.
        rent_hour_order_cost.setText(NumberUtils.getMoneyType(meetingOrderDetailVo.getAmount()));
        rent_hour_order_actual.setText(NumberUtils.getMoneyType(meetingOrderDetailVo.getPayAmount()));
        rent_hour_order_time.setText(TimeFormatter.getString(meetingOrderDetailVo.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));
        // An empty or null note shows the none_text string instead of a blank field.
        rent_hour_order_remark.setText(TextUtils.isEmpty(meetingOrderDetailVo.getNote()) ? getString(R.string.none_text) : meetingOrderDetailVo.getNote());
        initPayGo();

        order_payment_Lay_cance.setOnClickListener(this);
        order_payment_Lay_pay.setOnClickListener(this);
        tv_add_people.setOnClickListener(this);
        tv_evaluate.setOnClickListener(this);
        order_again.setOnClickListener(this);
        tv_map.setOnClickListener(this);
        // Must run before the label choice below so that users and the participant rows match the
        // same list.
        initParticipant();
        // With no participants the button offers to add them; otherwise it offers to modify them.
        if (meetingOrderDetailVo.getList().size() == 0) {
            tv_add_people.setText(getString(R.string.new_add_participant_text));
        } else {
            tv_add_people.setText(getString(R.string.modify_participant_text));
        }

        // Statuses 4 and 5 hide participant editing and show the participant block only when it
        // has entries; every other status shows the button and leaves people_layout as it was.
        if (meetingOrderDetailVo.getOrderStatus() == 4 || meetingOrderDetailVo.getOrderStatus() == 5) {
            tv_add_people.setVisibility(View.GONE);
            if (meetingOrderDetailVo.getList().size() > 0) {
                people_layout.setVisibility(View.VISIBLE);
            } else {
                people_layout.setVisibility(View.GONE);
            }
        } else {
            tv_add_people.setVisibility(View.VISIBLE);
        }

        // Company payment shows the company name rows; any other pay source hides them and shows
        // the personal payment label.
        if (meetingOrderDetailVo.getPaySource() == MeetUtil.PAY_TYPE_COMPANY) {
            place_order_pay_type.setText(getString(R.string.payment_method_type_company_pay));
            order_company_name_text.setVisibility(View.VISIBLE);
            order_company_name.setVisibility(View.VISIBLE);
            order_company_name.setText(meetingOrderDetailVo.getCompanyName());

        } else {
            order_company_name_text.setVisibility(View.GONE);
            order_company_name.setVisibility(View.GONE);
            place_order_pay_type.setText(getString(R.string.payment_method_type_personal_pay));
        }


        // The coupon row appears only when a coupon amount exists and its double value is not
        // zero; the amount's own text is passed into the deduction string.
        if (meetingOrderDetailVo.getCouponAmount() != null && meetingOrderDetailVo.getCouponAmount().doubleValue() != 0.0) {
            order_coupon.setVisibility(View.VISIBLE);
            rent_hour_order_deduction_text.setText(getString(R.string.rent_hour_order_details_cost_deduction));
            rent_hour_order_deduction.setText(getString(R.string.rent_hour_order_details_deduction_unit, meetingOrderDetailVo.getCouponAmount().toString()));
        } else {
            order_coupon.setVisibility(View.GONE);
        }
    }

    private void initParticipant() {
        // Both the rows and users are cleared first, because this runs on every reload and would
        // otherwise duplicate entries.
        participant_person.removeAllViews();
        users.clear();
        for (int i = 0; i < meetingOrderDetailVo.getList().size(); i++) {
            Participant participant = meetingOrderDetailVo.getList().get(i);
            // Each participant gets its own inflated row showing "name mobile", added in list
            // order.
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.rent_hour_order_details_meet_people_person_text, null);
            textView.setText(participant.getRealname() + " " + participant.getMobile());
            participant_person.addView(textView);

            UserVo vo = new UserVo();
            vo.setRealname(participant.getRealname());
            vo.setMobile(participant.getMobile());
            // Ids come from the list index, not from the participant: index 0 gives 1, index 1
            // gives 101, index 2 gives 201.
            vo.setId(i * 100 + 1);
            users.add(vo);

        }
    }

    /**
     * 可用的隐藏显示
     */
    private void initPayGo() {
        // Status 1 shows the pay bar with the pay button; statuses 2 and 3 show the bar without
        // pay; status 4 shows the rebook and evaluate row; statuses 5 to 8 hide both; any other
        // value leaves visibility untouched.
        int status = meetingOrderDetailVo.getOrderStatus();
        if (status == 1) {
            again_and_evatuate.setVisibility(View.GONE);
            pay_go.setVisibility(View.VISIBLE);
            order_payment_Lay_pay.setVisibility(View.VISIBLE);
            // The cancel button is shown only when the server flags isCancel as 1, in each of
            // statuses 1, 2 and 3.
            if (meetingOrderDetailVo.getIsCancel() == 1) {
                order_payment_Lay_cance.setVisibility(View.VISIBLE);
            } else {
                order_payment_Lay_cance.setVisibility(View.GONE);
            }

        } else if (status == 2) {

            again_and_evatuate.setVisibility(View.GONE);
            pay_go.setVisibility(View.VISIBLE);
            order_payment_Lay_pay.setVisibility(View.GONE);
            if (meetingOrderDetailVo.getIsCancel() == 1) {
                order_payment_Lay_cance.setVisibility(View.VISIBLE);
            } else {
                order_payment_Lay_cance.setVisibility(View.GONE);
            }
        } else if (status == 3) {
            again_and_evatuate.setVisibility(View.GONE);
            pay_go.setVisibility(View.VISIBLE);
            order_payment_Lay_pay.setVisibility(View.GONE);
            if (meetingOrderDetailVo.getIsCancel() == 1) {
                order_payment_Lay_cance.setVisibility(View.VISIBLE);
            } else {
                order_payment_Lay_cance.setVisibility(View.GONE);
            }
        } else if (status == 4) {
            again_and_evatuate.setVisibility(View.VISIBLE);
            pay_go.setVisibility(View.GONE);
            // Evaluation is offered only when isComment is 1; rebooking stays visible inside the
            // same row either way.
            if (meetingOrderDetailVo.getIsComment() == 1) {
                tv_evaluate.setVisibility(View.VISIBLE);
            } else {
                tv_evaluate.setVisibility(View.GONE);
            }
        } else if (status == 5) {
            again_and_evatuate.setVisibility(View.GONE);
            pay_go.setVisibility(View.GONE);
        } else if (status == 6) {
            pay_go.setVisibility(View.GONE);
            again_and_evatuate.setVisibility(View.GONE);
        } else if (status == 7) {
            again_and_evatuate.setVisibility(View.GONE);
            pay_go.setVisibility(View.GONE);
        } else if (status == 8) {
            again_and_evatuate.setVisibility(View.GONE);
            pay_go.setVisibility(View.GONE);
        }
    }


    public void initHead() {

        head_title.setText(R.string.order_detail_text);
    }

    private void initViews() {
        // All lookups assume the ids exist in activity_meet_order_detail; a missing one leaves its
        // field null and fails later in initLayout.
        head_title = (TextView) findViewById(R.id.head_title);
        rent_hour_order_number = (TextView) findViewById(R.id.rent_hour_order_number);
        rent_hour_order_state = (TextView) findViewById(R.id.rent_hour_order_state);
        meetroom_name = (TextView) findViewById(R.id.meetroom_name);
        meetroom_location = (TextView) findViewById(R.id.meetroom_location);
        tv_map = (TextView) findViewById(R.id.tv_map);

        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_time = (TextView) findViewById(R.id.tv_time);
        rent_hour_order_cost = (TextView) findViewById(R.id.rent_hour_order_cost);
        rent_hour_order_actual = (TextView) findViewById(R.id.rent_hour_order_actual);

        rent_hour_order_time = (TextView) findViewById(R.id.rent_hour_order_time);
        rent_hour_order_remark = (TextView) findViewById(R.id.rent_hour_order_remark);

        order_payment_Lay_cance = (TextView) findViewById(R.id.order_payment_Lay_cance);
        order_payment_Lay_pay = (TextView) findViewById(R.id.order_payment_Lay_pay);
        pay_go = (RelativeLayout) findViewById(R.id.pay_go);

        tv_evaluate = (TextView) findViewById(R.id.tv_evaluate);
        tv_add_people = (TextView) findViewById(R.id.tv_add_people);
        order_again = (TextView) findViewById(R.id.order_again);
        participant_person = (LinearLayout) findViewById(R.id.participant_person);
        again_and_evatuate = (LinearLayout) findViewById(R.id.again_and_evatuate);

        place_order_details_reserve = (RelativeLayout) findViewById(R.id.place_order_details_reserve);
        people_layout = (RelativeLayout) findViewById(R.id.people_layout);
        place_order_pay_type = (TextView) findViewById(R.id.place_order_pay_type);
        order_company_name_text = (TextView) findViewById(R.id.order_company_name_text);
        order_company_name = (TextView) findViewById(R.id.order_company_name);

        order_coupon = (RelativeLayout) findViewById(R.id.order_coupon);
        rent_hour_order_deduction_text = (TextView) findViewById(R.id.rent_hour_order_deduction_text);
        rent_hour_order_deduction = (TextView) findViewById(R.id.rent_hour_order_deduction);

    }


    /**
     * Confirming runs rentCancelOrder; the negative button has no listener and only dismisses the
     * dialog.
     */
    protected void showCancelDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.prompt).setMessage(R.string.order_payment_Lay_cance_message).setPositiveButton(R.string.confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rentCancelOrder();
                    }
                }).setNegativeButton(R.string.order_payment_Lay_cance_right, null).create().show();
    }

    private void rentCancelOrder() {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        // Uses the id from the loaded detail, which is the same order id initData sent.
        params.put("orderId", String.valueOf(meetingOrderDetailVo.getId()));
        http(MeetingReq.getInstance().meetingRoomCancel(params), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object response) {
                // RESULT_OK tells a caller that started this screen for a result that the order
                // changed; the reload then redraws the status and buttons.
                setResult(RESULT_OK);
                ToastUtil.show(MeetOrderDetailActivity.this, MeetOrderDetailActivity.this.getString(R.string.order_cance_success));
                initData();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each button only gets this listener inside initLayout, so every branch below can rely on
        // meetingOrderDetailVo being loaded.
        int id = v.getId();
        // cancel
        if (id == R.id.order_payment_Lay_cance) {
            showCancelDialog();
        }
        // to pay
        else if (id == R.id.order_payment_Lay_pay) {
            toPay();
        }
        // add people
        else if (id == R.id.tv_add_people) //跳转到人员页面
        {
            Intent intent = new Intent();
            // The current participant copies and the order id go to the participant screen; the
            // edited list returns through onActivityResult under PARTIPANT.
            intent.putExtra("userVos", users);
            intent.putExtra("orderid", meetingOrderDetailVo.getId());
            // The screen is opened through the interceptor's route, the schema prefix plus
            // "MeetingPeopleList", with the request code so the result comes back here.
            JBInterceptor.getInstance().nativeImp(this, JBInterceptor.getInstance().getSchema() + "MeetingPeopleList", intent, PARTIPANT);
        }
        // evaluate
        else if (id == R.id.tv_evaluate) {

            Intent intent = new Intent();
            // The evaluation route receives type 1 and the order id; no result is awaited, and
            // onResume reloads the order afterwards.
            intent.putExtra("type", 1);
            intent.putExtra("id", meetingOrderDetailVo.getId());
            JBInterceptor.getInstance().nativeImp(this, JBInterceptor.getInstance().getSchema() + "Evaluate", intent);
        }
        // order again
        else if (id == R.id.order_again) {
            Intent intent = new Intent(this, MeetingRoomDetailActivity.class);
            // Only the room's id and name are copied into a fresh MeetingRoomVo for the room
            // detail screen.
            MeetingRoomVo vo = new MeetingRoomVo();
            vo.setId(meetingOrderDetailVo.getMeetingroomId());
            vo.setName(meetingOrderDetailVo.getMeetingroomName());
            intent.putExtra("MeetingRoomVo", vo);
            // Rebooking starts from today's date in yyyy-MM-dd form, not the original reservation
            // date.
            intent.putExtra("date", TimeFormatter.getString(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd"));
            // onActivityResult does not act on request code 256; the refresh after rebooking comes
            // from onResume.
            startActivityForResult(intent, 256);
        }
        // map
        else if (id == R.id.tv_map) {
            Intent intent = new Intent();
            // Coordinates, workstage name and address are passed for the map route to show the
            // site.
            intent.putExtra("latitude", meetingOrderDetailVo.getLatitude());
            intent.putExtra("longitude", meetingOrderDetailVo.getLongitude());
            intent.putExtra("name", meetingOrderDetailVo.getWorkStageName());
            intent.putExtra("address", meetingOrderDetailVo.getAddress());
            JBInterceptor.getInstance().nativeImp(this, JBInterceptor.getInstance().getSchema() + "fieldMap", intent);

        }
    }

    private void toPay() {
        Intent intent = new Intent(this, OrderPayActivity.class);
        // Builds the summary that the payment screen reads, using the meeting room name and the
        // reservation date with its HH:mm time range.
        OrderPayVo vo = new OrderPayVo();
        vo.setId(meetingOrderDetailVo.getId());
        vo.setName(meetingOrderDetailVo.getMeetingroomName());
        vo.setDesc(meetingOrderDetailVo.getReserveDate() + " " + TimeFormatter.getString(meetingOrderDetailVo.getStartTime(), "HH:mm") + "-" + TimeFormatter.getString(meetingOrderDetailVo.getEndTime(), "HH:mm"));
        vo.setImgUrl(meetingOrderDetailVo.getImg());
        vo.setCreateTime(meetingOrderDetailVo.getCreateTime());
        // A payer company is set only for company payment, and it carries just the company name.
        if (meetingOrderDetailVo.getPaySource() == MeetUtil.PAY_TYPE_COMPANY) {
            CompanyVo companyVo = new CompanyVo();
            companyVo.setName(meetingOrderDetailVo.getCompanyName());
            vo.setPayCompany(companyVo);
        }
        // Should-pay is the detail's payAmount and total is its amount, while the coupon part is
        // fixed at zero here.
        vo.setShouldPay(meetingOrderDetailVo.getPayAmount());
        vo.setTotalPay(meetingOrderDetailVo.getAmount());
        vo.setCouponPay(BigDecimal.ZERO);
        // The pay data is stored under "OrderPayVo" through IntentDataUtil rather than added to
        // the intent as an extra.
        IntentDataUtil.put(this, "OrderPayVo", vo);
        intent.putExtra("order_cate", 0);
        // The intent aimed at OrderPayActivity, carrying order_cate 0, is handed to the "OrderPay"
        // route instead of being started directly.
        JBInterceptor.getInstance().nativeImp(this, JBInterceptor.getInstance().getSchema() + "OrderPay", intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the participant screen is handled; a cancelled result or any
        // other request code changes nothing.
        if (requestCode == PARTIPANT && resultCode == RESULT_OK) {
            ArrayList<UserVo> userVos = new ArrayList<UserVo>();
            // The returned list replaces the empty one created above; a result without it reaches
            // savePerson as null, which the empty branch handles.
            userVos = data.getParcelableArrayListExtra("userVos");
            boolean isSendMessage = data.getBooleanExtra("isSendMessage", false);
            savePerson(userVos, isSendMessage);
        }
    }

    private void savePerson(ArrayList<UserVo> users, boolean isSendMessage) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        // Participants are saved against the loaded order's id.
        params.put("orderId", String.valueOf(meetingOrderDetailVo.getId()));
        String[] mobile;
        String[] name;
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder nameBuilder = new StringBuilder();
        // A null or empty list sends empty mobile, name and nationalCode fields.
        if (users == null || users.isEmpty()) {
            params.put("meetingUserMobile", "");
            params.put("meetingUserName", "");
            params.put("nationalCode", "");
        } else {
            mobile = new String[users.size()];
            name = new String[users.size()];
            // comma-separated mobiles and names, in matching order
            for (int i = 0, size = mobile.length; i < size; i++) {
                stringBuilder.append(users.get(i).getMobile());
                nameBuilder.append(users.get(i).getRealname());
                // A comma follows every entry except the last, so three users give "m0,m1,m2" and
                // the matching "n0,n1,n2".
                if (i != size - 1) {
                    stringBuilder.append(",");
                    nameBuilder.append(",");
                }
            }
            params.put("meetingUserMobile", stringBuilder.toString());
            params.put("meetingUserName", nameBuilder.toString());
            params.put("nationalCode", "");
        }

        // Only a successful save reloads the detail, which rebuilds the participant rows and users
        // from the server's copy.
        http(MeetingReq.getInstance().saveMeetingUser(params), String.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object response) {
                initData();
            }
        });
    }
}
