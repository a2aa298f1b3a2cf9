/*
 * Fills the shared refund detail screen with one shop refund, read as a Parcelable from the
 * launching intent under the key "ShopRefundVo". The base RefundDetailActivity asks this class for
 * a header, a footer, an item count, item holders and item binding. Each answer is built from that
 * one object, and the header, footer and binding return null or do nothing while it is null.
 * String resources and the refund-cause array turn the refund's numeric status, type and reason
 * codes into text.
 */
package com.brarevio.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.TimeFormatter;
import cn.lanlarex.www.utils.ToastUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.orderbase.refund.RefundDetailActivity;
import com.brarevio.orderbase.refund.RefundFooter;
import com.brarevio.orderbase.refund.RefundHeader;
import com.brarevio.shop.beans.ShopRefundItemVo;
import com.brarevio.shop.beans.ShopRefundVo;

public class ShopRefundDetailActivity extends RefundDetailActivity {
    /**
     * Set once in onCreate; it stays null if the intent carries no such extra.
     */
    private ShopRefundVo mShopRefund;
    /**
     * Refund-cause labels, indexed by the refund reason code minus one.
     */
    private String[] mRefundCause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one ShopRefundListFragment uses when it starts this screen.
        mShopRefund=getIntent().getParcelableExtra("ShopRefundVo");
        mRefundCause = getResources().getStringArray(R.array.apply_refund_cause);
    }

    @Override
    protected int getRefundItemCount() {
        // Returns zero when either the refund or its item list is null, so the list shows no rows.
        return mShopRefund!=null?(mShopRefund.getList()!=null?mShopRefund.getList().size():0):0;
    }

    private String getRefundDesc(String desc) {
        // Shows "-" instead of a blank line when the description is null or empty.
        return TextUtils.isEmpty(desc) ? "-" : desc;
    }

    @Override
    protected RefundHeader getRefundHeader() {
        if(mShopRefund==null){
            return null;
        }
        RefundHeader header = new RefundHeader();
        // One refund status code picks both the icon and the status string resource through
        // ShopConstant.
        header.setIcon(ShopConstant.getShopRefundOrderStatus(mShopRefund.getRefundStatus()));
        header.setStatus(getString(ShopConstant.getShopRefundOrderStatusStr(mShopRefund.getRefundStatus())));
        // Type 1 selects apply_refund_only_you, and any other value selects
        // apply_refund_entire_order.
        header.setType(getString(mShopRefund.getRefundType() == 1 ? R.string.apply_refund_only_you : R.string.apply_refund_entire_order));
        header.setRefund(getString(R.string.order_return_state_actual, mShopRefund.getAmount()));
        // A reject reason is shown only for status 2; for every other status it is set to null.
        header.setRejectReason(mShopRefund.getRefundStatus()==2?mShopRefund.getRejectReason():null);
        header.setRefundDesc(getRefundDesc(mShopRefund.getRefundDesc()));
        // Reason codes are 1-based, so code 3 reads mRefundCause[2]. Code 0 is clamped to index 0
        // and shows the same text as code 1. A code larger than the array length throws
        // ArrayIndexOutOfBoundsException.
        header.setRefundReason(mRefundCause[mShopRefund.getRefundReason() != 0 ? mShopRefund.getRefundReason() - 1 : 0]);
        return header;
    }

    @Override
    protected RefundFooter getRefundFooter() {
        if(mShopRefund==null){
            return null;
        }
        RefundFooter footer = new RefundFooter();
        // The cost line shows the order amount and the refund line shows the refund amount.
        footer.setCost(getString(R.string.order_return_state_actual, mShopRefund.getOrderAmount()));
        footer.setRefund(getString(R.string.order_return_state_actual, mShopRefund.getAmount()));
        // The refund id and the order id are shown as plain decimal strings.
        footer.setrNumber(String.valueOf(mShopRefund.getId()));
        footer.setoNumber(String.valueOf(mShopRefund.getOrderId()));
        // The creation time is formatted as year/month/day with a 24-hour clock and seconds.
        footer.setTime(TimeFormatter.getString(mShopRefund.getCreateTime(),"yyyy/MM/dd HH:mm:ss"));
        return footer;
    }

    @Override
    protected BaseHolder createItemHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_refund_detail, parent, false);
        return new ViewItemHolder(view);
    }

    @Override
    protected void bindRefundItem(BaseHolder holder, int position) {
        if(mShopRefund==null){
            return;
        }
        ViewItemHolder viewItemHolder = (ViewItemHolder) holder;
        // Each list element is cast to ShopRefundItemVo; a null element skips all the binding
        // below.
        ShopRefundItemVo shop = (ShopRefundItemVo) mShopRefund.getList().get(position);
        if (shop != null) {
            // The image URL is resized for an 80 dp square, converted to pixels by DensityUtil,
            // and uw_default_image_bg is passed for both placeholder arguments.
            UWImageProcessor.loadImage(this, viewItemHolder.mShopOrderDetailItemImg,
                    UWImageProcessor.uwReSize(shop.getSkuImg(),
                            DensityUtil.dip2px(this, 80),
                            DensityUtil.dip2px(this, 80)),
                    R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
            String spec = shop.getStandard();
            if(!TextUtils.isEmpty(spec)) {
                // Every "|" becomes a space, so "Red|XL" is shown as "Red XL". An empty spec hides
                // the view.
                spec = spec.replace("|", " ");
            }
            viewItemHolder.mShopOrderDetailItemSpec.setText(spec);
            viewItemHolder.mShopOrderDetailItemSpec.setVisibility(!TextUtils.isEmpty(spec)?View.VISIBLE:View.GONE);
            viewItemHolder.mShopOrderDetailItemPrice.setText(getString(R.string.order_rental,shop.getPrice()));
            viewItemHolder.mShopOrderDetailItemTitle.setText(shop.getName());
            // The quantity is prefixed with a multiplication sign, so a count of 2 shows as "× 2".
            viewItemHolder.mShopOrderDetailItemNum.setText(TextUtils.concat("× ",String.valueOf(shop.getCount())));
        }
    }

    @Override
    protected void onRefundItemClick(int position) {
        // Tapping an item only shows its product name in a toast.
        ToastUtil.show(this,((ShopRefundItemVo) mShopRefund.getList().get(position)).getName());
    }

    /**
     * Looks up the five item views once so that bindRefundItem can reuse them.
     */
    class ViewItemHolder extends BaseHolder {
        UWImageView mShopOrderDetailItemImg;
        TextView mShopOrderDetailItemPrice;
        TextView mShopOrderDetailItemTitle;
        TextView mShopOrderDetailItemNum;
        TextView mShopOrderDetailItemSpec;
        ViewItemHolder(View itemView) {
            super(itemView);
            mShopOrderDetailItemImg = (UWImageView) itemView.findViewById(R.id.shop_order_detail_item_img);
            mShopOrderDetailItemPrice = (TextView) itemView.findViewById(R.id.shop_order_detail_item_price);
            mShopOrderDetailItemTitle = (TextView) itemView.findViewById(R.id.shop_order_detail_item_title);
            mShopOrderDetailItemNum = (TextView) itemView.findViewById(R.id.shop_order_detail_item_num);
            mShopOrderDetailItemSpec = (TextView) itemView.findViewById(R.id.shop_order_detail_item_spec);
        }
    }

}
