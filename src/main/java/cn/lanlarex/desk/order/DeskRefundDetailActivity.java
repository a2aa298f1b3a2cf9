/*
 * Shows the details of one desk rental refund on top of the shared RefundDetailActivity screen.
 * The DeskRefundVo passed in the intent gives the id for a detail request. The response replaces
 * it, and notifyAdapter then redraws the screen. Header, footer and the single item row are all
 * read from the same mDeskRefundVo field, and each of them does nothing while that field is null.
 */
package cn.lanlarex.desk.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.desk.beans.DeskRefundVo;
import cn.lanlarex.meeting.MeetOrderConstant;
import cn.lanlarex.meetinganddesk.OrderUtils;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.orderbase.refund.RefundDetailActivity;
import com.brarevio.orderbase.refund.RefundFooter;
import com.brarevio.orderbase.refund.RefundHeader;

public class DeskRefundDetailActivity extends RefundDetailActivity {
    /**
     * Starts as the intent's copy and is replaced by the server response. It is null when the
     * extra is missing, and then no request is made and nothing is filled in.
     */
    private DeskRefundVo mDeskRefundVo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeskRefundVo = getIntent().getParcelableExtra("DeskRefundVo");
        rentRefundDetail();
        }

    private void rentRefundDetail() {
        if (mDeskRefundVo == null) {
            return;
        }
        http(DeskOrderReq.getInstance().rentRefundDetail(String.valueOf(mDeskRefundVo.getId())),DeskRefundVo.class,new INewHttpResponse<DeskRefundVo>() {
            @Override
            public void onResponse(DeskRefundVo response) {


                // The detail response gets the floor, image, day, total amount and workstage name
                // from the intent's copy, so these fields keep the values passed in, whatever the
                // response held for them.
                response.setFloor(mDeskRefundVo.getFloor());
                response.setImg(mDeskRefundVo.getImg());
                response.setDay(mDeskRefundVo.getDay());
                response.setTotalAmount(mDeskRefundVo.getTotalAmount());
                response.setWorkstageName(mDeskRefundVo.getWorkstageName());

                mDeskRefundVo = response;

                // Redraws header, footer and item from the merged object.
                notifyAdapter();


                    }
                });
    }

    @Override
    protected RefundHeader getRefundHeader() {
        if (mDeskRefundVo == null) {
            return null;
        }
        RefundHeader refundHeader = new RefundHeader();
        // Both the icon and the status text are chosen from refundStatus; the refund amount is
        // formatted into the order_return_state_actual string.
        refundHeader.setIcon(MeetOrderConstant.getStationRefundOrderStatus(mDeskRefundVo.getRefundStatus()));
        refundHeader.setStatus(MeetOrderConstant.getPayRefundStationStateStr(mDeskRefundVo.getRefundStatus(),this));
        refundHeader.setType(getString(R.string.refund_order_type2));
        refundHeader.setRefund(getString(R.string.order_return_state_actual,String.valueOf(mDeskRefundVo.getRefundAmt())));
        return refundHeader;
    }

    @Override
    protected RefundFooter getRefundFooter() {
        if (mDeskRefundVo == null) {
            return null;
        }
        RefundFooter refundFooter = new RefundFooter();
        // Cost uses the total amount copied from the intent; the two numbers shown are the refund
        // id and the id of the order it refunds.
        refundFooter.setCost(getString(R.string.order_return_state_actual,String.valueOf(mDeskRefundVo.getTotalAmount())));
        refundFooter.setRefund(getString(R.string.order_return_state_actual,String.valueOf(mDeskRefundVo.getRefundAmt())));
        refundFooter.setrNumber(String.valueOf(mDeskRefundVo.getId()));
        refundFooter.setoNumber(String.valueOf(mDeskRefundVo.getOrderId()));
        refundFooter.setTime(OrderUtils.getTimeForYMDhms2(mDeskRefundVo.getCreateTime()));
         return refundFooter;
    }

    @Override
    protected BaseHolder createItemHolder(ViewGroup parent) {
        // Inflating with the parent but false for attach gives the row the parent's layout params
        // without adding it to the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_refund_detail,parent,false);
         return new ViewItemHolder(view);
    }

    @Override
    protected void bindRefundItem(BaseHolder baseholder, int position) {

        if (mDeskRefundVo == null) {
            return;
        }
        ViewItemHolder holder = (ViewItemHolder)baseholder;



        String uri = mDeskRefundVo.getImg();
        // The image is resized to 50 dp on both sides, converted to pixels by DensityUtil, before
        // loading with the default background as placeholder and error image.
        uri = UWImageProcessor.uwReSize(uri, DensityUtil.dip2px(this,50), DensityUtil.dip2px(this,50));
        UWImageProcessor.loadImage(this,holder.mOrderImage, uri,R.drawable.uw_default_image_bg,R.drawable.uw_default_image_bg);

        holder.mRentHourTime.setText(mDeskRefundVo.getDay());

        holder.mOrderNameText.setText(mDeskRefundVo.getWorkstageName());
        // Numeric floor text such as "5" goes through OrderUtils.getFloor, while text that fails
        // to parse or equals 0 is used raw. Text that already contains rent_hour_meet_floor2 is
        // not wrapped again. Empty text leaves the field untouched.
        int floor = 0;
        try {
            floor =  Integer.valueOf(mDeskRefundVo.getFloor());
        } catch (NumberFormatException e) {

        }
        String floorStr = "";
        if (floor == 0) {
            floorStr =  mDeskRefundVo.getFloor();
        } else {
            floorStr = OrderUtils.getFloor(floor);
        }
        if (!TextUtils.isEmpty(floorStr)) {
            if (floorStr.contains(getString(R.string.rent_hour_meet_floor2))) {
                holder.mRentHourFlow.setText(floorStr);
            } else {
                holder.mRentHourFlow.setText(getString(R.string.rent_hour_meet_floor,floorStr));
            }
        }
            // The price line of the item layout is always hidden on this screen.
            holder.mRentHourOrderPriceText.setVisibility(View.GONE);

    }

    /**
     * Holds the five views of item_meeting_refund_detail that bindRefundItem fills.
     */
    class ViewItemHolder extends BaseHolder{
        UWImageView mOrderImage;
        TextView mOrderNameText;
        TextView mRentHourOrderPriceText;
        TextView mRentHourFlow;
        TextView mRentHourTime;


        public ViewItemHolder(View itemView) {
            super(itemView);
            mOrderImage = itemView.findViewById(R.id.orderImage);
            mOrderNameText = itemView.findViewById(R.id.order_name_text);
            mRentHourOrderPriceText = itemView.findViewById(R.id.rent_hour_order_price_text);
            mRentHourFlow = itemView.findViewById(R.id.rent_hour_flow);
            mRentHourTime = itemView.findViewById(R.id.rent_hour_time);

        }
    }
}
