/*
 * Shows the desks chosen for a long-term rent in a FoldListView with a show limit of three. Each
 * row shows a desk's name, its count through station_long_num, its price followed by a unit
 * string, and a type name from the long_rent_station_type array; the divider is hidden on the last
 * row. buildleaseIdAndCount turns the same data into a text key of desk ids and counts. The update
 * listener is only stored and returned in this class.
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
import cn.lanlarex.lease.bean.LongRentDeskConfirmItemVo;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.NumberUtils;

public class LongRentDeskListView extends FoldListView<LongRentDeskConfirmItemVo> {


    public LongRentDeskListView(Context context) {
        super(context);
    }

    public LongRentDeskListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    private String[] desk;

    @Override
    protected void init() {
        super.init();
        this.setShowLimit(3);
        // Loaded once here; updateDesk indexes it by desk type minus one.
        desk = getContext().getResources().getStringArray(R.array.long_rent_station_type);
    }

    @Override
    protected BaseHolder createHolder(int viewType) {
        return initDesk();
    }

    @Override
    protected void bindViewData(BaseHolder holder, int position) {
        updateDesk(holder,position);
    }

    private void updateDesk(BaseHolder holder,int position) {
         LongRentDeskConfirmItemVo data = getData().get(position);
        // createHolder always builds a DeskViewHolder, so the cast holds for holders made here.
        DeskViewHolder viewHolder = (DeskViewHolder) holder;
        viewHolder.mLongRentDeskName.setText(data.getDeskName());
        viewHolder.mLongRentDeskCount.setText(getResources().getString(R.string.station_long_num,data.getDeskCount()));
        // LongRentUtils.getPriceUnit turns the unit code into a string resource, appended after
        // the formatted price.
        String priceUnit = getResources().getString(LongRentUtils.getPriceUnit(data.getPriceUnit()));
        viewHolder.mLongRentDeskPrice.setText(TextUtils.concat(NumberUtils.getMoneyType(data.getDeskPrice()),priceUnit));
        // Type 1 picks the first name and 2 the second; 0 or below falls back to the first.
        viewHolder.mLongRentDeskStyle.setText(desk[data.getDeskType()-1 < 0 ? 0 : data.getDeskType()-1]);
        // Only the last data item hides its divider.
        viewHolder.mLongRentDeskDivide.setVisibility(position == getData().size()-1? GONE : VISIBLE);
    }

    private BaseHolder initDesk() {
                // Inflated against this view for its layout params but not attached here.
                return new DeskViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.long_rent_desk_layout, this, false));
    }

    protected static class  DeskViewHolder extends BaseHolder {

        public final TextView mLongRentDeskName;
        public final TextView mLongRentDeskStyle;
        public final TextView mLongRentDeskCount;
        public final TextView mLongRentDeskPrice;
        public final View mLongRentDeskDivide;

        DeskViewHolder(View itemView) {
            super(itemView);
            mLongRentDeskName = (TextView) itemView.findViewById(R.id.long_rent_desk_name);
            mLongRentDeskStyle= (TextView) itemView.findViewById(R.id.long_rent_desk_style);
            mLongRentDeskCount = (TextView) itemView.findViewById(R.id.long_rent_desk_count);
            mLongRentDeskPrice = (TextView) itemView.findViewById(R.id.long_rent_desk_price);
            mLongRentDeskDivide = itemView.findViewById(R.id.long_rent_desk_divide);
        }
    }
    private LongRentUpdateListener longRentUpdateListener;

    public LongRentUpdateListener getLongRentUpdateListener() {
        return longRentUpdateListener;
    }

    public void setLongRentUpdateListener(LongRentUpdateListener longRentUpdateListener) {
        this.longRentUpdateListener = longRentUpdateListener;
    }
    /**
     * Joins each desk as id_count with dashes between, e.g. desks 5 (count 2) and 9 (count 1) give
     * "5_2-9_1"; an empty list gives an empty string.
     */
    public String buildleaseIdAndCount(){
        StringBuilder sb=new StringBuilder();
        for (LongRentDeskConfirmItemVo itemVo:getData()){
            // The builder is empty only before the first item, so the dash goes between items and
            // never leads.
            if(!TextUtils.isEmpty(sb.toString().trim())){
                sb.append("-");
            }
                sb.append(itemVo.getDeskId());
                sb.append("_");
                sb.append(itemVo.getDeskCount());
        }
        return sb.toString();
    }
}
