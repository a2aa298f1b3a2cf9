/*
 * Shows the details of one desk order: it reads the order summary passed in by the launching
 * screen, fetches the full record from the server by its id, and fills the shared detail layout
 * from it. The base class binds the common views and runs the pay and cancel actions, while this
 * subclass binds its own extra views, supplies the fixed report prompts and formats each order
 * field. Control goes from onCreate to onTopRequest, whose response is parsed into a detail object
 * that is rendered here and then handed to the base through initOrderDate, which decides which
 * action buttons show.
 */
package cn.lanlarex.desk.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.desk.beans.DeskOrderDetailVo;
import cn.lanlarex.desk.beans.DeskOrderVo;
import cn.lanlarex.meeting.MeetOrderConstant;
import cn.lanlarex.meetinganddesk.OrderUtils;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.utils.GsonUtils;

import java.util.Map;

public class DeskOrderDetailActivity extends DeskOrderDetailBaseActivity {

    /**
     * Detail record from the last successful fetch, null until the first response arrives. It is
     * separate from the base class's private copy, which is set only through initOrderDate.
     */
    private DeskOrderDetailVo rentOrderInfoVO;


    TextView rent_hour_order_prompt_one;
    TextView rent_hour_order_prompt_two;
    TextView rent_hour_order_prompt_three;
    TextView rent_hour_order_pay_type;
    TextView rent_hour_order_company_name_text;
    RelativeLayout rent_hour_order_details_reserve;
    TextView rent_hour_order_company_name;
    TextView rent_hour_order_service_area_text;
    private DeskOrderVo orderStationVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desk_order_detail);
        // The caller must put a parcelable DeskOrderVo under "rentOrderVO"; only its id is used,
        // to build the detail request.
        orderStationVO = (DeskOrderVo) getIntent().getExtras().getParcelable("rentOrderVO");
        // Views are bound before the request starts, so the response callback finds them ready to
        // write into.
        initLayout();
        onTopRequest();
    }

    @Override
    public void initLayout() {
        rent_hour_order_prompt_one = (TextView) findViewById(R.id.rent_hour_order_prompt_one);
        rent_hour_order_prompt_two = (TextView) findViewById(R.id.rent_hour_order_prompt_two);
        rent_hour_order_prompt_three = (TextView) findViewById(R.id.rent_hour_order_prompt_three);
        rent_hour_order_details_reserve = (RelativeLayout) findViewById(R.id.rent_hour_order_details_reserve);
        rent_hour_order_company_name = (TextView) findViewById(R.id.rent_hour_order_company_name);
        rent_hour_order_pay_type = (TextView) findViewById(R.id.rent_hour_order_pay_type);
        rent_hour_order_company_name_text = (TextView) findViewById(R.id.rent_hour_order_company_name_text);
        rent_hour_order_service_area_text = (TextView) findViewById(R.id.rent_hour_order_service_area_text);

        // The subclass views must be bound before this call, because the base initLayout calls
        // initOrderReport, which writes into the three prompt views.
        super.initLayout();

    }

    @Override
    void initOrderReport() {
        rent_hour_order_prompt_one.setText(getText(R.string.rent_hour_order_prompt_one));
        rent_hour_order_prompt_two.setText(getText(R.string.rent_hour_order_details_report));
        rent_hour_order_prompt_three.setText(getString(R.string.rent_hour_order_prompt_three));

    }

    @Override
    void initOrderWarn() {

    }

    @Override
    void initUIOrderData() {
        // Nothing is shown until a detail record has been fetched and parsed.
        if (rentOrderInfoVO == null) return;
        rent_hour_order_number.setText(String.valueOf(rentOrderInfoVO.getId()));
        rent_hour_order_state.setText(MeetOrderConstant.getStationState(rentOrderInfoVO.getOrderStatus(), this));
        rent_hour_order_time.setText(OrderUtils.getTimeForYMDhms(rentOrderInfoVO.getCreateTime()));
        rent_hour_order_payway.setText(MeetOrderConstant.getPayStr(rentOrderInfoVO.getPayWay(), this));
        // The count is passed both as the plural selector and as the format argument, so a count
        // of 3 picks the matching plural form and prints 3.
        rent_total.setText(getResources().getQuantityString(R.plurals.rent_hour_number, rentOrderInfoVO.getCount(), rentOrderInfoVO.getCount()));
        rent_hour_order_area.setText(rentOrderInfoVO.getWorkstageName());
        rent_hour_order_day.setText(String.format("%s (%s)", rentOrderInfoVO.getDay(), OrderUtils.getWeekOfDate(rentOrderInfoVO.getDay(), this)));
        // Pay type 2 is treated as company payment, showing the company label and name; every
        // other value shows the personal-payment text and hides both company views.
        if (rentOrderInfoVO.getPayType() == 2) {
            rent_hour_order_company_name_text.setVisibility(View.VISIBLE);
            rent_hour_order_company_name.setVisibility(View.VISIBLE);
            rent_hour_order_company_name.setText(rentOrderInfoVO.getCompanyName());//公司支付
            rent_hour_order_pay_type.setText(getString(R.string.payment_method_type_company_pay));
        } else {
            rent_hour_order_pay_type.setText(getString(R.string.payment_method_type_personal_pay));
            rent_hour_order_company_name_text.setVisibility(View.GONE);
            rent_hour_order_company_name.setVisibility(View.GONE);
        }
        // A coupon of 0 or NaN hides the whole coupon row; any other amount goes into the
        // deduction text through String.valueOf, so 5.0 prints as "5.0".
        if (rentOrderInfoVO.getCouponAmount() == 0 || Double.isNaN(rentOrderInfoVO.getCouponAmount())) {
            order_coupon.setVisibility(View.GONE);
        } else {
            order_coupon.setVisibility(View.VISIBLE);
            rent_hour_order_deduction.setText(getString(R.string.rent_hour_order_details_deduction_unit, String.valueOf(rentOrderInfoVO.getCouponAmount())));
        }
        rent_hour_order_actual.setText(getString(R.string.rent_hour_order_details_unit, String.valueOf(rentOrderInfoVO.getPayAmount())));
        rent_hour_order_cost.setText(getString(R.string.rent_hour_order_details_unit, String.valueOf(rentOrderInfoVO.getTotalAmount())));

        // The floor arrives as a string. A non-zero integer is formatted by OrderUtils.getFloor; a
        // value of 0, a non-numeric text or null (each failure throws NumberFormatException,
        // caught below) keeps the raw string, so "B1" stays "B1".
        int floorVo = 0;
        try {
            floorVo = Integer.valueOf(rentOrderInfoVO.getFloor());
        } catch (NumberFormatException e) {

        }
        String floor;
        if (floorVo == 0) {
            floor = rentOrderInfoVO.getFloor();
        } else {
            floor = OrderUtils.getFloor(floorVo);
        }
        // A null or empty floor leaves the service-area text untouched. Otherwise the floor suffix
        // resource is appended only when the floor text does not already contain it, so it is not
        // added a second time.
        if (!TextUtils.isEmpty(floor)) {
            String floor2 = getString(R.string.rent_hour_meet_floor2);
            if (floor.contains(floor2)) {
                rent_hour_order_service_area.setText(rentOrderInfoVO.getWorkstageName() + " " + floor);
            } else {
                rent_hour_order_service_area.setText(rentOrderInfoVO.getWorkstageName() + " " + floor.concat(floor2));
            }

        }
        rent_hour_order_service_area_text.setText(getString(R.string.rent_hour_order_service_area_text));
        rent_hour_order_service_open.setText(getString(R.string.rent_hour_order_open_close, rentOrderInfoVO.getOpenTime(), rentOrderInfoVO.getCloseTime()));
        rent_hour_order_service_assort.setText(MeetOrderConstant.getfacilityStr(rentOrderInfoVO, this));
    }

    @Override
    public void onTopRequest() {
        // Without the summary passed in onCreate there is no id to ask for, so nothing is loaded.
        if (orderStationVO == null) return;
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("orderId", String.valueOf(orderStationVO.getId()));
        http(DeskOrderReq.getInstance().getInfo(params), String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String s) {
                if (!TextUtils.isEmpty(s)) {
                    // An empty body is ignored and the screen keeps its previous data. After
                    // parsing, the fields are rendered first and then the record goes to the base
                    // class, which stores it for the pay and cancel actions and sets the button
                    // visibility.
                    rentOrderInfoVO = GsonUtils.getGson().fromJson(s, DeskOrderDetailVo.class);
                    initUIOrderData();
                    initOrderDate(rentOrderInfoVO);
                }
            }
        });
    }
}
