/*
 * A RecyclerView adapter that renders each coupon as a row showing the amount, the name, the
 * expiry date, a selection marker and a collapsible remarks area. Selection is shown by whether a
 * coupon is in the public selectVos list, which the hosting screen edits before asking for a row
 * rebind. Each bind resets the remarks area to collapsed. Tapping the collapsed part expands it
 * and fills it with lines built by getRemark, and tapping the expanded lines collapses it again.
 * Item clicks are passed to the base adapter's onRecyclerViewListener through each holder.
 */
package cn.lanlarex.meetinganddesk;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.CouponVo;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class RentSelectCouponAdapter extends BaseRecyclerAdapter {
    /**
     * The constructor replaces this with the caller's list, so the adapter and its owner share one
     * list object.
     */
    public ArrayList<CouponVo> couponVos = new ArrayList<>();
    /**
     * Selected coupons; onBindViewHolder tests membership with equals to choose the row
     * background.
     */
    public ArrayList<CouponVo> selectVos = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * With "%s", addString adds the text unchanged.
     */
    String format = "%s";

    public RentSelectCouponAdapter(Context context, ArrayList<CouponVo> list) {
        this.context = context;
        couponVos = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with a null parent means the row's root layout parameters from XML are not
        // applied.
        return new RentHourCoupon(layoutInflater.inflate(R.layout.rent_hour_coupon_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RentHourCoupon holder1 = (RentHourCoupon) holder;
        // A null entry skips all binding, so a recycled holder keeps whatever the previous coupon
        // showed.
        final CouponVo couponVo = couponVos.get(position);
        if (couponVo != null) {
            String money = context.getString(R.string.coupon_activity_list_middle_money, couponVo.getPrice());
            SpannableStringBuilder ss = new SpannableStringBuilder(money);
            // 14dip is applied to the first character of the formatted amount only (range 0 to 1),
            // so the formatted string must have at least one character or setSpan throws.
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(14, true);
            ss.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder1.rent_hour_coupon_money.setText(ss);
            holder1.rent_hour_coupon_name.setText(couponVo.getCouponName());
            //判断是否选中
            if (selectVos.contains(couponVo)) {
                holder1.rent_hour_coupon_select.setBackgroundResource(R.drawable.coupon_select_confirm_page);
            } else {
                holder1.rent_hour_coupon_select.setBackgroundResource(R.drawable.coupon_no_select_confirm_page);
            }
            //使用期限
            //使用起始时间
            String startTime = TimeFormatter.getString(couponVo.getStartDate(), "yyyy-MM-dd");
            //使用结束时间
            String endTime = TimeFormatter.getString(couponVo.getEndDate(), "yyyy-MM-dd");
            holder1.rent_hour_coupon_limit_date.setText(context.getString(R.string.time_valid_text, endTime));
            //使用限制
            holder1.tv_coupon_limit1.setText(getRemarkHint(couponVo));
            // Holders are recycled, so each bind forces the collapsed state rather than showing
            // another coupon's expanded remarks.
            holder1.use_limit_part.setVisibility(View.VISIBLE);
            holder1.coupon_activity_details_list_explain.setVisibility(View.GONE);
            holder1.rl_limit_detail.setVisibility(View.GONE);
            // A new listener per bind captures this holder and this coupon, replacing the one set
            // for the holder's previous position.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.use_limit_part) {
                        holder1.use_limit_part.setVisibility(View.GONE);
                        holder1.coupon_activity_details_list_explain.setVisibility(View.VISIBLE);
                        holder1.rl_limit_detail.setVisibility(View.VISIBLE);
                        // Clearing first keeps repeated expansions from stacking duplicate lines.
                        holder1.coupon_activity_details_list_explain.removeAllViews();
                        getRemark(couponVo, holder1.coupon_activity_details_list_explain);
                    } else if (id == R.id.coupon_activity_details_list_explain) {
                        holder1.use_limit_part.setVisibility(View.VISIBLE);
                        holder1.coupon_activity_details_list_explain.setVisibility(View.GONE);
                        holder1.rl_limit_detail.setVisibility(View.GONE);
                    }
                }
            };
            holder1.use_limit_part.setOnClickListener(listener);
            holder1.coupon_activity_details_list_explain.setOnClickListener(listener);
            // The holder gets the current position and the shared listener, so the activity's
            // onItemClick receives an index into couponVos.
            holder1.setPosition(position);
            holder1.setOnRecyclerViewListener(onRecyclerViewListener);
        }
    }

    private void addString(List<String> data, String text) {
        data.add(String.format(format, text));
    }

    //获取备注信息的hint
    private String getRemarkHint(CouponVo couponVo) {
        //订单优惠券备注
        if (!TextUtils.isEmpty(couponVo.getRemark())) {
            // Returning "" instead of null gives the hint TextView an empty string when there is
            // no remark.
            return couponVo.getRemark();
        }
        return "";
    }

    //可展开的优惠券的使用限制
    public void getRemark(CouponVo couponVo, LinearLayout linear) {
        // With a remark the list holds two lines, the heading string and the remark. With an empty
        // remark it is cleared down to the single no-explanation string.
        List<String> data = new ArrayList<>();
        data.add(context.getString(R.string.coupon_use_limit_text_detail));
        if (TextUtils.isEmpty(couponVo.getRemark())) {
            data.clear();
            data.add(context.getString(R.string.coupon_no_explain));
        } else {
            addString(data, couponVo.getRemark());
        }
        for (int j = 0; j < data.size(); j++) {
            addExplainItem(linear, data.get(j), j, data.size());
        }
    }

    private void addExplainItem(LinearLayout linear, String data, int index, int size) {
        // Empty strings are skipped, so no blank rows are added.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // One TextView is inflated per line, and each row is added to the container in list order.
        TextView textView = (TextView) LayoutInflater.from(linear.getContext()).inflate(R.layout.coupon_activity_details_explain, null);
        textView.setText(data);
        textView.setTextColor(linear.getResources().getColor(R.color.base_text_color_gray_light));
        linear.addView(textView);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return couponVos == null ? 0 : couponVos.size();
    }

    /**
     * Looks up each row's views once per holder so bind only sets their content.
     */
    protected class RentHourCoupon extends BaseHolder {

        public TextView rent_hour_coupon_money;
        public TextView rent_hour_coupon_name;
        public TextView rent_hour_coupon_limit_date;
        public View rent_hour_coupon_select;
        private RelativeLayout use_limit_part;
        private LinearLayout coupon_activity_details_list_explain;
        private TextView tv_coupon_limit1;
        /**
         * Shown and hidden together with the explanation container, opposite to use_limit_part.
         */
        RelativeLayout rl_limit_detail;

        public RentHourCoupon(View itemView) {
            super(itemView);
            rent_hour_coupon_money = (TextView) itemView.findViewById(R.id.rent_hour_coupon_money);
            rent_hour_coupon_name = (TextView) itemView.findViewById(R.id.rent_hour_coupon_name);
            rent_hour_coupon_limit_date = (TextView) itemView.findViewById(R.id.rent_hour_coupon_limit_date);
            rent_hour_coupon_select = itemView.findViewById(R.id.rent_hour_coupon_select);
            use_limit_part = (RelativeLayout) itemView.findViewById(R.id.use_limit_part);
            coupon_activity_details_list_explain = (LinearLayout) itemView.findViewById(R.id.coupon_activity_details_list_explain);
            tv_coupon_limit1 = (TextView) itemView.findViewById(R.id.tv_coupon_limit1);
            rl_limit_detail = (RelativeLayout) itemView.findViewById(R.id.rl_limit_detail);

        }
    }


}
