/*
 * Shows the details of one long-term desk lease order and lets the user pay for it, cancel it or
 * apply to end the lease. onCreate reads the order id from the launching intent, finds every view,
 * then requests the order detail over HTTP. Each response is stored in rentLongOrderInfoVO, and
 * initOrderData redraws the texts, the list of leased items and the bottom action bar from it.
 * Every pay button opens RentLongPayFragment inside the dialog overlay. The fragment calls back
 * toPay or closeDialog, and toPay fetches a payment string that it hands to Payer. A cancel or a
 * successful payment fetches the order again and sets RESULT_OK.
 */
package cn.lanlarex.lease;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.lease.bean.DeskLongCheckDetailsVo;
import cn.lanlarex.lease.bean.DeskLongDetailVo;
import cn.lanlarex.lease.bean.DeskLongLeaseCyclesVo;
import cn.lanlarex.lease.bean.DeskLongLeaseInfosVo;
import cn.lanlarex.lease.fragment.RentLongPayFragment;
import cn.lanlarex.lease.request.DeskLongOrderReq;
import cn.lanlarex.lease.request.RentManager;
import cn.lanlarex.lease.widget.LongRentPayListener;
import cn.lanlarex.lease.widget.RentLongStationCheckDetailsDialog;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.TimeFormatter;
import cn.lanlarex.www.utils.ToastUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.google.gson.reflect.TypeToken;
import com.welvaza.client.pay.IPayCallback;
import com.welvaza.client.pay.Payer;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LongRentPayListener is the channel the embedded pay fragment uses to hand back the chosen
 * payment (toPay) or to ask for the overlay to close (closeDialog).
 */
public class RentStationLongOrderDetailsActivity extends BaseActivity implements LongRentPayListener, View.OnClickListener {

    TextView mRentHourOrderNumber;
    TextView mRentHourOrderState;
    TextView mRentHourOrderArea;
    TextView mRentHourOrderDay;
    TextView mRentPaymentCycle;
    TextView mRentLongOrderCompanyName;
    TextView mRentLongOrderCompanyOrderPeople;
    RecyclerView mRvRentStationStation;
    TextView mShopOrderDetailTotalPrice;
    TextView mShopOrderDetailCouponTv;
    RelativeLayout openAllCompany;
    RelativeLayout companyInfo;
    TextView mCrateTime;
    TextView mPayTime;
    TextView order_money_total;
    TextView order_money_pay_yet;
    TextView order_money_unpaid;
    TextView text_long_rent_desk_order_deposit_hint;
    TextView order_payment_Lay_pay;
    RelativeLayout pay_go;
    RelativeLayout rl_pay_continue;
    RelativeLayout rl_money_and_pay;
    RelativeLayout pay_can_cancel;
    TextView pay_continue_money;
    TextView pay_continue_money_and_account;
    TextView order_payment_cancel_rent;
    TextView order_payment_cancel_rent_pay;
    TextView order_detail_other_amount;
    LinearLayout ll_pay_time;


    /**
     * Container that hosts the pay fragment. Its visibility also serves as the "pay sheet is open"
     * flag that onKeyDown checks.
     */
    LinearLayout dialog;
    RentLongPayFragment payFragment;
    /**
     * Order id taken from the "id" intent extra, or -1 when the extra is absent. It is sent as a
     * string with the detail request.
     */
    private int orderId;
    /**
     * Replaced by a new Payer for each payment response in toPay.
     */
    private Payer mPayer;
    /**
     * Copied from the latest detail response and handed to the list adapter in initOrderData.
     */
    private List<DeskLongLeaseInfosVo> leaseInfos;
    private List<DeskLongLeaseCyclesVo> cyclesInfo;
    private DeskLongLeaseInfoAdapter leaseInfoAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desk_long_order_details);
        orderId = getIntent().getIntExtra("id", -1);
        // Must run before initDataNet, because the response callback writes into the views that
        // initLayout looks up.
        initLayout();
        initDataNet();

    }

    @Override
    public void initLayout() {
        mRentHourOrderNumber = (TextView) findViewById(R.id.rent_hour_order_number);
        mRentHourOrderState = (TextView) findViewById(R.id.rent_hour_order_state);
        mRentHourOrderArea = (TextView) findViewById(R.id.rent_hour_order_area);
        mRentHourOrderDay = (TextView) findViewById(R.id.rent_hour_order_day);
        mRentPaymentCycle = (TextView) findViewById(R.id.rent_payment_cycle);
        order_payment_Lay_pay = (TextView) findViewById(R.id.order_payment_Lay_pay);
        mRentLongOrderCompanyName = (TextView) findViewById(R.id.rent_long_order_company_name);
        mRentLongOrderCompanyOrderPeople = (TextView) findViewById(R.id.rent_long_order_company_order_people);
        companyInfo = (RelativeLayout) findViewById(R.id.company_info);
        mRvRentStationStation = (RecyclerView) findViewById(R.id.rv_rent_station_station);
        mShopOrderDetailTotalPrice = (TextView) findViewById(R.id.shop_order_detail_total_price);
        mShopOrderDetailCouponTv = (TextView) findViewById(R.id.shop_order_detail_coupon_tv);
        openAllCompany = (RelativeLayout) findViewById(R.id.open_all_company);
        mCrateTime = (TextView) findViewById(R.id.crate_time);
        mPayTime = (TextView) findViewById(R.id.pay_time);
        ll_pay_time = (LinearLayout) findViewById(R.id.ll_pay_time);
        order_money_total = (TextView) findViewById(R.id.order_money_total);
        order_money_pay_yet = (TextView) findViewById(R.id.order_money_pay_yet);
        order_money_unpaid = (TextView) findViewById(R.id.order_money_unpaid);
        text_long_rent_desk_order_deposit_hint = (TextView) findViewById(R.id.text_long_rent_desk_order_deposit_hint);
        pay_go = (RelativeLayout) findViewById(R.id.pay_go);
        rl_pay_continue = (RelativeLayout) findViewById(R.id.rl_pay_continue);
        pay_continue_money = (TextView) findViewById(R.id.pay_continue_money);
        rl_money_and_pay = (RelativeLayout) findViewById(R.id.rl_money_and_pay);
        pay_continue_money_and_account = (TextView) findViewById(R.id.pay_continue_money_and_account);
        pay_can_cancel = (RelativeLayout) findViewById(R.id.pay_can_cancel);
        order_payment_cancel_rent = (TextView) findViewById(R.id.order_payment_cancel_rent);
        order_payment_cancel_rent_pay = (TextView) findViewById(R.id.order_payment_cancel_rent_pay);
        dialog = (LinearLayout) findViewById(R.id.dialog);
        // Returning true consumes every touch on the overlay, so taps do not reach the order views
        // beneath it while the pay sheet is shown.
        dialog.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        order_detail_other_amount = (TextView) findViewById(R.id.order_detail_other_amount);

        // Each of these views routes its clicks to onClick below. Each id must exist in the
        // layout, because the findViewById result is used without a null check.
        int[] ids = new int[]{R.id.open_all_company,
                R.id.close_all_company,
                R.id.payment_details,
                R.id.order_payment_Lay_cance,
                R.id.order_payment_Lay_pay,
                R.id.pay_continue,
                R.id.pay_continue_and_money,
                R.id.order_payment_cancel_rent,
                R.id.order_payment_cancel_rent_pay};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }


    }



    /**
     * Most recent detail response. It is read by the click handlers, by canNotCancelBottom and by
     * the payment-retry dialog.
     */
    private DeskLongDetailVo rentLongOrderInfoVO;

    /**
     * Called from onCreate, after a successful cancel and after a successful payment. Each call
     * redraws the whole screen from the fresh response.
     */
    private void initDataNet() {
        http(DeskLongOrderReq.getInstance().stationOrderLongDetail(String.valueOf(orderId)), DeskLongDetailVo.class, new INewHttpResponse<DeskLongDetailVo>() {

            @Override
            public void onResponse(DeskLongDetailVo rentLongOrderInfoVO) {
                // Stored even when null. initOrderData then sets only the title and returns.
                RentStationLongOrderDetailsActivity.this.rentLongOrderInfoVO = rentLongOrderInfoVO;
                if (rentLongOrderInfoVO != null) {
                    leaseInfos = rentLongOrderInfoVO.getLeaseOrderInfos();
                    cyclesInfo = rentLongOrderInfoVO.getLeaseOrderCycles();
                }
                initOrderData();
            }
        });
    }

    private void initOrderData() {
        // The title is set before the null check, so the header shows even when no order data
        // arrived.
        setHeadTitleStr(R.string.order_details_title);

        if (rentLongOrderInfoVO == null) return;
        mRentHourOrderNumber.setText(String.valueOf(rentLongOrderInfoVO.getId()));
        mRentHourOrderState.setText(LongRentUtils.getLongRentDeskOrderStatusRes(rentLongOrderInfoVO.getOrderStatus()));
        mRentHourOrderArea.setText(rentLongOrderInfoVO.getWorkStageName());
        mRentHourOrderDay.setText(getString(R.string.rent_hour_order_reserve_time, TimeFormatter.getString(rentLongOrderInfoVO.getStartTime(), "yyyy-MM-dd"), TimeFormatter.getString(rentLongOrderInfoVO.getEndTime(), "yyyy-MM-dd")));
        // Pay methods 1 to 4 index the long_rent_desk array at payMethod - 1; for example,
        // payMethod 2 reads entry 1. Values of 5 and up show the custom-cycle string filled with
        // defineMethod.
        if (rentLongOrderInfoVO.getPayMethod() < 5) {
            mRentPaymentCycle.setText(getResources().getStringArray(R.array.long_rent_desk)[rentLongOrderInfoVO.getPayMethod() - 1]);
        } else {
            mRentPaymentCycle.setText(getResources().getString(R.string.station_long_order_paycycle_customer, String.valueOf(rentLongOrderInfoVO.getDefineMethod())));
        }
        mRentLongOrderCompanyName.setText(rentLongOrderInfoVO.getCompanyName());
        mRentLongOrderCompanyOrderPeople.setText(rentLongOrderInfoVO.getUserName());


        // A new adapter is built on every load, so a refetch replaces the rows instead of adding
        // to them.
        leaseInfoAdapter = new DeskLongLeaseInfoAdapter();
        leaseInfoAdapter.setLeaseInfos(leaseInfos);
        mRvRentStationStation.setHasFixedSize(true);
        mRvRentStationStation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvRentStationStation.setAdapter(leaseInfoAdapter);

        mShopOrderDetailTotalPrice.setText(NumberUtils.getMoneyType(rentLongOrderInfoVO.getProductAmount()));
        mShopOrderDetailCouponTv.setText(NumberUtils.getMoneyType(rentLongOrderInfoVO.getCouponAmount()));
        order_detail_other_amount.setText(NumberUtils.getMoneyType(rentLongOrderInfoVO.getOtherAmount()));

        order_money_total.setText(NumberUtils.getMoneyType(rentLongOrderInfoVO.getPayAmount()));                //订单总额

        order_money_pay_yet.setText(NumberUtils.getMoneyType(rentLongOrderInfoVO.getRealAmount()));            //已付金额

        order_money_unpaid.setText(NumberUtils.getMoneyType(rentLongOrderInfoVO.getNotAmount()));              //待付金额

        // The deposit counts as not paid when it is null or not above zero. For example, 0.00
        // shows the "not" string in light gray, while 50 shows the formatted amount in black.
        boolean isDepositNotPay = rentLongOrderInfoVO.getDepositPrice() == null || rentLongOrderInfoVO.getDepositPrice().doubleValue() <= 0;
        text_long_rent_desk_order_deposit_hint.setText(isDepositNotPay ? getString(R.string.long_rent_desk_order_confirm_deposit_not) : NumberUtils.getMoneyType(rentLongOrderInfoVO.getDepositPrice()));//订单定金
        text_long_rent_desk_order_deposit_hint.setTextColor(getResources().getColor(isDepositNotPay ? R.color.base_text_color_gray_light : R.color.base_text_color_black));

        mCrateTime.setText(TimeFormatter.getString(rentLongOrderInfoVO.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));

        // A pay time of 0 means the order has no payment yet, so the whole pay-time row is hidden.
        if (rentLongOrderInfoVO.getPayTime() == 0) {
            ll_pay_time.setVisibility(View.GONE);
        } else {
            mPayTime.setText(TimeFormatter.getString(rentLongOrderInfoVO.getPayTime(), "yyyy/MM/dd HH:mm:ss"));
        }

        // Order status chooses the bottom bar. Status 1 shows the settle bar. Statuses 2 and 7
        // show the money-and-pay bar with toPayAmount. Status 4 depends on the refund flag. Any
        // other status hides all three pay bars.
        switch (rentLongOrderInfoVO.getOrderStatus()) {
            case 1:

                pay_go.setVisibility(View.VISIBLE);//去结算
                rl_pay_continue.setVisibility(View.GONE);
                rl_money_and_pay.setVisibility(View.GONE);
                break;
            case 2:

                pay_go.setVisibility(View.GONE);
                rl_pay_continue.setVisibility(View.GONE);
                rl_money_and_pay.setVisibility(View.VISIBLE);
                pay_continue_money_and_account.setText(NumberUtils.getMoneyType(rentLongOrderInfoVO.getToPayAmount()));


                break;
            case 7:
                pay_go.setVisibility(View.GONE);
                rl_pay_continue.setVisibility(View.GONE);
                rl_money_and_pay.setVisibility(View.VISIBLE);
                pay_continue_money_and_account.setText(NumberUtils.getMoneyType(rentLongOrderInfoVO.getToPayAmount()));


                break;
            case 4:

                if (rentLongOrderInfoVO.getIsCanRefund() == 1) {//这个订单完成的状态是可以退租的，必须进行退租申请才可以退租
                    pay_can_cancel.setVisibility(View.VISIBLE);
                    // Within the refund bar, the extra pay button is hidden only when submitStatus
                    // is 3. Any other submit status shows it next to the refund request.
                    if (rentLongOrderInfoVO.getSubmitStatus()==3){//是否需要继续支付
                        order_payment_cancel_rent_pay.setVisibility(View.GONE);
                    }else {
                        order_payment_cancel_rent_pay.setVisibility(View.VISIBLE);
                    }
                    pay_go.setVisibility(View.GONE);
                    rl_pay_continue.setVisibility(View.GONE);
                    rl_money_and_pay.setVisibility(View.GONE);
                } else {
                    pay_can_cancel.setVisibility(View.GONE);
                    // A completed order that cannot be refunded falls back to choosing a bar from
                    // submitStatus.
                    canNotCancelBottom();
                }
                break;

            default:
                pay_go.setVisibility(View.GONE);
                rl_pay_continue.setVisibility(View.GONE);
                rl_money_and_pay.setVisibility(View.GONE);


                break;

        }
        // Pay way 5 hides the pay button whatever the order status is, so it runs after the
        // switch.
        if (rentLongOrderInfoVO.getPayWay() == 5) {
            order_payment_Lay_pay.setVisibility(View.GONE);
        }

    }

    /**
     * Submit status 1 shows the money-and-pay bar and submit status 2 shows the continue-pay bar,
     * both filled with toPayAmount. Any other value hides all three bars.
     */
    private void canNotCancelBottom() {
        if (rentLongOrderInfoVO.getSubmitStatus() == 1) {
            pay_go.setVisibility(View.GONE);//去结算
            rl_pay_continue.setVisibility(View.GONE);
            rl_money_and_pay.setVisibility(View.VISIBLE);
            pay_continue_money_and_account.setText(NumberUtils.getMoneyType(rentLongOrderInfoVO.getToPayAmount()));
        } else if (rentLongOrderInfoVO.getSubmitStatus() == 2) {
            rl_pay_continue.setVisibility(View.VISIBLE);
            pay_continue_money.setText(NumberUtils.getMoneyType(rentLongOrderInfoVO.getToPayAmount()));
            pay_go.setVisibility(View.GONE);
            rl_money_and_pay.setVisibility(View.GONE);
           } else {
            pay_go.setVisibility(View.GONE);
            rl_pay_continue.setVisibility(View.GONE);
            rl_money_and_pay.setVisibility(View.GONE);
           }
    }



    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Expands or collapses the company section by swapping which of the two layouts is
        // visible.
        if (id == R.id.open_all_company) {
            companyInfo.setVisibility(View.VISIBLE);
            openAllCompany.setVisibility(View.GONE);
        } else if (id == R.id.close_all_company) {
            companyInfo.setVisibility(View.GONE);
            openAllCompany.setVisibility(View.VISIBLE);
        } else if (id == R.id.payment_details) {
            // Passes the three totals, the whole detail object and the cycle list.
            // putParcelableArrayListExtra needs getLeaseOrderCycles to return an ArrayList of
            // Parcelable items.
            Intent intent = new Intent(this, StationLongPaymentDetailsActivity.class);
            intent.putExtra("payTotal", rentLongOrderInfoVO.getPayAmount());
            intent.putExtra("payYet", rentLongOrderInfoVO.getRealAmount());
            intent.putExtra("unpaid", rentLongOrderInfoVO.getNotAmount());
            intent.putExtra("detail", rentLongOrderInfoVO);
            intent.putParcelableArrayListExtra("cyclesInfo", rentLongOrderInfoVO.getLeaseOrderCycles());
            startActivity(intent);
        } else if (id == R.id.order_payment_Lay_cance) {
            // The negative button has no listener and so only closes the dialog. Only the positive
            // button calls orderCancel.
            new AlertDialog.Builder(this).setTitle(R.string.prompt).setMessage(R.string.order_payment_Lay_cance_message).setNegativeButton(R.string.order_payment_Lay_cance_right, null).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    orderCancel();
                }
            }).create().show();
        } else if (id == R.id.order_payment_Lay_pay
                || id == R.id.pay_continue_and_money
                || id == R.id.order_payment_cancel_rent_pay
                || id == R.id.pay_continue) {//立即支付
            // All four pay buttons share this path. A new fragment receives the full detail under
            // "data" and replaces any fragment already in the overlay container.
            payFragment = new RentLongPayFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", rentLongOrderInfoVO);
            payFragment.setArguments(bundle);
            payFragment.setmLongRentPayListener(this);
            getSupportFragmentManager().beginTransaction().replace(R.id.dialog, payFragment).commit();

            dialog.setVisibility(View.VISIBLE);
        } else if (id == R.id.order_payment_cancel_rent) {//申请退租
            // The refund request opens through JBInterceptor using its schema plus
            // "ApplyCancelRent", with no explicit target class. It passes the order, its id, the
            // refund date and the lease items.
            Intent intent = new Intent();
            intent.putExtra("id", rentLongOrderInfoVO.getId());
            intent.putExtra("order", rentLongOrderInfoVO);
            intent.putExtra("refundDate",rentLongOrderInfoVO.getRefundDate());
            intent.putParcelableArrayListExtra("data", rentLongOrderInfoVO.getLeaseOrderInfos());
            JBInterceptor.getInstance().nativeImp(this, JBInterceptor.getInstance().getSchema() + "ApplyCancelRent", intent);
        }
    }

    /**
     * Asks the server to cancel the current order. On success it shows a toast, reloads the
     * details and marks the result OK, so the calling screen knows the order changed.
     */
    private void orderCancel() {

        http(DeskLongOrderReq.getInstance().leaseOrderCancel(String.valueOf(rentLongOrderInfoVO.getId())), Object.class, new INewHttpResponse<Object>() {

            @Override
            public void onResponse(Object obj) {
                ToastUtil.show(RentStationLongOrderDetailsActivity.this, R.string.order_cancel_success);

                initDataNet();
                setResult(RESULT_OK);
            }
        });
    }

    /**
     * An inner class rather than a static one, so binding can call the activity's getResources and
     * orderDetailDesk.
     */
    class DeskLongLeaseInfoAdapter extends RecyclerView.Adapter<DeskLongLeaseInfoAdapter.DeskLongLeaseInfoHolder> {
        private List<DeskLongLeaseInfosVo> leaseInfos;

        /**
         * Keeps the list it is given. A null list gives a count of 0 through getItemCount.
         */
        public void setLeaseInfos(List<DeskLongLeaseInfosVo> leaseInfos) {
            this.leaseInfos = leaseInfos;
            notifyDataSetChanged();
        }

        @Override
        public DeskLongLeaseInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rent_long_station_details, parent, false);
            return new DeskLongLeaseInfoHolder(view);
        }

        @Override
        public int getItemCount() {
            return leaseInfos == null ? 0 : leaseInfos.size();
        }

        @Override
        public void onBindViewHolder(DeskLongLeaseInfoHolder holder, int position) {
            // Declared final so the click listener below can capture the row's item.
            final DeskLongLeaseInfosVo temp = leaseInfos.get(position);
            Context context = holder.itemView.getContext();
            UWImageProcessor.loadImage(context, holder.mLongOrderDetailItemImg, temp.getImg(), R.drawable.bg_meeting_room_default, R.drawable.bg_meeting_room_default);

            holder.mRentOrderDetailItemNum.setText(context.getString(R.string.station_long_num, temp.getCount()));
            // The price text joins the formatted buy price with a unit string that LongRentUtils
            // picks from the item's price unit.
            holder.mLongOrderDetailItemPrice.setText(TextUtils.concat(NumberUtils.getMoneyType(temp.getBuyPrice()), getResources().getString(LongRentUtils.getPriceUnit(temp.getPriceUnit()))));
            holder.mRentOrderDetailItemTitle.setText(temp.getName());
            // Lease type ids start at 1 and index long_rent_station_type at id - 1; for example,
            // type 3 reads entry 2.
            holder.mRentStationType.setText(context.getResources().getStringArray(R.array.long_rent_station_type)[temp.getLeaseTypeId() - 1]);
            // Type 3 rows show the desk count. Every other type shows the area.
            if (temp.getLeaseTypeId() == 3) {//会议桌
                holder.mRentOrderDetailItemSpec.setText(context.getString(R.string.station_long_area2, String.valueOf(temp.getDeskSum())));
            } else {
                holder.mRentOrderDetailItemSpec.setText(context.getString(R.string.station_long_area, String.valueOf(temp.getArea())));
            }
            // The listener is set again on each bind, so a recycled row opens the details of the
            // item it now shows.
            holder.mTvCheckDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderDetailDesk(temp);
                }
            });
        }

        class DeskLongLeaseInfoHolder extends RecyclerView.ViewHolder {
            UWImageView mLongOrderDetailItemImg;
            TextView mLongOrderDetailItemPrice;
            TextView mRentOrderDetailItemTitle;
            TextView mRentStationType;
            TextView mRentOrderDetailItemNum;
            TextView mRentOrderDetailItemSpec;
            TextView mTvCheckDetails;

            public DeskLongLeaseInfoHolder(View itemView) {
                super(itemView);
                mLongOrderDetailItemImg = (UWImageView) itemView.findViewById(R.id.long_order_detail_item_img);
                mLongOrderDetailItemPrice = (TextView) itemView.findViewById(R.id.long_order_detail_item_price);
                mRentOrderDetailItemTitle = (TextView) itemView.findViewById(R.id.rent_order_detail_item_title);
                mRentStationType = (TextView) itemView.findViewById(R.id.rent_station_type);
                mRentOrderDetailItemNum = (TextView) itemView.findViewById(R.id.rent_order_detail_item_num);
                mRentOrderDetailItemSpec = (TextView) itemView.findViewById(R.id.rent_order_detail_item_spec);
                mTvCheckDetails = (TextView) itemView.findViewById(R.id.tv_check_details);
            }
        }
    }

    /**
     * Requests the desk check details for one lease item by its order id and lease-info id. The
     * TypeToken is needed because the response is a generic list. The dialog shows that list with
     * the item's name and count.
     */
    private void orderDetailDesk(final DeskLongLeaseInfosVo temp) {
        http(DeskLongOrderReq.getInstance().orderDetailDesk(String.valueOf(temp.getOrderId())
                , String.valueOf(temp.getLeaseInfoId())), new TypeToken<ArrayList<DeskLongCheckDetailsVo>>() {
        }.getType(), new INewHttpResponse<ArrayList<DeskLongCheckDetailsVo>>() {

            @Override
            public void onResponse(ArrayList<DeskLongCheckDetailsVo> deskLongCheckDetailsVOs) {
                new RentLongStationCheckDetailsDialog(RentStationLongOrderDetailsActivity.this, deskLongCheckDetailsVOs, temp.getName(), temp.getCount()).show();
            }
        });
    }

    @Override
    public void toPay(final DeskLongDetailVo rentLongOrderInfoVoNew) {
        dialog.setVisibility(View.GONE);
        http(DeskLongOrderReq.getInstance().leaseOrderPay(rentLongOrderInfoVoNew.getId(), rentLongOrderInfoVoNew.getPayWay(), rentLongOrderInfoVoNew.getCurrentCycleId(), rentLongOrderInfoVoNew.getToPayAmount()), String.class, new INewHttpResponse<String>() {

            @Override
            public void onResponse(String paymentResult) {
                try {
                    JSONObject jsonObject = new JSONObject(paymentResult);
                    // The server's reply is a JSON string. optString returns a default instead of
                    // throwing when "paymentStr" is absent.
                    String paymentStr = jsonObject.optString("paymentStr");
                    mPayer = new Payer(RentStationLongOrderDetailsActivity.this);
                    mPayer.addPayCallback(new IPayCallback() {
                        @Override
                        public void paySuccess() {
                            // Reloading the details redraws the status and the bars so they
                            // reflect the new payment. RESULT_OK tells the caller the order
                            // changed.
                            initDataNet();//支付完成
                            setResult(RESULT_OK);
                        }

                        @Override
                        public void payFailure() {
                            showErrorDialog();
                        }
                    }).pay(rentLongOrderInfoVoNew.getPayWay(), paymentStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void closeDialog() {
        dialog.setVisibility(View.GONE);
    }

    /**
     * The negative button only closes the dialog. The positive button retries toPay with the
     * activity's stored detail, so its pay way and cycle id come from that object rather than from
     * the fragment's earlier choice.
     */
    private void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.order_pay_failure));
        builder.setMessage(getString(R.string.order_pay_failure_message));
        builder.setNegativeButton(getString(R.string.order_pay_failure_order_list), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toPay(rentLongOrderInfoVO);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Fetches the order again through RentManager, replaces the stored detail with the reply, and
     * pays straight away using that fresh object.
     */
    public void payAgain() {
        http(RentManager.getInstance().stationOrderLongDetail(String.valueOf(rentLongOrderInfoVO.getId())), new TypeToken<DeskLongDetailVo>() {
        }.getType(), new INewHttpResponse<DeskLongDetailVo>() {

            @Override
            public void onResponse(DeskLongDetailVo obj) {
                rentLongOrderInfoVO = obj;
                toPay(rentLongOrderInfoVO);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open pay overlay and consumes the key. Otherwise the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && dialog.getVisibility() == View.VISIBLE) {
            dialog.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
