/*
 * Shows one meeting-room order's details. onCreate takes the order from the intent extra
 * "rentOrderVO", loads the reminder labels and binds the views, then onTopRequest sends that
 * order's id. The JSON reply is parsed into orderMeetDetailsVO, and initUIOrderData fills the
 * screen from it. Some branches in initUIOrderData depend on the meeting type and pay way of the
 * intent's order instead of the fetched details. For orders with status 0 or 1, the attendee
 * section also gets a link that opens MeetingOrderPeopleListActivity with the order id.
 */
package cn.lanlarex.meeting.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.meeting.MeetOrderConstant;
import cn.lanlarex.meeting.beans.OrderMeetDetailsVO;
import cn.lanlarex.meeting.beans.OrderMeetVO;
import cn.lanlarex.meetinganddesk.OrderUtils;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.GsonUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Fills the shared detail layout inherited from MeetingOrderDetailBaseActivity, whose own view
 * fields (order number, state, cost and others) are also written here, plus the meeting-specific
 * views declared below.
 */
public class MeetingOrderDetailActivity extends MeetingOrderDetailBaseActivity{

    /**
     * The view fields are bound in initLayout and written only after a server response has
     * arrived.
     */
    TextView rent_hour_order_service_people;
    View rent_hour_order_details_meet_people;
    View meet_people;
    TextView rent_hour_order_people_reserve;
    LinearLayout rent_hour_order_people_person;
    RelativeLayout rent_hour_order_details_reserve;
    View rentHourOrderDetailsCompany;
    TextView rentHourOrderCompanyMin;
    TextView rentHourOrderCompanyMinText;
    TextView rent_hour_order_prompt_one;
    TextView rent_hour_order_prompt_two;
    TextView rent_hour_order_prompt_three;
    TextView rent_hour_order_time_hour;
    TextView rent_hour_order_reserve_time;
    View rent_hour_order_details_warn;
    TextView rent_hour_order_min_text;
    TextView rent_hour_order_min;
    TextView rent_hour_order_pay_type;
    TextView rent_hour_order_company_name_text;
    TextView rent_hour_order_company_name;
    TextView rent_hour_order_service_area_text;
    private LayoutInflater inflater;
    /**
     * Comes from the launching intent and supplies the order id for the request and the edit
     * links, plus the meeting type and pay way that choose display branches.
     */
    private OrderMeetVO orderMeetVO;
    /**
     * Stays null until onTopRequest gets a reply, which is why initUIOrderData checks it first.
     */
    private OrderMeetDetailsVO orderMeetDetailsVO;
    /**
     * Labels indexed by the order's remind time; initUIOrderData clamps the index to this array's
     * bounds.
     */
    private String[] reminders;
    /**
     * Rebuilt by initUser on each response and passed to the attendee edit screen.
     */
    private ArrayList<UserVo> users = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_order_detail);
        inflater = LayoutInflater.from(this);
        // If the extras hold no parcelable under this key, orderMeetVO stays null and onTopRequest
        // sends nothing.
        orderMeetVO = this.getIntent().getExtras().getParcelable("rentOrderVO");
        // Loaded before the request is sent because the response handler indexes into this array.
        reminders = getResources().getStringArray(R.array.rent_hour_order_remind);
        // Views must be bound before onTopRequest, because its response callback writes straight
        // into them.
        initLayout();
        onTopRequest();
    }

    @Override
    public void initLayout(){
        super.initLayout();
        rent_hour_order_prompt_one = findViewById(R.id.rent_hour_order_prompt_one);
        rent_hour_order_prompt_two = findViewById(R.id.rent_hour_order_prompt_two);
        rent_hour_order_prompt_three = findViewById(R.id.rent_hour_order_prompt_three);
        rent_hour_order_time_hour = findViewById(R.id.rent_hour_order_time_hour);
        rent_hour_order_reserve_time = findViewById(R.id.rent_hour_order_reserve_time);

        rent_hour_order_details_warn = findViewById(R.id.rent_hour_order_details_warn);
        rent_hour_order_min_text = (TextView) findViewById(R.id.rent_hour_order_min_text);
        rent_hour_order_min = (TextView) findViewById(R.id.rent_hour_order_min);

        rent_hour_order_service_people = findViewById(R.id.rent_hour_order_service_people);
        rent_hour_order_details_meet_people = findViewById(R.id.rent_hour_order_details_meet_people);
        meet_people = findViewById(R.id.meet_people);
        rent_hour_order_people_reserve = (TextView) findViewById(R.id.rent_hour_order_people_reserve);
        rent_hour_order_people_person = (LinearLayout) findViewById(R.id.rent_hour_order_people_person);

        rentHourOrderDetailsCompany = findViewById(R.id.rent_hour_order_details_company);
        rentHourOrderCompanyMinText = (TextView) findViewById(R.id.rent_hour_order_company_min_text);
        rentHourOrderCompanyMin = (TextView) findViewById(R.id.rent_hour_order_company_min);

        rent_hour_order_details_reserve = findViewById(R.id.rent_hour_order_details_reserve);
        rent_hour_order_company_name = findViewById(R.id.rent_hour_order_company_name);
        rent_hour_order_pay_type = findViewById(R.id.rent_hour_order_pay_type);
        rent_hour_order_company_name_text = findViewById(R.id.rent_hour_order_company_name_text);
        rent_hour_order_service_area_text = findViewById(R.id.rent_hour_order_service_area_text);
    }




    /**
     * The booker is shown by user name, falling back to the phone number when the name is empty.
     */
    private void initOrderPeoplePerson() {
        if (TextUtils.isEmpty(orderMeetDetailsVO.getUserName())) {
            rent_hour_order_people_reserve.setText(orderMeetDetailsVO.getUserPhone());
        } else {
            rent_hour_order_people_reserve.setText(orderMeetDetailsVO.getUserName());
        }
        String oderMeetPeople = OrderUtils.getOderMeetPeople(orderMeetDetailsVO, this);
        // A null result or the exact text "()" counts as having no attendees, so the else branch
        // runs.
        if (oderMeetPeople != null &&
                !TextUtils.equals(oderMeetPeople, "()")) {
            // Cleared first so a repeated response replaces the attendee rows instead of appending
            // duplicates.
            rent_hour_order_people_person.removeAllViews();
            meet_people.setVisibility(View.VISIBLE);
            TextView person = (TextView) inflater.inflate(R.layout.rent_hour_order_details_meet_people_person_text, null);
            person.setText(oderMeetPeople);
            rent_hour_order_people_person.addView(person);
            // Refreshes users before the edit link is built, so the click sends the attendees
            // currently shown.
            initUser();
            // Only statuses 0 and 1 get the edit link; other statuses show the attendee text
            // read-only.
            if(orderMeetDetailsVO.getOrderStatus()==0||orderMeetDetailsVO.getOrderStatus()==1){
                View person_edit = inflater.inflate(R.layout.rent_hour_order_details_meet_people_person_text_edit, null);
                TextView person1 = (TextView) person_edit.findViewById(R.id.rent_hour_details_meet_person_text);
                person1.setText(getString(R.string.rent_hour_meet_order_people_edit));
                person1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(MeetingOrderDetailActivity.this, MeetingOrderPeopleListActivity.class);
                        intent.putExtra("userVos",users);
                        intent.putExtra("orderid",orderMeetVO.getOrderId());
                        startActivity(intent);
                    }
                });
                rent_hour_order_people_person.addView(person_edit);
                // The view was inflated with a null parent, so it only gets layout params from
                // addView; reading them before addView would return null. A LinearLayout child's
                // params extend MarginLayoutParams, so the cast holds.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) person_edit.getLayoutParams();
                // The top margin is 30 passed through DensityUtil.px2dip.
                layoutParams.topMargin = DensityUtil.px2dip(this,30.0F);
                person_edit.setLayoutParams(layoutParams);
            }
        } else {
            rent_hour_order_people_person.removeAllViews();
            if (orderMeetDetailsVO.getOrderStatus() == 0 || orderMeetDetailsVO.getOrderStatus() == 1) {
                View person_edit = inflater.inflate(R.layout.rent_hour_order_details_meet_people_person_text_edit, null);
                TextView person = (TextView) person_edit.findViewById(R.id.rent_hour_details_meet_person_text);
                person.setText(getString(R.string.rent_hour_meet_order_people_add));
                person.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add link sends only the order id, because there is no attendee list
                        // to pass.
                        Intent intent=new Intent(MeetingOrderDetailActivity.this, MeetingOrderPeopleListActivity.class);
                        intent.putExtra("orderid",orderMeetVO.getOrderId());
                        startActivity(intent);
                    }
                });
                rent_hour_order_people_person.addView(person_edit);
            } else {
                // With no attendees and a status that cannot be edited, the whole attendee section
                // is hidden.
                rent_hour_order_details_meet_people.setVisibility(View.GONE);
            }
        }
    }

    // Builds the attendee list by pairing the comma-separated names with the comma-separated mobiles
    private void initUser(){
        String[] names = null;
        String[] numbers = null;
        if(orderMeetDetailsVO.getName()!=null){
            // The default split drops trailing empty strings, while the mobile split uses -1 to
            // keep them. So "1,,3" yields three mobiles with an empty middle one, which keeps each
            // mobile at its name's position.
            names = orderMeetDetailsVO.getName().split(",");
        }
        if(orderMeetDetailsVO.getMobile()!=null){
            numbers = orderMeetDetailsVO.getMobile().split(",", -1);
        }
        // The same list object is reused across responses, so it is emptied before refilling.
        users.clear();
        if(names!=null){
            for(int i=0;i<names.length;i++){
                UserVo userVo = new UserVo();
                userVo.setRealname(names[i]);
                // Names drive the loop; a null mobile field, or fewer mobiles than names, leaves
                // the mobile empty.
                userVo.setMobile(numbers != null && i < numbers.length ? numbers[i] : "");
                // Ids are made up from the position: 1, 101, 201 for the first three attendees.
                userVo.setId(i*100+1);
                users.add(userVo);
            }
        }
    }

    @Override
    void initUIOrderData() {
        // Returns early before the first response, or if the reply parsed to null.
        if (orderMeetDetailsVO == null) {
            return;
        }
        rent_hour_order_number.setText(String.valueOf(orderMeetDetailsVO.getOrderId()));
        rent_hour_order_state.setText(MeetOrderConstant.getPayStateStr(orderMeetDetailsVO.getOrderStatus(),this));
        rent_hour_order_time.setText(orderMeetDetailsVO.getCreateTime());
        rent_hour_order_payway.setText(MeetOrderConstant.getPayStr(orderMeetDetailsVO.getPayWay(),this));
        rent_hour_order_area.setText(String.format("%s  %s", orderMeetDetailsVO.getStageName(), orderMeetDetailsVO.getRoomName()));

       // Two lines of text: the start date with its weekday, then the start and end times with the
       // length in hours.
       rent_hour_order_day.setText(String.format("%s（%s）\n%s-%s（%s小时）",
                OrderUtils.getTimeForY_M_D(orderMeetDetailsVO.getStartTime()),
                OrderUtils.getWeekOfDate(orderMeetDetailsVO.getStartTime(), this),
                OrderUtils.getRentHourSplit(orderMeetDetailsVO.getStartTime()),
                OrderUtils.getRentHourSplit(orderMeetDetailsVO.getEndTime()),
                String.valueOf(orderMeetDetailsVO.getTimeLength())));

        // Meeting type 1 shows a money coupon row, and only when the coupon amount is non-zero;
        // the actual amount is always the order amount.
        if(orderMeetVO.getMeetingType()== 1){
            if(orderMeetDetailsVO.getCouponAmount()!=0){
                order_coupon.setVisibility(View.VISIBLE);
                rent_hour_order_deduction_text.setText(getString(R.string.rent_hour_order_details_cost_deduction));
                rent_hour_order_deduction.setText(getString(R.string.rent_hour_order_details_deduction_unit,String.valueOf(orderMeetDetailsVO.getCouponAmount())));
            }else {
                order_coupon.setVisibility(View.GONE);
            }
            rent_hour_order_actual.setText(getString(R.string.rent_hour_order_details_unit, String.valueOf(orderMeetDetailsVO.getOrderAmt())));
            rent_hour_order_cost.setText(getString(R.string.rent_hour_order_details_unit, String.valueOf(orderMeetDetailsVO.getTotalAmount())));
            // For type 1, the block further down overwrites prompt two and hides prompt one.
            rent_hour_order_prompt_one.setText(getText(R.string.rent_meet_hour_order_prompt_one));
            rent_hour_order_prompt_two.setText(getText(R.string.rent_hour_order_details_report));

        }else{

            // Hour deduction applies only when the intent's order has pay way 4 and the details
            // carry non-zero discount hours. The deducted hours and order amount are then shown in
            // the deduction row.
            if(orderMeetVO.getPayWay()==4&&orderMeetDetailsVO.getDiscountHours().doubleValue()!=0){
                order_coupon.setVisibility(View.VISIBLE);
                rent_hour_order_deduction_text.setText(getString(R.string.rent_hour_order_details_cost_deduction_min));
                rent_hour_order_deduction.setText(getString(R.string.rent_hour_order_details_deduction_min_unit,String.valueOf(orderMeetDetailsVO.getOrderAmt()),String.valueOf(orderMeetDetailsVO.getDiscountHours())));
                // With hours deducted, the paid amount is shown as 0.00, not the order amount.
                rent_hour_order_actual.setText(getString(R.string.rent_hour_order_details_unit, "0.00"));
            }else {
                order_coupon.setVisibility(View.GONE);
                // Without hour deduction the paid amount is the order amount.
                rent_hour_order_actual.setText(getString(R.string.rent_hour_order_details_unit, String.valueOf(orderMeetDetailsVO.getOrderAmt())));
            }

            rent_hour_order_cost.setText(getString(R.string.rent_hour_order_details_unit, String.valueOf(orderMeetDetailsVO.getTotalAmount())));


        }
        rent_hour_order_service_area_text.setText(getString(R.string.rent_hour_order_service_area_text_meet));
        // The address is combined with the floor label from getFloor, so floor -1 appears as "B1".
        rent_hour_order_service_area.setText(getString(R.string.rent_hour_flow_text, MeetOrderConstant.getOrderMeetVOAddress(orderMeetDetailsVO),getFloor(orderMeetDetailsVO.getFloor())));
        rent_hour_order_service_open.setText(getString(R.string.rent_hour_order_open_close, orderMeetDetailsVO.getOpenStarttime(), orderMeetDetailsVO.getOpenEndtime()));
        rent_hour_order_service_people.setText(getString(R.string.rent_hour_order_service_people,String.valueOf(orderMeetDetailsVO.getPeopleNum())));
        rent_hour_order_service_assort.setText(MeetOrderConstant.getfacilityStr(orderMeetDetailsVO,this));
        initOrderPeoplePerson();
        // A remind time of 0 hides the reminder row entirely.
        if (orderMeetDetailsVO.getRemindTime()!=0) {
            rent_hour_order_details_warn.setVisibility(View.VISIBLE);
            rent_hour_order_min_text.setText(getText(R.string.rent_hour_meet_order_warn));
            int item = 0;
            // Indices outside 1 to length-1 fall back to entry 0. With five labels, remind time 7
            // or -2 shows reminders[0].
            if (orderMeetDetailsVO.getRemindTime() > 0 && orderMeetDetailsVO.getRemindTime() < reminders.length) {
                item = orderMeetDetailsVO.getRemindTime();
            }
            rent_hour_order_min.setText(reminders[item]);
        } else {
            rent_hour_order_details_warn.setVisibility(View.GONE);
        }
        // The enterprise row appears only for meeting type 0 with a non-empty company name; every
        // other case hides it.
        if (orderMeetVO.getMeetingType() == 0) {
            if (!TextUtils.isEmpty(orderMeetDetailsVO.getCompanyName())) {
                rentHourOrderDetailsCompany.setVisibility(View.VISIBLE);
                rentHourOrderCompanyMin.setText(orderMeetDetailsVO.getCompanyName());
                rentHourOrderCompanyMinText.setText(getString(R.string.rent_hour_meet_order_warn_long_enterprise));
            } else {
                rentHourOrderDetailsCompany.setVisibility(View.GONE);
            }
        } else {
            rentHourOrderDetailsCompany.setVisibility(View.GONE);
        }

        // Pay type 2 shows the company name with the company-pay label; any other value shows
        // personal pay and hides the company name.
        if (orderMeetDetailsVO.getPayType() == 2) {
            rent_hour_order_company_name_text.setVisibility(View.VISIBLE);
            rent_hour_order_company_name.setVisibility(View.VISIBLE);
            rent_hour_order_company_name.setText(orderMeetDetailsVO.getCompanyName());
            rent_hour_order_pay_type.setText(getString(R.string.payment_method_type_company_pay));
        } else {
            rent_hour_order_pay_type.setText(getString(R.string.payment_method_type_personal_pay));
            rent_hour_order_company_name_text.setVisibility(View.GONE);
            rent_hour_order_company_name.setVisibility(View.GONE);
        }

        // Types 1 and 0 get the same prompt result: prompt two set to the room text, prompts one
        // and three hidden. Other types keep the prompt texts set earlier.
        if (orderMeetVO.getMeetingType() == 1) {
            rent_hour_order_prompt_two.setText(getText(R.string.rent_hour_room_order_prompt_three));
            rent_hour_order_prompt_one.setVisibility(View.GONE);
            rent_hour_order_prompt_three.setVisibility(View.GONE);
        }

        if (orderMeetVO.getMeetingType() == 0) {
            rent_hour_order_prompt_two.setText(getText(R.string.rent_hour_room_order_prompt_three));
            rent_hour_order_prompt_one.setVisibility(View.GONE);
            rent_hour_order_prompt_three.setVisibility(View.GONE);
        }
    }
    // Negative floors are shown as basement levels, e.g. -2 -> "B2"
    public static String getFloor(int floor) {
        // Zero and positive floors print as plain numbers, e.g. 3 gives "3".
        if(floor>=0)return ""+floor;
        else return "B"+Math.abs(floor);
    }

    @Override
    void initOrderReport() {

    }

    @Override
    void initOrderWarn() {

    }

    @Override
    public void onTopRequest() {
        // Without an order from the intent no request is made, so the screen keeps its blank
        // layout.
        if (this.orderMeetVO == null) {
            return;
        }
        // The order id is added on top of the default parameter map from HttpParamsBuilder.
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("orderId", String.valueOf(this.orderMeetVO.getOrderId()));
        http(MeetingOrderReq.getInstance().rentOrderDetailMeeting(params), String.class, new INewHttpResponse<String>(){
            @Override
            public void onResponse(String s) {
                // Each reply replaces the previous details. initUIOrderData runs before the base
                // class initOrderDate, which receives the same parsed object.
                orderMeetDetailsVO = GsonUtils.getGson().fromJson(s, OrderMeetDetailsVO.class);
                initUIOrderData();
                initOrderDate(orderMeetDetailsVO);
            }
        });
    }
}
