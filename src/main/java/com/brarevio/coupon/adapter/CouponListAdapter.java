/*
 * Binds coupon records to list rows, showing amount, name, expiry date and a look that depends on
 * status, and lets one row at a time expand to show its usage notes. The expanded row is kept in
 * showItem, which the fragment sets before it rebinds the list. Each row's "use now" button routes
 * by the batch type: types 1, 4 and 3 open a page directly through the interceptor, while any
 * other type goes to a picker dialog built from a comma-separated type list.
 */
package com.brarevio.coupon.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.beans.CouponVo;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.widget.UWDownDialog;
import cn.lanlarex.www.recyclerview.BaseHolder;

import com.brarevio.coupon.R;
import com.brarevio.coupon.constant.CouponState;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class CouponListAdapter extends LoadListFragment.BaseListAdapter<CouponVo> {

    /**
     * Used for inflation, strings, colors and every navigation call; it is the context the
     * fragment passes in.
     */
    private Context mContext;

    public CouponListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent, so the layout params from the root of the item layout apply.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.coupon_activity_list, parent, false));
    }

    /**
     * Looks up each view of a row once at creation, so binds only set values.
     */
    class ViewHolder extends BaseHolder {

        TextView mCouponActivityListMiddleMoney;
        LinearLayout mRentHourCouponMoneyRl;
        ImageView mCouponShapeTriangleType;
        TextView mCouponActivityListMiddleType;
        TextView mCouponActivityListMiddleDate;
        LinearLayout mCouponActivityDetailsListExplain;
        ImageView mCouponItemImage;
        RelativeLayout use_limit_part;
        TextView tv_coupon_limit1;//展示券使用限制
        TextView tv_use_now;//点击是否范围相应的预定
        RelativeLayout rl_limit_detail;

        ViewHolder(View view) {
            super(view);
            mCouponActivityListMiddleMoney = (TextView) view.findViewById(R.id.coupon_activity_list_middle_money);
            mRentHourCouponMoneyRl = (LinearLayout) view.findViewById(R.id.rent_hour_coupon_money_rl);
            mCouponShapeTriangleType = (ImageView) view.findViewById(R.id.coupon_shape_triangle_type);
            mCouponActivityListMiddleType = (TextView) view.findViewById(R.id.coupon_activity_list_middle_type);
            mCouponActivityListMiddleDate = (TextView) view.findViewById(R.id.coupon_activity_list_middle_date);
            mCouponActivityDetailsListExplain = (LinearLayout) view.findViewById(R.id.coupon_activity_details_list_explain);
            mCouponItemImage = (ImageView) view.findViewById(R.id.coupon_item_image);
            use_limit_part = (RelativeLayout)view.findViewById(R.id.use_limit_part);
            tv_coupon_limit1 = (TextView)view.findViewById(R.id.tv_coupon_limit1);
            tv_use_now = (TextView)view.findViewById(R.id.tv_use_now);
            rl_limit_detail=(RelativeLayout)view.findViewById(R.id.rl_limit_detail);
        }
    }

    /**
     * Index of the one expanded row, or -1 when none is expanded; a single int means at most one
     * row is open at a time.
     */
    private int showItem = -1;
    /**
     * Used by addString; with "%s" the remark goes into the list unchanged.
     */
    String format = "%s";

    @Override
    public void onBindItemViewHolder(BaseHolder holder2, final int position) {
        final ViewHolder holder = (ViewHolder) holder2;
        final CouponVo couponVo = getItem(position);
        // A missing or empty amount is shown as "0" instead of leaving a blank in the template.
        String money = TextUtils.isEmpty(couponVo.getCouponBatch().getMoney()) ? "0" : couponVo.getCouponBatch().getMoney();
        String moneyStr = mContext.getString(R.string.coupon_activity_list_middle_money, money);
        SpannableStringBuilder sp = new SpannableStringBuilder(moneyStr);
        // Only the first character of the formatted amount (span 0 to 1) is set to 14 dip; the
        // rest keeps the view's own size.
        sp.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mCouponActivityListMiddleMoney.setText(sp);

        holder.mCouponActivityListMiddleType.setText(couponVo.getCouponBatch().getCouponName());
        // getEndDate() is a millisecond timestamp, formatted by stringToDate as year.month.day.
        holder.mCouponActivityListMiddleDate.setText(mContext.getString(R.string.time_valid_text,
                stringToDate(couponVo.getEndDate())));
        // Every branch sets the button visibility, all three text colors and the badge visibility,
        // so a recycled row keeps none of the previous coupon's look.
        if(couponVo.getStatus() == CouponState.unused.getState()){
            holder.tv_use_now.setVisibility(View.VISIBLE);
            holder.mCouponActivityListMiddleMoney.setTextColor(mContext.getResources().getColor(R.color.base_amount_text_color));
            holder.mCouponActivityListMiddleDate.setTextColor(mContext.getResources().getColor(R.color.base_text_color_gray));
            holder.mCouponActivityListMiddleType.setTextColor(mContext.getResources().getColor(R.color.base_text_color_black));
            holder.mCouponShapeTriangleType.setVisibility(View.GONE);
        }else if(couponVo.getStatus() == CouponState.overdue.getState()){
            holder.tv_use_now.setVisibility(View.GONE);
            holder.mCouponActivityListMiddleType.setTextColor(mContext.getResources().getColor(R.color.color_999));
            holder.mCouponActivityListMiddleDate.setTextColor(mContext.getResources().getColor(R.color.color_999));
            holder.mCouponShapeTriangleType.setVisibility(View.VISIBLE);
            holder.mCouponActivityListMiddleMoney.setTextColor(mContext.getResources().getColor(R.color.color_999));
            holder.mCouponShapeTriangleType.setBackgroundResource(R.drawable.out_of_date_list);
        }else if(couponVo.getStatus() == CouponState.timeout.getState()){
            holder.tv_use_now.setVisibility(View.GONE);
            holder.mCouponActivityListMiddleType.setTextColor(mContext.getResources().getColor(R.color.color_999));
            holder.mCouponActivityListMiddleDate.setTextColor(mContext.getResources().getColor(R.color.color_999));
            holder.mCouponActivityListMiddleMoney.setTextColor(mContext.getResources().getColor(R.color.color_999));
            holder.mCouponShapeTriangleType.setVisibility(View.VISIBLE);
            holder.mCouponShapeTriangleType.setBackgroundResource(R.drawable.out_of_date_list);
        }else{
            holder.tv_use_now.setVisibility(View.GONE);
            holder.mCouponActivityListMiddleType.setTextColor(mContext.getResources().getColor(R.color.color_999));
            holder.mCouponActivityListMiddleDate.setTextColor(mContext.getResources().getColor(R.color.color_999));
            holder.mCouponActivityListMiddleMoney.setTextColor(mContext.getResources().getColor(R.color.color_999));
            holder.mCouponShapeTriangleType.setVisibility(View.VISIBLE);
            holder.mCouponShapeTriangleType.setBackgroundResource(R.drawable.used_already_list);
        }
        //利用标记来现实具体那一条条目
        if (showItem == position) {
            holder.mCouponActivityDetailsListExplain.removeAllViews();
            getRemark(couponVo, holder.mCouponActivityDetailsListExplain);
            holder.mCouponActivityDetailsListExplain.setVisibility(View.VISIBLE);
            // An expanded row swaps the short limit line for the detail area; a collapsed row does
            // the reverse.
            holder.use_limit_part.setVisibility(View.GONE);
            holder.rl_limit_detail.setVisibility(View.VISIBLE);
        } else {
            holder.mCouponActivityDetailsListExplain.setVisibility(View.GONE);
            holder.rl_limit_detail.setVisibility(View.GONE);
            holder.use_limit_part.setVisibility(View.VISIBLE);
        }
        // Set on every bind whether or not the row is expanded; an empty remark gives "".
        holder.tv_coupon_limit1.setText(getRemarkHint(couponVo));

        // Must stay after the status branches: types "2" and "5" hide the button even when the
        // coupon is unused.
        if("2".equals(couponVo.getCouponBatch().getType()) || "5".equals(couponVo.getCouponBatch().getType())){//没有直接使用入口
            holder.tv_use_now.setVisibility(View.GONE);
        }
        // The listener is set again on each bind, so it captures this row's couponVo and not the
        // coupon the holder showed before.
        holder.tv_use_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgeType(couponVo.getCouponBatch().getType(),couponVo.getWorkstageId(),holder.tv_use_now);
            }
        });

    }

    /**
     * Types "1", "4" and "3" each open one page directly; any other value, such as "1,4", goes to
     * the picker dialog.
     */
    private void judgeType(String type, int workstageId,TextView tv) {
        if ("1".equals(type)) {//预定会议室
            JBInterceptor.getInstance().nativeImp(mContext, JBInterceptor.getInstance().getSchema() + "meetingRoom");
        } else if ("4".equals(type)) {//预定租点
            Intent intent = new Intent();
            intent.putExtra("url", HttpConstant.UW_BASE_URL + "leasePlace/getListPage");
            intent.putExtra("isShare", false);
            JBInterceptor.getInstance().nativeImp(mContext, JBInterceptor.getInstance().getSchema() + "webPage", intent);
        } else if ("3".equals(type)) {
            Intent intent = new Intent();
            intent.putExtra("workStageId", String.valueOf(workstageId));
            JBInterceptor.getInstance().nativeImp(mContext, JBInterceptor.getInstance().getSchema() + "workStageDetail", intent);
        }else{
            showSelectDialog(workstageId,type,tv);
        }
    }

    /**
     * Returns the batch remark, or "" when it is null or empty.
     */
    private String getRemarkHint(CouponVo couponVo) {
        if (!TextUtils.isEmpty(couponVo.getCouponBatch().getRemark())) {
            return couponVo.getCouponBatch().getRemark();
        }
        return "";
    }

    public int getShowItem() {
        return showItem;
    }

    /**
     * Only stores the index; the caller must notify the adapter so rows are redrawn.
     */
    public void setShowItem(int showItem) {
        this.showItem = showItem;
    }


    /**
     * Builds the lines for the expanded row: with a remark the list is the heading string and then
     * the remark (two lines); with no remark the heading is dropped and only the no-notes text is
     * shown.
     */
    public void getRemark(CouponVo couponVo, LinearLayout mCouponExplain) {
        ArrayList<String> useLimitList = new ArrayList<>();
        useLimitList.add(mContext.getString(R.string.coupon_use_limit_text_detail));
        if(!TextUtils.isEmpty(couponVo.getCouponBatch().getRemark())) {
            addString(useLimitList, couponVo.getCouponBatch().getRemark());
        }else{
            useLimitList.clear();
            useLimitList.add(mContext.getString(R.string.coupon_no_explain));
        }
        // Each string becomes its own TextView, in list order.
        for (int i = 0; i < useLimitList.size(); i++) {
            String string = useLimitList.get(i);
            addExplainItem(mCouponExplain, string, i, useLimitList.size());
        }
    }



    private void addExplainItem(LinearLayout mCouponExplain, String string, int i, int length) {
        // Empty strings add no view.
        if (TextUtils.isEmpty(string)) {
            return;
        }
        // Inflated without a parent and then added, so the item takes the LinearLayout's default
        // layout params.
        TextView view = (TextView) LayoutInflater.from(mCouponExplain.getContext()).inflate(
                R.layout.coupon_activity_details_explain, null);
        view.setText(string);
        view.setTextColor(mCouponExplain.getResources().getColor(R.color.base_text_color_gray_light));
        mCouponExplain.addView(view);
    }

    /**
     * Splits the type on commas, so "1,3" gives ["1","3"] and the dialog offers the meeting-room
     * and workstage options; contains() makes the order of the types irrelevant.
     */
    private void showSelectDialog(final int workstageId, String type,TextView tv) {
        final UWDownDialog uwDownDialog = new UWDownDialog(mContext);
        // With cancel hidden, each item listener dismisses the dialog itself after it navigates.
        uwDownDialog.getCancel().setVisibility(View.GONE);
        List<String> strings = Arrays.asList(type.split(","));
        // The three-type check comes first; otherwise a coupon with all three types would match a
        // pair check below and lose one option.
        if (strings.contains("1") && strings.contains("4") && strings.contains("3")) {
            uwDownDialog.setStrs(new String[]{mContext.getString(R.string.coupon_order_meeting_text),
                    mContext.getString(R.string.coupon_order_place_text), mContext.getString(R.string.coupon_order_long_rent_text)});
            uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    // Positions follow the order of the strings passed to setStrs just above.
                    if (position1 == 0) {
                        JBInterceptor.getInstance().nativeImp(mContext, JBInterceptor.getInstance().getSchema() + "meetingRoom");
                    } else if (position1 == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("url", HttpConstant.UW_BASE_URL + "leasePlace/getListPage");
                        intent.putExtra("isShare", false);
                        JBInterceptor.getInstance().nativeImp(mContext, JBInterceptor.getInstance().getSchema() + "webPage", intent);
                    } else if (position1 == 2) {
                        Intent intent = new Intent();
                        intent.putExtra("workStageId", String.valueOf(workstageId));
                        JBInterceptor.getInstance().nativeImp(mContext, JBInterceptor.getInstance().getSchema() + "workStageDetail", intent);
                    }
                    uwDownDialog.dismiss();
                }
            });
        } else if (strings.contains("1") && strings.contains("4")) {
            uwDownDialog.setStrs(new String[]{mContext.getString(R.string.coupon_order_meeting_text), mContext.getString(R.string.coupon_order_place_text)});
            uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position12, long id) {
                    if (position12 == 0) {
                        JBInterceptor.getInstance().nativeImp(mContext, JBInterceptor.getInstance().getSchema() + "meetingRoom");
                    } else if (position12 == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("url", HttpConstant.UW_BASE_URL + "leasePlace/getListPage");
                        intent.putExtra("isShare", false);
                        JBInterceptor.getInstance().nativeImp(mContext, JBInterceptor.getInstance().getSchema() + "webPage", intent);
                    }
                    uwDownDialog.dismiss();
                }

            });

        } else if (strings.contains("1") && strings.contains("3")) {
            uwDownDialog.setStrs(new String[]{mContext.getString(R.string.coupon_order_meeting_text), mContext.getString(R.string.coupon_order_long_rent_text)});
            uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position12, long id) {
                    if (position12 == 0) {
                        JBInterceptor.getInstance().nativeImp(mContext, JBInterceptor.getInstance().getSchema() + "meetingRoom");
                    } else if (position12 == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("workStageId", String.valueOf(workstageId));
                        JBInterceptor.getInstance().nativeImp(mContext, JBInterceptor.getInstance().getSchema() + "workStageDetail", intent);
                    }
                    uwDownDialog.dismiss();
                }

            });
        } else if(strings.contains("4") && strings.contains("3")) {
            uwDownDialog.setStrs(new String[]{mContext.getString(R.string.coupon_order_place_text), mContext.getString(R.string.coupon_order_long_rent_text)});
            uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position12, long id) {
                    if (position12 == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("url", HttpConstant.UW_BASE_URL + "leasePlace/getListPage");
                        intent.putExtra("isShare", false);
                        JBInterceptor.getInstance().nativeImp(mContext, JBInterceptor.getInstance().getSchema() + "webPage", intent);
                    } else if (position12 == 1) {
                        Intent intent = new Intent();
                       intent.putExtra("workStageId", String.valueOf(workstageId));
                        JBInterceptor.getInstance().nativeImp(mContext, JBInterceptor.getInstance().getSchema() + "workStageDetail", intent);
                    }
                    uwDownDialog.dismiss();
                }

            });
        }

        // The title is set and the dialog shown whichever branch ran.
        uwDownDialog.setTitle(mContext.getString(R.string.long_rent_desk_select));
        uwDownDialog.show();
    }

    private void addString(List<String> strings, String string) {
        // Applies the shared format to the string before adding it to the list.
        strings.add(String.format(format, string));
    }

    public static String stringToDate(long timeStamp) {
        Date d;
        d = new Date(timeStamp);
        // A new formatter on each call, since SimpleDateFormat keeps mutable state and must not be
        // shared between threads; it uses the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd"); // 定义格式，不显示毫秒
        String str = sdf.format(d);
        return str;
    }
}
