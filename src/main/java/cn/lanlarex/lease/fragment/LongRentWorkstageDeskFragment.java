/*
 * Shows the desks a workstage offers for a chosen rental period, under a header row where the user
 * picks check-in and check-out dates. The period starts as today through one month later minus a
 * day. Each date pick recomputes the range, rebinds the header, refetches the workstage's desk
 * lease info for the new range, and reports start, end, day count and the held desk list to a
 * listener taken from the host activity. Each desk row shows price, type, area and availability,
 * and its plus and minus buttons hand a proposed count to that same listener instead of changing
 * the row here. A workstage must be supplied through update before any request is made.
 */
package cn.lanlarex.lease.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment.BaseListAdapter;
import cn.lanlarex.businessbase.base.StaticListFragment;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.lease.LongRentUtils;
import cn.lanlarex.lease.LongRentWorkStageDataUpdater;
import cn.lanlarex.lease.R;
import cn.lanlarex.lease.activity.LongRentWorkstageDetailActivity;
import cn.lanlarex.lease.bean.LongRentWorkstageDeskVo;
import cn.lanlarex.lease.bean.LongRentWorkstageVo;
import cn.lanlarex.lease.request.RentManager;
import cn.lanlarex.lease.widget.JDataPicker;
import cn.lanlarex.lease.widget.LongRentWorkstageDeskDivider;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.TimeFormatter;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class LongRentWorkstageDeskFragment extends StaticListFragment<LongRentWorkstageDeskVo> implements LongRentWorkStageDataUpdater {
    /**
     * Workstage whose id goes into the lease-info request; it stays null until update is called,
     * and getDeskList does nothing while it is null.
     */
    private LongRentWorkstageVo mWorkstageInfo;
    // start 和 end 表起始日期和结束日期；current 表当前日期
    private String start, end, current;
    /**
     * Last desk list received from the server, replaced wholesale on each parsed response and
     * passed to onDateChange on every successful header bind.
     */
    private ArrayList<LongRentWorkstageDeskVo> mDeskList = new ArrayList<>();
    /**
     * Receiver of date and count changes; it may be null, so every call on it is guarded.
     */
    private OnDataChangedListener mOnDataChangedListener;
    /**
     * Set only after the user picks a date and cleared at the end of each successful bindDateData,
     * so the first header bind does not request the desk list again after initLayout already did.
     */
    private boolean mDateChanged = false;

    /**
     * Callbacks through which the host learns of range and count changes; the select and unselect
     * calls pass the tapped button and the count view along with the proposed new count, because
     * the adapter never writes that count into the row itself.
     */
    public interface OnDataChangedListener {
        void onDateChange(String start, String end, int days, ArrayList<LongRentWorkstageDeskVo> deskList);

        void onDeskSelected(LongRentWorkstageDeskVo desk, ImageView addView, TextView numView, int num);

        void onDeskUnselected(LongRentWorkstageDeskVo desk, ImageView minusView, TextView numView, int num);
    }

    /**
     * Takes the listener from the host activity, which must be a LongRentWorkstageDetailActivity
     * or the cast fails, then sets start and current to today, derives end and requests the desk
     * list.
     */
    @Override
    public void initLayout() {
        super.initLayout();
        setOnDataChangedListener(((LongRentWorkstageDetailActivity) getActivity()).getOnDataChangedListener());
        Calendar ca = Calendar.getInstance();
        // 设置当前时间为起始时间和当前时间
        start = TimeFormatter.getString(ca.getTimeInMillis(), "yyyy-MM-dd");
        current = start;
        // 结束日期为起始日期一个月后的前一天
        if (ca.get(Calendar.DATE) == 1) {
            ca.add(Calendar.MONTH, 1);
            ca.add(Calendar.DAY_OF_YEAR, -1);
            end = TimeFormatter.getString(ca.getTimeInMillis(), "yyyy-MM-dd");
        } else {
            // Otherwise adds the length of the start month minus one day: a start on day 15 of a
            // 31-day month adds 30 days and ends on day 14 of the next month. Calendar.MONTH is
            // zero-based, which is what getDaysByYearMonth expects.
            ca.add(Calendar.DAY_OF_YEAR, getDaysByYearMonth(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH)) - 1);
            end = TimeFormatter.getString(ca.getTimeInMillis(), "yyyy-MM-dd");
        }
        getDeskList();
    }

    @Override
    public void update(LongRentWorkstageVo workstageInfo) {
        // Only stores the workstage; no request is made here, so the desk list is fetched at the
        // next initLayout or date pick.
        mWorkstageInfo = workstageInfo;
    }

    private void getDeskList() {
        if (mWorkstageInfo == null) {
            return;
        }
        // Requests lease info for the workstage id over the current start..end strings.
        getParentActivity().http(RentManager.getInstance().workStageLeaseInfos(mWorkstageInfo.getId(), start, end), String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The desk array is read from the response's leaseInfo field and stored both
                    // in mDeskList and in the list; a response that is not valid JSON is only
                    // logged, leaving the previous list in place.
                    JSONObject jsonObject = new JSONObject(response);
                    ArrayList<LongRentWorkstageDeskVo> dataList = GsonUtils.getGson().fromJson(jsonObject.optString("leaseInfo"), new TypeToken<ArrayList<LongRentWorkstageDeskVo>>() {
                    }.getType());
                    mDeskList = dataList;
                    setData(dataList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected BaseListAdapter<LongRentWorkstageDeskVo> createAdapter() {
        return new LongRentWorkstageDeskAdapter();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new LongRentWorkstageDeskDivider(getResources().getColor(R.color.divider));
    }

    public void setOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
        this.mOnDataChangedListener = onDataChangedListener;
    }

    @Override
    protected View getNoDataView(LayoutInflater inflater) {
        // Inflates the empty-state layout without a parent, fills its text and image with the
        // no-desk resources, and forces it visible on a white background.
        View view = inflater.inflate(R.layout.long_rent_workstage_no_data, null);
        ((TextView) view.findViewById(R.id.uw_no_data_text)).setText(getString(R.string.workstage_no_desk));
        ((ImageView) view.findViewById(R.id.uw_no_data_image)).setBackgroundResource(R.drawable.workstage_no_date);
        view.setVisibility(View.VISIBLE);
        view.setBackgroundColor(Color.WHITE);
        return view;
    }

    /**
     * Adapter with one header row for the date range followed by one row per desk; the header's
     * state lives in the outer fragment's start, end and mDateChanged fields.
     */
    class LongRentWorkstageDeskAdapter extends BaseListAdapter<LongRentWorkstageDeskVo> {

        /**
         * Desk type labels indexed by leaseTypeId minus one; they are read through the fragment's
         * context when the adapter is built, so the fragment must be attached by then.
         */
        private final String DESK_TYPE[] = getContext().getResources().getStringArray(R.array.long_rent_station_type);

        LongRentWorkstageDeskAdapter() {
            // Registers the header so getHeaderViewHolder and initHeader supply the date row.
            addHeaderView();
        }

        @Override
        protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent) {
            return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_long_rent_desk_order_confirm, parent, false));
        }

        @Override
        protected void initHeader(Context context, final RecyclerView.ViewHolder holder) {
            // Each header bind first shows the dates, refetching if a pick is pending, then
            // attaches the picker click listeners.
            final HeaderHolder headerHolder = (HeaderHolder) holder;
            bindDateData(headerHolder);
            bindDateListener(headerHolder);
        }

        /**
         * Shows the range and its inclusive day count, refetches the desk list if a date was just
         * picked, and reports the range to the listener.
         */
        private void bindDateData(HeaderHolder holder) {
            // 获取选择的日期的天数
            long startLong = TimeFormatter.getLong(start, "yyyy-MM-dd");
            long endLong = TimeFormatter.getLong(end, "yyyy-MM-dd");
            // Inclusive count: start and end on the same day give 1, and an end 29 days after the
            // start gives 30.
            int days = (int) (((endLong - startLong) / (1000 * 60 * 60 * 24)) + 1);
            // An end before the start (0 or fewer days) is replaced by start plus 29 days and the
            // method calls itself once more, which then sees 30 days and takes the other branch.
            if (days <= 0) {
                end = TimeFormatter.getString(startLong + 29L * 86400 * 1000, "yyyy-MM-dd");
                bindDateData(holder);
            } else {
                holder.mLongRentDeskOrderConfirmCheckInDate.setText(start);
                holder.mLongRentDeskOrderConfirmCheckOutDate.setText(end);
                holder.mLongRentDeskOrderConfirmTotalDate.setText(getString(R.string.long_rent_desk_order_confirm_total_date, String.valueOf(days)));
                if (mDateChanged) {
                    getDeskList();
                }
                if (mOnDataChangedListener != null) {
                    mOnDataChangedListener.onDateChange(start, end, days, mDeskList);
                }
                // 更新完毕后，重置状态，防止多次加载
                mDateChanged = false;
            }
        }

        /**
         * The check-in picker opens with today as its start time; the check-out picker opens with
         * the current check-in date as its start time.
         */
        private void bindDateListener(final HeaderHolder headerHolder) {
            headerHolder.mLayoutLongRentCheckInDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDateDialog(headerHolder, headerHolder.mLongRentDeskOrderConfirmCheckInDate, current, true);
                }
            });
            headerHolder.mLayoutLongRentCheckOutDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long startLong = TimeFormatter.getLong(start, "yyyy-MM-dd");
                    // Parsing and reformatting puts start into the yyyy-MM-dd form before it is
                    // handed to the picker.
                    String startDate = TimeFormatter.getString(startLong, "yyyy-MM-dd");
                    showDateDialog(headerHolder, headerHolder.mLongRentDeskOrderConfirmCheckOutDate, startDate, false);
                }
            });
        }

        /**
         * Opens a picker whose start time comes from date and whose current time is the date
         * already shown in textView; the chosen date is written into textView and both ends of the
         * range are recomputed from it.
         */
        private void showDateDialog(final HeaderHolder headerHolder, final TextView textView, String date, final boolean isStart) {
            JDataPicker dataPicker = new JDataPicker(textView.getContext());
            dataPicker.setStartTime(TimeFormatter.getLong(date, "yyyy-MM-dd"));
            long currentTime = TimeFormatter.getLong(textView.getText().toString(), "yyyy-MM-dd");
            dataPicker.setCurrentTime(currentTime);
            dataPicker.setOnDateSelectedListener(new JDataPicker.OnDateSelectedListener() {
                @Override
                public void onDateSelected(int year, int month, int day) {
                    // Picker months are taken as 1-based, since the Calendar below is set to month
                    // - 1; month 3, day 5 gives a string ending in -03-05.
                    String tmpDate = String.format("%d-%02d-%02d", year, month, day);
                    textView.setText(tmpDate);
                    // start is always re-read from the check-in view, so picking a check-out date
                    // leaves it unchanged while a new check-in date replaces it.
                    start = headerHolder.mLongRentDeskOrderConfirmCheckInDate.getText().toString();
                    // 选择入住日期时自动计算结束日期
                    Calendar ca = Calendar.getInstance();
                    ca.set(Calendar.YEAR, year);
                    ca.set(Calendar.MONTH, month - 1);
                    ca.set(Calendar.DATE, day);
                    // A new check-in date resets end by the same rule as initLayout; a new
                    // check-out date is taken as picked, and bindDateData turns it into a 30-day
                    // range if it falls before the start.
                    if (isStart) {
                        if (ca.get(Calendar.DATE) == 1) {
                            ca.add(Calendar.MONTH, 1);
                            ca.add(Calendar.DAY_OF_YEAR, -1);
                            end = TimeFormatter.getString(ca.getTimeInMillis(), "yyyy-MM-dd");
                        } else {
                            ca.add(Calendar.DAY_OF_YEAR, getDaysByYearMonth(year, month - 1) - 1);
                            end = TimeFormatter.getString(ca.getTimeInMillis(), "yyyy-MM-dd");
                        }
                    } else {
                        end = headerHolder.mLongRentDeskOrderConfirmCheckOutDate.getText().toString();
                    }
                    // Marks the range as changed so the following bindDateData requests the desk
                    // list for it.
                    mDateChanged = true;
                    bindDateData(headerHolder);
                }
            });
            dataPicker.show();
        }

        @Override
        public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
            return new DeskHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_long_rent_workstage_desk, parent, false));
        }

        @Override
        public void onBindItemViewHolder(BaseHolder holder, int position) {
            // The type branch sets the area and left-count texts, then the left-count check
            // further down decides visibility and colors for sold-out desks.
            DeskHolder deskHolder = (DeskHolder) holder;
            final LongRentWorkstageDeskVo item = getItem(position);

            Context context = deskHolder.itemView.getContext();
            // The image is requested at 84 by 80 dp, with the default cover used both as
            // placeholder and on error.
            String show = UWImageProcessor.uwReSize(item.getImg(), DensityUtil.dip2px(context, 84), DensityUtil.dip2px(context, 80));
            UWImageProcessor.loadImage(context, deskHolder.mIvWorkstageDesk, show, R.drawable.workstage_cover_default, R.drawable.workstage_cover_default);
            deskHolder.mTvWorkstageDeskName.setText(item.getName());
            // leaseTypeId counts from 1 while the label array counts from 0, so id 2 reads index
            // 1; ids below 1 fall back to the first label.
            int type = item.getLeaseTypeId() - 1 < 0 ? 0 : item.getLeaseTypeId() - 1;
            deskHolder.mTvWorkstageDeskStyle.setText(DESK_TYPE[type]);
            deskHolder.mTvWorkstageDeskPrice.setText(NumberUtils.getMoneyType(item.getPrice()));
            // The minimum label is visible only when minCount is above zero, though its text is
            // set in either case.
            deskHolder.mTvWorkstageDeskLimit.setVisibility(item.getMinCount() > 0 ? View.VISIBLE : View.GONE);
            deskHolder.mTvWorkstageDeskLimit.setText(context.getString(R.string.long_rent_workstage_desk_limit, item.getMinCount()));
            deskHolder.mTvWorkstageDeskTag.setVisibility(item.getIsActivity() == 1 ? View.VISIBLE : View.GONE);//活动标签
            // leaseTypeId 为 3 时显示总数，不显示剩余数
            if (item.getLeaseTypeId() == 3) {
                deskHolder.mTvWorkstageDeskArea.setText(context.getString(R.string.station_long_area2, String.valueOf(item.getTotalCount())));
                deskHolder.mTvWorkstageDeskLeft.setText("");
                deskHolder.mTvWorkstageDeskLeft.setVisibility(View.GONE);
                deskHolder.mLlWorkstageDeskNum.setVisibility(View.VISIBLE);
                deskHolder.mTvWorkstageDeskOrder.setVisibility(View.GONE);
            } else {
                deskHolder.mTvWorkstageDeskArea.setText(context.getString(R.string.station_long_area, String.valueOf(item.getArea())));
                deskHolder.mTvWorkstageDeskLeft.setText(context.getString(R.string.rent_limit_number, item.getLeftCount()));
                deskHolder.mLlWorkstageDeskNum.setVisibility(View.VISIBLE);
                deskHolder.mTvWorkstageDeskOrder.setVisibility(View.GONE);
            }
            bindNumListener(deskHolder, item);
            deskHolder.mTvWorkstageDeskPricePer.setText(LongRentUtils.getPriceUnit(item.getPriceUnit()));
            // Runs after the type branch, so these visibility settings win: a desk with leftCount
            // 0 hides the count controls and left-count text, shows the full marker and greys the
            // price. For a type 3 desk with seats left, the left-count view is made visible again
            // while holding the empty text set above.
            if (item.getLeftCount() == 0) {
                deskHolder.mIvWorkstageDeskFull.setVisibility(View.VISIBLE);
                deskHolder.mLlWorkstageDeskNum.setVisibility(View.GONE);
                deskHolder.mTvWorkstageDeskOrder.setVisibility(View.GONE);
                deskHolder.mTvWorkstageDeskLeft.setVisibility(View.GONE);
                deskHolder.mTvWorkstageDeskPrice.setTextColor(context.getResources().getColor(R.color.base_text_color_gray_light));
                deskHolder.mTvWorkstageDeskPricePer.setTextColor(context.getResources().getColor(R.color.base_text_color_gray_light));
            } else {
                deskHolder.mIvWorkstageDeskFull.setVisibility(View.GONE);
                deskHolder.mTvWorkstageDeskLeft.setVisibility(View.VISIBLE);
                deskHolder.mTvWorkstageDeskPrice.setTextColor(context.getResources().getColor(R.color.base_text_color_black));
                deskHolder.mTvWorkstageDeskPricePer.setTextColor(context.getResources().getColor(R.color.base_text_color_black));
            }
        }

        /**
         * The plus button is enabled only when the desk has no minimum (minCount 0) or the range
         * length in days reaches minCount; for example, minCount 30 with a 29-day range disables
         * it, and a disabled view does not deliver the click to its listener.
         */
        private void bindNumListener(final DeskHolder deskHolder, final LongRentWorkstageDeskVo desk) {
            // 获取选择的日期的天数
            long startLong = TimeFormatter.getLong(start, "yyyy-MM-dd");
            long endLong = TimeFormatter.getLong(end, "yyyy-MM-dd");
            int days = (int) (((endLong - startLong) / (1000 * 60 * 60 * 24)) + 1);
            int minDays = desk.getMinCount();
            deskHolder.mIvWorkstageDeskNumMore.setEnabled(minDays == 0 || days >= minDays);
            // The shown count comes from the desk's selectCount; both buttons read the number back
            // from this view rather than from the desk.
            deskHolder.mTvWorkstageDeskNum.setText(String.valueOf(desk.getSelectCount()));
            deskHolder.mIvWorkstageDeskNumLess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str = deskHolder.mTvWorkstageDeskNum.getText().toString();
                    int num = Integer.valueOf(str);
                    // At zero the tap is ignored; otherwise the decremented count goes to the
                    // listener, and this adapter does not write it back to the view.
                    if (num <= 0) {
                        return;
                    }
                    num = num - 1;
                    if (mOnDataChangedListener != null) {
                        mOnDataChangedListener.onDeskUnselected(desk, deskHolder.mIvWorkstageDeskNumLess, deskHolder.mTvWorkstageDeskNum, num);
                    }
                }
            });
            deskHolder.mIvWorkstageDeskNumMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str = deskHolder.mTvWorkstageDeskNum.getText().toString();
                    int num = Integer.valueOf(str);
                    // Type 3 desks cap the count at 1 and others at leftCount; with leftCount 2
                    // and 2 already shown, the tap is ignored.
                    int leftCount = desk.getLeaseTypeId() == 3 ? 1 : desk.getLeftCount();
                    if (num >= leftCount) {
                        return;
                    } else {
                        num = num + 1;
                    }
                    if (mOnDataChangedListener != null) {
                        mOnDataChangedListener.onDeskSelected(desk, deskHolder.mIvWorkstageDeskNumMore, deskHolder.mTvWorkstageDeskNum, num);
                    }
                }
            });
        }

        /**
         * Holds the desk row's views, looked up once when the row is inflated.
         */
        class DeskHolder extends BaseHolder {

            protected UWImageView mIvWorkstageDesk;
            protected TextView mTvWorkstageDeskTag, mTvWorkstageDeskLimit, mTvWorkstageDeskLeft, mTvWorkstageDeskName, mTvWorkstageDeskStyle;
            protected TextView mTvWorkstageDeskPricePer, mTvWorkstageDeskPrice, mTvWorkstageDeskArea;
            protected ImageView mIvWorkstageDeskNumLess;
            protected TextView mTvWorkstageDeskNum;
            protected ImageView mIvWorkstageDeskNumMore;
            protected LinearLayout mLlWorkstageDeskNum;
            protected TextView mTvWorkstageDeskOrder;
            protected ImageView mIvWorkstageDeskFull;

            public DeskHolder(View itemView) {
                super(itemView);
                mIvWorkstageDesk = (UWImageView) itemView.findViewById(R.id.iv_workstage_desk);
                mTvWorkstageDeskTag = (TextView) itemView.findViewById(R.id.tv_workstage_desk_tag);
                mTvWorkstageDeskLimit = (TextView) itemView.findViewById(R.id.tv_workstage_desk_limit);
                mTvWorkstageDeskLeft = (TextView) itemView.findViewById(R.id.tv_workstage_desk_left);
                mTvWorkstageDeskName = (TextView) itemView.findViewById(R.id.tv_workstage_desk_name);
                mTvWorkstageDeskStyle = (TextView) itemView.findViewById(R.id.tv_workstage_desk_style);
                mTvWorkstageDeskPricePer = (TextView) itemView.findViewById(R.id.tv_workstage_desk_price_per);
                mTvWorkstageDeskPrice = (TextView) itemView.findViewById(R.id.tv_workstage_desk_price);
                mTvWorkstageDeskArea = (TextView) itemView.findViewById(R.id.tv_workstage_desk_area);
                mIvWorkstageDeskNumLess = (ImageView) itemView.findViewById(R.id.iv_workstage_desk_num_less);
                mTvWorkstageDeskNum = (TextView) itemView.findViewById(R.id.tv_workstage_desk_num);
                mIvWorkstageDeskNumMore = (ImageView) itemView.findViewById(R.id.iv_workstage_desk_num_more);
                mLlWorkstageDeskNum = (LinearLayout) itemView.findViewById(R.id.ll_workstage_desk_num);
                mTvWorkstageDeskOrder = (TextView) itemView.findViewById(R.id.tv_workstage_desk_order);
                mIvWorkstageDeskFull = (ImageView) itemView.findViewById(R.id.iv_workstage_desk_full);
            }
        }

        /**
         * Holds the check-in, check-out and total-days texts and the two tappable layouts that
         * open the date pickers.
         */
        class HeaderHolder extends BaseHolder {

            protected TextView mLongRentDeskOrderConfirmCheckInDate;
            protected LinearLayout mLayoutLongRentCheckInDate;
            protected TextView mLongRentDeskOrderConfirmTotalDate, mLongRentDeskOrderConfirmCheckOutDate;
            protected LinearLayout mLayoutLongRentCheckOutDate;

            public HeaderHolder(View itemView) {
                super(itemView);
                mLongRentDeskOrderConfirmCheckInDate = (TextView) itemView.findViewById(R.id.long_rent_desk_order_confirm_check_in_date);
                mLayoutLongRentCheckInDate = (LinearLayout) itemView.findViewById(R.id.layout_long_rent_check_in_date);
                mLongRentDeskOrderConfirmTotalDate = (TextView) itemView.findViewById(R.id.long_rent_desk_order_confirm_total_date);
                mLongRentDeskOrderConfirmCheckOutDate = (TextView) itemView.findViewById(R.id.long_rent_desk_order_confirm_check_out_date);
                mLayoutLongRentCheckOutDate = (LinearLayout) itemView.findViewById(R.id.layout_long_rent_check_out_date);
            }
        }
    }

    // 获取指定年月的天数
    public int getDaysByYearMonth(int year, int month) {

        // month is zero-based, as in Calendar.MONTH. Setting day 1 then rolling DATE back by one
        // wraps within the same month to its last day without changing the month, so index 1 in a
        // leap year gives 29 and index 0 gives 31. Setting day 1 before the roll also keeps
        // today's day number, such as 31, from spilling into the next month.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month);
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

}
