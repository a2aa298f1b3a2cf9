/*
 * Shows one long-rent workstage, lets the user pick desks and their counts, asks the server for
 * the price of the current pick, and passes the pick to an order confirmation screen. onCreate
 * reads the workstage id, wires the views, draws an empty bottom bar and then requests the header
 * data. The desk fragment's callbacks change mSelectedMap, the state every other method reads.
 * Each change sends leaseIdAndCount and the date range to the price calculation, and its response
 * redraws the bar. The icon toggles a panel that lists the current selection. The order button
 * turns the map into a JSON payload.
 */
package cn.lanlarex.lease.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.lease.LongRentDeskPopDisInterface;
import cn.lanlarex.lease.LongRentWorkstageSelectedAdapter;
import cn.lanlarex.lease.R;
import cn.lanlarex.lease.bean.LongRentDeskConfirmItemVo;
import cn.lanlarex.lease.bean.LongRentDeskConfirmVo;
import cn.lanlarex.lease.bean.LongRentWorkstageDeskVo;
import cn.lanlarex.lease.bean.LongRentWorkstageVo;
import cn.lanlarex.lease.fragment.LongRentWorkstageDeskFragment;
import cn.lanlarex.lease.fragment.LongRentWorkstageDetailFragment;
import cn.lanlarex.lease.fragment.LongRentWorkstageRuleFragment;
import cn.lanlarex.lease.fragment.LongRentWorkstageSelectedDeskFragment;
import cn.lanlarex.lease.request.RentManager;
import cn.lanlarex.lease.widget.LongRentWorkstageDeskAdapter;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.TimeFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the desk fragment's change listener and as the popup's dismiss callback, so desk picks
 * and panel closing are handled here.
 */
public class LongRentWorkstageDetailActivity  extends BaseActivity implements LongRentWorkstageDeskFragment.OnDataChangedListener,LongRentDeskPopDisInterface {
    protected TextView mHeadTitle;
    protected LongRentWorkstageDetailFragment mDetailFragment;


    /**
     * A missing or empty "workStageId" extra leaves this at 0, and the header and price requests
     * are still sent with it.
     */
    private int mWorkstageId;
    /**
     * Holds a "yyyy-MM-dd" string set only by onDateChange. It is read by the price request and by
     * onOrderClick.
     */
    private String mStartDate;
    private String mEndDate;
    /**
     * Holds the rental length in days as reported by the date picker. It is only forwarded as
     * totalDay and never computed here.
     */
    private int mDuring;
    protected RelativeLayout mRlLongRentWorkstageOrder;
    protected ImageView mIvLongRentWorkstageOrderIcon;
    protected TextView mIvLongRentWorkstageOrderNumber;
    protected TextView mIvLongRentWorkstageOrderPrice;
    protected TextView mIvLongRentWorkstageOrderNow;
    protected LinearLayout mFlLongRentWorkstageOrderDesk;
    protected TabLayout tabLayout;
    protected ViewPager viewpager_desk_selected;
    protected LongRentWorkstageSelectedDeskFragment longRentWorkstageSelectedDeskFragment;

    /**
     * Maps desk id to the desk object the fragment passed in, and the select count is stored on
     * that same object. The LinkedHashMap keeps first-selection order, so the order list, the
     * panel and leaseIdAndCount all list desks in the order they were first picked.
     */
    private LinkedHashMap<Integer, LongRentWorkstageDeskVo> mSelectedMap = new LinkedHashMap<>();


    protected LongRentWorkstageDeskAdapter mPopAdapter;

    @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_rent_workstage_detail);
        String longRentWorstage = getIntent().getStringExtra("workStageId");
        // An empty or missing extra maps to 0 instead of reaching Integer.valueOf.
        mWorkstageId = TextUtils.isEmpty(longRentWorstage) ? 0 : Integer.valueOf(longRentWorstage);
        initViews();
        // Runs while the map is still empty, so the bar starts with a zero price and disabled icon
        // and order buttons before any request returns.
        updateUI();
        initData();
    }

    private void initViews(){
        mHeadTitle = (TextView) findViewById(R.id.head_title);
        mRlLongRentWorkstageOrder = (RelativeLayout) findViewById(R.id.rl_long_rent_workstage_order);
        mIvLongRentWorkstageOrderIcon = (ImageView) findViewById(R.id.iv_long_rent_workstage_order_icon);
        mIvLongRentWorkstageOrderNumber = (TextView) findViewById(R.id.iv_long_rent_workstage_order_number);
        mIvLongRentWorkstageOrderPrice = (TextView) findViewById(R.id.iv_long_rent_workstage_order_price);
        mIvLongRentWorkstageOrderNow = (TextView) findViewById(R.id.iv_long_rent_workstage_order_now);
        mFlLongRentWorkstageOrderDesk = (LinearLayout) findViewById(R.id.fl_long_rent_workstage_order_desk);

        tabLayout=(TabLayout)findViewById(R.id.tabLayout);
        viewpager_desk_selected=(ViewPager)findViewById(R.id.viewpager_desk_selected);

        // The selected-desk fragment is kept in a field because showSelectedList later gives it
        // the popup adapter. Its position in fragments makes it the first tab, with the rule tab
        // second.
        longRentWorkstageSelectedDeskFragment=new LongRentWorkstageSelectedDeskFragment();
        fragments.add(longRentWorkstageSelectedDeskFragment);
        fragments.add(new LongRentWorkstageRuleFragment());

        viewpager_desk_selected.setAdapter(new LongRentWorkstageSelectedAdapter(getSupportFragmentManager(),fragments));

        // The adapter must be set before this call, because the tabs are built from the pager's
        // adapter.
        tabLayout.setupWithViewPager(viewpager_desk_selected);
        // The detail fragment is declared in the layout, so it can only be found after
        // setContentView.
        mDetailFragment = (LongRentWorkstageDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_long_rent_workstage_detail);

        mPopAdapter = new LongRentWorkstageDeskAdapter((this));
    }

    private void initData(){

        http(RentManager.getInstance().workStageHeader(mWorkstageId), LongRentWorkstageVo.class,
                new INewHttpResponse<LongRentWorkstageVo>() {
                    @Override
                    public void onResponse(LongRentWorkstageVo data) {
                        // A null response leaves the title and detail fragment untouched.
                        if(data == null){
                            return;
                        }
                        update(data);
                    }
                });
    }

    private void update(LongRentWorkstageVo data){
        mHeadTitle.setText(data.getStageName());
        mDetailFragment.setLongRentWorkstage(data);
    }

    /**
     * Makes one confirm item per selected desk, in map order, and uses leftCount as the most the
     * user may order. The dates go from "yyyy-MM-dd" strings to longs, and the whole payload is
     * sent as JSON under "data".
     */
    public void onOrderClick(View v){
        ArrayList<LongRentDeskConfirmItemVo> ass = new ArrayList<>();

        for (LongRentWorkstageDeskVo vo : mSelectedMap.values()){
            LongRentDeskConfirmItemVo itemVo = new LongRentDeskConfirmItemVo();
            itemVo.setDeskId(vo.getId());
            itemVo.setDeskName(vo.getName());
            itemVo.setDeskType(vo.getLeaseTypeId());
            itemVo.setDeskPrice(vo.getPrice());
            itemVo.setDeskCount(vo.getSelectCount());
            itemVo.setDeskMaxCount(vo.getLeftCount());
            itemVo.setPriceUnit(vo.getPriceUnit());
            ass.add(itemVo);
        }
        LongRentDeskConfirmVo confirmVo = new LongRentDeskConfirmVo();
        confirmVo.setWorkstageId(mWorkstageId);
        confirmVo.setStartDate(TimeFormatter.getLong(mStartDate,"yyyy-MM-dd"));
        confirmVo.setEndDate(TimeFormatter.getLong(mEndDate,"yyyy-MM-dd"));
        confirmVo.setTotalDay(mDuring);
        confirmVo.setDesk(ass);
        Intent intent=new Intent(this,LongRentDeskOrderConfirmActivity.class);
        intent.putExtra("data",GsonUtils.getGson().toJson(confirmVo));
        startActivity(intent);
    }
    public void onIconClick(View v){
        showSelectedList();
    }

    /**
     * Takes a View only to fit a click-handler signature, and the argument is not used, which is
     * why showSelectedList can pass null.
     */
    public void dismissDeskList(View v){
        mFlLongRentWorkstageOrderDesk.setVisibility(View.GONE);
    }

    /**
     * Works as a toggle: a visible panel is hidden. A hidden panel opens only when at least one
     * desk is selected.
     */
    private void showSelectedList(){
        if(mFlLongRentWorkstageOrderDesk.getVisibility()==View.VISIBLE){
            dismissDeskList(null);
            return ;
        }
        if (buildSelectedData() != null && buildSelectedData().size() > 0) {
            mFlLongRentWorkstageOrderDesk.setVisibility(View.VISIBLE);
            longRentWorkstageSelectedDeskFragment.setCustomAdapter(mPopAdapter);
            ViewGroup.LayoutParams layoutParams = mFlLongRentWorkstageOrderDesk.getLayoutParams();
            // The size counts distinct desks, not units. For example, 4 desks at count 1 give
            // 430dp, while 1 desk at count 9 gives 260dp.
            if (buildSelectedData().size() > 3) {
                layoutParams.height = DensityUtil.dip2px(this, 430);
            } else {
                layoutParams.height = DensityUtil.dip2px(this, 260);
            }
            mFlLongRentWorkstageOrderDesk.setLayoutParams(layoutParams);
            mPopAdapter.setData(buildSelectedData());
            mPopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the map values in insertion order and returns null, not an empty list, when nothing
     * is selected. Callers therefore check for null before the size.
     */
    private List<LongRentWorkstageDeskVo> buildSelectedData() {
        if (mSelectedMap != null && !mSelectedMap.isEmpty()) {
            List<LongRentWorkstageDeskVo> itemVos = new ArrayList<>();
            for (LongRentWorkstageDeskVo item : mSelectedMap.values()) {
                itemVos.add(item);
            }
            return itemVos;
        }
        return null;
    }


    @Override
    public void onDateChange(String start, String end, int during,ArrayList<LongRentWorkstageDeskVo> datas) {

            mStartDate = start;
            mEndDate = end;
            mDuring = during;
        if(mSelectedMap != null)
        mSelectedMap.clear();

        synchronizationData(datas);
        updateSelected();
    }

    @Override
    public void onDeskSelected(LongRentWorkstageDeskVo data, ImageView iv ,TextView tv, int maxCount) {
        if (mSelectedMap == null) {
            mSelectedMap = new LinkedHashMap<>();
        }
        LongRentWorkstageDeskVo vo = mSelectedMap.get(data.getId());
        if (vo == null) {
            data.setSelectCount(data.getSelectCount() + 1);
            mSelectedMap.put(data.getId(), data);
        } else {
            vo.setSelectCount(vo.getSelectCount() + 1);
            data.setSelectCount(vo.getSelectCount());
        }

        updateSelected(iv,tv,maxCount);

    }

    @Override
    public void onDeskUnselected(LongRentWorkstageDeskVo data, ImageView iv ,TextView tv, int maxCount) {
        if (mSelectedMap == null) {
            mSelectedMap = new LinkedHashMap<>();
        }
        LongRentWorkstageDeskVo vo = mSelectedMap.get(data.getId());
        if (vo == null) {
            return;
        }

        vo.setSelectCount(vo.getSelectCount() - 1);
        data.setSelectCount(vo.getSelectCount());
        if (vo.getSelectCount() <= 0) {
            mSelectedMap.remove(data.getId());
        }

        updateSelected(iv,tv,maxCount);
    }

    /**
     * Sends the full current selection, not just the changed desk. On success it writes maxCount
     * into tv and redraws the bar. On failure it makes iv clickable again before the default error
     * handling runs.
     */
    private void updateSelected(final ImageView iv ,final TextView tv, final int maxCount){
        Map<String, String> headers = HttpParamsBuilder.defaultParams();
        headers.put("workstageId",mWorkstageId+"");
        headers.put("leaseIdAndCount",buildleaseIdAndCount());
        headers.put("startDate",mStartDate);
        headers.put("endDate",mEndDate);
        headers.put("payType","2");



        http(RentManager.getInstance().leaseOrderCaculate(headers), LongRentDeskConfirmVo.class,
                new INewHttpResponse<LongRentDeskConfirmVo>() {
                    @Override
                    public void onResponse(LongRentDeskConfirmVo resp) {
                        tv.setText(String.valueOf(maxCount));

                        updateUI();
                        // The shown price is total minus deposit when a deposit is returned. For
                        // example, a total of 1000 with a deposit of 200 shows 800.
                        if(resp.getDepositAmount()!=null){
                            BigDecimal bignum=resp.getTotalAmount().subtract(resp.getDepositAmount());
                            mIvLongRentWorkstageOrderPrice.setText(NumberUtils.getMoneyType(bignum));
                        }else{
                            mIvLongRentWorkstageOrderPrice.setText(NumberUtils.getMoneyType(resp.getTotalAmount()));
                        }

                    }

                    @Override
                    public boolean onErrorr(UWError error) {
                        iv.setClickable(true);
                        return super.onErrorr(error);
                    }
                });
    }
    /**
     * Does the same request without touching any desk row views, and is used after a date change,
     * where no row triggered it.
     */
    private void updateSelected(){
        Map<String, String> headers = HttpParamsBuilder.defaultParams();
        headers.put("workstageId",mWorkstageId+"");
        headers.put("leaseIdAndCount",buildleaseIdAndCount());
        headers.put("startDate",mStartDate);
        headers.put("endDate",mEndDate);
        headers.put("payType","2");

        http(RentManager.getInstance().leaseOrderCaculate(headers), LongRentDeskConfirmVo.class,
                new INewHttpResponse<LongRentDeskConfirmVo>() {
                    @Override
                    public void onResponse(LongRentDeskConfirmVo resp) {

                        updateUI();
                        if(resp.getDepositAmount()!=null){
                            BigDecimal bignum=resp.getTotalAmount().subtract(resp.getDepositAmount());
                            mIvLongRentWorkstageOrderPrice.setText(NumberUtils.getMoneyType(bignum));
                        }else{
                            mIvLongRentWorkstageOrderPrice.setText(NumberUtils.getMoneyType(resp.getTotalAmount()));
                        }

                    }

                    @Override
                    public boolean onErrorr(UWError error) {

                        return super.onErrorr(error);
                    }
                });
    }



    /**
     * Sets only the enabled states and the count badge when something is selected. The price text
     * is left for the calculation response to fill in.
     */
    public void updateUI(){
        if (mSelectedMap == null || mSelectedMap.isEmpty()) {
            mIvLongRentWorkstageOrderIcon.setEnabled(false);
            mIvLongRentWorkstageOrderNumber.setVisibility(View.GONE);
            mIvLongRentWorkstageOrderPrice.setText(getString(R.string.rent_hour_order_pay_price, "0"));
            mIvLongRentWorkstageOrderNow.setEnabled(false);
        } else {
            mIvLongRentWorkstageOrderIcon.setEnabled(true);
            mIvLongRentWorkstageOrderNumber.setVisibility(View.VISIBLE);
            mIvLongRentWorkstageOrderNumber.setText(String.valueOf(calcSelectedCount()));

            mIvLongRentWorkstageOrderNow.setEnabled(true);
        }
    }
    // Builds "id_count" pairs joined by "-"
    public String  buildleaseIdAndCount(){
        StringBuilder sb=new StringBuilder();
        for (LongRentWorkstageDeskVo data : mSelectedMap.values()) {
            if(!TextUtils.isEmpty(sb.toString().trim()))
                sb.append("-");
            sb.append(data.getId()).append("_").append(data.getSelectCount());

        }

        return sb.toString();
    }

    /**
     * Adds up units over all desks rather than counting entries. For example, counts 2 and 1 give
     * a badge of 3.
     */
    private int calcSelectedCount() {
        if (mSelectedMap != null && !mSelectedMap.isEmpty()) {
            int count = 0;
            for (LongRentWorkstageDeskVo data : mSelectedMap.values()) {
                count += data.getSelectCount();
            }
            return count;
        }
        return 0;
    }

    private void synchronizationData(ArrayList<LongRentWorkstageDeskVo> datas){
    }

    /**
     * Field initializers run before onCreate, so the list already exists when initViews adds the
     * two tab fragments.
     */
    protected ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Returns this activity, so a fragment can report desk and date changes to it.
     */
    public LongRentWorkstageDeskFragment.OnDataChangedListener getOnDataChangedListener(){
        return this;
    }
    @Override
    public void popDismiss() {
        mFlLongRentWorkstageOrderDesk.setVisibility(View.GONE);
    }
}
