/*
 * Shows a list of coupons and lets the user toggle which ones to apply, capped by a price limit,
 * then returns the chosen list to the caller. The coupon list comes from IntentDataUtil under
 * "coupon", while the intent supplies any prior selection ("SelectCouponVo") and the BigDecimal
 * cap ("price"). initLayout seeds the adapter's public selectVos list with the prior selection and
 * installs an item listener that edits that list directly. onClick reads it back, so the adapter's
 * selectVos is the single piece of selection state. Both header buttons finish with RESULT_OK and
 * an extra "CouponVo": back returns the selection the screen was opened with, confirm returns the
 * current one.
 */
package cn.lanlarex.meetinganddesk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CouponVo;
import cn.lanlarex.businessbase.utils.IntentDataUtil;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.ToastUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;

public class RentHourCouponActivity extends BaseActivity implements View.OnClickListener {
    protected TextView head_title;
    protected TextView head_right;
    protected LinearLayout head_right_layout;
    protected RecyclerView rentHourCouponList;
    /**
     * The adapter keeps this same list reference, which is why the copy into it at the top of
     * initLayout works without telling the adapter.
     */
    protected ArrayList<CouponVo> couponVos = new ArrayList<>();
    protected RentSelectCouponAdapter adapter;
    /**
     * Selection passed in by the caller; may be null when none was sent.
     */
    protected ArrayList<CouponVo> selectVo;

    protected TextView uw_no_data_text;
    protected ArrayList<CouponVo> temp;
    private ViewSwitcher uw_no_data_layout;
    /**
     * Same reference as selectVo and never edited here, so back returns the original selection; it
     * stays null when none was passed, and the result extra is then null.
     */
    protected ArrayList<CouponVo> selectVoTemp;
    /**
     * Cap on the total of the selected coupons; it must be present before any unselected coupon is
     * tapped, because compareTo against a null BigDecimal throws.
     */
    protected BigDecimal price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rent_hour_coupon_layout);
        initLayout();
    }


    @Override
    public void initLayout() {
        super.initLayout();
        uw_no_data_layout = (ViewSwitcher) findViewById(R.id.uw_no_data_layout);
        head_title = (TextView) findViewById(R.id.head_title);
        head_right = (TextView) findViewById(R.id.head_right);
        findViewById(R.id.head_view_back).setOnClickListener(this);
        findViewById(R.id.head_right_layout).setOnClickListener(this);
        head_right_layout = (LinearLayout) findViewById(R.id.head_right_layout);
        head_right.setText(R.string.confirm);
        head_title.setText(getString(R.string.coupons));
        head_right = (TextView) findViewById(R.id.head_right);
        // The anonymous TypeToken subclass keeps the generic element type CouponVo at runtime for
        // IntentDataUtil.get.
        Type type = new TypeToken<ArrayList<CouponVo>>() {
        }.getType();
        temp = (ArrayList<CouponVo>) IntentDataUtil.get(this, "coupon", type);
        selectVo = getIntent().getParcelableArrayListExtra("SelectCouponVo");
        price = (BigDecimal) getIntent().getSerializableExtra("price");
        // A non-empty list is copied into couponVos; a null or empty one shows the ViewSwitcher's
        // first child with the no-coupon text, and the RecyclerView is still set up with zero
        // rows.
        if (temp != null && temp.size() > 0) {
            couponVos.addAll(temp);
        } else {
            uw_no_data_layout.setVisibility(View.VISIBLE);
            uw_no_data_layout.setDisplayedChild(0);
            uw_no_data_layout = (ViewSwitcher) findViewById(R.id.uw_no_data_layout);
            uw_no_data_text = (TextView) findViewById(R.id.uw_no_data_text);
            uw_no_data_text.setText(getString(R.string.order_company_coupon_no));
        }
        rentHourCouponList = (RecyclerView) findViewById(R.id.rent_hour_coupon_list);
        rentHourCouponList.setHasFixedSize(true);
        ABaseLinearLayoutManager manager = new ABaseLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new RentSelectCouponAdapter(this, couponVos);
        // addAll copies into the adapter's own list, so later toggles never change selectVo or
        // selectVoTemp.
        if (selectVo != null) {
            adapter.selectVos.addAll(selectVo);
            selectVoTemp = selectVo;
        }
        rentHourCouponList.setLayoutManager(manager);
        rentHourCouponList.setAdapter(adapter);
        adapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // A selected coupon is removed with no check; an unselected one is added only
                // while the total of the already-selected coupons is below the cap. Because the
                // new coupon's own price is not part of the sum, cap 100 with 60 selected still
                // accepts an 80 coupon (total 140), while 60+50=110 selected refuses any further
                // coupon.
                CouponVo couponVo = adapter.couponVos.get(position);
                // contains and remove match by CouponVo.equals.
                if (adapter.selectVos.contains(couponVo)) {
                    adapter.selectVos.remove(couponVo);
                } else {
                    // This local shadows the field, so the cap is referred to as
                    // RentHourCouponActivity.this.price.
                    BigDecimal price = new BigDecimal(0);
                    if (adapter.selectVos != null && !adapter.selectVos.isEmpty()) {
                        int size = adapter.selectVos.size();
                        for (int i = 0; i < size; i++) {
                            price = price.add(adapter.selectVos.get(i).getPrice());
                        }
                    }
                    //超出总价
                    if (price.compareTo(RentHourCouponActivity.this.price) >= 0) {
                        ToastUtil.show(RentHourCouponActivity.this, getString(R.string.rent_hour_coupon_limit_hint));
                    } else {
                        adapter.selectVos.add(couponVo);
                    }
                }
                // Rebinding only this row is enough to update its selected or unselected
                // background.
                adapter.notifyItemChanged(position);

            }

            @Override
            public boolean onItemLongClick(int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        if (id == R.id.head_view_back) {
            intent = new Intent();
            intent.putParcelableArrayListExtra("CouponVo", selectVoTemp);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.head_right_layout) {
            intent = new Intent();
            intent.putParcelableArrayListExtra("CouponVo", adapter.selectVos);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
