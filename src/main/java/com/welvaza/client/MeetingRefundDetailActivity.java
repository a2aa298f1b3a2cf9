/*
 * Shows the detail page for one meeting-room refund on top of RefundDetailActivity. It starts from
 * the MeetingRefundListVo passed in the intent and requests the refund detail by that object's id.
 * It then replaces the object with the response and calls notifyAdapter, so the base class reads
 * the header, footer and item again through the overridden hooks. Each hook returns null or does
 * nothing while the object is absent, so an intent without the extra sends no request and leaves
 * the page empty. Status codes 1 to 5 map both to a label and to an icon.
 */
package com.welvaza.client;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.meetinganddesk.OrderUtils;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.TimeFormatter;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.orderbase.refund.RefundHeader;

/**
 * 会议室退款详情
 */
public class MeetingRefundDetailActivity extends RefundDetailActivity {

    /**
     * Holds the list row from the intent until the detail response replaces it; every hook reads
     * from this field.
     */
    private MeetingRefundListVo mMeetingRefund;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one MeetingRefundListFragment uses when it starts this activity.
        mMeetingRefund = getIntent().getParcelableExtra("MeetingRefundVo");
        meetRefundDetail();
    }

    /**
     * 会议室退款详情
     */
    private void meetRefundDetail() {
        // Without the intent object there is no id to ask for, so no request is sent.
        if(mMeetingRefund == null) return;
        http(MeetingOrderReq.getInstance().meetRefundDetail(String.valueOf(mMeetingRefund.getId())), MeetingRefundListVo.class, new INewHttpResponse<MeetingRefundListVo>() {
            @Override
            public void onResponse(MeetingRefundListVo vo) {
                // Swaps in the server copy and then asks the adapter to rebind, which makes the
                // header, footer and item hooks run again with the new data.
                mMeetingRefund = vo;
                notifyAdapter();
            }
        });
    }

    @Override
    protected RefundHeader getRefundHeader() {
        if(mMeetingRefund == null) return null;
        // The refund amount is inserted into the order_return_state_actual format string, the same
        // one the footer uses.
        String cost = getString(R.string.order_return_state_actual, String.valueOf(mMeetingRefund.getAmount()));
        RefundHeader header = new RefundHeader();
        // The icon and the label come from the same status. For example, status 4 gives the
        // place_refund_success icon and the meet_refund_success text.
        header.setIcon(getMeetRefundOrderStatus(mMeetingRefund.getStatus()));
        header.setStatus(initStatus(mMeetingRefund.getStatus()));
        header.setType(getString(R.string.refund_order_type));
        header.setRefund(cost);
        return header;
    }

    @Override
    protected RefundFooter getRefundFooter() {
        // The footer shows the total and refund amounts through the same format string. The refund
        // time is formatted by OrderUtils.
        if(mMeetingRefund == null) return null;
        //租用计费
        String cost = getString(R.string.order_return_state_actual, String.valueOf(mMeetingRefund.getTotalAmount()));
        //退款金额
        String refund = getString(R.string.order_return_state_actual, String.valueOf(mMeetingRefund.getAmount()));
        //退款时间
        String time = OrderUtils.getTimeForYMDhms2(mMeetingRefund.getRefundTime());
        RefundFooter footer = new RefundFooter();
        footer.setCost(cost);
        footer.setRefund(refund);
        // rNumber holds the refund id and oNumber holds the order id.
        footer.setrNumber(String.valueOf(mMeetingRefund.getId()));
        footer.setoNumber(String.valueOf(mMeetingRefund.getOrderId()));
        footer.setTime(time);
        // The apply time is passed on as received, unlike the refund time, which is formatted
        // above.
        footer.setApplyTime(mMeetingRefund.getApplyTime());
        return footer;
    }

    @Override
    protected BaseHolder createItemHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_refund_detail, parent, false);
        return new ViewItemHolder(v);
    }

    @Override
    protected void bindRefundItem(BaseHolder holder, int position) {
        // The position is ignored, so any row the base class asks for binds this single refund.
        if(mMeetingRefund == null) return;
        ViewItemHolder viewItemHolder = (ViewItemHolder) holder;
        // The image is resized to a 50dp square converted to pixels. The same default drawable is
        // passed as both fallback images.
        String imgUrl = UWImageProcessor.uwReSize(mMeetingRefund.getImg(), DensityUtil.dip2px(this, 50), DensityUtil.dip2px(this, 50));
        UWImageProcessor.loadImage(this, viewItemHolder.mOrderImage, imgUrl,
                R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
        //租用时间 开始时间和结束时间
        String rentTime = TimeFormatter.getString(mMeetingRefund.getStartTime(), "yyyy-MM-dd HH:mm") + "-" + TimeFormatter.getString(mMeetingRefund.getEndTime(), "HH:mm");
        //会议室名称
        String workStageName = mMeetingRefund.getName() + " " + mMeetingRefund.getWorkstageName();

        // The range shows the full start date and time but only the end time, for example
        // "yyyy-MM-dd 09:00-11:30".
        viewItemHolder.mRentHourTime.setText(rentTime);
        viewItemHolder.mOrderNameText.setText(workStageName);
        viewItemHolder.mRentHourFlow.setText(mMeetingRefund.getAddress());
        // The row's price text is hidden because the amounts appear in the footer.
        viewItemHolder.mRentHourOrderPriceText.setVisibility(View.GONE);
    }


    /**
     * 初始化状态 1 审核中 2 审核通过 3 审核不通过 4 退款成功 5 退款失败
     */
    private String initStatus(int status) {
        // Codes outside 1 to 5 match no case and return the empty string, so the header shows no
        // status text.
        String statusOrder = "";
        switch (status) {
            case 1:
                //审核中
                statusOrder = getString(R.string.meet_refund_wait_check);
                break;
            case 2:
                //审核通过
                statusOrder = getString(R.string.meet_refund_pass_check);
                break;
            case 3:
                //审核不通过
                statusOrder = getString(R.string.meet_refund_reject_check);
                break;
            case 4:
                //退款成功
                statusOrder = getString(R.string.meet_refund_success);
                break;
            case 5:
                //退款失败
                statusOrder = getString(R.string.meet_refund_fail);
                break;

        }
        return statusOrder;
    }

    /**
     * Looks up the views of item_meeting_refund_detail once per holder.
     */
    class ViewItemHolder extends BaseHolder {
        UWImageView mOrderImage;
        TextView mOrderNameText;
        TextView mRentHourOrderPriceText;
        TextView mRentHourFlow;
        TextView mRentHourTime;

        ViewItemHolder(View itemView) {
            super(itemView);
            mOrderImage = (UWImageView) itemView.findViewById(R.id.orderImage);
            mOrderNameText = (TextView) itemView.findViewById(R.id.order_name_text);
            mRentHourOrderPriceText = (TextView) itemView.findViewById(R.id.rent_hour_order_price_text);
            mRentHourFlow = (TextView) itemView.findViewById(R.id.rent_hour_flow);
            mRentHourTime = (TextView) itemView.findViewById(R.id.rent_hour_time);
        }
    }

    /**
     * Unlike initStatus, unknown codes fall to default and get the failure icon, so status 0 shows
     * place_refund_fail.
     */
    public static int getMeetRefundOrderStatus(int orderStatus) {
        switch (orderStatus) {
            case 1://审核中
                return R.drawable.shop_refund_wait_review;
            case 2://审核通过
                return R.drawable.meet_refund_check_success;
            case 3://审核不通过
                return R.drawable.meet_refund_check_fail;
            case 4://退款成功
                return R.drawable.place_refund_success;
            case 5://退款失败
                return R.drawable.place_refund_fail;
            default:
                return R.drawable.place_refund_fail;
        }
    }
}
