/*
 * Shows a paged list of long-term desk cancellation records, where each row summarises one record
 * and embeds a nested list of at most two of its lease items. loadData asks the parent activity to
 * run the request from getHttpObserver and passes the parsed page to responseResult in the base
 * list fragment, which feeds the adapter built by createAdapter. A tap on the row, on its "show
 * all" area or on a nested item calls toDetail with the record id. toDetail then opens
 * DeskLongCancelDetailsActivity.
 */
package cn.lanlarex.lease;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.lease.bean.DeskLongCancelInnerVo;
import cn.lanlarex.lease.bean.DeskLongCancelVo;
import cn.lanlarex.lease.request.DeskLongOrderReq;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;

public class DeskLongCancelListFragment extends LoadListFragment<DeskLongCancelVo> implements BaseRecyclerAdapter.OnRecyclerViewListener {

    @Override
    public void initLayout() {
        super.initLayout();
        setBackground(R.color.base_content_divider);

    }

    @Override
    protected void loadData(int pager) {
        // The anonymous TypeToken keeps the full generic type so the response can be parsed into a
        // list of DeskLongCancelVo; the boolean argument is true only when the first page is being
        // loaded.
        getParentActivity().http(getHttpObserver(pager),
                new TypeToken<UWResultList<List<DeskLongCancelVo>>>() {
                }.getType(), pager == 1, new BaseListHttpResponse<UWResultList<List<DeskLongCancelVo>>>() {
                    @Override
                    public void onResponse(UWResultList<List<DeskLongCancelVo>> listUWResultList) {
                        responseResult(listUWResultList);
                    }
                });
    }

    @Override
    protected View getNoDataView(LayoutInflater inflater) {
        return getDefaultNoDataView(inflater);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        // Registering this fragment as the listener routes row taps to onItemClick and long
        // presses to onItemLongClick, which receive the adapter position.
        CancelRentListAdapter adapter = new CancelRentListAdapter();
        adapter.setOnRecyclerViewListener(this);
        return adapter;
    }

    @Override
    protected Observable getHttpObserver(int pager) {
        // Builds the request for one page of refund records; loadData hands the same page number
        // here through getHttpObserver.
        return DeskLongOrderReq.getInstance().getRefundList(pager);
    }

    @Override
    public boolean onItemLongClick(int i) {
        // Returning false leaves long presses unconsumed, so they trigger nothing here.
        return false;
    }

    @Override
    public void onItemClick(int i) {
        // The cast relies on getAdapter returning the CancelRentListAdapter created in
        // createAdapter.
        DeskLongCancelVo orderInfo = ((CancelRentListAdapter) getAdapter()).getItem(i);
        toDetail(orderInfo.getId());
    }


    /**
     * Shared by every click path in this fragment; the detail screen receives the record id under
     * the "id" extra.
     */
    private void toDetail(int id) {
        Intent intent = new Intent(getActivity(), DeskLongCancelDetailsActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * The outer adapter, which binds one record per row; the nested item list of each row is
     * handled by CancelRentListInnerAdapter.
     */
    class CancelRentListAdapter extends LoadListFragment.BaseListAdapter<DeskLongCancelVo> {
        @Override
        public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cancel_rent_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(BaseHolder holder, int position) {

            final ViewHolder viewHolder = (ViewHolder) holder;
            final DeskLongCancelVo orderInfo = getItem(position);
            viewHolder.mOrderPayWait.setText(judgeStatus(orderInfo.getStatus(), viewHolder.itemView.getContext()));
            // The listener is set again on every bind because holders are recycled, and the
            // captured orderInfo must belong to the current position.
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toDetail(orderInfo.getId());
                }
            });
            viewHolder.mOrderNumberText.setText(String.valueOf(orderInfo.getId()));
            // The total is formatted by NumberUtils.getMoneyType, and the result is turned into
            // text with String.valueOf.
            viewHolder.mOrderReturnReserveMoneyText.setText(String.valueOf(NumberUtils.getMoneyType(orderInfo.getTotalAllAmount())));

            viewHolder.mRv.setHasFixedSize(true);
            viewHolder.mRv.setLayoutManager(new LinearLayoutManager(viewHolder.itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            // A new inner adapter is made on each bind and carries the record id, so taps on
            // nested items open the same detail screen as the row.
            CancelRentListInnerAdapter adapter = new CancelRentListInnerAdapter(viewHolder.itemView.getContext(), orderInfo.getId());
            // Only the first two items are shown inline; the rest is reachable through "show all"
            if (orderInfo.getList().size() > 2) {
                // For a record with 5 items, only items 0 and 1 are handed over; subList is a view
                // backed by the record's own list.
                adapter.setLeaseInfos(orderInfo.getList().subList(0, 2));
                viewHolder.tv_show_all.setVisibility(View.VISIBLE);
                viewHolder.tv_show_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toDetail(orderInfo.getId());
                    }
                });

            } else {
                adapter.setLeaseInfos(orderInfo.getList());
                viewHolder.tv_show_all.setVisibility(View.GONE);
                // Clearing the listener keeps a recycled holder from holding a click handler for
                // an earlier record that had more than two items.
                viewHolder.tv_show_all.setOnClickListener(null);
            }
            viewHolder.mRv.setAdapter(adapter);

            // The refund-money row is shown only when both status and refundType equal 2; the
            // visibility is reset on every bind because holders are reused.
            if (orderInfo.getStatus() == 2 && orderInfo.getRefundType() == 2) {
                viewHolder.layout_refund_money.setVisibility(View.VISIBLE);
            } else {
                viewHolder.layout_refund_money.setVisibility(View.GONE);

            }

        }

        /**
         * Maps the status codes 1, 2 and 3 to their string resources; any other code leaves the
         * text empty, so the status view shows nothing.
         */
        private String judgeStatus(int status, Context context) {
            String text = "";
            switch (status) {
                case 1:
                    text = context.getString(R.string.apply_cancel_desk);
                    break;
                case 2:
                    text = context.getString(R.string.cancel_desk_yet);
                    break;
                case 3:
                    text = context.getString(R.string.order_unpassed);
                    break;
                default:
            }
            return text;
        }

        /**
         * Looks up the row's views once, when the holder is created, so binding does no further
         * view searches.
         */
        class ViewHolder extends BaseHolder {

            TextView mRentHourOrderText;
            TextView mOrderNumberText;
            TextView mOrderPayWait;
            RecyclerView mRv;
            TextView mOrderReturnReserveMoneyText;
            RelativeLayout tv_show_all;
            LinearLayout layout;
            RelativeLayout layout_refund_money;

            public ViewHolder(View itemView) {
                super(itemView);
                mRentHourOrderText = (TextView) itemView.findViewById(R.id.rent_hour_order_text);
                mOrderNumberText = (TextView) itemView.findViewById(R.id.order_number_text);
                mOrderPayWait = (TextView) itemView.findViewById(R.id.order_pay_wait);
                mRv = (RecyclerView) itemView.findViewById(R.id.rv);
                mOrderReturnReserveMoneyText = (TextView) itemView.findViewById(R.id.order_return_reserve_money);
                tv_show_all = (RelativeLayout) itemView.findViewById(R.id.layout_show_all);
                layout = (LinearLayout) itemView.findViewById(R.id.layout);
                layout_refund_money = (RelativeLayout) itemView.findViewById(R.id.layout_refund_money);

            }
        }
    }

    /**
     * Lists the lease items of a single record inside a row; orderId is stored so that item taps
     * can open that record's detail screen.
     */
    class CancelRentListInnerAdapter extends RecyclerView.Adapter<CancelRentListInnerAdapter.StationLongLeaseInfoHolder> {

        private List<DeskLongCancelInnerVo> leaseInfos;
        private Context mContext;
        private int orderId;

        public CancelRentListInnerAdapter(Context mContext, int orderId) {
            this.mContext = mContext;
            this.orderId = orderId;
        }

        /**
         * Replaces the list and refreshes; in the outer bind it is called before the adapter is
         * attached to the RecyclerView.
         */
        public void setLeaseInfos(List<DeskLongCancelInnerVo> leaseInfos) {
            this.leaseInfos = leaseInfos;
            notifyDataSetChanged();
        }

        @Override
        public StationLongLeaseInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.cancel_rent_list_inner_adapter, parent, false);
            return new StationLongLeaseInfoHolder(inflate);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items, so nothing is drawn until setLeaseInfos has been
            // called.
            return leaseInfos == null ? 0 : leaseInfos.size();
        }

        @Override
        public void onBindViewHolder(StationLongLeaseInfoHolder holder, int position) {
            DeskLongCancelInnerVo deskLongCancelInnerVo = leaseInfos.get(position);
            // The same default drawable is passed for both fallback image arguments.
            UWImageProcessor.loadImage(mContext, holder.mLongOrderDetailItemImg, deskLongCancelInnerVo.getImg(),
                    R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
            holder.mRentOrderDetailItemNum.setText(mContext.getString(R.string.station_long_num, deskLongCancelInnerVo.getCount()));
            // The price text is the money-formatted price followed by the unit string that
            // LongRentUtils.getPriceUnit picks; the two are joined with TextUtils.concat.
            holder.mLongOrderDetailItemPrice.setText(TextUtils.concat(NumberUtils.getMoneyType(deskLongCancelInnerVo.getPrice()), getResources().getString(LongRentUtils.getPriceUnit(deskLongCancelInnerVo.getPriceUnit()))));
            holder.mRentOrderDetailItemTitle.setText(deskLongCancelInnerVo.getName());
            // leaseTypeId is treated as 1-based, so id 1 selects index 0 of
            // long_rent_station_type; a value outside the array's range throws
            // ArrayIndexOutOfBoundsException.
            holder.mRentStationType.setText(mContext.getResources().getStringArray(R.array.long_rent_station_type)[deskLongCancelInnerVo.getLeaseTypeId() - 1]);
            holder.inner_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    toDetail(orderId);
                }
            });
            // Hides the divider only under the last item. With two items, position 0 shows its
            // divider and position 1 hides it.
            if (position == leaseInfos.size() - 1) {
                holder.bottom_divider.setVisibility(View.GONE);
            } else {
                holder.bottom_divider.setVisibility(View.VISIBLE);
            }
        }

        class StationLongLeaseInfoHolder extends RecyclerView.ViewHolder {

            TextView mRentOrderDetailItemTitle;
            TextView mRentStationType;
            UWImageView mLongOrderDetailItemImg;
            TextView mLongOrderDetailItemPrice;
            TextView mRentOrderDetailItemNum;
            TextView mRentOrderDetailItemSpec;
            RelativeLayout inner_layout;
            ImageView bottom_divider;

            StationLongLeaseInfoHolder(View itemView) {
                super(itemView);
                mLongOrderDetailItemImg = (UWImageView) itemView.findViewById(R.id.long_order_detail_item_img);
                mLongOrderDetailItemPrice = (TextView) itemView.findViewById(R.id.long_order_detail_item_price);
                mRentOrderDetailItemTitle = (TextView) itemView.findViewById(R.id.rent_order_detail_item_title);
                mRentStationType = (TextView) itemView.findViewById(R.id.rent_station_type);
                mRentOrderDetailItemNum = (TextView) itemView.findViewById(R.id.rent_order_detail_item_num);
                mRentOrderDetailItemSpec = (TextView) itemView.findViewById(R.id.rent_order_detail_item_spec);
                inner_layout = (RelativeLayout) itemView.findViewById(R.id.inner_layout);
                bottom_divider = (ImageView) itemView.findViewById(R.id.bottom_divider);
            }
        }
    }


}
