/*
 * Shows an order's number, courier name and tracking number above a vertical timeline that merges
 * the order's status history with courier tracking entries. updateData fills the header views and
 * passes both lists to DeliveryAdapter. The adapter splices the tracking entries in at the first
 * history item with status 3 and maps each row position back to the list it came from. Views are
 * looked up in onFirstCreate, so updateData needs that to have run first. Long-pressing the
 * tracking number copies it, and bracketed phone numbers in tracking text become tappable call
 * links.
 */
package com.brarevio.shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.ClipUtils;
import cn.lanlarex.www.utils.TimeFormatter;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.shop.beans.ShopOrderDetailVo;
import com.brarevio.shop.beans.ShopOrderExpressVo;
import com.brarevio.shop.beans.ShopOrderHistoryVo;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 物流和状态Fragment
 */

public class DeliveryFragment extends BaseFragment implements View.OnLongClickListener {

    /**
     * These view fields are bound in onFirstCreate and are null before then.
     */
    TextView shop_order_number,mShopOrderStatusExpressName, mShopOrderStatusExpressId;
    LinearLayout shop_order_number_ll,shop_order_status_express_id_ll, shop_order_status_express_name_ll;
    RecyclerView shopOrderDetailStatusRv;

    private DeliveryAdapter adapter;
    /**
     * Holds the tracking number so onLongClick can copy it. It stays null until updateData runs.
     */
    private String mExpressId;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, R.layout.fragment_delivery);
    }

    @Override
    public void onFirstCreate() {
        shopOrderDetailStatusRv = (RecyclerView)getView().findViewById(R.id.shop_order_detail_status_rv);
        mShopOrderStatusExpressName = (TextView) getView().findViewById(R.id.shop_order_status_express_name);
        mShopOrderStatusExpressId = (TextView) getView().findViewById(R.id.shop_order_status_express_id);
        shop_order_number = (TextView) getView().findViewById(R.id.shop_order_number);

        shop_order_status_express_id_ll = (LinearLayout) getView().findViewById(R.id.shop_order_status_express_id_ll);
        shop_order_status_express_name_ll = (LinearLayout) getView().findViewById(R.id.shop_order_status_express_name_ll);
        shop_order_number_ll = (LinearLayout) getView().findViewById(R.id.shop_order_number_ll);
        // Only the tracking-number text listens for long presses, not the row around it.
        getView().findViewById(R.id.shop_order_status_express_id).setOnLongClickListener(this);
        shopOrderDetailStatusRv.setHasFixedSize(true);
        shopOrderDetailStatusRv.setLayoutManager(new ABaseLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new DeliveryAdapter(getContext());
        shopOrderDetailStatusRv.setAdapter(adapter);
    }

    public void updateData(ShopOrderDetailVo shopOrderDetailVo) {
        // When there is no history the method returns before touching any view, so tracking
        // entries are never shown on their own. It expects getOrder() to be non-null whenever
        // history is present.
        if(shopOrderDetailVo == null || shopOrderDetailVo.getOrderHistory() == null) return;
        shop_order_number.setText(String.valueOf(shopOrderDetailVo.getOrder().getId()));
        mExpressId = shopOrderDetailVo.getOrder().getExpressId();
        // The courier-name row is hidden when the name is empty or equals the literal text "null".
        // The tracking-number row below follows the same rule.
        shop_order_status_express_name_ll.setVisibility(TextUtils.isEmpty(shopOrderDetailVo.getOrder().getExpressName()) || TextUtils.equals(shopOrderDetailVo.getOrder().getExpressName(), "null") ? View.GONE : View.VISIBLE);
        shop_order_status_express_id_ll.setVisibility(TextUtils.isEmpty(mExpressId) || TextUtils.equals(mExpressId, "null") ? View.GONE : View.VISIBLE);
        mShopOrderStatusExpressName.setText(shopOrderDetailVo.getOrder().getExpressName());
        mShopOrderStatusExpressId.setText(shopOrderDetailVo.getOrder().getExpressId());
        // Replaces both lists at once and redraws the whole timeline.
        adapter.setData(shopOrderDetailVo.getOrderHistory(), shopOrderDetailVo.getExpressList());
    }

    @Override
    public boolean onLongClick(View v) {
        // Copies whatever mExpressId holds at the time of the press. Returning true consumes the
        // press, so no ordinary click follows it.
        ClipUtils.copy(this.getParentActivity(), mExpressId);
        ToastUtil.show(getParentActivity(), R.string.order_express_id_copied);
        return true;
    }

    /**
     * Serves one row per history item. When a status-3 item exists, it also serves one row per
     * tracking entry, placed just before that item.
     */
    class DeliveryAdapter extends BaseRecyclerAdapter {
        Context mContext;
        /**
         * Any two distinct ints would do here; they only tell the two row kinds apart.
         */
        private final static int TYPE_HISTORY = 0x0010;
        private final static int TYPE_EXPRESS = 0x0020;

        List<ShopOrderHistoryVo> mOrderHistoryVos;
        List<ShopOrderExpressVo> mOrderExpressVos;

        public DeliveryAdapter(Context context) {
            mContext = context;
        }

        /**
         * Prefixes the text with "tel:" and starts ACTION_CALL, which places the call directly
         * instead of opening the dialer. Empty input does nothing.
         */
        private void call(String mobile) {
            if(TextUtils.isEmpty(mobile)) {
                return;
            }
            String fullMobile = "tel:" + mobile;
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(fullMobile));
            mContext.startActivity(intent);
        }

        public void setData(List<ShopOrderHistoryVo> orderHistoryVos, List<ShopOrderExpressVo> orderExpressVos) {
            mOrderHistoryVos = orderHistoryVos;
            mOrderExpressVos = orderExpressVos;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Because the parent is null, the item layout's own layout_* attributes are not
            // applied.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delivery, null);
            return new ViewHolder(v);
        }

        @Override
        public int getItemCount() {
            int size = mOrderHistoryVos == null ? 0 : mOrderHistoryVos.size();
            int size2 = mOrderExpressVos == null ? 0 : mOrderExpressVos.size();
            // Example: 5 history items with status 3 at index 2 and 4 tracking entries give 9
            // rows. If no item has status 3, only the 5 history rows show and the tracking entries
            // are dropped.
            return getDelivery() >= 0 ? size + size2 : size;
        }

        // 物流条目插在配送状态所在的位置
        @Override
        public int getItemViewType(int position) {
            int pos = getDelivery();
            if(pos < 0) return TYPE_HISTORY;
            // With the splice point at 2 and 4 tracking entries, positions 2 to 5 are tracking
            // rows and every other position is a history row.
            return (position >= pos && position < pos + mOrderExpressVos.size()) ? TYPE_EXPRESS : TYPE_HISTORY;
        }

        /**
         * Converts a row position into a history index by skipping the tracking block. With the
         * splice point at 2 and 4 entries, position 1 maps to 1 and position 6 maps to 2, so the
         * status-3 item comes right after the block. Positions inside the block return 0, but
         * onBindViewHolder sends those rows to bindExpress instead.
         */
        private int getRealHistoryPosition(int pos) {
            int delivery = getDelivery();
            if(delivery < 0) return pos;
            if(pos < delivery) {
                return pos;
            } else if(pos < delivery + mOrderExpressVos.size()) {
                return 0;
            } else {
                return pos - mOrderExpressVos.size();
            }
        }

        //找到正在配送的订单
        public int getDelivery() {
            // Returns the index of the first history item with status 3. It returns -1 when either
            // list is null or empty, or when no item has that status.
            if(mOrderHistoryVos == null || mOrderHistoryVos.size() == 0) {
                return -1;
            }
            if(mOrderExpressVos == null || mOrderExpressVos.size() == 0) {
                return -1;
            }
            for(int i = 0; i < mOrderHistoryVos.size(); ++i) {
                if(mOrderHistoryVos.get(i).getStatus() == 3) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder holder1 = (ViewHolder) holder;
            //判断是第几个位置，并设置线条和图标的属性
            if (position == 0) {
                holder1.shopOrderDetailLine.setVisibility(View.GONE);
                holder1.shopOrderCurr2.setVisibility(View.INVISIBLE);
                holder1.shopOrderCurr.setVisibility(View.VISIBLE);
                holder1.shopOrderStatus.setTextColor(mContext.getResources().getColor(R.color.shop_order_detail));
            } else {
                holder1.shopOrderDetailLine.setVisibility(View.VISIBLE);
                holder1.shopOrderCurr2.setVisibility(View.VISIBLE);
                holder1.shopOrderCurr.setVisibility(View.GONE);
                holder1.shopOrderStatus.setTextColor(mContext.getResources().getColor(R.color.base_text_color_gray));
            }
            // The last row drops the connector below it so the timeline ends there.
            if (position == getItemCount() - 1) {
                holder1.shopOrderDetailLine2.setVisibility(View.GONE);
            } else {
                holder1.shopOrderDetailLine2.setVisibility(View.VISIBLE);
            }

            int viewType = getItemViewType(position);

            //判断viewType是普通状态还是配送状态
            switch (viewType) {
                case TYPE_EXPRESS:
                    // Subtracting the splice point gives the index into the tracking list. For
                    // example, position 3 with the splice at 2 reads tracking entry 1.
                    bindExpress(holder1, position - getDelivery());
                    break;
                case TYPE_HISTORY:
                default:
                    bindHistory(holder1, getRealHistoryPosition(position));
                    break;
            }

        }

        private void bindHistory(ViewHolder holder, int pos) {
            ShopOrderHistoryVo history = mOrderHistoryVos.get(pos);
            holder.shopOrderStatus.setText(history.getNote());
            holder.shopOrderTime.setText(TimeFormatter.getString(history.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        }

        private void bindExpress(ViewHolder holder, int pos) {
            ShopOrderExpressVo express = mOrderExpressVos.get(pos);
            // Tracking text is wrapped so that any bracketed number inside it can be tapped.
            SpannableString spannableString = getMobileSpan(express.getContext());
            if(spannableString == null) {
                holder.shopOrderStatus.setText(express.getContext());
            } else {
                holder.shopOrderStatus.setText(spannableString);
            }
            // A movement method on the TextView is what passes taps on to the ClickableSpans;
            // without one the links do not respond.
            holder.shopOrderStatus.setMovementMethod(new DeliveryMovementMethod());
            holder.shopOrderTime.setText(TimeFormatter.getString(express.getTime(), "yyyy-MM-dd HH:mm:ss"));
        }

        private SpannableString getMobileSpan(String info) {
            // Matches exactly 11 digits inside square brackets. In "call [12345678901] now" the
            // match runs from 5 to 18.
            String regMobile="\\[[0-9]{11}\\]";
            Pattern p = Pattern.compile(regMobile);
            // The text must be non-null, because Pattern.matcher rejects null.
            Matcher m = p.matcher(info);

            //创建一个 Spannable 对象
            SpannableString d = new SpannableString(info);

            //循环的将电话号码部分取出来
            while (m.find()) {
                // group() returns the whole match with its brackets, and that string is what
                // call() receives.
                final String phone = m.group();
                //利用 Spannable 对象 与 ClickableSpan 来为取出的电话号码部分设置点击事件
                ClickableSpan clickableSpan = new ClickableSpan() {
                    //这里需要复写两个方法
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        //重写这个方法 设置显示在 TextView 上 字体的颜色
                        super.updateDrawState(ds);
                        // Colours the linked digits with the same highlight used for the newest
                        // row.
                        ds.setColor(mContext.getResources().getColor(R.color.shop_order_detail));
                    }

                    @Override
                    public void onClick(View widget) {
                        call(phone);
                    }
                };
                //利用 Spannable 对象的 setSpan，来为这部分的内容设置格式
                d.setSpan(clickableSpan, m.start() + 1, m.end() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return d;
        }

        class ViewHolder extends BaseHolder {
            ImageView shopOrderDetailLine;
            ImageView shopOrderDetailLine2;
            ImageView shopOrderCurr;
            ImageView shopOrderCurr2;
            TextView shopOrderStatus;
            TextView shopOrderTime;

            ViewHolder(View itemView) {
                super(itemView);
                shopOrderDetailLine = (ImageView) itemView.findViewById(R.id.shop_order_detail_line);
                shopOrderCurr = (ImageView) itemView.findViewById(R.id.shop_order_curr);
                shopOrderCurr2 = (ImageView) itemView.findViewById(R.id.shop_order_curr2);
                shopOrderStatus = (TextView) itemView.findViewById(R.id.shop_order_status);
                shopOrderTime = (TextView) itemView.findViewById(R.id.shop_order_time);
                shopOrderDetailLine2 = (ImageView) itemView.findViewById(R.id.shop_order_detail_line2);
            }
        }
    }
}
