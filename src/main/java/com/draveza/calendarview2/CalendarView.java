/*
 * Builds a date-range picker as a vertical LinearLayout holding a weekday bar, a thin divider and
 * a RecyclerView with one MonthView per month. CalendarAdapter works out each item's year and
 * month from today, mForward and maxCount. It also passes every MonthView the shared disabled days
 * and the current mStart and mEnd. A tap in any month comes back through onDateSelected, which
 * updates the selection and rebinds every month. OnDateRangeSelectedListener is told only once an
 * end date is accepted.
 */
package com.draveza.calendarview2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.draveza.calendarview.R;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarView extends LinearLayout implements MonthView.OnDateSelectedListener {

    private final static String YMFORMAT = "%d-%02d";

    private RecyclerView mRecyclerView;
    private WeekBar mWeekBar;
    private float mDensity;

    private int maxCount = 6;
    private Forward mForward = Forward.BOTH;

    private ArrayList<DateVo> mDisableDays;
    private DateVo mStart;
    private DateVo mEnd;

    private OnDateRangeSelectedListener mListener;

    public CalendarView(Context context) {
        super(context);
        init(null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    /**
     * Density is read before any child is added because dp2px depends on it.
     */
    private void init(AttributeSet attrs) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        mDensity = metrics.density;//屏幕密度

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CalendarView);
            // When attributes are given but maxCount is absent, 4 is used; with no attributes at
            // all the field keeps its default of 6.
            maxCount = a.getInt(R.styleable.CalendarView_maxCount, 4);
        }

        setOrientation(VERTICAL);

        //week bar
        addWeekBar();

        //divider
        addDivider();

        //recycler view
        addCalendar();
    }

    private void addWeekBar() {
        LayoutParams weekParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        mWeekBar = new WeekBar(getContext());
        mWeekBar.setBackgroundColor(Color.parseColor("#282832"));
        mWeekBar.setPadding(0, (int) dp2px(18), 0, (int) dp2px(18));

        addView(mWeekBar, weekParam);
    }

    private void addDivider() {
        LayoutParams dividerParam = new LayoutParams(LayoutParams.MATCH_PARENT, (int) dp2px(0.5f));

        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#e1e1e1"));

        addView(divider, dividerParam);
    }

    private void addCalendar() {
        LayoutParams recyclerParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter is an inner class that reads maxCount, mForward, mDisableDays, mStart and
        // mEnd at bind time, so it keeps no selection state of its own.
        mRecyclerView.setAdapter(new CalendarAdapter());
        mRecyclerView.setBackgroundColor(Color.parseColor("#282832"));

        addView(mRecyclerView, recyclerParam);
    }

    /**
     * This setter, like setMaxMonth and setDisableDays, only stores the value; months already
     * bound show the change after the next rebind, such as the one that follows a date tap.
     */
    public void setForward(Forward forward) {
        mForward = forward;
    }

    public void setMaxMonth(int nums) {
        maxCount = nums;
    }

    public void setOnDateRangeSelectedListener(OnDateRangeSelectedListener listener) {
        this.mListener = listener;
    }

    public void setDisableDays(ArrayList<DateVo> disableDays) {
        this.mDisableDays = disableDays;
    }

    @Override
    public void onDateSelected(DateVo date) {
        // With no start yet, or with a finished range, the tap becomes a new start. A date before
        // the start clears everything. The same date or a later one tries to end the range, so
        // tapping the start again gives a one-day range.
        if (mStart == null || mEnd != null) {
            setStartDay(date);
        } else {
            if (mStart.after(date)) {
                mStart = null;
                mEnd = null;
            } else {
                setEndDay(date);
            }
        }

        // Rebinds all months so each MonthView recomputes which of its days fall in the new
        // selection, including months other than the tapped one.
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    private void setStartDay(DateVo date) {
        //如果start在disableDays内
        if (mDisableDays != null && mDisableDays.contains(date)) {
            mStart = null;
            mEnd = null;
        } else {
            mStart = date;
            mEnd = null;
        }
    }

    private void setEndDay(DateVo date) {
        //如果在disableDays内
        boolean available = false;
        // available turns true when the end itself is disabled, or when a disabled day lies
        // strictly between start and end; the tap is then ignored and the start is kept. Example
        // in one month: start day 5, disabled day 8, tap day 10; 8 is after 5 and 10 is after 8,
        // so no end is set.
        if (mDisableDays != null && mDisableDays.size() > 0) {
            if (mDisableDays.contains(date)) {
                available = true;
            } else {
                for (DateVo day : mDisableDays) {
                    if (day.after(mStart) && date.after(day)) {
                        available = true;
                        break;
                    }
                }
            }
        }

        if (!available) {
            mEnd = date;

            if (mListener != null) {
                mListener.onDateRangeSelected(mStart, mEnd);
            }
        }
    }

    private float dp2px(float dp) {
        return dp * mDensity;
    }

    /**
     * adapter
     */
    public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MonthView view = new MonthView(getContext());
            view.setPadding(0, (int) dp2px(20), 0, (int) dp2px(10));

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Calendar calendar = Calendar.getInstance();

            int nums;
            // nums counts months from January of the current year. GO puts the current month at
            // position 0, BACK puts it at the last position, and BOTH puts it at getItemCount()/2,
            // for example position 3 of 6.
            if (mForward == Forward.GO) {
                nums = calendar.get(Calendar.MONTH) + position;
            } else if (mForward == Forward.BACK) {
                nums = calendar.get(Calendar.MONTH) - (getItemCount() - 1) + position;
            } else {
                nums = calendar.get(Calendar.MONTH) - getItemCount() / 2 + position;
            }
            // Java division and remainder truncate toward zero, so a negative nums needs the
            // fix-up below. Example: BACK, 6 months, current month March (2), position 0 gives
            // nums -3; year is unchanged by -3/12, and month -3 becomes 9 of the previous year,
            // October.
            int year = calendar.get(Calendar.YEAR) + nums / 12;
            int month = nums % 12;
            if (month < 0) {
                month += 12;
                year--;
            }

            MonthView view = (MonthView) holder.itemView;
            // setMonth must come first because the disabled-day filter and the start and end
            // lookups read the month set here; setSelectEnd must follow setSelectStart, which
            // clears the end.
            view.setMonth(year, month);
            view.setForward(mForward);
            view.setDisableDays(mDisableDays);
            view.setSelectStart(mStart);
            view.setSelectEnd(mEnd);
            view.setOnDateSelectedListener(CalendarView.this);
        }

        @Override
        public int getItemCount() {
            return maxCount;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * callback date range selected
     */
    public interface OnDateRangeSelectedListener {
        void onDateRangeSelected(DateVo start, DateVo end);
    }

    /**
     * Forword向前，go向后，both都
     */
    public enum Forward {
        BACK, GO, BOTH
    }
}
