/*
 * Shows a paged list of orders that can still be commented on, and removes an order from it once
 * its comment is submitted. The base list fragment drives loading: loadData builds the request
 * from getHttpObserver, sends it through the parent activity and hands the parsed page to
 * responseResult. Tapping a row or its evaluate button opens the comment screen with the order id
 * and row position; when that screen returns OK, onActivityResult uses the returned position to
 * drop the row.
 */
package com.brarevio.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.shop.beans.ShopOrderCommentVo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;

public class ShopFinishOrderListFragment extends LoadListFragment<ShopOrderCommentVo> {

    @Override
    protected void loadData(int page) {
        // The TypeToken tells the HTTP layer to parse the body as a result list of comment items;
        // the boolean argument is true only for page 1.
        getParentActivity().http(getHttpObserver(page), new TypeToken<UWResultList<List<ShopOrderCommentVo>>>() {
        }.getType(), page == 1, new BaseListHttpResponse<UWResultList<List<ShopOrderCommentVo>>>() {
            @Override
            public void onResponse(UWResultList<List<ShopOrderCommentVo>> response) {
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
        ShopFinishOrderAdapter adapter = new ShopFinishOrderAdapter();
        adapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), ShopCommentActivity.class);
                // The position goes to the comment screen and must come back in its result, since
                // onActivityResult uses it to find the row to remove.
                intent.putExtra("orderId", adapter.getItem(position).getOrderId());
                intent.putExtra("position", position);
                startActivityForResult(intent, SHOP_COMMENT_ACTIVITY);
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        return adapter;
    }

    @Override
    protected Observable getHttpObserver(int page) {
        // Pages hold 10 items each.
        return ShopOrderReq.getInstance().getCanComment(page, 10);
    }


    /**
     * Request code matched in onActivityResult; it must stay distinct from any other request code
     * this fragment uses.
     */
    private static final int SHOP_COMMENT_ACTIVITY = 0;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SHOP_COMMENT_ACTIVITY:
                if (resultCode == Activity.RESULT_OK) {
                    int position = data.getIntExtra("position", 0);
                    ShopFinishOrderAdapter adapter = (ShopFinishOrderAdapter) getAdapter();
                    // Removing from the backing list and refreshing rebinds every row, so the
                    // positions captured in each row's click listener move to the shifted indices.
                    adapter.getData().remove(position);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    class ShopFinishOrderAdapter extends LoadListFragment.BaseListAdapter<ShopOrderCommentVo> {

        @Override
        public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_shop_finish_order_list, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindItemViewHolder(BaseHolder holder, final int position) {
            ViewHolder vh = (ViewHolder) holder;
            ShopOrderCommentVo vo = getItem(position);
            String skuImg = vo.getSkuImg();
            // Asks for the image at MAX_SIZE on both sides; the default background serves as both
            // placeholder and error image.
            String url = UWImageProcessor.uwReSize(skuImg, UWImageProcessor.MAX_SIZE, UWImageProcessor.MAX_SIZE);
            UWImageProcessor.loadImage(vh.itemView.getContext(), vh.shopOrderItemSingleImg, url
                    , R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
            vh.shopOrderItemSingleTv.setText(vo.getName());
            // The evaluate button reuses the adapter's row listener, so it opens the comment
            // screen just as a row tap does, with the position from this bind.
            vh.shopOrderListItemEvaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerViewListener != null) {
                        onRecyclerViewListener.onItemClick(position);
                    }
                }
            });
            // Gives the holder the same position and listener so it can route taps on the whole
            // row to the same handler.
            vh.setPosition(position);
            vh.setOnRecyclerViewListener(onRecyclerViewListener);
        }


        class ViewHolder extends BaseHolder {

            UWImageView shopOrderItemSingleImg;
            TextView shopOrderItemSingleTv;
            RelativeLayout shopOrderItemSingleLy;
            TextView shopOrderListItemEvaluate;

            /**
             * Looks up the row's views once per inflated layout, so binding only sets data.
             */
            ViewHolder(View itemView) {
                super(itemView);
                shopOrderItemSingleImg = (UWImageView) itemView.findViewById(R.id.shop_order_item_single_img);
                shopOrderItemSingleTv = (TextView) itemView.findViewById(R.id.shop_order_item_single_tv);
                shopOrderItemSingleLy = (RelativeLayout) itemView.findViewById(R.id.shop_order_item_single_ly);
                shopOrderListItemEvaluate = (TextView) itemView.findViewById(R.id.shop_order_list_item_evaluate);
            }
        }
    }
}
