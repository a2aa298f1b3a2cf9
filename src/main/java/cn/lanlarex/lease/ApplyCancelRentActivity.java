/*
 * Lets a user ask to give back some or all of the desks on a long lease order, and sends that
 * request. The calling screen passes the order id, refund date, lease rows and order detail as
 * intent extras, and initData shows them. CancelDeskAdapter draws one row per lease with a
 * plus/minus counter and writes each change back into the shared leaseInfos list. After each
 * change cancelAllJudge sets isAll and shows or hides the refund method and account rows through
 * judgeIsShow. The account screens return their values through onActivityResult. submitApply
 * checks the inputs, builds the parameter map and calls applyRefund, which opens the success
 * screen.
 */
package cn.lanlarex.lease;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.widget.UWDownDialog;
import cn.lanlarex.lease.bean.DeskLongDetailVo;
import cn.lanlarex.lease.bean.DeskLongLeaseInfosVo;
import cn.lanlarex.lease.request.DeskLongOrderReq;
import cn.lanlarex.lease.widget.CancelRentDateTipDialog;
import cn.lanlarex.lease.widget.NumAddAndSubCancelRent;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.TimeFormatter;
import cn.lanlarex.www.utils.ToastUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.List;
import java.util.Map;

/**
 * 申请退租
 */

public class ApplyCancelRentActivity extends BaseActivity implements View.OnClickListener{


    TextView mHeadTitle;

    RecyclerView mRv;
    TextView mCancelDate;
    TextView mCancelStyle;
    TextView mAccount;
    EditText mEvReason;

    TextView tv_protocol;
    TextView cancel_deposit_style;

    RelativeLayout cancel_date_layout;
    RelativeLayout cancel_style_layout;
    RelativeLayout account_layout;
    RelativeLayout ali_account_layout;
    TextView ali_account;


    /**
     * Row adapter; it holds the same list object as leaseInfos, so the counter values it writes
     * are what submitApply and initOrderInfoIds later read.
     */
    private CancelDeskAdapter adapter;

    //   参数

    private int orderId;
    /**
     * Refund time from the "refundDate" extra, 0 when the extra is missing; it is only shown and
     * never sent with the request.
     */
    private long refundDate;
    /**
     * Lease rows; each row's currentNum is the count the user chose to return, and leftCount is
     * its upper bound.
     */
    private List<DeskLongLeaseInfosVo> leaseInfos;
    private DeskLongDetailVo rentLongOrderInfoVO;


    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell the two account
     * screens apart.
     */
    private int ACCOUNT = 1;//申请退租-取消账户
    private int ALI = 2;//申请退租-取消账户-支付宝账户编辑页面
    /**
     * Stays 0 until a method is picked, and judgeIsShow(8) resets it to 0; a full return cannot be
     * submitted while it is 0.
     */
    private int payMethod = 0;  //退款支付方式   1:支付宝账号;   2:收款账号


    /**
     * True only when every row's currentNum equals its leftCount; in submitApply it picks
     * refundType 2 (full) over 1 (partial).
     */
    private boolean isAll = false; //是否全部退租
    /**
     * Filled from the account screens' results; judgeAccount clears accountNo whenever a method is
     * picked, so the number must be entered again.
     */
    private String accountNo = "";
    private String accountName = "";
    private String bankName = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_cancel_rent);
        initLayout();
        initData();
        setFilterViewByIds(new View[]{mEvReason});
    }

    @Override
    public void initLayout() {
        super.initLayout();
        mHeadTitle = (TextView)findViewById(R.id.head_title);
        mRv = (RecyclerView)findViewById(R.id.rv);
        mCancelDate = (TextView)findViewById(R.id.cancel_date);
        mCancelStyle = (TextView)findViewById(R.id.cancel_style);
        mAccount = (TextView)findViewById(R.id.account);
        ali_account=(TextView) findViewById(R.id.ali_account);//支付宝账号
        mEvReason = (EditText)findViewById(R.id.ev_reason);
        tv_protocol = (TextView) findViewById(R.id.tv_protocol);

        //判断定金
        cancel_deposit_style=(TextView) findViewById(R.id.cancel_deposit_style);
        cancel_date_layout=(RelativeLayout) findViewById(R.id.cancel_date_layout);//退租日期layout
        cancel_style_layout=(RelativeLayout) findViewById(R.id.cancel_style_layout);
        account_layout=(RelativeLayout) findViewById(R.id.account_layout);
        ali_account_layout=(RelativeLayout) findViewById(R.id.ali_account_layout);//支付宝账号


        // Every tappable row and button here goes to this activity's onClick, which tells them
        // apart by view id.
        int[] ids=new int[]{
                R.id.tv_cancel_all,R.id.cancel_style_layout,R.id.account_layout,R.id.submit_apply,R.id.cancel_date_layout,R.id.ali_account_layout
                ,R.id.tv_protocol};
        for(int id:ids){
            findViewById(id).setOnClickListener(this);
        }

    }

    private void initData() {
        orderId = getIntent().getIntExtra("id",-1);
        refundDate = getIntent().getLongExtra("refundDate",0);
        // Read as a Parcelable list; the same list object is handed to the adapter, and its
        // counters carry the user's choice.
        leaseInfos = getIntent().getParcelableArrayListExtra("data");
        rentLongOrderInfoVO = getIntent().getParcelableExtra("order");

        // True when the order has no deposit, or a deposit of zero or less; then a no-deposit text
        // in light gray is shown instead of the amount.
        boolean flag = (rentLongOrderInfoVO.getDepositPrice() == null || rentLongOrderInfoVO.getDepositPrice().doubleValue()<= 0);

        //获得定金
        cancel_deposit_style.setText(flag?getString(R.string.long_rent_desk_order_confirm_deposit_not):
                NumberUtils.getMoneyType(rentLongOrderInfoVO.getDepositPrice()));
        cancel_deposit_style.setTextColor(getResources().getColor(flag?R.color.base_text_color_gray_light:R.color.base_text_color_black));

        mHeadTitle.setText(getString(R.string.apply_cancel_desk));
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManager(ApplyCancelRentActivity.this,LinearLayoutManager.VERTICAL,false));
        adapter = new CancelDeskAdapter(ApplyCancelRentActivity.this);
        adapter.setLeaseInfos(leaseInfos);
        mRv.setAdapter(adapter);
        mCancelDate.setText(TimeFormatter.getString(refundDate, "MM/dd HH:mm"));

        // 8 is View.GONE: the page starts as a partial return, so the method and account rows are
        // hidden and payMethod is reset.
        judgeIsShow(8);


    }

    /**
     * 绑定点击相应事件
     */
    @Override
    public void onClick(View v) {
        //退租协议
        if (v.getId()==R.id.tv_protocol){
            // Opens the cancel protocol page by handing its full URL to JBInterceptor.
            JBInterceptor.getInstance().interceptUri(ApplyCancelRentActivity.this, HttpConstant.urlWithBase(HttpConstant.CANCEL_PROTOCOL));
        //全部退租
        } else if (v.getId() == R.id.tv_cancel_all) {
            cancelRentAll();
        }
        //选择退租方式
        else if(v.getId()==R.id.cancel_style_layout) {

            final UWDownDialog uwDownDialog = new UWDownDialog(ApplyCancelRentActivity.this);
            // Only one method is offered; payStatus maps a list position to a payMethod code, so
            // position 0 gives 2 (receiving account).
            final String[] payString = new String[]{getString(R.string.cancel_rent_under_line)};
            uwDownDialog.setTitle(getString(R.string.cancel_style));
            final int[] payStatus = new int[]{2};
            uwDownDialog.setStrs(payString);
            uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    uwDownDialog.dismiss();
                    payMethod = payStatus[position];
                    mCancelStyle.setText(payString[position]);
                    // Shows the input row for the chosen method and clears accountNo.
                    judgeAccount();
                }
            });
            uwDownDialog.show();
        }

        //跳转到退款账号页面
        else if(v.getId()==R.id.account_layout){
            // The current account values are passed in so that screen can show them; its result
            // comes back under request code ACCOUNT.
            Intent intent=new Intent(ApplyCancelRentActivity.this, DeskLongCancelAccountActivity.class);
            intent.putExtra("accountNo",accountNo);
            intent.putExtra("accountName",accountName);
            intent.putExtra("bankName",bankName);
            startActivityForResult(intent,ACCOUNT);
        }
        //申请提交
        else if (v.getId() == R.id.submit_apply) {
            submitApply();
        }
        //退租日期提示
        else if (v.getId() == R.id.cancel_date_layout) {
            new CancelRentDateTipDialog(ApplyCancelRentActivity.this).show();
        }
        //跳转到支付宝账号编辑
        else if (v.getId()==R.id.ali_account_layout){
            Intent intent=new Intent(ApplyCancelRentActivity.this,CancelAliAccountEditActivity.class);
            intent.putExtra("accountNo",accountNo);
            startActivityForResult(intent,ALI);
        }
    }

    /**
     * 提交申请
     */
    private void submitApply() {
        // Example: counts 0,0,1 break out at the third row and go on; counts 0,0 reach the last
        // row with flag still true and stop with a toast. With an empty list the loop does not run
        // and the check passes.
        boolean flag = true;
        for (int i = 0; i < leaseInfos.size(); i++) {
            if (leaseInfos.get(i).getCurrentNum() != 0) {
                flag = false;
                break;
            }
            if (i == leaseInfos.size() - 1 && flag) {
                ToastUtil.show(this, R.string.cancel_selected_tip);
                return;
            }
        }

        // A reason is required for both full and partial returns.
        if (TextUtils.isEmpty(mEvReason.getText())) {
            ToastUtil.show(ApplyCancelRentActivity.this, R.string.cancel_reason_edit);
            return;
        }
        final Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("orderId", String.valueOf(orderId));
        map.put("refundDesc", mEvReason.getText().toString());

        //  全部退租
        if (isAll) {
            // A full return also needs a refund method and a non-empty account number; accountName
            // and bankName are sent as they are, and may be empty.
            if (payMethod == 0 || TextUtils.isEmpty(accountNo)) { //判断退款方式及退款账号是否为空
                ToastUtil.show(this, R.string.cancel_account_tip);
                return;
            }
            map.put("refundType", String.valueOf(2));
            map.put("payMethod", String.valueOf(payMethod));
            map.put("accountNo", accountNo);
            map.put("accountName", accountName);
            map.put("bankName", bankName);
            applyRefund(map);
        } else {
            // A partial return sends the chosen rows in orderInfoIds and no account fields, and it
            // is only sent after the user confirms the dialog.
            map.put("refundType", String.valueOf(1));
            map.put("orderInfoIds", initOrderInfoIds());
            AlertDialog dialog3 = new AlertDialog.Builder(ApplyCancelRentActivity.this)
                    .setCancelable(true)
                    .setTitle(R.string.prompt).setMessage(R.string.cancel_submit_dialog)
                    .setNegativeButton(R.string.rent_hour_order_message1, null)
                    .setPositiveButton(R.string.company_claim_apply, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // map is final so that this listener can still use it after
                            // submitApply has returned.
                            applyRefund(map);
                        }
                    }).create();
            dialog3.show();
        }

    }

    /**
     * 申请退租网络请求
     */
    private void applyRefund(Map<String, String> map) {
        // The response body is read as a String and not used; on success the success page opens
        // and this screen finishes.
        http(DeskLongOrderReq.getInstance().applyRefund(map), String.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object cls) {
                Intent intent = new Intent(ApplyCancelRentActivity.this,CancelRentSuccessActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    /**
     *  退款账户选择制定
     */
    private void judgeAccount() {

        // Only codes 1 and 2 change the layout; 0 leaves both account rows as they are.
        switch (payMethod) {
            case 1:
                ali_account_layout.setVisibility(View.VISIBLE);
                account_layout.setVisibility(View.GONE);
                accountNo = "";
                ali_account.setText(getString(R.string.cancel_write));
                break;
            case 2:
                ali_account_layout.setVisibility(View.GONE);
                account_layout.setVisibility(View.VISIBLE);
                accountNo = "";
                mAccount.setText(getString(R.string.cancel_write));
                break;
        }
    }

    /**
     * 拼接退租工位参数
     */
    private String initOrderInfoIds() {
        // Joins each row with a non-zero count as id_count, separated by "-". Example: rows (id 5,
        // count 2), (id 9, count 0) and (id 12, count 1) give "5_2-12_1". When every count is 0
        // the result is empty.
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<leaseInfos.size();i++){
            DeskLongLeaseInfosVo leaseInfo = leaseInfos.get(i);
            if(leaseInfo.getCurrentNum()!=0){
                if(sb.length()>0) sb.append("-");
                sb.append(leaseInfo.getId());
                sb.append("_");
                sb.append(leaseInfo.getCurrentNum());
            }
        }
        return sb.toString();
    }

    /**
     * 接收数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK; a cancelled screen leaves the current account values unchanged. The ALI
        // screen returns only accountNo, so accountName and bankName keep their earlier values.
        if(-1==resultCode&&ACCOUNT==requestCode) {
            accountNo = data.getStringExtra("accountNo");
            accountName = data.getStringExtra("accountName");
            bankName = data.getStringExtra("bankName");
            mAccount.setText(accountNo);
        }else if(-1==resultCode&&ALI==requestCode){
            accountNo = data.getStringExtra("accountNo");
            ali_account.setText(accountNo);
        }
    }

    /**
     * 全部退租
     */
    private void cancelRentAll() {
        //  初始化 leaseInfos
        for (DeskLongLeaseInfosVo langLeaseInfo : leaseInfos) {
            // Sets every row to its maximum so that isAll holds, and refreshes the adapter so the
            // counters show the new values.
            langLeaseInfo.setCurrentNum(langLeaseInfo.getLeftCount());
            adapter.notifyDataSetChanged();
        }
        isAll = true;
        // 0 is View.VISIBLE: this shows the method and account rows, and payMethod keeps its
        // value.
        judgeIsShow(0);
    }

    /**
     * 退租全部判断
     */
    private void cancelAllJudge() {
        // The first row whose count differs from its leftCount makes the return partial. The rows
        // are hidden, payMethod resets, and the Alipay row is hidden here because judgeIsShow does
        // not touch it.
        for(DeskLongLeaseInfosVo leaseInfo : leaseInfos){
            if(leaseInfo.getLeftCount()!=leaseInfo.getCurrentNum()){
                isAll = false;
                judgeIsShow(8);
                ali_account_layout.setVisibility(View.GONE);
                return;
            }
        }
        // Reached when every row is at its maximum, and also when the list is empty.
        isAll = true;
        judgeIsShow(0);
    }

    /**
     * 退租判断
     */
    public void judgeIsShow(int num) {
        // 选择退租方式布局
        cancel_style_layout.setVisibility(num);
        // num is a View visibility value (0 visible, 8 gone); hiding also drops any chosen method,
        // so a later full return must pick one again.
        if(num==8){
            payMethod = 0;
            mCancelStyle.setText(getString(R.string.select_please));
        }
        //退租收款账号信息
        account_layout.setVisibility(num);
    }

    /**
     * Binds the lease rows and receives the counter callbacks; each callback stores the new count
     * in the shared list and asks the activity to recheck isAll.
     */
    class CancelDeskAdapter extends RecyclerView.Adapter<CancelDeskAdapter.StationLongLeaseInfoHolder> implements NumAddAndSubCancelRent.OnButtonClickListener{

        private List<DeskLongLeaseInfosVo> leaseInfos;
        private ApplyCancelRentActivity mContext;

        public CancelDeskAdapter(ApplyCancelRentActivity ApplyCancel) {
            mContext = ApplyCancel;
        }

        /**
         * 更新列表信息
         */
        public void setLeaseInfos(List<DeskLongLeaseInfosVo> leaseInfos) {
            this.leaseInfos = leaseInfos;
            notifyDataSetChanged();
        }

        @Override
        public StationLongLeaseInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            StationLongLeaseInfoHolder holder=new StationLongLeaseInfoHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.item_cancel_desk_station,parent,false));
            return holder;
        }

        @Override
        public int getItemCount() {
            // Zero rows until setLeaseInfos is called.
            return leaseInfos==null?0:leaseInfos.size();
        }

        @Override
        public void onBindViewHolder(StationLongLeaseInfoHolder holder, int position) {
            DeskLongLeaseInfosVo leaseInfo = leaseInfos.get(position);

            UWImageProcessor.loadImage(mContext,holder.mLongOrderDetailItemImg,leaseInfo.getImg(),
                    R.drawable.uw_default_image_bg,R.drawable.uw_default_image_bg);
            holder.mRentOrderDetailItemNum.setText(mContext.getString(R.string.station_long_num,leaseInfo.getLeftCount()));
            holder.mLongOrderDetailItemPrice.setText(TextUtils.concat(NumberUtils.getMoneyType(leaseInfo.getBuyPrice()),getResources().getString(
                    LongRentUtils.getPriceUnit(leaseInfo.getPriceUnit()))));
            holder.mRentOrderDetailItemTitle.setText(leaseInfo.getName());

            // leaseTypeId counts from 1, so type 1 takes the first entry of
            // long_rent_station_type; type 3 also gets a different area text.
            holder.mRentStationType.setText(mContext.getResources().getStringArray(R.array.long_rent_station_type)[leaseInfo.getLeaseTypeId()-1]);
            if(leaseInfo.getLeaseTypeId()==3){
                holder.mRentOrderDetailItemSpec.setText(mContext.getString(R.string.station_long_area1,String.valueOf(leaseInfo.getArea())));
            }else{
                holder.mRentOrderDetailItemSpec.setText(mContext.getString(R.string.station_long_area,String.valueOf(leaseInfo.getArea())));
            }

            // The counter is bounded by leftCount and starts from the stored currentNum, so a
            // recycled holder shows this row's own count.
            holder.widget_add_sub.setMaxValue(leaseInfo.getLeftCount());
            holder.widget_add_sub.setCurrentValue(leaseInfo.getCurrentNum());
            // The position is passed in so the callbacks know which row changed.
            holder.widget_add_sub.setOnButtonClickListener(this,position);
        }

        @Override
        public void onSubNumberClick(View view, int currentValue, int position) {
            // Writes straight into the list the activity reads on submit.
            leaseInfos.get(position).setCurrentNum(currentValue);
            cancelAllJudge();
        }

        /**
         * Taps past the counter's bounds are ignored; those bounds are set in onBindViewHolder.
         */
        @Override
        public void onOutRange(View view, int position) {

        }

        @Override
        public void onAddNumberClick(View view, int currentValue, int position) {
            leaseInfos.get(position).setCurrentNum(currentValue);
            cancelAllJudge();
        }

        /**
         * Keeps the row's views, which are looked up once when the row is inflated.
         */
        class StationLongLeaseInfoHolder extends RecyclerView.ViewHolder{

            UWImageView mLongOrderDetailItemImg;
            TextView mLongOrderDetailItemPrice;
            TextView mRentOrderDetailItemTitle;
            TextView mRentStationType;
            TextView mRentOrderDetailItemNum;
            TextView mRentOrderDetailItemSpec;
            NumAddAndSubCancelRent widget_add_sub;

            public StationLongLeaseInfoHolder(View itemView) {
                super(itemView);
                mLongOrderDetailItemImg = (UWImageView)itemView.findViewById(R.id.long_order_detail_item_img);
                mLongOrderDetailItemPrice = (TextView) itemView.findViewById(R.id.long_order_detail_item_price);
                mRentOrderDetailItemTitle = (TextView) itemView.findViewById(R.id.rent_order_detail_item_title);
                mRentStationType = (TextView) itemView.findViewById(R.id.rent_station_type);
                mRentOrderDetailItemNum = (TextView) itemView.findViewById(R.id.rent_order_detail_item_num);
                mRentOrderDetailItemSpec = (TextView) itemView.findViewById(R.id.rent_order_detail_item_spec);
                widget_add_sub = (NumAddAndSubCancelRent) itemView.findViewById(R.id.widget_add_sub);
            }
        }
    }
}
