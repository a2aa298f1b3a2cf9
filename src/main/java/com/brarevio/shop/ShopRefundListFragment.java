/*
 * Shows the user's shop refunds as a paged list and opens a detail screen for the refund that is
 * tapped. LoadListFragment drives paging: loadData asks ShopOrderReq for a page, the parent
 * activity runs the request and parses it into a UWResultList of ShopRefundVo, and the result goes
 * to responseResult. ShopRefundAdapter binds each refund as a row with its id, status, products
 * and amounts. A refund with one product gets a detailed single-item layout, and one with several
 * gets a horizontal strip of images served by ShopOrderItemAdapter. Every click path in a row ends
 * in onItemClick with the row position, which launches ShopRefundDetailActivity with that refund.
 */
package com.brarevio.shop;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.shop.beans.ShopOrderItemVo;
import com.brarevio.shop.beans.ShopRefundItemVo;
import com.brarevio.shop.beans.ShopRefundVo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The fragment is registered as the row adapter's listener in createAdapter, so row clicks arrive
 * in onItemClick below.
 */
public class ShopRefundListFragment extends LoadListFragment<ShopRefundVo> implements BaseRecyclerAdapter.OnRecyclerViewListener{
    @Override
    protected void loadData(int page) {
        // The anonymous TypeToken gives the parser the full generic shape of the response, which a
        // plain class literal cannot carry. The third argument is true only for the first page.
        getParentActivity().http(getHttpObserver(page), new TypeToken<UWResultList<List<ShopRefundVo>>>() {
        }.getType(), page == 1, new BaseListHttpResponse<UWResultList<List<ShopRefundVo>>>() {
            @Override
            public void onResponse(UWResultList<List<ShopRefundVo>> object) {
                // Passes the parsed page back to LoadListFragment.
                responseResult(object);
            }
        });
    }

    @Override
    protected View getNoDataView(LayoutInflater inflater) {
        // Uses the base class's standard empty-list view.
        return getDefaultNoDataView(inflater);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        ShopRefundAdapter adapter=new ShopRefundAdapter();
        // The fragment itself receives row clicks; see onItemClick.
        adapter.setOnRecyclerViewListener(this);
        return adapter;
    }

    @Override
    protected Observable getHttpObserver(int page) {
        // The page number from the base class is sent as currentPageNo, and loadData treats page 1
        // as the first page.
        return ShopOrderReq.getInstance().getRefundList(page);
    }

    class ShopRefundAdapter extends BaseListAdapter<ShopRefundVo>{

        @Override
        public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_refund_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(BaseHolder holder, final int position) {
            ViewHolder viewHolder= (ViewHolder) holder;
            final ShopRefundVo refundVo= getItem(position);
            Context context=viewHolder.itemView.getContext();
            // The row header shows the refund id, not the order id.
            viewHolder.mOrderNumberText.setText(String.valueOf(refundVo.getId()));
            // getShopRefundOrderStatusStr returns a string resource id, so this is the
            // setText(int) overload, which looks up the text.
            viewHolder.mOrderPayWait.setText(ShopConstant.getShopRefundOrderStatusStr(refundVo.getRefundStatus()));
            ArrayList<ShopRefundItemVo> refundItemVos=refundVo.getList();
            // With a null or empty product list, neither layout's visibility nor its listeners are
            // set here; only the amounts below are updated.
            if (refundItemVos != null&&!refundItemVos.isEmpty()) {
                // Exactly one product shows the single-item layout and hides the strip; two or
                // more products do the opposite.
                viewHolder.mShopOrderProductRv.setVisibility(refundItemVos.size() == 1 ? View.GONE : View.VISIBLE);
                viewHolder.mShopOrderItemSingleLy.setVisibility(refundItemVos.size() == 1 ? View.VISIBLE : View.GONE);
                // Both the row area and the single-item layout report the row position, which is
                // captured from the final parameter.
                viewHolder.mShopOrderItemClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onRecyclerViewListener != null) {
                            onRecyclerViewListener.onItemClick(position);
                        }
                    }
                });
                viewHolder.mShopOrderItemSingleLy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onRecyclerViewListener != null) {
                            onRecyclerViewListener.onItemClick(position);
                        }
                    }
                });
                if (refundItemVos.size() == 1) {
                    String icon = refundItemVos.get(0).getSkuImg();
                    icon = UWImageProcessor.uwReSize(icon, DensityUtil.dip2px(getActivity(), 80), DensityUtil.dip2px(getActivity(), 80));
                    UWImageProcessor.loadImage(context, viewHolder.mShopOrderItemSingleImg, icon,R.drawable.uw_default_image_bg,R.drawable.uw_default_image_bg);
                    // getPrice() is converted with toString() before it is formatted into the
                    // price string.
                    viewHolder.mShopOrderItemSinglePrice.setText(context.getString(R.string.rent_hour_order_pay_money_text, refundItemVos.get(0).getPrice().toString()));
                    // The count follows a lowercase x, so 3 is shown as "x3".
                    viewHolder.mShopOrderItemSingleCount.setText("x" + refundItemVos.get(0).getCount());
                    viewHolder.mShopOrderItemSingleTv.setText(refundItemVos.get(0).getName());
                    String standard = refundItemVos.get(0).getStandard();
                    if (TextUtils.isEmpty(standard)) {
                        // An empty spec is set as null, so the view shows nothing.
                        standard = null;
                    } else {
                        if (standard.contains("|")) {
                            // Only runs of three "|" are replaced, each by three spaces:
                            // "Red|||XL" becomes "Red   XL", while a lone "|" stays. The detail
                            // screen instead replaces every single "|".
                            standard = standard.replace("|||", "   ");
                        }
                    }

                    viewHolder.mShopOrderItemSingleDesc.setText(standard);
                } else {
                    // A new layout manager and adapter are created on every bind, so a recycled
                    // row never keeps the previous refund's products.
                    viewHolder.mShopOrderProductRv.setHasFixedSize(true);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    ShopOrderItemAdapter adapter = new ShopOrderItemAdapter(context, refundItemVos);
                    viewHolder.mShopOrderProductRv.setAdapter(adapter);
                    // A click on any product opens the refund this row belongs to
                    adapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
                        @Override
                        public void onItemClick(int itemPosition) {
                            if (onRecyclerViewListener != null) {
                                onRecyclerViewListener.onItemClick(position);
                            }
                        }

                        @Override
                        public boolean onItemLongClick(int itemPosition) {
                            return false;
                        }
                    });
                    // The layout manager is attached last. RecyclerView lays out and binds no
                    // children without one, so item holders are bound only after the click
                    // listener above is in place.
                    viewHolder.mShopOrderProductRv.setLayoutManager(layoutManager);
                }
            }

            // The first line shows the refund amount and the second shows the whole order amount,
            // each passed through String.valueOf.
            viewHolder.mOrderReturnReserveActual.setText(context.getString(R.string.order_return_reserve_actual3,String.valueOf(refundVo.getAmount())));
            viewHolder.mOrderReturnReserveMoney.setText(context.getString(R.string.order_return_state_actual,String.valueOf(refundVo.getOrderAmount())));
        }

        /**
         * Finds each view of the row layout once, when the holder is created.
         */
        class ViewHolder extends BaseHolder{
            TextView mRentHourOrderText;
            TextView mOrderNumberText;
            TextView mOrderPayWait;
            RecyclerView mShopOrderProductRv;
            UWImageView mShopOrderItemSingleImg;
            TextView mShopOrderItemSinglePrice;
            TextView mShopOrderItemSingleCount;
            TextView mShopOrderItemSingleTv;
            TextView mShopOrderItemSingleDesc;
            RelativeLayout mShopOrderItemSingleLy;
            RelativeLayout mShopOrderItemClick;
            TextView mOrderReturnReserveActual;
            TextView mOrderReturnReserveMoney;
            TextView mOrderReturnReserveMoneyText;
            RelativeLayout mLayoutRefundMoney;

            ViewHolder(View itemView){
                super(itemView);
                mRentHourOrderText= (TextView) itemView.findViewById(R.id.rent_hour_order_text);
                mOrderNumberText = (TextView) itemView.findViewById(R.id.order_number_text);
                mOrderPayWait = (TextView) itemView.findViewById(R.id.order_pay_wait);
                mShopOrderProductRv = (RecyclerView) itemView.findViewById(R.id.shop_order_product_rv);
                mShopOrderItemSingleImg = (UWImageView) itemView.findViewById(R.id.shop_order_item_single_img);
                mShopOrderItemSinglePrice = (TextView) itemView.findViewById(R.id.shop_order_item_single_price);
                mShopOrderItemSingleCount = (TextView) itemView.findViewById(R.id.shop_order_item_single_count);
                mShopOrderItemSingleTv = (TextView) itemView.findViewById(R.id.shop_order_item_single_tv);
                mShopOrderItemSingleDesc = (TextView) itemView.findViewById(R.id.shop_order_item_single_desc);
                mShopOrderItemSingleLy = (RelativeLayout) itemView.findViewById(R.id.shop_order_item_single_ly);
                mShopOrderItemClick = (RelativeLayout) itemView.findViewById(R.id.shop_order_item_click);
                mOrderReturnReserveActual = (TextView) itemView.findViewById(R.id.order_return_reserve_actual);
                mOrderReturnReserveMoney = (TextView) itemView.findViewById(R.id.order_return_reserve_money);
                mOrderReturnReserveMoneyText = (TextView) itemView.findViewById(R.id.order_return_reserve_money_text);
                mLayoutRefundMoney = (RelativeLayout) itemView.findViewById(R.id.layout_refund_money);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // The adapter is the one built in createAdapter, so the cast holds. The refund is sent as
        // a Parcelable under the key that ShopRefundDetailActivity reads.
        ShopRefundVo mData=((ShopRefundAdapter)getAdapter()).getItem(position);
        Intent intent=new Intent(getActivity(),ShopRefundDetailActivity.class);
        intent.putExtra("ShopRefundVo",mData);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Long presses are not consumed.
        return false;
    }

    /**
     * Adapter for the horizontal product strip used when a refund has more than one product; it
     * shows only each product's image.
     */
    class ShopOrderItemAdapter extends BaseRecyclerAdapter {

        /**
         * Replaced by the constructor's list, which the adapter keeps by reference and reads
         * directly.
         */
        private ArrayList<? extends ShopOrderItemVo> shopOrderItemVos = new ArrayList<>();
        private Context context;

        public ShopOrderItemAdapter(Context context, ArrayList<? extends ShopOrderItemVo> shopOrderItemVos) {
            this.context = context;
            this.shopOrderItemVos = shopOrderItemVos;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the layout_width and layout_height attributes on the
            // layout's root are not applied.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_order_list_item, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            String icon = shopOrderItemVos.get(position).getSkuImg();
            // Images are resized for an 80 dp square, the same size the single-product layout
            // uses.
            icon = UWImageProcessor.uwReSize(icon, DensityUtil.dip2px(ShopRefundListFragment.this.getActivity(),80), DensityUtil.dip2px(ShopRefundListFragment.this.getActivity(), 80));
            UWImageProcessor.loadImage(context, viewHolder.shopOrderItemImg, icon,R.drawable.uw_default_image_bg,R.drawable.uw_default_image_bg);
            // Gives the holder the listener set in onBindItemViewHolder, plus its position. That
            // listener ignores itemPosition and reports the outer row's position instead.
            viewHolder.setOnRecyclerViewListener(onRecyclerViewListener);
            viewHolder.setPosition(position);

        }
        @Override
        public int getItemCount() {
            // One image for each product in the list passed at construction.
            return shopOrderItemVos.size();
        }

        class ViewHolder extends BaseHolder{

            UWImageView shopOrderItemImg;
            ViewHolder(View itemView) {
                super(itemView);
                shopOrderItemImg = (UWImageView) itemView.findViewById(R.id.shop_order_item_img);
            }
        }
    }

}
