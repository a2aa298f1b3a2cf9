/*
 * Shows the confirmation screen for a booked time slot at a place, built from a
 * PlaceOrderConfirmVo that arrives as JSON in the "data" extra. onCreate parses it, initLayout
 * binds and fills the views, and initCompany picks company or personal payment and a default
 * coupon. The shared state (mPayment, mCompanyVo, selectVos, mCouponCost) is then changed by the
 * payment dialog and by the company and coupon pickers through onActivityResult, and calcMoney
 * redisplays it after each change. commit checks the form and creates the order, then opens the
 * pay-success screen for a zero total and the pay screen otherwise.
 */
package com.brarevio.place;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.beans.CouponVo;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.utils.IntentDataUtil;
import cn.lanlarex.businessbase.widget.UWDownDialog;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.ToastUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.orderbase.CloseDialog;
import com.brarevio.orderbase.pay.OrderPayActivity;
import com.brarevio.orderbase.pay.OrderPayVo;
import com.brarevio.orderbase.pay.PaySuccessActivity;
import com.brarevio.place.beans.PlaceOrderConfirmVo;
import com.brarevio.place.beans.PlaceOrderVo;
import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

/**
 * The activity is its own click listener, so one onClick dispatches the five views registered in
 * initLayout.
 */
public class PlaceOrderConfirmActivity extends BaseActivity implements View.OnClickListener {

    protected TextView mTvPlaceOrderConfirmShouldPay;
    protected TextView mTvPlaceOrderConfirmCommit;
    protected RelativeLayout mRlPlaceOrderConfirmBottom;
    protected TextView mTvPlaceOrderConfirmName;
    protected TextView mTvPlaceOrderConfirmTime;
    protected EditText mEtPlaceOrderConfirmThemeName;
    protected EditText mEtPlaceOrderConfirmPeopleNum;
    protected EditText mEtPlaceOrderConfirmRemark;
    protected TextView mTvPlaceOrderConfirmPayment;
    protected TextView mTvPlaceOrderConfirmCompanyCoupon;
    protected TextView mTvPlaceOrderConfirmPlaceCost;
    protected TextView mTvPlaceOrderConfirmCouponCost;
    protected TextView mTvPlaceOrderConfirmTotalCost;
    private PlaceOrderConfirmVo mOrderSource;
    private ArrayList<CompanyVo> mCompanyList;
    private CompanyVo mCompanyVo;
    /**
     * Sent as paySource on commit; setCompany sets it to 1 when no company is chosen and 2 when
     * one is.
     */
    private int mPayment = 2; //1个人，2tq
    /**
     * Each of personCouponSet, companyCouponSet and the coupon picker result resets it to zero
     * before summing, so no earlier choice leaks into the new value.
     */
    private BigDecimal mCouponCost = BigDecimal.ZERO;  //减免优惠券

    protected static final int REQUEST_COUPON_LIST = 1003;
    /**
     * Coupons currently applied: their codes are comma-joined into couponCode on commit, and the
     * list is handed to the coupon picker so it can show the current choice. A picker result
     * replaces it.
     */
    public ArrayList<CouponVo> selectVos = new ArrayList<>();

    protected TextView tv_coupon_num;
    protected View coupon_line;
    protected LinearLayout ll_tv_place_order_company_coupon;

    /**
     * Size of the company list last loaded; onActivityResult compares the picker's list against it
     * to spot newly added companies and trigger reInitData.
     */
    private int companyNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order_confirm);
        // A missing "data" extra yields null here; then no view is filled and no click listener is
        // set.
        mOrderSource = getOrderFromIntent();
        if (mOrderSource != null) {
            companyNum = mOrderSource.getList() == null ? 0 : mOrderSource.getList().size();
            // initLayout must run first because initCompany and calcMoney write to the views it
            // binds.
            initLayout();
            initCompany();
        }
    }

    private PlaceOrderConfirmVo getOrderFromIntent() {
        String orderStr = getIntent().getStringExtra("data");
        return GsonUtils.getGson().fromJson(orderStr, PlaceOrderConfirmVo.class);
    }

    private PlaceOrderConfirmVo test() {
        String json = "{\n" +
                "    \"id\": 3,\n" +
                "    \"siteName\": \"示例会议室\",\n" +
                "    \"date\": \"2017-08-22\",\n" +
                "    \"start\": 14,\n" +
                "    \"end\": 15,\n" +
                "    \"imgUrl\": \"http://images.example/562df490-b780-4b3f-b2cf-2a329461dae5.jpg\",\n" +
                "    \"singlePrice\": 70,\n" +
                "    \"score\": 4.5,\n" +
                "    \"siteTotalAmount\": 1\n" +
                "}";
        return GsonUtils.getGson().fromJson(json, PlaceOrderConfirmVo.class);
    }

    @Override
    public void initLayout() {
        setHeadTitleStr(R.string.order_confirm);
        mTvPlaceOrderConfirmShouldPay = (TextView) findViewById(R.id.tv_place_order_confirm_should_pay);
        mTvPlaceOrderConfirmCommit = (TextView) findViewById(R.id.tv_place_order_confirm_commit);
        mRlPlaceOrderConfirmBottom = (RelativeLayout) findViewById(R.id.rl_place_order_confirm_bottom);
        mTvPlaceOrderConfirmName = (TextView) findViewById(R.id.tv_place_order_confirm_name);
        mTvPlaceOrderConfirmTime = (TextView) findViewById(R.id.tv_place_order_confirm_time);
        mEtPlaceOrderConfirmThemeName = (EditText) findViewById(R.id.et_place_order_confirm_theme_name);
        mEtPlaceOrderConfirmPeopleNum = (EditText) findViewById(R.id.et_place_order_confirm_people_num);
        mEtPlaceOrderConfirmRemark = (EditText) findViewById(R.id.et_place_order_confirm_remark);
        mTvPlaceOrderConfirmPayment = (TextView) findViewById(R.id.tv_place_order_confirm_payment);
        mTvPlaceOrderConfirmCompanyCoupon = (TextView) findViewById(R.id.tv_place_order_confirm_company_coupon);
        mTvPlaceOrderConfirmPlaceCost = (TextView) findViewById(R.id.tv_place_order_confirm_place_cost);
        mTvPlaceOrderConfirmCouponCost = (TextView) findViewById(R.id.tv_place_order_confirm_coupon_cost);
        mTvPlaceOrderConfirmTotalCost = (TextView) findViewById(R.id.tv_place_order_confirm_total_cost);
        tv_coupon_num= (TextView) findViewById(R.id.tv_coupon_num);
        coupon_line=findViewById(R.id.coupon_line);
        ll_tv_place_order_company_coupon = (LinearLayout) findViewById(R.id.ll_tv_place_order_company_coupon);

        int[] clicks = {R.id.tv_place_order_confirm_commit,
                R.id.tv_place_order_confirm_name,
                R.id.tv_place_order_confirm_time,
                R.id.ll_tv_place_order_confirm_payment,
                R.id.ll_tv_place_order_company_coupon
        };
        for (int click : clicks) {
            findViewById(click).setOnClickListener(this);
        }

        mTvPlaceOrderConfirmName.setText(mOrderSource.getSiteName());
        mTvPlaceOrderConfirmTime.setText(buildTime());
        mTvPlaceOrderConfirmPlaceCost.setText(NumberUtils.getMoneyType(mOrderSource.getSiteTotalAmount()));
        // At this point mCouponCost is still zero, so the full price shows until initCompany
        // applies a coupon.
        calcMoney();
    }

    private void calcMoney() {
        String couponCostStr = NumberUtils.getMoneyType(mCouponCost);
        // Total is site amount minus coupons, clamped at zero: a 70 site with a 100 coupon gives
        // -30, shown as 0.
        String totalCount = NumberUtils.getMoneyType(Math.max(0, mOrderSource.getSiteTotalAmount().subtract(mCouponCost).doubleValue()));
        mTvPlaceOrderConfirmCouponCost.setText(TextUtils.concat("-", couponCostStr));
        // The same reduction is shown both in the cost breakdown and on the coupon row.
        mTvPlaceOrderConfirmCompanyCoupon.setText(TextUtils.concat("-", couponCostStr));
        mTvPlaceOrderConfirmTotalCost.setText(totalCount);
        mTvPlaceOrderConfirmShouldPay.setText(totalCount);
    }

    private String buildTime() {
        // Hyphens in the date become slashes and hours are zero-padded, so start 9 and end 11 read
        // "09:00-11:00" after the date.
        return String.format("%s %02d:00-%02d:00", mOrderSource.getDate().replace("-", "/"),
                mOrderSource.getStart(), mOrderSource.getEnd());
    }


    private void initCompany() {
        // With no companies the personal coupons apply; on first load mCompanyVo is null, so
        // setCompany then picks personal payment.
        if (mOrderSource.getList() == null || mOrderSource.getList().isEmpty()) {
            personCouponSet();
        }else {
            // The previous choice is saved before mCompanyVo is reset to the first company, so the
            // loop below can restore it by id.
            CompanyVo picked = mCompanyVo;
            mCompanyVo = mOrderSource.getList().get(0);
            mCompanyList = mOrderSource.getList();
            // After the reload for a grown company list, the company picked stays chosen.
            for (CompanyVo company : mCompanyList) {
                if (picked != null && company.getId() == picked.getId()) mCompanyVo = company;
            }
            // Only companies with accountAuth 0 use coupons; for others the reduction and
            // selection are cleared and the coupon row is hidden.
            if (mCompanyVo.getAccountAuth() == 0) {
                ll_tv_place_order_company_coupon.setVisibility(View.VISIBLE);
                coupon_line.setVisibility(View.VISIBLE);
                companyCouponSet();
            } else {
                mCouponCost = BigDecimal.ZERO;
                selectVos.clear();
                ll_tv_place_order_company_coupon.setVisibility(View.GONE);
                coupon_line.setVisibility(View.GONE);
            }
        }

        // setCompany runs before calcMoney so the payment label and totals both reflect the final
        // company choice.
        setCompany();
        calcMoney();
    }

    private void setCompany() {
        if (mCompanyVo == null) {
            mPayment = 1;
            mTvPlaceOrderConfirmPayment.setText(getString(R.string.payment_personal));
        }else {
            mPayment = 2;
            mTvPlaceOrderConfirmPayment.setText(getString(R.string.place_order_payment_company, mCompanyVo.getName()));
        }
    }

    /**
     * Theme and people count are required; the remark may be empty and is sent as is.
     */
    private void commit() {
        String themeName = mEtPlaceOrderConfirmThemeName.getText().toString().trim();
        String peopleNum = mEtPlaceOrderConfirmPeopleNum.getText().toString().trim();
        String remark = mEtPlaceOrderConfirmRemark.getText().toString().trim();
        if (TextUtils.isEmpty(themeName)) {
            ToastUtil.show(this, R.string.place_order_theme_name_hint);
            return;
        }
        if (TextUtils.isEmpty(peopleNum)) {
            ToastUtil.show(this, R.string.place_order_people_num_hint);
            return;
        }
        // A zero or negative count is rejected with the same hint as an empty one.
        if (Integer.valueOf(peopleNum) <= 0) {
            ToastUtil.show(this, R.string.place_order_people_num_hint);
            return;
        }
        final Map<String, String> parmas = HttpParamsBuilder.defaultParams();
        parmas.put("id", String.valueOf(mOrderSource.getId()));
        parmas.put("date", mOrderSource.getDate());
        parmas.put("start", String.valueOf(mOrderSource.getStart()));
        parmas.put("end", String.valueOf(mOrderSource.getEnd()));
        parmas.put("theme", themeName);
        parmas.put("note", remark);
        parmas.put("peopleNumber", peopleNum);
        parmas.put("channel", String.valueOf(3));
        parmas.put("paySource", String.valueOf(mPayment));
        // The id falls back to getCompanyId when getId is 0.
        if (mPayment == 2 && mCompanyVo != null) {
            parmas.put("companyId", String.valueOf(mCompanyVo.getId() == 0
                    ? mCompanyVo.getCompanyId() : mCompanyVo.getId()));
        }
        // couponCode is left out entirely when no coupon is selected.
        if(selectVos.size()> 0) {
            parmas.put("couponCode", setCouponCode());
        }

        http(PlaceOrderReq.getInstance().createOrder(parmas), PlaceOrderVo.class, new INewHttpResponse<PlaceOrderVo>() {
            @Override
            public void onResponse(PlaceOrderVo response) {
                // A zero total from the server needs no payment, so the flow goes straight to the
                // success screen.
                if (response.getTotalAmount().doubleValue() == 0) {
                    Intent intent = new Intent(PlaceOrderConfirmActivity.this, PaySuccessActivity.class);
                    intent.putExtra("order_cate", 3);
                    startActivity(intent);
                    finish();
                }else {
                    // The pay screen gets the pre-coupon price, the coupon reduction and the
                    // server total, so it can show all three.
                    OrderPayVo orderPayVo = new OrderPayVo();
                    orderPayVo.setId(response.getId());
                    orderPayVo.setName(response.getName());
                    orderPayVo.setDesc(buildTime());
                    orderPayVo.setImgUrl(mOrderSource.getImgUrl());
                    orderPayVo.setCreateTime(response.getCreateTime());
                    orderPayVo.setPayCompany(mCompanyVo);
                    orderPayVo.setShouldPay(mOrderSource.getSiteTotalAmount());
                    orderPayVo.setCouponPay(mCouponCost);
                    orderPayVo.setTotalPay(response.getTotalAmount());
                    Intent intent = new Intent(PlaceOrderConfirmActivity.this, OrderPayActivity.class);
                    // The OrderPayVo is stored through IntentDataUtil under its class's simple
                    // name rather than in the intent.
                    IntentDataUtil.put(PlaceOrderConfirmActivity.this, OrderPayVo.class.getSimpleName(), orderPayVo);
                    intent.putExtra("order_cate", 3);
                    startActivity(intent);
                    // finish removes this screen, so going back from payment does not reach a
                    // confirmed form again.
                    finish();

                }
            }

            @Override
            public boolean onErrorr(UWError error) {
                error.getCode();
                return super.onErrorr(error);
            }
        });


    }

    /**
     * Joins the selected coupon codes with commas, e.g. codes A and B give "A,B"; an empty list
     * gives "".
     */
    private String setCouponCode() {
        String couponCode = "";
        for(int i=0; i < selectVos.size(); i++) {
            if(i == 0) {
                couponCode = selectVos.get(i).getCouponCode();
            }else {
                couponCode += ","+selectVos.get(i).getCouponCode();
            }
        }
        return couponCode;
    }

    private void showPlaceInfoDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_place_info, null);
        UWImageView ivBg = (UWImageView) view.findViewById(R.id.iv_dialog_place_info_bg);
        TextView tvName = (TextView) view.findViewById(R.id.tv_dialog_place_info_name);
        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rating_dialog_place_info_score);
        TextView tvScore = (TextView) view.findViewById(R.id.tv_dialog_place_info_score);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_dialog_place_info_price);
        UWImageProcessor.loadImage(this, ivBg, mOrderSource.getImgUrl(),
                R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
        tvName.setText(mOrderSource.getSiteName());
        tvPrice.setText(NumberUtils.getMoneyType(mOrderSource.getSinglePrice()));
        // A score of zero or below is shown as 5; 4.5 stays 4.5.
        float score = mOrderSource.getScore() <= 0 ? 5 : mOrderSource.getScore();
        ratingBar.setRating(score);
        tvScore.setText(String.valueOf(score));
        CloseDialog closeDialog = new CloseDialog(this);
        closeDialog.setContentView(view);
        closeDialog.show();
    }

    private void showCompanySelectDialog() {
        Intent intent = new Intent();
        // The company list and current choice reach the picker through IntentDataUtil rather than
        // the intent, as the result returns.
        IntentDataUtil.put(this, "OrderCompanyActivity", mCompanyList);
        IntentDataUtil.put(this, "companySelect", mCompanyVo);
        // Launched with REQUEST_COMPANY_LIST, so the picker's answer is handled in
        // onActivityResult.
        JBInterceptor.getInstance().nativeImp(this, JBInterceptor.getInstance().getSchema()+"OrderCompany", intent, REQUEST_COMPANY_LIST);
    }

    private void showPaymentDialog() {
        final UWDownDialog downDialog = new UWDownDialog(this);
        downDialog.getCancel().setVisibility(View.GONE);
        downDialog.setStrs(new String[]{getString(R.string.payment_method_type_company_pay),
                getString(R.string.payment_personal)});
        // Highlights the current row: mPayment 2 gives index 0 (company) and mPayment 1 gives
        // index 1 (personal), matching the string order above.
        downDialog.getRed().add(1-(mPayment-1));
        downDialog.setListOnItem(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    //2
                    // mPayment is set by setCompany once the company picker returns a result.
                    showCompanySelectDialog();
                } else {
                    //1
                    mPayment = 2 - position;
                    mCompanyVo = null;
                    mTvPlaceOrderConfirmPayment.setText(R.string.payment_personal);
                    // In personal mode the coupon row is always shown, unlike for companies
                    // without accountAuth 0.
                    ll_tv_place_order_company_coupon.setVisibility(View.VISIBLE);
                    coupon_line.setVisibility(View.VISIBLE);
                    personCouponSet();
                    calcMoney();
                }
                downDialog.dismiss();
            }
        });
        downDialog.setTitle(getString(R.string.place_order_payment_select));
        downDialog.show();
    }

    private void personCouponSet() {
        // Shows the count of personal coupons and auto-applies the first one; with none, the
        // reduction and selection are cleared.
        if (mOrderSource.getListCouponsVo() == null || mOrderSource.getListCouponsVo().size() == 0) {
            tv_coupon_num.setText(getString(R.string.shop_remarks_coupon_count, 0));
            mCouponCost = BigDecimal.ZERO;
            selectVos.clear();
        } else {
            mCouponCost = BigDecimal.ZERO;
            tv_coupon_num.setText(getString(R.string.shop_remarks_coupon_count, mOrderSource.getListCouponsVo().size()));
            mCouponCost = mCouponCost.add(mOrderSource.getListCouponsVo().get(0).getPrice());
            selectVos.clear();
            selectVos.add(mOrderSource.getListCouponsVo().get(0));
        }
    }

    /**
     * Hands the picker the coupon list for the current payment mode; if mPayment is 2 but no
     * company is set, nothing is put under "coupon".
     */
    private void selectCoupons(){
        Intent intent = new Intent();
        if(mPayment == 1) {
            if (mOrderSource != null) {
                IntentDataUtil.put(this, "coupon", mOrderSource.getListCouponsVo());
            }
        }else if(mPayment == 2){
            if(mCompanyVo != null) {
                IntentDataUtil.put(this, "coupon", mCompanyVo.getListCoupon());
            }
        }
        intent.putExtra("SelectCouponVo",selectVos);
        // The pre-coupon price goes to the picker along with the current selection.
        intent.putExtra("price",mOrderSource.getSiteTotalAmount());
        JBInterceptor.getInstance().nativeImp(this, JBInterceptor.getInstance().getSchema()+"RentHourCoupon",intent, REQUEST_COUPON_LIST);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_place_order_confirm_commit) {
            commit();
        } else if (id == R.id.tv_place_order_confirm_name) {
            showPlaceInfoDialog();
        } else if (id == R.id.tv_place_order_confirm_time) {
            // Tapping the time closes this screen and returns to the previous one.
            finish();
        } else if (id == R.id.ll_tv_place_order_confirm_payment) {
            showPaymentDialog();
        } else if (id == R.id.ll_tv_place_order_company_coupon) {
            selectCoupons();
        }
    }

    public static final int REQUEST_COMPANY_LIST = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_COMPANY_LIST && resultCode == Activity.RESULT_OK && data != null) {
            // The chosen company and list are read from IntentDataUtil; the intent is only checked
            // for null.
            mCompanyVo = IntentDataUtil.get(this, CompanyVo.class.getSimpleName(), CompanyVo.class);
            mCompanyList = IntentDataUtil.get(this, "CompanyList", new TypeToken<ArrayList<CompanyVo>>(){}.getType());
            // More companies than before: reload the order data
            if(mCompanyList != null &&mCompanyList.size() > companyNum) {
                // The company just read stays in mCompanyVo, and initCompany treats it as the
                // picked company to keep after the asynchronous reload.
                reInitData();
                companyNum = mCompanyList.size();
                // Returning skips the rest: initCompany in the reload response will redo coupons,
                // payment and totals.
                return;
            }
            // If the picker returned no choice, the first company in the list is used.
            if (mCompanyVo == null && mCompanyList != null && mCompanyList.size() > 0) {
                mCompanyVo = mCompanyList.get(0);
            }
            if (mCompanyVo != null) {
                if (mCompanyVo.getAccountAuth() == 0) {
                    ll_tv_place_order_company_coupon.setVisibility(View.VISIBLE);
                    coupon_line.setVisibility(View.VISIBLE);
                    companyCouponSet();
                } else {
                    mCouponCost = BigDecimal.ZERO;
                    selectVos.clear();
                    ll_tv_place_order_company_coupon.setVisibility(View.GONE);
                    coupon_line.setVisibility(View.GONE);
                }
            }else {
                // With no company at all, the reduction drops to zero and setCompany switches to
                // personal payment.
                mCouponCost =BigDecimal.ZERO;
            }


            setCompany();
            calcMoney();
        }
        if (requestCode == REQUEST_COUPON_LIST && resultCode == Activity.RESULT_OK) {
            selectVos.clear();
            // The picker's returned list replaces the current one rather than being merged into
            // it.
            selectVos = data.getParcelableArrayListExtra("CouponVo");
            mCouponCost = BigDecimal.ZERO;
            // The reduction is the sum of the returned coupon prices, e.g. 20 and 30 give 50.
            for (int i=0; i<selectVos.size(); i++) {
                mCouponCost = mCouponCost.add(selectVos.get(i).getPrice());
            }
            calcMoney();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests the same slot again to get a fresh company list after a company was added.
     */
    private void reInitData() {
        final Map<String, String> parmas = HttpParamsBuilder.defaultParams();
        parmas.put("id", String.valueOf(mOrderSource.getId()));
        parmas.put("date", mOrderSource.getDate());
        parmas.put("start", String.valueOf(mOrderSource.getStart()));
        parmas.put("end", String.valueOf(mOrderSource.getEnd()));
        parmas.put("channel", "3");
        http(PlaceOrderReq.getInstance().placeReserve(parmas), PlaceOrderConfirmVo.class, new INewHttpResponse<PlaceOrderConfirmVo>() {
            @Override
            public void onResponse(PlaceOrderConfirmVo response) {
                if(response != null) {
                    // Copies price and totalAmount into singlePrice and siteTotalAmount, the
                    // fields the rest of this class reads.
                    response.setSinglePrice(response.getPrice());
                    response.setSiteTotalAmount(response.getTotalAmount());
                    mOrderSource = response;
                    // companyNum is reset from the server's list, which may differ from the
                    // picker's count set earlier.
                    companyNum = mOrderSource.getList() == null ? 0 : mOrderSource.getList().size();
                    initCompany();
                }
            }
        });
    }

    /**
     * Requires a non-null mCompanyVo. It shows the company's coupon count and records its first
     * coupon in selectVos. The coupon's price is applied only when accountAuth is 0.
     */
    private void companyCouponSet() {
        if (mCompanyVo.getListCoupon() == null || mCompanyVo.getListCoupon().size() == 0) {
            tv_coupon_num.setText(getString(R.string.shop_remarks_coupon_count, 0));
            mCouponCost = BigDecimal.ZERO;
            selectVos.clear();
        }else {

            mCouponCost = BigDecimal.ZERO;
            tv_coupon_num.setText(getString(R.string.shop_remarks_coupon_count, mCompanyVo.getListCoupon().size()));
            if(mCompanyVo.getAccountAuth()== 0) {
                mCouponCost = mCouponCost.add(mCompanyVo.getListCoupon().get(0).getPrice());
                ll_tv_place_order_company_coupon.setVisibility(View.VISIBLE);
                coupon_line.setVisibility(View.VISIBLE);
            }else {
                mCouponCost = BigDecimal.ZERO;
                ll_tv_place_order_company_coupon.setVisibility(View.GONE);
                coupon_line.setVisibility(View.GONE);
            }
            selectVos.clear();
            selectVos.add(mCompanyVo.getListCoupon().get(0));
        }
    }

}
