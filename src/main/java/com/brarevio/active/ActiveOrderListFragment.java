/*
 * Shows a paged list of the user's activity orders, optionally filtered by the "orderStatus"
 * fragment argument. loadData asks ActiveOrderReq.getList for one page and passes the parsed
 * result to the base class's responseResult. Tapping a row opens ActiveOrderDetailActivity for a
 * result and sends it the item and its position; a RESULT_OK reply that carries that position
 * removes the row locally instead of reloading. A row's pay button calls goPay. goPay fetches the
 * order for the enrollment id and hands its orderId to the pay-now route through JBInterceptor.
 */
package com.brarevio.active;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.TimeFormatter;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.active.beans.ActiveOrderVo;
import com.brarevio.active.beans.ActiveVo;
import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.List;

import rx.Observable;

public class ActiveOrderListFragment extends LoadListFragment<ActiveVo> {
    /**
     * Request code for the detail screen, matched again in onActivityResult so that only that
     * screen's results can remove rows.
     */
    private static final int ACTIVITES_ORDER_DETAILS_ACTIVITY = 0;

    @Override
    protected void loadData(final int start) {
        // The TypeToken keeps the generic list type so the body can be parsed into ActiveVo items;
        // the boolean argument is true only for the first page (start == 1).
        getParentActivity().http(getHttpObserver(start), new TypeToken<UWResultList<List<ActiveVo>>>() {}.getType(), start == 1, new BaseListHttpResponse<UWResultList<List<ActiveVo>>>() {
            @Override
            public void onResponse(UWResultList<List<ActiveVo>> listUWResultList) {
                responseResult(listUWResultList);
            }
        });
    }

    @Override
    protected View getNoDataView(LayoutInflater inflater) {
        // Keeps the default empty-state layout and swaps in only its message text.
        View noData = getDefaultNoDataView(inflater);
        ((TextView) noData.findViewById(R.id.uw_no_data_text)).setText(R.string.uw_no_activity_order_text);
        return noData;
    }

    @Override
    protected BaseListAdapter createAdapter() {
        final ActiveOrderAdapter adapter = new ActiveOrderAdapter();
        adapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(),ActiveOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                // The item is cast to Parcelable to be put in the bundle; the position is sent as
                // well so the detail screen can return it and the row can be removed.
                bundle.putParcelable("activitiesVo",(Parcelable) adapter.getItem(position));
                bundle.putInt("position",position);
                intent.putExtras(bundle);
                startActivityForResult(intent,ACTIVITES_ORDER_DETAILS_ACTIVITY);
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });

        return adapter;
    }

    @Override
    protected Observable getHttpObserver(int start) {
        // A missing key reads as 0, while -1 makes getList send no status filter at all.
        int orderStatus = getArguments().getInt("orderStatus");
        return ActiveOrderReq.getInstance().getList(orderStatus,start);
    }

    public void goPay(ActiveVo activitesVo) {
        // A null item gives the id "0", so the request is still sent.
        String id=String.valueOf(activitesVo==null?0:activitesVo.getActivityEnrollId());
        getParentActivity().http(ActiveOrderReq.getInstance().getActivityOrderById(id), ActiveOrderVo.class, new INewHttpResponse<ActiveOrderVo>() {
            @Override
            public void onResponse(ActiveOrderVo activeOrderVo) {
                Intent intent = new Intent();
                intent.putExtra("orderId", activeOrderVo.getOrderId());
                // The target is the interceptor's schema with "ActivitesOrderPayNow" appended; the
                // fetched orderId goes in the intent's extras.
                JBInterceptor.getInstance().nativeImp(getActivity(), JBInterceptor.getInstance().getSchema() + "ActivitesOrderPayNow", intent);
            }
        });
    }

    /**
     * 重置数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITES_ORDER_DETAILS_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK with no intent carries no position, so nothing can be removed.
                if (data == null) return;
                int position = data.getIntExtra("position", -1);
                // The default of -1 and the upper bound reject positions the list no longer has,
                // for example a position of 5 when only 3 content items remain.
                if (position >= 0 && position < getAdapter().getContentItemCount()) {//超出长度不对它空指针,直接返回
                    getAdapter().getData().remove(position);
                    // The whole list is redrawn, so the rows after the removed one show their new
                    // positions.
                    getAdapter().notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * Binds an ActiveVo to each item_active_order_list row and wires the pay button and the item
     * click.
     */
    class ActiveOrderAdapter extends LoadListFragment.BaseListAdapter<ActiveVo>{

        @Override
        public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_order_list,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(BaseHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder)holder;
            final ActiveVo activitiesVo = getItem(position);
            Context context = viewHolder.itemView.getContext();
            viewHolder.mActivitesTicketName.setText(activitiesVo.getName());//标题
            viewHolder.activity_name.setText(activitiesVo.getTicketName());//报名类型
            // Shows the start and end as "MM/dd HH:mm-MM/dd HH:mm", joined by a hyphen with no
            // spaces.
            viewHolder.mActivitesListTime.setText(TextUtils.concat(
                    TimeFormatter.getString(activitiesVo.getStartTime(), "MM/dd HH:mm"),
                    "-",
                    TimeFormatter.getString(activitiesVo.getEndTime(), "MM/dd HH:mm")));
            viewHolder.mActivitiesTicketWorkstage.setText(activitiesVo.getAddress());//工位***活动
            // The image URL is resized to 120 x 67 dp, turned into pixels for the current screen
            // density.
            UWImageProcessor.loadImage(viewHolder.mActivitesListImage, UWImageProcessor.uwReSize(activitiesVo.getAppImage(), DensityUtil.dip2px(context, 120), DensityUtil.dip2px(context, 67)));
            // An isPay of 2 marks an order that still waits for payment; this flag drives the
            // status text, the pay area and the pay button.
            boolean mPayMode = activitiesVo.getIsPay() == 2;//是否是待支付订单
            boolean isBuy = TextUtils.equals(activitiesVo.getCanSignup(),"buy");
            // Status choice: type 1 shows paid or awaiting payment plus the ticket price; type 0
            // with canSignup "buy" shows bought and the free label; any other item sets only the
            // status text and leaves the price view as it was.
            if (activitiesVo.getType() == 1) {
                viewHolder.mActivitiesTicketState.setText(mPayMode ? R.string.order_pay_wait : R.string.order_payed);//是否已支付或待支付
                viewHolder.mActivitiesTicketRental.setText(NumberUtils.getMoneyType(activitiesVo.getTicketPrice()));
            } else if (activitiesVo.getType() == 0 && isBuy) {
                viewHolder.mActivitiesTicketState.setText(R.string.order_buyed);//报名成功
                viewHolder.mActivitiesTicketRental.setText(context.getString(R.string.order_free));//费用/免费
            } else {
                viewHolder.mActivitiesTicketState.setText(R.string.active_apply);//报名中
            }
            // The pay area is enabled and visible only for orders that await payment, and is GONE
            // otherwise.
            viewHolder.mActivitesTicketPayLayout.setEnabled(mPayMode);//是否需要支付待支付后支付
            viewHolder.mActivitesTicketPayLayout.setVisibility(mPayMode == true ? View.VISIBLE : View.GONE);
            // The ticket area appears only when canSignup equals "buy".
            viewHolder.mActivitesTicketLayout.setVisibility(isBuy == true ? View.VISIBLE : View.GONE);
            // The listener is attached again on every bind, so a recycled row always pays for the
            // item it currently shows.
            viewHolder.mActivitesTicketPay.setOnClickListener(new View.OnClickListener() {//立即支付
                @Override
                public void onClick(View v) {
                    goPay(activitiesVo);
                }
            });
            // The holder keeps the current position and the adapter's listener, so a row click
            // reports the right index to onItemClick.
            viewHolder.setPosition(position);
            viewHolder.setOnRecyclerViewListener(onRecyclerViewListener);
        }


        /**
         * Looks up the row's views once when the row is created, so binding does not search the
         * view tree again.
         */
        class ViewHolder extends BaseHolder{

            TextView mActivitiesTicketState;
            UWImageView mActivitesListImage;
            TextView mActivitesListTime;
            TextView mActivitiesTicketWorkstage;
            TextView mActivitesTicketName;
            TextView activity_name;
            TextView mActivitiesTicketRental;
            LinearLayout mActivitesTicketLayout;
            RelativeLayout mActivitesTicketPayLayout;
            TextView mActivitesTicketPay;
            ViewHolder(View itemView) {
                super(itemView);
                mActivitiesTicketState = (TextView) itemView.findViewById(R.id.activities_ticket_state);
                mActivitesListImage = (UWImageView) itemView.findViewById(R.id.activites_list_image);
                mActivitesListTime = (TextView) itemView.findViewById(R.id.activites_list_time);
                mActivitiesTicketWorkstage = (TextView) itemView.findViewById(R.id.activities_ticket_workstage);
                mActivitesTicketName = (TextView) itemView.findViewById(R.id.activites_ticket_name);
                mActivitiesTicketRental = (TextView) itemView.findViewById(R.id.activities_ticket_rental);
                mActivitesTicketLayout = (LinearLayout) itemView.findViewById(R.id.activites_ticket_layout);
                mActivitesTicketPayLayout = (RelativeLayout) itemView.findViewById(R.id.activites_ticket_pay_layout);
                mActivitesTicketPay = (TextView) itemView.findViewById(R.id.activites_ticket_pay);
                activity_name = (TextView) itemView.findViewById(R.id.activity_name);
            }
        }
    }
}
