/*
 * Fills the order list one page at a time. Each page's request comes from getHttpObserver, the
 * parent activity runs it, and the answer goes to LoadListFragment.responseResult.
 * ShopOrderAdapter builds each row from a ShopOrderDetailItemVo, and this fragment, set as the
 * adapter's listener, turns a tap into the detail screen.
 */
package com.brarevio.shop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.shop.beans.ShopOrderDetailItemVo;
import com.brarevio.shop.beans.ShopOrderItemVo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;

/**
 * Paged list of the caller's shop orders with the status of the "orderStatus" argument (0, or no
 * arguments, for all). A row shows the order's first line and its total; tapping it opens
 * ShopOrderDetailActivity, where the order is paid, cancelled or received. The list reloads on
 * every resume, so those changes show up on return.
 */
public class ShopOrderListFragment extends LoadListFragment<ShopOrderDetailItemVo> implements BaseRecyclerAdapter.OnRecyclerViewListener {

    /**
     * Runs for each page requested; the third argument is true only for page 1.
     */
    @Override
    protected void loadData(int page) {
        // The anonymous TypeToken subclass keeps the full generic type, UWResultList of List of
        // ShopOrderDetailItemVo, which erasure would otherwise lose, so the answer can be parsed
        // into typed rows.
        getParentActivity().http(getHttpObserver(page), new TypeToken<UWResultList<List<ShopOrderDetailItemVo>>>() {
        }.getType(), page == 1, new BaseListHttpResponse<UWResultList<List<ShopOrderDetailItemVo>>>() {
            @Override
            public void onResponse(UWResultList<List<ShopOrderDetailItemVo>> response) {
                responseResult(response);
            }
        });
    }

    @Override
    protected View getNoDataView(LayoutInflater inflater) {
        return getDefaultNoDataView(inflater);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        ShopOrderAdapter adapter = new ShopOrderAdapter();
        adapter.setOnRecyclerViewListener(this);
        return adapter;
    }

    @Override
    protected Observable getHttpObserver(int page) {
        // Arguments may be missing entirely, so null is checked before reading. Either way status
        // 0 is the default, and it is sent as a string with a page size of 10.
        int orderStatus = getArguments() == null ? 0 : getArguments().getInt("orderStatus", 0);
        return ShopOrderReq.getInstance().getOrderList(String.valueOf(orderStatus), page, 10);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume(), so the base fragment has finished resuming before the
        // refresh starts.
        onRefresh(null);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), ShopOrderDetailActivity.class);
        // The position is the adapter position of the tapped row; the order's int id goes to the
        // detail screen under the "id" extra.
        intent.putExtra("id", ((ShopOrderAdapter) getAdapter()).getItem(position).getId());
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Returning false leaves long presses unhandled, so they have no effect on the list.
        return false;
    }

    class ShopOrderAdapter extends BaseListAdapter<ShopOrderDetailItemVo> {

        @Override
        public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_order_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(BaseHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            ShopOrderDetailItemVo order = getItem(position);
            Context context = viewHolder.itemView.getContext();
            viewHolder.mOrderNumberText.setText(String.valueOf(order.getId()));
            viewHolder.mOrderPayWait.setText(ShopConstant.getShopOrderStatus(order.getOrderStatus(), context));
            List<ShopOrderItemVo> items = order.getList();
            // A missing or empty line list gives null here, and the row then shows no item block.
            ShopOrderItemVo first = items == null || items.isEmpty() ? null : items.get(0);
            // Visibility is set on every bind, both ways, because rows are recycled; a row that
            // showed a line could otherwise keep showing it for an order without lines.
            viewHolder.mShopOrderItemSingleLy.setVisibility(first == null ? View.GONE : View.VISIBLE);
            if (first != null) {
                String icon = UWImageProcessor.uwReSize(first.getSkuImg(), UWImageProcessor.BASE_SIZE, UWImageProcessor.BASE_SIZE);
                UWImageProcessor.loadImage(context, viewHolder.mShopOrderItemSingleImg, icon, R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
                viewHolder.mShopOrderItemSingleTv.setText(first.getName());
                // Spec parts are separated by "|", shown with spaces as on the detail screen.
                String standard = first.getStandard();
                // Setting null when the spec is empty clears any text left over from a recycled
                // row.
                viewHolder.mShopOrderItemSingleDesc.setText(TextUtils.isEmpty(standard) ? null : standard.replace("|", " "));
                viewHolder.mShopOrderItemSinglePrice.setText(context.getString(R.string.order_rental, first.getPrice()));
                // The count is prefixed with "x", so a count of 2 shows "x2".
                viewHolder.mShopOrderItemSingleCount.setText("x" + first.getCount());
            }
            // Shows the paid amount, falling back to totalAmount when payAmount is null; for
            // example, payAmount null and totalAmount 120 shows 120 through the order_rental
            // format.
            viewHolder.mOrderReturnReserveMoney.setText(context.getString(R.string.order_rental,
                    order.getPayAmount() == null ? order.getTotalAmount() : order.getPayAmount()));
        }

        class ViewHolder extends BaseHolder {
            TextView mOrderNumberText;
            TextView mOrderPayWait;
            View mShopOrderItemSingleLy;
            UWImageView mShopOrderItemSingleImg;
            TextView mShopOrderItemSingleTv;
            TextView mShopOrderItemSingleDesc;
            TextView mShopOrderItemSinglePrice;
            TextView mShopOrderItemSingleCount;
            TextView mOrderReturnReserveMoney;

            ViewHolder(View itemView) {
                super(itemView);
                mOrderNumberText = (TextView) itemView.findViewById(R.id.order_number_text);
                mOrderPayWait = (TextView) itemView.findViewById(R.id.order_pay_wait);
                mShopOrderItemSingleLy = itemView.findViewById(R.id.shop_order_item_single_ly);
                mShopOrderItemSingleImg = (UWImageView) itemView.findViewById(R.id.shop_order_item_single_img);
                mShopOrderItemSingleTv = (TextView) itemView.findViewById(R.id.shop_order_item_single_tv);
                mShopOrderItemSingleDesc = (TextView) itemView.findViewById(R.id.shop_order_item_single_desc);
                mShopOrderItemSinglePrice = (TextView) itemView.findViewById(R.id.shop_order_item_single_price);
                mShopOrderItemSingleCount = (TextView) itemView.findViewById(R.id.shop_order_item_single_count);
                mOrderReturnReserveMoney = (TextView) itemView.findViewById(R.id.order_return_reserve_money);
            }
        }
    }
}
