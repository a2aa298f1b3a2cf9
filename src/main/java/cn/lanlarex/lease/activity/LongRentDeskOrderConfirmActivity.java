/*
 * Builds and submits a long-term desk lease order. It reads the booking from the launching
 * intent's "data" JSON, shows dates, desks and pay cycle, has the server price the lease, then
 * loads usable coupons and companies. Pricing is a chain: leaseOrderCaculate stores first, total
 * and deposit amounts, its success calls initCoupon, that response runs setCompany, and setCompany
 * picks personal or company coupons and ends in calcMoney to redraw totals. Payer mode, companies,
 * selected coupons and cycle are shared fields read by buildParams and order creation. After an
 * order exists, RentLongPayFragment is shown in an overlay; its toPay callback fetches a payment
 * string for Payer, whose callbacks lead to the success page, the order list or a retry.
 */
package cn.lanlarex.lease.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.beans.CouponVo;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.utils.IntentDataUtil;
import cn.lanlarex.businessbase.utils.ScreenUtils;
import cn.lanlarex.businessbase.widget.UWDownDialog;
import cn.lanlarex.lease.R;
import cn.lanlarex.lease.bean.DeskLongDetailVo;
import cn.lanlarex.lease.bean.LongDeskCouponVo;
import cn.lanlarex.lease.bean.LongRentDeskConfirmItemVo;
import cn.lanlarex.lease.bean.LongRentDeskConfirmVo;
import cn.lanlarex.lease.fragment.RentLongPayFragment;
import cn.lanlarex.lease.request.RentManager;
import cn.lanlarex.lease.widget.LongRentDeskListView;
import cn.lanlarex.lease.widget.LongRentPayListener;
import cn.lanlarex.lease.widget.LongRentUpdateListener;
import cn.lanlarex.lease.widget.RentLongorderConfirmTipDialog;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.TimeFormatter;
import cn.lanlarex.www.utils.ToastUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.orderbase.widget.PaymentMethodView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvaza.client.pay.IPayCallback;
import com.welvaza.client.pay.Payer;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LongRentUpdateListener to re-price when desk counts change, LongRentPayListener for
 * the pay fragment, IPayCallback for Payer results, and click handling for the rows registered in
 * initLayout.
 */
public class LongRentDeskOrderConfirmActivity extends BaseActivity implements LongRentUpdateListener, LongRentPayListener, IPayCallback, View.OnClickListener {


    UWImageView mLongRentDeskOrderConfirmImage;
    TextView mLongRentDeskOrderConfirmCheckInDate;
    TextView mLongRentDeskOrderConfirmCheckOutDate;
    ImageView mLongRentDeskOrderConfirmCompanyImage;
    TextView mLongRentDeskOrderConfirmTotalDate;
    PaymentMethodView mPaymentMethodView;
    LongRentDeskListView mLongRentDeskListView;
    TextView mOrderPaymentTotal;
    Button mOrderPaymentSubmit;
    TextView mHeadTitle;
    RelativeLayout mLayoutLongRentDeskOrderCompany;
    TextView mTextLongRentDeskOrderCompany;
    TextView mTextLongRentDeskOrderCycle;
    TextView mTextLongRentDeskOrderCycleHint;
    TextView mOrderPaymentPayTotalPrice;
    TextView mEtLongRentDeskOrderRemark;
    /**
     * Booking read from the intent; its first, total and deposit amounts are overwritten by each
     * server calculation and again by order creation.
     */
    LongRentDeskConfirmVo longRentDeskConfirmVo;
    /**
     * Company whose coupons are offered and whose id goes to the success page; it can differ from
     * companyTempVo until a picker result is confirmed.
     */
    private CompanyVo mCompanyVo;
    /**
     * Company sent as companyId by buildParams and required by onSubmitClick; showPaymentDialog
     * copies it back into mCompanyVo when switching to company pay.
     */
    private CompanyVo companyTempVo;
    /**
     * -1 means no order has been created yet; once set, submit reopens the pay dialog instead of
     * creating a second order.
     */
    private int currentOrderId = -1;
    /**
     * 1-based position of the chosen entry in payString, sent as payType.
     */
    private int payCycleId;
    private String[] payString;
    /**
     * Overlay container hosting rentLongPayFragment; the dialog is shown and hidden by toggling
     * this view.
     */
    LinearLayout mDialog;
    private RentLongPayFragment rentLongPayFragment;

    private Payer mPayer;
    /**
     * Pay details handed to the fragment; replaced by the fragment's copy in toPay and by the
     * refetched detail in payAgain.
     */
    private DeskLongDetailVo rentLongOrderInfoVO;
    /**
     * Agreement checkbox; onSubmitClick stops with a toast unless it is checked.
     */
    private CheckBox long_rent_desk_cb;
    TextView text_long_rent_desk_order_deposit_hint;
    /**
     * Company count from the last coupon response; onActivityResult compares the picker's list
     * size with it to detect newly added companies.
     */
    private int companyNum;


    /**
     * Request codes for the company picker and coupon picker results handled in onActivityResult.
     */
    public static final int REQUEST_COMPANY_LIST = 1;
    protected static final int REQUEST_COUPON_LIST = 2;



    /**
     * Companies from the last coupon response or from the company picker; passed to the picker on
     * each open.
     */
    private ArrayList<CompanyVo> companyList;
    View mLongRentDeskOrderConfirmCycleDivide;

    TextView tv_coupon_num;
    TextView tv_long_desk_order_confirm_company_coupon;
    TextView tv_long_desk_order_confirm_payment;
    private LinearLayout ll_long_desk_order_company_coupon;
    private View coupon_line;
    /**
     * Last coupon response: user coupons for personal pay plus the company list.
     */
    private LongDeskCouponVo longDeskCouponVo;
    /**
     * Coupons currently applied; their codes are joined into couponCode on submit and passed to
     * the coupon picker as preselected.
     */
    public ArrayList<CouponVo> selectVos = new ArrayList<CouponVo>();
    /**
     * Sum of the prices in selectVos; calcMoney subtracts it from the first payment.
     */
    private BigDecimal mCouponCost = BigDecimal.ZERO;
    /**
     * Payer mode, 1 for personal and 2 for company; also sent as paySource when creating the
     * order.
     */
    private int mPayment = 2;
    /**
     * Set by payFailure and cleared only when the failure dialog is actually built; onResume shows
     * the dialog while it is still set.
     */
    public boolean flag = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_rent_desk_order_confirm);

        // Cycle labels; position n in this array corresponds to payType n + 1.
        payString = getResources().getStringArray(R.array.long_rent_desk);
        // initData must run before initLayout, which reads dates, desks and image from
        // longRentDeskConfirmVo; leaseOrderCaculate then prices the initial selection.
        initData();
        initLayout();
        leaseOrderCaculate();
    }
    /**
     * Preselects only the first user coupon and takes its price as the whole coupon cost, while
     * the label shows how many are available. With no coupon response or an empty list the count
     * is 0 and the cost falls back to zero.
     */
    private void setPersonCoupon() {
        selectVos.clear();
        if(longDeskCouponVo != null && longDeskCouponVo.getUserCupons() != null && longDeskCouponVo.getUserCupons().size() > 0) {
            mCouponCost = longDeskCouponVo.getUserCupons().get(0).getPrice();
            tv_coupon_num.setText(getString(R.string.shop_remarks_coupon_count, longDeskCouponVo.getUserCupons().size()));
            selectVos.add(longDeskCouponVo.getUserCupons().get(0));
        } else {
            tv_coupon_num.setText(getString(R.string.shop_remarks_coupon_count, 0));
            mCouponCost = BigDecimal.ZERO;
        }
    }

    /**
     * Company coupons are preselected and the coupon row is shown only when getAccountAuth() is 0.
     * For any other value the row is hidden and mCouponCost is reset to zero.
     */
    private void setCompanyCoupon() {
        // Clearing first means a coupon picked for a previous company or for personal pay is
        // dropped on every call.
        selectVos.clear();
        // With no company coupons the label shows 0 and the cost is zero, but the row visibility
        // is left as it was.
        if(mCompanyVo.getListCoupon() == null || mCompanyVo.getListCoupon().size() <= 0) {
            tv_coupon_num.setText(getString(R.string.shop_remarks_coupon_count, 0));
            mCouponCost = BigDecimal.ZERO;
        } else {
            tv_coupon_num.setText(getString(R.string.shop_remarks_coupon_count, mCompanyVo.getListCoupon().size()));
            if(mCompanyVo != null && mCompanyVo.getAccountAuth() == 0) {
                mCouponCost = mCompanyVo.getListCoupon().get(0).getPrice();
                selectVos.add(mCompanyVo.getListCoupon().get(0));
                ll_long_desk_order_company_coupon.setVisibility(View.VISIBLE);
                coupon_line.setVisibility(View.VISIBLE);
            } else {
                mCouponCost = BigDecimal.ZERO;
                ll_long_desk_order_company_coupon.setVisibility(View.GONE);
                coupon_line.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Two-row chooser: row 0 is company pay, row 1 is personal pay.
     */
    private void showPaymentDialog() {
        final UWDownDialog uwDownDialog = new UWDownDialog(this);
        uwDownDialog.getCancel().setVisibility(View.GONE);
        uwDownDialog.setStrs(new String[]{getString(R.string.payment_method_type_company_pay), getString(R.string.payment_personal)});
        // Highlights the current choice: mPayment 2 gives row 0, mPayment 1 gives row 1.
        uwDownDialog.getRed().add(1 - (mPayment - 1));
        uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                // Maps the row back to a mode: position 0 gives 2 (company), position 1 gives 1
                // (personal).
                mPayment = 1 - position + 1;
                if(position == 0) {  // 公司支付
                    // Without companies only a toast is shown; setCompany below then sees a null
                    // company and falls back to personal pay with mPayment 1.
                    if(longDeskCouponVo == null || longDeskCouponVo.getCompanies() == null || longDeskCouponVo.getCompanies().size() == 0) {
                        Toast.makeText(LongRentDeskOrderConfirmActivity.this, getString(R.string.long_desk_order_company_select_tip), Toast.LENGTH_SHORT).show();
                    }
                    // Restores the confirmed company before setCompany rebuilds company coupons
                    // and totals.
                    mCompanyVo = companyTempVo;
                    setCompany();
                } else {
                    tv_long_desk_order_confirm_payment.setText(R.string.payment_personal);
                    ll_long_desk_order_company_coupon.setVisibility(View.VISIBLE);
                    coupon_line.setVisibility(View.VISIBLE);
                    // Personal pay always shows the coupon row and preselects the first user
                    // coupon, whatever the company's accountAuth.
                    setPersonCoupon();
                    calcMoney();
                }
                uwDownDialog.dismiss();

            }
        });
        uwDownDialog.setTitle(getString(R.string.long_desk_order_payment_select));
        uwDownDialog.show();
    }

    /**
     * Fetches user coupons and companies for the current params; called after each successful
     * calculation and when the company picker reports new companies.
     */
    private void initCoupon() {
        Map<String,String> map = buildParams();
        http(RentManager.getInstance().getUsableCoupon(map),LongDeskCouponVo.class,new INewHttpResponse<LongDeskCouponVo>(){

            @Override
            public void onResponse(LongDeskCouponVo vo) {
                // A null response keeps the earlier companies and coupons, but setCompany still
                // runs so totals are redrawn.
                if(vo != null) {
                    longDeskCouponVo = vo;

                    companyList = longDeskCouponVo.getCompanies();

                    // Each non-null response resets both company fields to the first company,
                    // dropping any earlier pick.
                    if(companyList != null && companyList.size() > 0) {
                        mCompanyVo = longDeskCouponVo.getCompanies().get(0);
                        companyTempVo = longDeskCouponVo.getCompanies().get(0);
                        companyNum = longDeskCouponVo.getCompanies().size();
                    } else {
                        companyNum = 0;
                        mCompanyVo = null;
                        companyTempVo = null;
                    }
                }
                setCompany();
            }
        });
    }

    /**
     * Parse errors are swallowed and longRentDeskConfirmVo keeps its previous value.
     */
    private void initData() {
        String json = getIntent().getStringExtra("data");
        try {
            longRentDeskConfirmVo = new Gson().fromJson(json, LongRentDeskConfirmVo.class);
        } catch (Exception e) {
        }
    }

    @Override
    public void initLayout() {
        super.initLayout();
        tv_coupon_num = (TextView) findViewById(R.id.tv_coupon_num);
        tv_long_desk_order_confirm_company_coupon = (TextView) findViewById(R.id.tv_long_desk_order_confirm_company_coupon);
        tv_long_desk_order_confirm_payment = (TextView) findViewById(R.id.tv_long_desk_order_confirm_payment);
        ll_long_desk_order_company_coupon = (LinearLayout) findViewById(R.id.ll_long_desk_order_company_coupon);
        coupon_line = (View) findViewById(R.id.coupon_line);
        mHeadTitle = (TextView) findViewById(R.id.head_title);
        mLongRentDeskOrderConfirmImage = (UWImageView) findViewById(R.id.long_rent_desk_order_confirm_image);
        mLongRentDeskOrderConfirmCheckInDate = (TextView) findViewById(R.id.long_rent_desk_order_confirm_check_in_date);
        mLongRentDeskOrderConfirmCheckOutDate = (TextView) findViewById(R.id.long_rent_desk_order_confirm_check_out_date);
        mLongRentDeskOrderConfirmCompanyImage = (ImageView) findViewById(R.id.long_rent_desk_order_confirm_company_image);
        mLongRentDeskOrderConfirmTotalDate = (TextView) findViewById(R.id.long_rent_desk_order_confirm_total_date);
        mOrderPaymentTotal = (TextView) findViewById(R.id.order_payment_total);
        mOrderPaymentSubmit = (Button) findViewById(R.id.order_payment_submit);
        mPaymentMethodView = (PaymentMethodView) findViewById(R.id.payment_method_view);
        mLongRentDeskListView = (LongRentDeskListView) findViewById(R.id.long_rent_desk_list_view);
        mLayoutLongRentDeskOrderCompany = (RelativeLayout) findViewById(R.id.layout_long_rent_desk_order_company);
        mTextLongRentDeskOrderCompany = (TextView) findViewById(R.id.text_long_rent_desk_order_company);
        mTextLongRentDeskOrderCycle = (TextView) findViewById(R.id.text_long_rent_desk_order_cycle);
        mTextLongRentDeskOrderCycleHint = (TextView) findViewById(R.id.text_long_rent_desk_order_cycle_hint);
        mOrderPaymentPayTotalPrice = (TextView) findViewById(R.id.order_payment_pay_total_price);
        mEtLongRentDeskOrderRemark = (TextView) findViewById(R.id.et_long_rent_desk_order_remark);
        mDialog = (LinearLayout) findViewById(R.id.dialog);
        // Swallow touches so the views behind the pay dialog stay inactive
        mDialog.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        long_rent_desk_cb = (CheckBox) findViewById(R.id.long_rent_desk_cb);
        text_long_rent_desk_order_deposit_hint = (TextView) findViewById(R.id.text_long_rent_desk_order_deposit_hint);
        mLongRentDeskOrderConfirmCycleDivide = findViewById(R.id.long_rent_desk_order_confirm_cycle_divide);
        mHeadTitle.setText(R.string.long_rent_desk_order_confirm_layout);

        mLongRentDeskOrderConfirmCheckInDate.setCompoundDrawables(null, null, null, null);
        mLongRentDeskOrderConfirmCheckOutDate.setCompoundDrawables(null, null, null, null);
        mLongRentDeskOrderConfirmCheckInDate.setText(TimeFormatter.getString(longRentDeskConfirmVo.getStartDate(), "yyyy-MM-dd"));
        mLongRentDeskOrderConfirmCheckOutDate.setText(TimeFormatter.getString(longRentDeskConfirmVo.getEndDate(), "yyyy-MM-dd"));
        mLongRentDeskOrderConfirmTotalDate.setText(getString(R.string.long_rent_desk_order_confirm_total_date, String.valueOf(longRentDeskConfirmVo.getTotalDay())));

        mLongRentDeskListView.setData(longRentDeskConfirmVo.getDesk());
        mLongRentDeskListView.setLongRentUpdateListener(this);
        // All six rows share onClick, which dispatches on view id.
        for (int id : new int[]{R.id.long_rent_desk_order_cycle_layout, R.id.layout_long_rent_desk_order_company, R.id.long_rent_desk_cb_layout,R.id.ll_long_desk_order_company_coupon, R.id.ll_long_desk_order_confirm_payment, R.id.iv_tips}) {
            findViewById(id).setOnClickListener(LongRentDeskOrderConfirmActivity.this);
        }
        // One fragment instance serves every pay dialog; showPayDailog adds it once and
        // re-initialises it on later calls.
        rentLongPayFragment = new RentLongPayFragment();
        rentLongPayFragment.setmLongRentPayListener(this);



        // Requests the cover at screen width by 150dp, using the default cover both as placeholder
        // and on failure.
        UWImageProcessor.loadImage(this, mLongRentDeskOrderConfirmImage, UWImageProcessor.uwReSize(longRentDeskConfirmVo.getImg(),
                ScreenUtils.getScreenWidth(), DensityUtil.dip2px(this, 150)), R.drawable.workstage_cover_default, R.drawable.workstage_cover_default);
        // Default cycle is the second entry, paired with payCycleId 2 so the label and the request
        // agree.
        mTextLongRentDeskOrderCycleHint.setText(payString[1]);
        payCycleId = 2;
        // The divider shows only when the desk list allows changing counts.
        mLongRentDeskOrderConfirmCycleDivide.setVisibility(mLongRentDeskListView.isLockCount() ? View.GONE : View.VISIBLE);

    }

    /**
     * Sets payer mode from the active company: no company means personal pay with user coupons,
     * otherwise company pay with that company's coupons. Both paths end in calcMoney.
     */
    private void setCompany() {

        if(mCompanyVo == null) {
            mPayment = 1;
            tv_long_desk_order_confirm_payment.setText(getString(R.string.payment_personal));
            setPersonCoupon();
        } else {
            mPayment = 2;
            mTextLongRentDeskOrderCompany.setText(mCompanyVo.getName());
            tv_long_desk_order_confirm_payment.setText(getString(R.string.long_desk_order_payment_company, mCompanyVo.getName()));
            setCompanyCoupon();
        }
        calcMoney();
    }

    /**
     * Local price estimate: sums per-desk totals as doubles, converts the sum to BigDecimal and
     * subtracts the coupon cost.
     */
    private void calculationTotal() {
        double total = 0d;
        for (int i = 0; i < longRentDeskConfirmVo.getDesk().size(); i++) {
            total += calculationTotalOfDay(longRentDeskConfirmVo.getDesk().get(i));
        }
        BigDecimal decimal =  new BigDecimal(total).subtract(mCouponCost);
        mOrderPaymentTotal.setText(NumberUtils.getMoneyType(decimal));
    }

    /**
     * Prices one desk line as full months at the monthly price plus daily-priced days at each end,
     * where daily price is monthly * 12 / 365. Example: start Jan 20, end Apr 10 in the same year,
     * monthly 3650: beginDay 31 + 1 - 20 = 12, month 2, endDay 10, daily 120, giving (7300 + 1440
     * + 1200) * deskCount = 9940 * deskCount.
     */
    private double calculationTotalOfDay(LongRentDeskConfirmItemVo deskConfirmItemVo) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(longRentDeskConfirmVo.getStartDate());
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(longRentDeskConfirmVo.getEndDate());
        // Days left in the start month, counting the start day itself.
        int beginDay = calendar1.getActualMaximum(Calendar.DAY_OF_MONTH) + 1 - calendar1.get(Calendar.DAY_OF_MONTH);
        int month = getMonth(calendar1, calendar2);
        int maximum = calendar2.getActualMaximum(Calendar.DAY_OF_MONTH);
        int endDay = calendar2.get(Calendar.DAY_OF_MONTH);
        BigDecimal deskPriceBigDecimal = deskConfirmItemVo.getDeskPrice();
        double beginDayPrice = deskPriceBigDecimal.doubleValue() * 12 / 365;
        double endDayPrice = deskPriceBigDecimal.doubleValue() * 12 / 365;
        return (deskPriceBigDecimal.doubleValue() * month + beginDay * beginDayPrice + endDay * endDayPrice) * deskConfirmItemVo.getDeskCount();
    }

    /**
     * Counts months strictly between start and end using the MONTH fields: the month after the
     * start is subtracted from the end month, so Jan to Apr gives 3 - 1 = 2 and adjacent months
     * give 0.
     */
    private int getMonth(Calendar calendar1, Calendar calendar2) {
        Calendar calendar3 = Calendar.getInstance();
        calendar3.setTimeInMillis(calendar1.getTimeInMillis());
        calendar3.add(Calendar.MONTH, 1);
        return calendar2.get(Calendar.MONTH) - calendar3.get(Calendar.MONTH);
    }

    /**
     * Any desk change triggers a full server re-price, which in turn reloads coupons.
     */
    @Override
    public void onUpdate() {
        leaseOrderCaculate();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.long_rent_desk_order_cycle_layout) {
            showCycleDialog();
        } else if (id == R.id.layout_long_rent_desk_order_company) {
            Intent intent = new Intent();
            // The picker receives the confirmed company and current list through IntentDataUtil,
            // not as extras; its result comes back under REQUEST_COMPANY_LIST.
            IntentDataUtil.put(this, "companySelect", companyTempVo);
            IntentDataUtil.put(this, "OrderCompanyActivity", companyList);
            JBInterceptor.getInstance().nativeImp(this, JBInterceptor.getInstance().getSchema() + "OrderCompany", intent, REQUEST_COMPANY_LIST);
        } else if (id == R.id.long_rent_desk_cb_layout) {
            // Tapping the agreement row opens the lease contract address built from HttpConstant.
            JBInterceptor.getInstance().interceptUri(this,
                    HttpConstant.urlWithBase(HttpConstant.UW_LONG_RENT_DESK_CONTRACT)
            );
        } else if (id == R.id.ll_long_desk_order_company_coupon) {
            selectCoupons();
        } else if (id == R.id.ll_long_desk_order_confirm_payment) {
            showPaymentDialog();
        } else if (id == R.id.iv_tips) {
            // The tip dialog shows first amount, coupon deduction and deposit from the latest
            // calculated values.
            new RentLongorderConfirmTipDialog(this,longRentDeskConfirmVo.getFristAmount(),mCouponCost,longRentDeskConfirmVo.getDepositAmount()).show();
        }

    }

    /**
     * Offers the coupon pool for the current payer mode: user coupons for personal, the active
     * company's for company pay. If that source is null, nothing is stored under "coupon".
     */
    private void selectCoupons() {
        Intent couponIntent = new Intent();

        if(mPayment == 1) {
            if(longDeskCouponVo != null) {
                IntentDataUtil.put(this, "coupon", longDeskCouponVo.getUserCupons());
            }
        } else if(mPayment == 2) {
            if(mCompanyVo != null) {
                IntentDataUtil.put(this, "coupon", mCompanyVo.getListCoupon());
            }
        }
        // Current selection lets the picker show which coupons are already applied.
        couponIntent.putExtra("SelectCouponVo", selectVos);  // 已选择  需要初始化
        // The first-payment amount lets the picker filter coupons by price.
        couponIntent.putExtra("price", longRentDeskConfirmVo.getFristAmount() );  // 价格嗮选
        JBInterceptor.getInstance().nativeImp(this, JBInterceptor.getInstance().getSchema() + "RentHourCoupon", couponIntent, REQUEST_COUPON_LIST);
    }

    /**
     * Shared params for calculation, coupon lookup and order creation. companyId uses getId unless
     * it is 0, then getCompanyId; for example id 0 with companyId 57 sends "57". The key is
     * omitted when no company is confirmed.
     */
    private Map<String, String> buildParams() {
        Map<String, String> paramsMap = HttpParamsBuilder.defaultParams();
        paramsMap.put("workstageId", String.valueOf(longRentDeskConfirmVo.getWorkstageId()));

        if(companyTempVo != null) {
            paramsMap.put("companyId", String.valueOf(companyTempVo.getId() == 0 ? companyTempVo.getCompanyId() : companyTempVo.getId()));
        }
        paramsMap.put("leaseIdAndCount", mLongRentDeskListView.buildleaseIdAndCount());
        paramsMap.put("startDate", TimeFormatter.getString(longRentDeskConfirmVo.getStartDate(), "yyyy-MM-dd"));
        paramsMap.put("endDate", TimeFormatter.getString(longRentDeskConfirmVo.getEndDate(), "yyyy-MM-dd"));
        paramsMap.put("payType", String.valueOf(payCycleId));
        return paramsMap;
    }

    /**
     * Submit rules: the agreement must be checked, an existing order only reopens the pay dialog,
     * and a confirmed company is required. Only then is the order created with pay channel,
     * trimmed remark, client type 3, payer mode and any coupon codes.
     */
    public void onSubmitClick(View view) {
        if (!long_rent_desk_cb.isChecked()) {
            ToastUtil.show(LongRentDeskOrderConfirmActivity.this,R.string.service_tips);
            return;
        }else{
            if (currentOrderId != -1) {
                showPayDailog();
                return;
            }
        }

        if(companyTempVo == null) {
            ToastUtil.show(LongRentDeskOrderConfirmActivity.this, R.string.long_rent_desk_order_company_empty);
            return;
        }

        Map<String, String> paramsMap = buildParams();
        paramsMap.put("payChannel", String.valueOf(mPaymentMethodView.getPaymentWithOrderConstant()));
        paramsMap.put("remark", mEtLongRentDeskOrderRemark.getText().toString().trim());
        paramsMap.put("clientType",String.valueOf(3));
        paramsMap.put("paySource",String.valueOf(mPayment));
        if(selectVos.size() > 0) {
            paramsMap.put("couponCode", setCouponCode());
        }
        http(RentManager.getInstance().leaseOrderCreate(paramsMap),LongRentDeskConfirmVo.class,new INewHttpResponse<LongRentDeskConfirmVo>(){

                    @Override
                    public void onResponse(LongRentDeskConfirmVo vo) {
                        // Storing the id here makes later submits skip creation and go straight to
                        // the pay dialog.
                        currentOrderId = vo.getOrderId();
                        longRentDeskConfirmVo.setOrderId(currentOrderId);
                        // A positive total opens the pay dialog with server amounts; otherwise
                        // nothing is owed, so the success page opens with price 0 and payway 0 and
                        // this screen closes.
                        if (vo.getTotalAmount().doubleValue() > 0) {
                            longRentDeskConfirmVo.setFristAmount(vo.getFristAmount());
                            longRentDeskConfirmVo.setTotalAmount(vo.getTotalAmount());
                            showPayDailog();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("price", new BigDecimal(0));
                            intent.putExtra("orderId", vo.getOrderId());
                            intent.putExtra("payway", 0);
                            if(companyTempVo != null) {
                                intent.putExtra("companyId", companyTempVo.getId() == 0 ? companyTempVo.getCompanyId() : companyTempVo.getId());
                            }
                            JBInterceptor.getInstance().nativeImp(LongRentDeskOrderConfirmActivity.this, JBInterceptor.getInstance().getSchema() + "LongRentDeskPaySuccess", intent);
                            finish();
                        }
                    }
                }
        );
    }

    /**
     * Joins coupon codes with commas, e.g. codes A and B give "A,B"; an empty selection gives "".
     */
    private String setCouponCode() {
        String couponCode = "";
        for(int i = 0; i < selectVos.size(); i++) {
            if(i == 0) {
                couponCode = selectVos.get(i).getCouponCode();
            } else {
                couponCode = couponCode + "," + selectVos.get(i).getCouponCode();
            }

        }
        return couponCode;
    }

    /**
     * Server re-price for current desks, dates, company and cycle. A missing deposit is stored as
     * zero so the additions in calcMoney and showPayDailog have a value. Success then reloads
     * coupons, which redraws the money once more.
     */
    private void leaseOrderCaculate() {
        Map<String, String> paramsMap = buildParams();
        http(RentManager.getInstance().leaseOrderCaculate(paramsMap),LongRentDeskConfirmVo.class,new INewHttpResponse<LongRentDeskConfirmVo>(){
                    @Override
                    public void onResponse(LongRentDeskConfirmVo vo) {
                        longRentDeskConfirmVo.setFristAmount(vo.getFristAmount());
                        longRentDeskConfirmVo.setTotalAmount(vo.getTotalAmount());
                        longRentDeskConfirmVo.setDepositAmount(vo.getDepositAmount() == null ? BigDecimal.ZERO : vo.getDepositAmount());
                        boolean isNullDeposit = longRentDeskConfirmVo.getDepositAmount() == null || longRentDeskConfirmVo.getDepositAmount().doubleValue() <= 0;
                        text_long_rent_desk_order_deposit_hint.setText(isNullDeposit ? getString(R.string.long_rent_desk_order_confirm_deposit_not) : NumberUtils.getMoneyType(longRentDeskConfirmVo.getDepositAmount()));
                        text_long_rent_desk_order_deposit_hint.setTextColor(getResources().getColor(isNullDeposit ? R.color.base_text_color_gray_light : R.color.base_text_color_black));
                        mOrderPaymentTotal.setText(NumberUtils.getMoneyType(longRentDeskConfirmVo.getTotalAmount()));
                        // Pay-now shown here is first amount plus deposit before any coupon;
                        // calcMoney replaces it after coupons load.
                        mOrderPaymentPayTotalPrice.setText(NumberUtils.getMoneyType(longRentDeskConfirmVo.getFristAmount().add(longRentDeskConfirmVo.getDepositAmount())));
                        initCoupon();
                    }

                    @Override
                    public boolean onErrorr(UWError error) {
                        // On failure the desk list is refreshed after 200 ms, and the error still
                        // goes through the default handling via super.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mLongRentDeskListView.update();
                            }
                        }, 200);
                        return super.onErrorr(error);

                    }
                }
        );
    }

    private void showCycleDialog() {
        final UWDownDialog uwDownDialog = new UWDownDialog(this);
        uwDownDialog.setTitle(getString(R.string.long_rent_desk_order_confirm_cycle));
        uwDownDialog.setStrs(payString);
        uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                uwDownDialog.dismiss();
                mTextLongRentDeskOrderCycleHint.setText(payString[position]);
                // Picking entry n sends payType n + 1; e.g. the first entry gives 1.
                payCycleId = position + 1;
                // leaseOrderCaculate is asynchronous, so calcMoney here uses the previous amounts;
                // the calculation response redraws them later through initCoupon and setCompany.
                leaseOrderCaculate();
                calcMoney();
            }
        });
        uwDownDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_COUPON_LIST && resultCode == RESULT_OK) {
            // The picker's list replaces selectVos, and the cost becomes the sum of its prices,
            // e.g. coupons of 50 and 30 give 80.
            selectVos.clear();
            selectVos = intent.getParcelableArrayListExtra("CouponVo");

            mCouponCost = BigDecimal.ZERO;
            for(int i = 0; i < selectVos.size(); i++) {
                mCouponCost = mCouponCost.add(selectVos.get(i).getPrice());
            }
            calcMoney();

        }
        if (requestCode == REQUEST_COMPANY_LIST && resultCode == RESULT_OK) {

            mCompanyVo = IntentDataUtil.get(this, "CompanyVo",
                    CompanyVo.class);



            companyList = (ArrayList<CompanyVo>) IntentDataUtil.get(this, "CompanyList",
                    new TypeToken<ArrayList<CompanyVo>>() {
                    }.getType());


            // More companies than at the last coupon load means one was added, so coupons and
            // companies are reloaded and the first company is selected instead of the picked one.
            if(companyList != null && companyList.size() > companyNum) {

                initCoupon();
                return;
            } else{
                // No company came back but a list exists, so the first entry is used.
                if(mCompanyVo == null && companyList != null && companyList.size() > 0) {
                    mCompanyVo = companyList.get(0);

                }
                // Coupons apply only when accountAuth is 0; otherwise any selection and its cost
                // are cleared.
                if(mCompanyVo != null && mCompanyVo.getAccountAuth() == 0) {
                    ll_long_desk_order_company_coupon.setVisibility(View.VISIBLE);
                    coupon_line.setVisibility(View.VISIBLE);
                    setCompanyCoupon();
                } else {
                    selectVos.clear();
                    mCouponCost =  BigDecimal.ZERO;
                }
                // Confirms the pick; setCompany then rebuilds coupons and totals for it, or
                // switches to personal pay if it is still null.
                companyTempVo = mCompanyVo;
                setCompany();
            }

        }

    }

    /***
     * @Describe 计算金额
     */
    private void calcMoney() {
        // Pay-now is the first amount minus coupon, floored at 0, plus deposit. The shown total
        // subtracts the coupon from the whole total, but once the coupon covers the first amount
        // only that amount is deducted. Example: total 6000, first 1000, deposit 500, coupon 200
        // gives total 5800 and pay-now 1300; coupon 1500 gives total 5000 and pay-now 500.
        String couponPrice = NumberUtils.getMoneyType(mCouponCost);

        BigDecimal b1 = longRentDeskConfirmVo.getFristAmount();
        BigDecimal b2 = mCouponCost;
        BigDecimal b3;
        // The condition holds when the coupon cost is at least the first amount.
        b3 = Math.max(0, b1.subtract(b2).doubleValue()) == 0 ? longRentDeskConfirmVo.getTotalAmount().subtract(longRentDeskConfirmVo.getFristAmount())
                : longRentDeskConfirmVo.getTotalAmount().subtract(mCouponCost);
        String totalAll = NumberUtils.getMoneyType(b3);
        String tempPrice = NumberUtils.getMoneyType(Math.max(0, b1.subtract(b2).doubleValue()) + longRentDeskConfirmVo.getDepositAmount().doubleValue());
        tv_long_desk_order_confirm_company_coupon.setText(TextUtils.concat("-", couponPrice));
        mOrderPaymentPayTotalPrice.setText(tempPrice);
        mOrderPaymentTotal.setText(totalAll);
    }
    /**
     * Fills the pay details: payAmount is the total, toPayAmount is the first amount (null treated
     * as zero) plus deposit, with no coupon subtracted here.
     */
    public void showPayDailog() {
        if (rentLongOrderInfoVO == null) {
            rentLongOrderInfoVO = new DeskLongDetailVo();
        }
        rentLongOrderInfoVO.setPayWay(mPaymentMethodView.getPaymentWithOrderConstant());
        rentLongOrderInfoVO.setPayAmount(longRentDeskConfirmVo.getTotalAmount());
        rentLongOrderInfoVO.setToPayAmount((longRentDeskConfirmVo.getFristAmount() == null ? BigDecimal.ZERO : longRentDeskConfirmVo.getFristAmount()).add(longRentDeskConfirmVo.getDepositAmount()));
        rentLongOrderInfoVO.setStartTime(longRentDeskConfirmVo.getStartDate());
        rentLongOrderInfoVO.setEndTime(longRentDeskConfirmVo.getEndDate());
        rentLongOrderInfoVO.setId(longRentDeskConfirmVo.getOrderId());
        rentLongPayFragment.setRentLongOrderInfoVO(rentLongOrderInfoVO);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is added under tag "dialog" only once; later calls re-initialise it with
        // the new details.
        if (fragmentManager.findFragmentByTag("dialog") == rentLongPayFragment) {
            rentLongPayFragment.initLayout();
        } else {
            transaction.add(R.id.dialog, rentLongPayFragment, "dialog");
            transaction.commit();
        }
        mDialog.setVisibility(View.VISIBLE);
    }
    /**
     * Closing the pay dialog leaves this screen and opens the order list with the confirmed
     * company's companyId.
     */
    @Override
    public void closeDialog() {
        mDialog.setVisibility(View.GONE);
        finish();
        Intent index = new Intent();
        index.putExtra("companyId", companyTempVo.getCompanyId());
        JBInterceptor.getInstance().nativeImp(this, JBInterceptor.getInstance().getSchema() + "DeskLongOrderList", index);
    }

    @Override
    public boolean onPrepare() {
        return true;
    }

    /**
     * Pay request from the fragment; payMode -1 is passed through to leaseOrderPay unchanged.
     */
    @Override
    public void toPay(DeskLongDetailVo rentLongOrderInfoVO) {
        this.rentLongOrderInfoVO = rentLongOrderInfoVO;
        mDialog.setVisibility(View.GONE);
        leaseOrderPay(rentLongOrderInfoVO.getId(), rentLongOrderInfoVO.getPayWay(), -1, rentLongOrderInfoVO.getToPayAmount());
    }
    /**
     * Asks the server for a payment string, reads "paymentStr" (empty if absent) and starts Payer
     * with the same payWay; results return to paySuccess or payFailure. A JSON error is only
     * logged and no payment starts.
     */
    public void leaseOrderPay(final int orderId,final int payWay,final int payMode,BigDecimal totalAmount) {
        http(RentManager.getInstance().leaseOrderPay(orderId, payWay, payMode, totalAmount),String.class,new INewHttpResponse<String>(){

            @Override
            public void onResponse(String data) {
                mPayer = new Payer(LongRentDeskOrderConfirmActivity.this).addPayCallback(LongRentDeskOrderConfirmActivity.this);
                String payBody = "";
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    payBody = jsonObject.optString("paymentStr");
                    mPayer.pay(payWay, payBody);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


        });

    }
    /**
     * Retry fetches a fresh order detail by id and restarts payment from it.
     */
    public void payAgain() {
        http(RentManager.getInstance().stationOrderLongDetail(String.valueOf(rentLongOrderInfoVO.getId())),new TypeToken<DeskLongDetailVo>(){}.getType(),new INewHttpResponse<DeskLongDetailVo>(){

            @Override
            public void onResponse(DeskLongDetailVo vo) {
                rentLongOrderInfoVO = vo;
                toPay(rentLongOrderInfoVO);
            }
        });
    }
    /**
     * Notifies the server with orderNo set to the order id. onErrorr returns true and the response
     * is ignored, so this call does not change the success flow.
     */
    public void paying() {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("orderNo", String.valueOf(rentLongOrderInfoVO.getId()));
        http(RentManager.getInstance().notifyPaying(map),Object.class,new INewHttpResponse<Object>(){

            @Override
            public boolean onErrorr(UWError error) {
                return true;
            }

            @Override
            public void onResponse(Object data) {

            }

        });
    }

    /**
     * Notifies the server, then opens the success page with amount paid, order id, pay way and the
     * active company's id (getId unless 0), and closes this screen.
     */
    @Override
    public void paySuccess() {

        paying();
        mDialog.setVisibility(View.GONE);
        Intent payIntent = new Intent(LongRentDeskOrderConfirmActivity.this, LongRentDeskPaySuccessActivity.class);
        payIntent.putExtra("price", rentLongOrderInfoVO.getToPayAmount());
        payIntent.putExtra("orderId", rentLongOrderInfoVO.getId());
        payIntent.putExtra("payway", rentLongOrderInfoVO.getPayWay());
        payIntent.putExtra("companyId", (mCompanyVo.getId() == 0 ? mCompanyVo.getCompanyId() : mCompanyVo.getId()));
        JBInterceptor.getInstance().nativeImp(LongRentDeskOrderConfirmActivity.this, JBInterceptor.getInstance().getSchema() + "LongRentDeskPaySuccess", payIntent);
        finish();
    }


    /**
     * Setting the flag first lets onResume show the dialog if showErrorDialog returns early.
     */
    @Override
    public void payFailure() {
        flag = true;

        showErrorDialog();
    }

    private void showErrorDialog() {

        // While finishing, no dialog is built and the flag stays set.
        if (isFinishing()) {
            return;
        }
        flag = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.order_pay_failure));
        builder.setMessage(getString(R.string.order_pay_failure_message));
        // The order-list choice leaves this screen for the company's order list.
        builder.setNegativeButton(getString(R.string.order_pay_failure_order_list), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent index = new Intent();
                index.putExtra("companyId", mCompanyVo.getCompanyId());
                JBInterceptor.getInstance().nativeImp(LongRentDeskOrderConfirmActivity.this, JBInterceptor.getInstance().getSchema() + "DeskLongOrderList", index);
                finish();
            }
        });
        // Retry refetches the order and pays again.
        builder.setPositiveButton(getString(R.string.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                payAgain();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    /**
     * Shows the failure dialog again while the flag is set; showErrorDialog clears it once the
     * dialog is built.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(flag) {
            showErrorDialog();

        }
    }

    public void onViewClicked(View view) {

    }
}
