/*
 * Shows long-term desk lease orders in a FoldListView, one row each with a cover image, name,
 * lease type name, price with unit, and two info lines. The info lines combine the lease dates
 * with either the area or, for lease type 3, the desk total. The divider under a row is hidden for
 * the last item and for the last visible row while the list is folded.
 */
package cn.lanlarex.lease.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.widget.FoldListView;
import cn.lanlarex.lease.LongRentUtils;
import cn.lanlarex.lease.R;
import cn.lanlarex.lease.bean.DeskLongLeaseInfosVo;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.TimeFormatter;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

/**
 * 长租工位订单列表
 */

public class LongRentDeskOrderListView extends FoldListView<DeskLongLeaseInfosVo> {

    /**
     * Type names from long_rent_station_type, indexed by lease type minus one in bindViewData.
     */
    private String[] desk;

    public LongRentDeskOrderListView(Context context) {
        super(context);
    }

    public LongRentDeskOrderListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LongRentDeskOrderListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        desk = getContext().getResources().getStringArray(R.array.long_rent_station_type);
    }

    @Override
    protected BaseHolder createHolder(int viewType) {
        return new DeskViewHolder(inflateItemView());
    }

    @Override
    protected void bindViewData(BaseHolder holder, int position) {
        DeskLongLeaseInfosVo data = getDataItem(position);
        DeskViewHolder viewHolder = (DeskViewHolder) holder;

        // Requests the image resized to 75dp square in pixels, with the default cover as both
        // placeholder and error image.
        UWImageProcessor.loadImage(getContext(), viewHolder.mIvImg, UWImageProcessor.uwReSize(data.getImg(), DensityUtil.dip2px(getContext(), 75), DensityUtil.dip2px(getContext(), 75)),R.drawable.workstage_cover_default,R.drawable.workstage_cover_default);
        viewHolder.mTvName.setText(data.getName());
        // Lease type 1 picks the first name; 0 or below falls back to the first.
        viewHolder.mTvType.setText(desk[data.getLeaseTypeId()-1 < 0 ? 0 : data.getLeaseTypeId()-1]);
        viewHolder.mTvPrice.setText(TextUtils.concat(NumberUtils.getMoneyType(data.getBuyPrice()),getResources().getString(LongRentUtils.getPriceUnit(data.getPriceUnit()))));
        String begin = TimeFormatter.getString(data.getStartTime(), "yyyy-MM-dd");
        String end = TimeFormatter.getString(data.getEndTime(), "yyyy-MM-dd");
        // Start and end dates, each as yyyy-MM-dd, placed in the reserve time string.
        String s = getContext().getString(R.string.rent_hour_order_reserve_time, begin, end);
        // Area 0 puts the dates on the first line and clears the second; any other area goes on
        // the first line with the dates below.
        if (data.getArea() == 0) {
            viewHolder.mTvInfo1.setText(s);
            viewHolder.mTvInfo2.setText("");
        } else {
            viewHolder.mTvInfo1.setText(getResources().getString(R.string.long_rent_desk_order_price,String.valueOf(data.getArea())));
            viewHolder.mTvInfo2.setText(s);
        }

        // Runs after the area branch, so for lease type 3 the desk total replaces whatever the
        // first line held.
        if (data.getLeaseTypeId() == 3 ){
            viewHolder.mTvInfo1.setText(getResources().getString(R.string.long_rent_desk_order_price2,String.valueOf(data.getDeskSum())));
            viewHolder.mTvInfo2.setText(s);
        }
        // && binds tighter than ||: the divider hides on the last item, or on the row at the show
        // limit when the count is locked and not all rows are shown; e.g. with a limit of 3 and
        // the list folded, position 2 hides it.
        viewHolder.mViewDivider.setVisibility(position == getItemCount()-1 || position == getShowLimit()-1 && isLockCount() && !isShowAll()? GONE : VISIBLE);
    }

    private View inflateItemView() {
        // Inflated with no parent, so the item's root layout attributes are not turned into layout
        // params here.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_long_rent_desk_order_list_item, null);
    }

    protected static class  DeskViewHolder extends BaseHolder {

        public final UWImageView mIvImg;
        public final TextView mTvName;
        public final TextView mTvType;
        public final TextView mTvPrice;
        public final TextView mTvInfo1;
        public final TextView mTvInfo2;
        public final View mViewDivider;
        DeskViewHolder(View itemView) {
            super(itemView);
            mIvImg = (UWImageView) itemView.findViewById(R.id.iv_img);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvType = (TextView) itemView.findViewById(R.id.tv_type);
            mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            mTvInfo1 = (TextView) itemView.findViewById(R.id.tv_info1);
            mTvInfo2 = (TextView) itemView.findViewById(R.id.tv_info2);
            mViewDivider = itemView.findViewById(R.id.view_divider);
        }
    }
}
