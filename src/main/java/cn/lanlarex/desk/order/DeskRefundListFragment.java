/*
 * Shows a paged list of desk refund records. loadData asks the parent activity to run the request
 * from getHttpObserver, parses the reply as a list result of DeskRefundVo and passes it to the
 * base fragment's responseResult. The inner adapter inflates one row per refund and fills in its
 * number, name, floor, amounts, refund status and thumbnail. The fragment registers itself as the
 * adapter's listener, so tapping a row opens the detail screen with that record in the intent.
 */
package cn.lanlarex.desk.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.desk.beans.DeskRefundVo;
import cn.lanlarex.meeting.MeetOrderConstant;
import cn.lanlarex.meetinganddesk.OrderUtils;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;

public class DeskRefundListFragment extends LoadListFragment<DeskRefundVo> implements BaseRecyclerAdapter.OnRecyclerViewListener {


    @Override
    protected void loadData(int i) {
        // The boolean argument is true only when i is 1. The same i is also passed to
        // getHttpObserver to build the request.
        getParentActivity().http(getHttpObserver(i), new TypeToken<UWResultList<List<DeskRefundVo>>>(){}.getType(), i==1,
                new BaseListHttpResponse<UWResultList<List<DeskRefundVo>>>() {
                    @Override
                    public void onResponse(UWResultList<List<DeskRefundVo>> uwResultList) {
                        responseResult(uwResultList);
                    }
                }
        );
    }

    @Override
    protected View getNoDataView(LayoutInflater layoutInflater) {
        return getDefaultNoDataView(layoutInflater);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        DeskRefundAdapter deskRefundAdapter = new DeskRefundAdapter();
        // Row taps reach onItemClick and long presses reach onItemLongClick only because the
        // fragment is set as the listener here.
        deskRefundAdapter.setOnRecyclerViewListener(this);
        return deskRefundAdapter;
    }

    @Override
    protected Observable getHttpObserver(int i) {
        return DeskOrderReq.getInstance().stationRefund(i);
    }

    class DeskRefundAdapter extends BaseListAdapter<DeskRefundVo> {

        @Override
        public BaseHolder getItemViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_desk_refund_list, null);
            ViewHolder viewHolder = new ViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindItemViewHolder(BaseHolder baseHolder, int i) {
            final ViewHolder viewHolder = (ViewHolder) baseHolder;
            DeskRefundVo deskRefundVo = getItem(i);

            viewHolder.mOrderNumberText.setText(String.valueOf(deskRefundVo.getId()));
            viewHolder.mOrderNameText.setText(deskRefundVo.getWorkstageName());
            String floor = "";
            // Floor text that is not a number leaves f at 0 and is shown unchanged. For example,
            // "3" goes through OrderUtils.getFloor(3), while "0" or a name like "B1" takes the raw
            // branch.
            int f = 0;
            try {
                f = Integer.valueOf(deskRefundVo.getFloor());
            } catch (NumberFormatException e) {
            }
            if (f == 0) {
                floor = deskRefundVo.getFloor();
            } else {
                floor = OrderUtils.getFloor(f);
            }
            // An empty or null floor clears the view, so a recycled holder does not keep the
            // previous row's floor text.
            if (!TextUtils.isEmpty(floor)) {
                // floor2 is a suffix string resource. It is appended only when the floor text does
                // not already contain it, so it never appears twice.
                String floor2 = baseHolder.itemView.getContext().getString(R.string.rent_hour_meet_floor2);
                if (floor.contains(floor2)) {
                    viewHolder.mRentHourFlow.setText(floor);
                } else {
                    viewHolder.mRentHourFlow.setText(floor.concat(floor2));
                }
            } else {
                viewHolder.mRentHourFlow.setText("");
            }
            // Both amounts are turned into strings with String.valueOf and put into formatted
            // string resources, so their display depends on those resource formats.
            viewHolder.mOrderReturnReserveActual.setText(viewHolder.itemView.getContext().getString(R.string.order_return_reserve_actual, String.valueOf(deskRefundVo.getTotalAmount())));
            viewHolder.mOrderReturnReserveMoney.setText(viewHolder.itemView.getContext().getString(R.string.order_return_state_actual, String.valueOf(deskRefundVo.getRefundAmt())));
            viewHolder.mOrderPayWait.setText(MeetOrderConstant.getPayRefundStationStateStr(deskRefundVo.getRefundStatus(), viewHolder.itemView.getContext()));
            // The thumbnail is requested resized to a 75dp square converted to pixels. The default
            // background drawable is used both while loading and on failure.
            UWImageProcessor.loadImage(viewHolder.itemView.getContext(), viewHolder.mOrderImage, UWImageProcessor.uwReSize(deskRefundVo.getImg(), DensityUtil.dip2px(getActivity(), 75f),
                    DensityUtil.dip2px(getActivity(), 75f)), R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
        }

        /**
         * Caches each row's view lookups once per inflated item layout, so binding does no
         * findViewById calls.
         */
        class ViewHolder extends BaseHolder {
            TextView mRentHourOrderText;
            TextView mOrderNumberText;
            TextView mOrderPayWait;
            UWImageView mOrderImage;
            TextView mOrderNameText;
            TextView mRentHourOrderPriceText;
            TextView mRentHourFlow;
            TextView mOrderReturnReserveMoneyText;
            TextView mOrderReturnReserveActual;
            TextView mOrderReturnReserveMoney;

            public ViewHolder(View itemView) {
                super(itemView);
                mRentHourOrderText = (TextView) itemView.findViewById(R.id.rent_hour_order_text);
                mOrderNumberText = (TextView) itemView.findViewById(R.id.order_number_text);
                mOrderPayWait = (TextView) itemView.findViewById(R.id.order_pay_wait);
                mOrderImage = (UWImageView) itemView.findViewById(R.id.orderImage);
                mOrderNameText = (TextView) itemView.findViewById(R.id.order_name_text);
                mRentHourOrderPriceText = (TextView) itemView.findViewById(R.id.rent_hour_order_price_text);
                mRentHourFlow = (TextView) itemView.findViewById(R.id.rent_hour_flow);
                mOrderReturnReserveActual = (TextView) itemView.findViewById(R.id.order_return_reserve_actual);
                mOrderReturnReserveMoney = (TextView) itemView.findViewById(R.id.order_return_reserve_money);
                mOrderReturnReserveMoneyText = (TextView) itemView.findViewById(R.id.order_return_reserve_money_text);
            }
        }
    }

    @Override
    public void onItemClick(int i) {
        // The record at the clicked position is sent under the key "DeskRefundVo". This needs
        // DeskRefundVo to be a type that Intent.putExtra accepts.
        DeskRefundVo item = ((DeskRefundAdapter) getAdapter()).getItem(i);
        Intent intent=new Intent(getActivity(),DeskRefundDetailActivity.class);
        intent.putExtra("DeskRefundVo",item);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(int i) {
        // Returning false reports the long press as not handled.
        return false;
    }
}
