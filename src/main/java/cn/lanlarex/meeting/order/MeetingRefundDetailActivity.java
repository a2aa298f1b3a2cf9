/*
 * Shows one meeting-room refund on top of RefundDetailActivity, which asks this subclass for a
 * header, a footer and an item row. The refund picked in the list arrives as a Parcelable extra.
 * meetRefundDetail then fetches the full record by refund id, copies several display fields from
 * the list copy onto it, swaps it in and calls notifyAdapter. The header, footer and item builders
 * all read the shared mMeetingRefund field and return early or null while it is null. Refund
 * channel 4 switches the displayed amounts from money to hours throughout.
 */
package cn.lanlarex.meeting.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.meeting.MeetOrderConstant;
import cn.lanlarex.meeting.beans.MeetingRefundVo;
import cn.lanlarex.meetinganddesk.OrderUtils;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.welvaza.client.RefundDetailActivity;
import com.welvaza.client.RefundFooter;
import com.brarevio.orderbase.refund.RefundHeader;

public class MeetingRefundDetailActivity extends RefundDetailActivity {

    /**
     * Starts as the list item from the intent and is replaced by the merged detail response; it is
     * null when the extra is absent.
     */
    private MeetingRefundVo mMeetingRefund;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key must match the one MeetingRefundListFragment uses in putExtra, or this stays
        // null and nothing is loaded or built.
        mMeetingRefund = (MeetingRefundVo) getIntent().getParcelableExtra("MeetingRefundVo");

        meetRefundDetail();
    }

    private void meetRefundDetail() {
        if (mMeetingRefund == null)
            return;

        // The refund id is sent as the refundId query parameter through
        // MeetingOrderReq.meetRefundDetail, and the response is parsed into a MeetingRefundVo.
        http(MeetingOrderReq.getInstance().meetRefundDetail(String.valueOf(mMeetingRefund.getRefundId())),
                MeetingRefundVo.class, new INewHttpResponse<MeetingRefundVo>() {
                    @Override
                    public void onResponse(MeetingRefundVo result) {
                        // Room name, floor, stage name, picture, discount hours and refund time
                        // come from the list item, not from the detail response, because they are
                        // copied over before the swap.
                        result.setRoomName(mMeetingRefund.getRoomName());
                        result.setFloor(mMeetingRefund.getFloor());
                        result.setStageName(mMeetingRefund.getStageName());
                        result.setPic(mMeetingRefund.getPic());
                        result.setDiscountHours(mMeetingRefund.getDiscountHours());
                        result.setRefundUrtime(mMeetingRefund.getRefundUrtime());
                        mMeetingRefund = result;
                        // Called only after mMeetingRefund points at the merged object, so
                        // whatever it redraws reads the new values.
                        notifyAdapter();
                    }
                });
    }

    @Override
    protected RefundHeader getRefundHeader() {
        if (mMeetingRefund == null)
            return null;
        String str_order_return_state_actual2;
        // Channel 4 shows discount hours with order_return_state_actual2; any other channel shows
        // the refund amount with order_return_state_actual.
        if (mMeetingRefund.getRefundChannel() == 4) {
            str_order_return_state_actual2 = getString(R.string.order_return_state_actual2, String.valueOf(mMeetingRefund.getDiscountHours()));
        } else {
            str_order_return_state_actual2 = getString(R.string.order_return_state_actual, String.valueOf(mMeetingRefund.getRefundAmt()));
        }
        RefundHeader rh = new RefundHeader();
        // The icon and the status text both come from the same refund status code via
        // MeetOrderConstant.
        rh.setIcon(MeetOrderConstant.getMeetRefundOrderStatus(mMeetingRefund.getRefundStatus()));
        rh.setStatus(MeetOrderConstant.getPayRefundStateStr(mMeetingRefund.getRefundStatus(), this));
        rh.setType(getString(R.string.refund_order_type));
        rh.setRefund(str_order_return_state_actual2);
        return rh;
    }

    @Override
    protected RefundFooter getRefundFooter() {
        if (mMeetingRefund == null)
            return null;
        String str_order_return_state_actual2;
        String str_order_return_state_actual;
        // The cost and refund lines get the same text in each branch: hours for channel 4, the
        // refund amount otherwise.
        if (mMeetingRefund.getRefundChannel() == 4) {
            str_order_return_state_actual2 = getString(R.string.order_return_state_actual2, String.valueOf(mMeetingRefund.getDiscountHours()));
            str_order_return_state_actual = getString(R.string.order_return_state_actual2, String.valueOf(mMeetingRefund.getDiscountHours()));
        } else {
            str_order_return_state_actual2 = getString(R.string.order_return_state_actual, String.valueOf(mMeetingRefund.getRefundAmt()));
            str_order_return_state_actual = getString(R.string.order_return_state_actual, String.valueOf(mMeetingRefund.getRefundAmt()));
        }
        RefundFooter refundFooter = new RefundFooter();
        refundFooter.setCost(str_order_return_state_actual2);
        refundFooter.setRefund(str_order_return_state_actual);
        // Refund and order ids are shown as plain numbers, and the creation time is formatted by
        // OrderUtils.getTimeForYMDhms2.
        refundFooter.setrNumber(String.valueOf(mMeetingRefund.getRefundId()));
        refundFooter.setoNumber(String.valueOf(mMeetingRefund.getOrderId()));
        refundFooter.setTime(OrderUtils.getTimeForYMDhms2(mMeetingRefund.getCreateAt()));
        return refundFooter;
    }

    @Override
    protected BaseHolder createItemHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_meeting_refund_detail, viewGroup, false);
        return new ViewItemHolder(view);
    }

    @Override
    protected void bindRefundItem(BaseHolder baseHolder, int i) {
        if (mMeetingRefund == null)
            return;

        ViewItemHolder holder = (ViewItemHolder) baseHolder;
        // The image URL asks for a 50dp square, converted to pixels for this screen's density.
        String imgUrl = UWImageProcessor.uwReSize(mMeetingRefund.getPic(),
                DensityUtil.dip2px(this, 50), DensityUtil.dip2px(this, 50));
        UWImageProcessor.loadImage(this, holder.mOrderImage, imgUrl,
                R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
        holder.mOrderNameText.setText(mMeetingRefund.getStageName());
        holder.mRentHourTime.setText(mMeetingRefund.getScheduledTime());
        holder.mOrderNameText.setText(mMeetingRefund.getStageName());
        String typeName = getString(R.string.rent_hour_room_order_type);
        String name;
        // A room name that already contains the room-type label is used as is, so the label is not
        // repeated. An empty name, or one without the label, is put into
        // rent_hour_room_order_type2.
        if (TextUtils.isEmpty(mMeetingRefund.getRoomName())) {
            name = getString(R.string.rent_hour_room_order_type2, mMeetingRefund.getRoomName());
        } else {
            if (mMeetingRefund.getRoomName().contains(typeName)) {
                name = mMeetingRefund.getRoomName();
            } else {
                name = getString(R.string.rent_hour_room_order_type2, mMeetingRefund.getRoomName());
            }
        }
        // The floor is formatted by OrderUtils.getFloor and joined with the room name in
        // rent_hour_flow_text.
        holder.mRentHourFlow.setText(getString(R.string.rent_hour_flow_text, name, OrderUtils.getFloor(mMeetingRefund.getFloor())));
        String str_order_return_state_actual;
        // For channel 4 the refund time is divided by 60.0 before display, so 90 becomes "1.5";
        // other channels show the refund amount.
        if (mMeetingRefund.getRefundChannel() == 4) {
            str_order_return_state_actual = getString(R.string.order_return_state_actual2, String.valueOf(mMeetingRefund.getRefundUrtime() / 60.0));
        } else {
            str_order_return_state_actual = getString(R.string.order_return_state_actual, String.valueOf(mMeetingRefund.getRefundAmt()));
        }
        holder.mRentHourOrderPriceText.setText(str_order_return_state_actual);
        // The price line is filled but kept hidden in this row.
        holder.mRentHourOrderPriceText.setVisibility(View.GONE);
    }

    /**
     * Holds the views of item_meeting_refund_detail, looked up once when the row is created.
     */
    class ViewItemHolder extends BaseHolder {
        TextView mRentHourOrderPriceText;
        UWImageView mOrderImage;
        TextView mOrderNameText;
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
}
