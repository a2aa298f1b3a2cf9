/*
 * Shows one long-term desk rental cancellation and its refund, loaded by the "id" intent extra.
 * onCreate binds the views and then calls getRefundInfo, whose asynchronous response stores the
 * record in deskLongCancelDetailVo and runs initData. initData fills the status header, rejection
 * reason, refund type, amounts, dates and the list of cancelled lease items. judgeInfoShow decides
 * which refund rows appear from the refund type and status. Two further requests open dialogs: the
 * other-cost icon loads the extra-cost breakdown, and each list row's details link loads that
 * item's desks. Every method that reads the record except onClick assumes it has already loaded.
 */
package cn.lanlarex.lease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.lease.bean.CancelRentCheckDetailsVo;
import cn.lanlarex.lease.bean.CancelRentCostVo;
import cn.lanlarex.lease.bean.DeskLongCancelDetailItemVo;
import cn.lanlarex.lease.bean.DeskLongCancelDetailVo;
import cn.lanlarex.lease.request.DeskLongOrderReq;
import cn.lanlarex.lease.widget.CancelRentCheckDetailsDialog;
import cn.lanlarex.lease.widget.CancelRentCostDialog;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.TimeFormatter;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DeskLongCancelDetailsActivity extends BaseActivity implements View.OnClickListener {

    TextView mCancelType;
    TextView mCancelDate;
    TextView mCancelRentMoney;
    TextView mCancelRentStyle;
    TextView mCancelAccount;
    RecyclerView mRvCancel;
    TextView mCancelDeskMoney;
    ImageView mTvOtherCostDetail;
    TextView mCancelOtherMoney;
    RelativeLayout mRlOtherCost;
    TextView mMoney;
    TextView mCancelNum;
    TextView mNumOriginal;
    TextView mCancelApplyTime;
    TextView mCancelTime;
    ImageView iv_status;
    TextView tv_status;
    TextView mCancelRentMoneyText;
    TextView mCancelRentStyleText;
    TextView mCancelAccountText;
    TextView cancel_desk_deposit_money;
    RelativeLayout layout_refund_deposit_money;
    RelativeLayout layout_refund_money;
    RelativeLayout layout_money_total;
    TextView tv_reason;
    /**
     * Null until the refund-info response arrives; onClick checks for null, but initData and its
     * helpers dereference it directly.
     */
    private DeskLongCancelDetailVo deskLongCancelDetailVo;
    private CancelRentInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_rent_details);
        initLayout();
        getRefundInfo();
    }

    @Override
    public void initLayout() {
        super.initLayout();
        setHeadTitleStr(R.string.cancel_detail);
        mCancelType = (TextView) findViewById(R.id.cancel_type);
        mCancelDate = (TextView) findViewById(R.id.cancel_date);
        mCancelRentMoney = (TextView) findViewById(R.id.cancel_rent_money);
        mCancelRentStyle = (TextView) findViewById(R.id.cancel_rent_style);
        mCancelAccount = (TextView) findViewById(R.id.cancel_account);
        mRvCancel = (RecyclerView) findViewById(R.id.rv_cancel);
        mCancelDeskMoney = (TextView) findViewById(R.id.cancel_desk_money);
        mTvOtherCostDetail = (ImageView) findViewById(R.id.tv_other_cost_detail);
        mCancelOtherMoney = (TextView) findViewById(R.id.cancel_other_money);
        mRlOtherCost = (RelativeLayout) findViewById(R.id.rl_other_cost);
        mMoney = (TextView) findViewById(R.id.money);
        mCancelNum = (TextView) findViewById(R.id.cancel_num);
        mNumOriginal = (TextView) findViewById(R.id.num_original);
        mCancelApplyTime = (TextView) findViewById(R.id.cancel_apply_time);
        mCancelTime = (TextView) findViewById(R.id.cancel_time);
        iv_status = (ImageView) findViewById(R.id.iv_status);
        tv_status = (TextView) findViewById(R.id.tv_status);
        mCancelRentMoneyText = (TextView) findViewById(R.id.cancel_rent_money_text);
        mCancelRentStyleText = (TextView) findViewById(R.id.cancel_rent_style_text);
        mCancelAccountText = (TextView) findViewById(R.id.cancel_account_text);
        cancel_desk_deposit_money = (TextView) findViewById(R.id.cancel_desk_deposit_money);
        layout_refund_money = (RelativeLayout) findViewById(R.id.layout_refund_money);
        layout_money_total = (RelativeLayout) findViewById(R.id.layout_money_total);
        layout_refund_deposit_money = (RelativeLayout) findViewById(R.id.layout_refund_deposit_money);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        findViewById(R.id.tv_other_cost_detail).setOnClickListener(this);
    }

    private void getRefundInfo() {
        Intent intent = getIntent();
        // If the extra is missing, -1 is still sent as the refund id.
        int id = intent.getIntExtra("id", -1);
        http(DeskLongOrderReq.getInstance().getRefundInfo(id), DeskLongCancelDetailVo.class, new INewHttpResponse<DeskLongCancelDetailVo>() {
            @Override
            public void onResponse(DeskLongCancelDetailVo deskLongCancelDetailVo) {
                // The field is assigned before initData runs, because initData and every helper it
                // calls read the field rather than the callback parameter.
                DeskLongCancelDetailsActivity.this.deskLongCancelDetailVo = deskLongCancelDetailVo;
                initData();
            }
        });
    }

    private void initData() {
        initTop();
        // The rejection reason line appears only when the server sent a non-empty reason, and is
        // removed from the layout otherwise.
        if (!TextUtils.isEmpty(deskLongCancelDetailVo.getRejectReason())) {
            tv_reason.setVisibility(View.VISIBLE);
            tv_reason.setText(deskLongCancelDetailVo.getRejectReason());
        } else {
            tv_reason.setVisibility(View.GONE);
        }
        mCancelType.setText(judgeRefundType());
        // Runs before the other-cost check further down, so that check has the final say on
        // rl_other_cost. For example, refund type 2 with status 1 hides the row here, but a
        // non-zero other amount makes it visible again.
        judgeInfoShow();
        mCancelDate.setText(TimeFormatter.getString(deskLongCancelDetailVo.getRefundDate(), "yyyy/MM/dd"));
        // A null or non-positive deposit counts as none. For example, 0.00 shows the "no deposit"
        // text in light gray, while 500 is formatted as money in black.
        boolean isNoDeposit = deskLongCancelDetailVo.getDepositPrice() == null || deskLongCancelDetailVo.getDepositPrice().doubleValue() <= 0;
        cancel_desk_deposit_money.setText(isNoDeposit ? getString(R.string.long_rent_desk_order_confirm_deposit_not) : NumberUtils.getMoneyType(deskLongCancelDetailVo.getDepositPrice()));
        cancel_desk_deposit_money.setTextColor(getResources().getColor(isNoDeposit ? R.color.base_text_color_gray_light : R.color.base_text_color_black));
        // The refund amount row and the total row at the bottom both show getTotalAllAmount.
        mCancelRentMoney.setText(NumberUtils.getMoneyType(deskLongCancelDetailVo.getTotalAllAmount()));
        mCancelRentStyle.setText(backStyle(deskLongCancelDetailVo.getPayMethod()));
        mCancelAccount.setText(deskLongCancelDetailVo.getAccountNo());
        mRvCancel.setHasFixedSize(true);
        mRvCancel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A new adapter is created each time initData runs. The item list may be null, in which
        // case the adapter reports zero rows.
        adapter = new CancelRentInfoAdapter();
        adapter.setLeaseInfos(deskLongCancelDetailVo.getList());
        mRvCancel.setAdapter(adapter);
        mCancelDeskMoney.setText(NumberUtils.getMoneyType(deskLongCancelDetailVo.getAllAmount()));
        // compareTo is used instead of equals because BigDecimal.equals also compares scale, so
        // 0.00 would not equal ZERO. getOtherAllAmount must be non-null here.
        if (deskLongCancelDetailVo.getOtherAllAmount().compareTo(BigDecimal.ZERO) == 0) {
            mRlOtherCost.setVisibility(View.GONE);
        } else {
            mRlOtherCost.setVisibility(View.VISIBLE);
        }
        mCancelOtherMoney.setText(NumberUtils.getMoneyType(deskLongCancelDetailVo.getOtherAllAmount()));
        mMoney.setText(NumberUtils.getMoneyType(deskLongCancelDetailVo.getTotalAllAmount()));
        mCancelNum.setText(String.valueOf(deskLongCancelDetailVo.getId()));
        mNumOriginal.setText(String.valueOf(deskLongCancelDetailVo.getOrderId()));
        mCancelApplyTime.setText(TimeFormatter.getString(deskLongCancelDetailVo.getRefundTime(), "yyyy/MM/dd HH:mm"));
        mCancelTime.setText(TimeFormatter.getString(deskLongCancelDetailVo.getRefundDate(), "yyyy/MM/dd HH:mm"));
    }

    /**
     * Refund type 2 shows the refund method and account, and shows the money rows only when status
     * is 2 (completed). Type 1 hides the method, account, refund money, deposit and total rows.
     * Any other type, such as 3, hides only the method, account and refund-money label and value,
     * leaving the deposit, refund-money layout and total rows as they were.
     */
    private void judgeInfoShow() {
        if (deskLongCancelDetailVo.getRefundType() == 2) {
            mCancelRentStyleText.setVisibility(View.VISIBLE);
            mCancelAccountText.setVisibility(View.VISIBLE);
            mCancelRentStyle.setVisibility(View.VISIBLE);
            mCancelAccount.setVisibility(View.VISIBLE);
            //已完成
            if (deskLongCancelDetailVo.getStatus() == 2) {
                mCancelRentMoneyText.setVisibility(View.VISIBLE);
                mCancelRentMoney.setVisibility(View.VISIBLE);
                layout_refund_money.setVisibility(View.VISIBLE);
                mRlOtherCost.setVisibility(View.VISIBLE);
                layout_money_total.setVisibility(View.VISIBLE);
            } else {
                mCancelRentMoneyText.setVisibility(View.GONE);
                mCancelRentMoney.setVisibility(View.GONE);
                layout_refund_money.setVisibility(View.GONE);
                mRlOtherCost.setVisibility(View.GONE);
                layout_money_total.setVisibility(View.GONE);
            }
        } else if (deskLongCancelDetailVo.getRefundType() == 1) {
            mCancelRentMoneyText.setVisibility(View.GONE);
            mCancelRentMoney.setVisibility(View.GONE);
            mCancelRentStyleText.setVisibility(View.GONE);
            mCancelAccountText.setVisibility(View.GONE);
            mCancelRentStyle.setVisibility(View.GONE);
            mCancelAccount.setVisibility(View.GONE);
            layout_refund_deposit_money.setVisibility(View.GONE);
            layout_refund_money.setVisibility(View.GONE);
            layout_money_total.setVisibility(View.GONE);
        }else{
            mCancelRentMoneyText.setVisibility(View.GONE);
            mCancelRentMoney.setVisibility(View.GONE);
            mCancelRentStyleText.setVisibility(View.GONE);
            mCancelAccountText.setVisibility(View.GONE);
            mCancelRentStyle.setVisibility(View.GONE);
            mCancelAccount.setVisibility(View.GONE);
        }
    }

    /**
     * Maps refund type 1, 2 and 3 to its label; any other value gives an empty string, leaving the
     * type text blank.
     */
    private String judgeRefundType() {
        switch (deskLongCancelDetailVo.getRefundType()) {
            case 1:
                return getString(R.string.cancel_type_part);
            case 2:
                return getString(R.string.cancel_type_all);
            case 3:
                return getString(R.string.cancel_type_end_time);
            default:
                return "";
        }

    }

    private void initTop() {
        // Statuses 3 and 4 share the closed icon but show different text. A status outside 1 to 4
        // leaves the icon and text as the layout defines them.
        switch (deskLongCancelDetailVo.getStatus()) {
            case 1:
                iv_status.setBackgroundResource(R.drawable.long_refund_wait_review);
                tv_status.setText(R.string.apply_cancel_desk);
                break;
            case 2:
                iv_status.setBackgroundResource(R.drawable.long_refund_wait);
                tv_status.setText(R.string.cancel_desk_yet);
                break;
            case 3:
                iv_status.setBackgroundResource(R.drawable.long_refund_close);
                //被后台拒绝
                tv_status.setText(R.string.order_unpassed);
                break;
            case 4:
                iv_status.setBackgroundResource(R.drawable.long_refund_close);
                tv_status.setText(R.string.cancel_reject);
                break;
        }
    }

    /**
     * 退款方式
     *
     * @param payMethod 支付方式 支付宝:1 线下:2
     */
    private String backStyle(int payMethod) {
        // Any payment method other than 1 or 2 shows an empty string.
        switch (payMethod) {
            case 1:
                return getString(R.string.cancel_rent_ali);
            case 2:
                return getString(R.string.cancel_rent_under_line);
        }
        return "";
    }

    /**
     * Asks for the extra-cost lines of this refund by its id, then opens a dialog with that list
     * and the total other amount already shown on the page.
     */
    public void initCost() {
        http(DeskLongOrderReq.getInstance().getRefundOther(deskLongCancelDetailVo.getId()), new TypeToken<ArrayList<CancelRentCostVo>>() {
        }.getType(), new INewHttpResponse<ArrayList<CancelRentCostVo>>() {
            @Override
            public void onResponse(ArrayList<CancelRentCostVo> cancelRentCostVos) {
                new CancelRentCostDialog(DeskLongCancelDetailsActivity.this, cancelRentCostVos, deskLongCancelDetailVo.getOtherAllAmount()).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the other-cost detail icon registers this listener, so any click opens the cost
        // breakdown once the refund info has loaded.
        if (deskLongCancelDetailVo == null) {
            return;
        }
        initCost();
    }


    /**
     * Binds each cancelled lease item to a row showing its image, name, lease type, count, price
     * with unit, and a link to its desk list.
     */
    class CancelRentInfoAdapter extends RecyclerView.Adapter<CancelRentInfoAdapter.StationLongLeaseInfoHolder> {
        private List<DeskLongCancelDetailItemVo> leaseInfos;

        /**
         * Keeps the given list reference rather than a copy and redraws every row. Passing null
         * shows an empty list.
         */
        public void setLeaseInfos(List<DeskLongCancelDetailItemVo> leaseInfos) {
            this.leaseInfos = leaseInfos;
            notifyDataSetChanged();
        }

        @Override
        public StationLongLeaseInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cancel_rent_details, parent, false);
            return new StationLongLeaseInfoHolder(view);
        }

        @Override
        public int getItemCount() {
            return leaseInfos == null ? 0 : leaseInfos.size();
        }

        @Override
        public void onBindViewHolder(StationLongLeaseInfoHolder holder, int position) {
            final DeskLongCancelDetailItemVo temp = leaseInfos.get(position);
            Context context = holder.itemView.getContext();

            UWImageProcessor.loadImage(context, holder.mLongOrderDetailItemImg,
                    temp.getImg(), R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
            holder.mRentOrderDetailItemNum.setText(context.getString(R.string.station_long_num, temp.getCount()));
            // The price text is the formatted amount followed by the unit string that
            // LongRentUtils maps from the item's price unit.
            holder.mLongOrderDetailItemPrice.setText(TextUtils.concat(NumberUtils.getMoneyType(temp.getPrice()), getResources().getString(LongRentUtils.getPriceUnit(temp.getPriceUnit()))));

            holder.mRentOrderDetailItemTitle.setText(temp.getName());
            // leaseTypeId is used 1-based: type 1 reads element 0 of long_rent_station_type. A
            // value of 0 or one past the array's end throws when the row binds.
            holder.mRentStationType.setText(context.getResources().getStringArray(R.array.long_rent_station_type)[temp.getLeaseTypeId() - 1]);

            // A new listener is set on every bind, so a recycled holder opens the item it
            // currently shows and not one it showed earlier.
            holder.mTvCheckDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDeskList(temp);
                }
            });
            // Both branches are needed because holders are recycled. The last row hides its
            // divider, and a holder reused for another position must show the divider again.
            if (position == leaseInfos.size() - 1) {
                holder.bottom_divider.setVisibility(View.GONE);
            } else {
                holder.bottom_divider.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Looks up the row's child views once per inflated row, so binding only sets their
         * content.
         */
        class StationLongLeaseInfoHolder extends RecyclerView.ViewHolder {
            UWImageView mLongOrderDetailItemImg;
            TextView mLongOrderDetailItemPrice;
            TextView mRentOrderDetailItemTitle;
            TextView mRentStationType;
            TextView mRentOrderDetailItemNum;
            TextView mRentOrderDetailItemSpec;
            TextView mTvCheckDetails;
            ImageView bottom_divider;

            public StationLongLeaseInfoHolder(View itemView) {
                super(itemView);

                mLongOrderDetailItemImg = (UWImageView) itemView.findViewById(R.id.long_order_detail_item_img);
                mLongOrderDetailItemPrice = (TextView) itemView.findViewById(R.id.long_order_detail_item_price);
                mRentOrderDetailItemTitle = (TextView) itemView.findViewById(R.id.rent_order_detail_item_title);
                mRentStationType = (TextView) itemView.findViewById(R.id.rent_station_type);
                mRentOrderDetailItemNum = (TextView) itemView.findViewById(R.id.rent_order_detail_item_num);
                mRentOrderDetailItemSpec = (TextView) itemView.findViewById(R.id.rent_order_detail_item_spec);
                mTvCheckDetails = (TextView) itemView.findViewById(R.id.tv_check_details);
                bottom_divider = (ImageView) itemView.findViewById(R.id.bottom_divider);
            }
        }
    }

    /**
     * Requests the desks behind one cancelled item by that item's id, then opens a dialog with the
     * result together with the item's name, count and lease type taken from the row.
     */
    private void getDeskList(final DeskLongCancelDetailItemVo temp) {
        http(DeskLongOrderReq.getInstance().getDeskList(temp.getId()), new TypeToken<ArrayList<CancelRentCheckDetailsVo>>() {
        }.getType(), new INewHttpResponse<ArrayList<CancelRentCheckDetailsVo>>() {
            @Override
            public void onResponse(ArrayList<CancelRentCheckDetailsVo> cancelRentCheckDetailsVos) {
                new CancelRentCheckDetailsDialog(DeskLongCancelDetailsActivity.this, cancelRentCheckDetailsVos, temp.getName(), temp.getCount(), temp.getLeaseTypeId()).show();

            }
        });
    }
}
