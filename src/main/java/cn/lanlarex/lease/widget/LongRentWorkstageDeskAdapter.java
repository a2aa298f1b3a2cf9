/*
 * Binds desk-selection items into list rows, each showing a type label, a formatted unit price, an
 * "x" count, a price unit, a cover image and a line total. Rows are inflated once per view holder
 * and refilled on every bind from the item at that position. Tapping a row fires the optional
 * dismiss callback given through setDeskSelectedDismiss. The callback is read when the tap
 * happens, not when the row is bound.
 */
package cn.lanlarex.lease.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.lease.LongRentUtils;
import cn.lanlarex.lease.R;
import cn.lanlarex.lease.bean.LongRentWorkstageDeskVo;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import java.math.BigDecimal;

public class LongRentWorkstageDeskAdapter extends LoadListFragment.BaseListAdapter<LongRentWorkstageDeskVo> {

    private Context mContext;
    /**
     * Three type labels, picked by leaseTypeId minus one.
     */
    private final String[] DESK_TYPE = {"移动工位", "固定工位", "专属办公室"};

    private DeskSelectedDismiss deskSelectedDismiss;

    public LongRentWorkstageDeskAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_long_rent_workstage_desk_pop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseHolder holder, int position) {
        LongRentWorkstageDeskVo vo = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Ids below 1 fall back to the first label; for example, id 2 gives index 1, the second
        // label.
        int index = vo.getLeaseTypeId() - 1;
        viewHolder.mTvWorkstageDeskStyle.setText(DESK_TYPE[index < 0 ? 0 : index]);
        viewHolder.mTvWorkstageDeskPrice.setText(NumberUtils.getMoneyType(vo.getPrice()));
        // Renders the count with a leading x, e.g. a count of 3 shows "x3".
        viewHolder.mLlWorkstageDeskCount.setText(String.format("x%d", vo.getSelectCount()));
        viewHolder.mTvWorkstageDeskPriceUnit.setText(LongRentUtils.getPriceUnit(vo.getPriceUnit()));
        UWImageProcessor.loadImage(viewHolder.iv_desk, vo.getImg(), R.drawable.workstage_cover_default, R.drawable.workstage_cover_default);
        // Line total is price times count in BigDecimal, shown with toString rather than
        // getMoneyType; e.g. 1500.00 × 2 gives "3000.00", keeping the price's scale.
        viewHolder.tv_tips_money.setText(vo.getPrice().multiply(new BigDecimal(vo.getSelectCount())).toString());
        // Re-set on each bind so a recycled row never keeps another item's listener; the null
        // check lets rows work with no callback set.
        viewHolder.rv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deskSelectedDismiss != null) {
                    deskSelectedDismiss.dismiss();
                }

            }
        });
    }

    /**
     * Caches the row's views once at inflation so binding does no lookups.
     */
    protected class ViewHolder extends BaseHolder {

        public TextView mTvWorkstageDeskPrice;
        public TextView mTvWorkstageDeskPriceUnit;
        public TextView mLlWorkstageDeskCount;
        public TextView mTvWorkstageDeskStyle;
        public TextView tv_tips_money;
        public UWImageView iv_desk;
        public RelativeLayout rv_item;

        ViewHolder(View itemView) {
            super(itemView);
            mTvWorkstageDeskPrice = itemView.findViewById(R.id.tv_workstage_desk_price);
            mTvWorkstageDeskPriceUnit = itemView.findViewById(R.id.tv_workstage_desk_price_unit);
            mLlWorkstageDeskCount = itemView.findViewById(R.id.ll_workstage_desk_count);
            mTvWorkstageDeskStyle = itemView.findViewById(R.id.tv_workstage_desk_style);
            tv_tips_money = itemView.findViewById(R.id.tv_tips_money);
            iv_desk = itemView.findViewById(R.id.iv_desk);
            rv_item = itemView.findViewById(R.id.rv_item);
        }
    }

    /**
     * Passing null turns row taps into no-ops.
     */
    public void setDeskSelectedDismiss(DeskSelectedDismiss deskSelectedDismiss) {
        this.deskSelectedDismiss = deskSelectedDismiss;
    }

    public interface DeskSelectedDismiss {
        void dismiss();
    }
}
