/*
 * Builds a vertical calendar from a weekday header, a thin divider and a RecyclerView of maxCount
 * MonthView items that starts at the current month. Each bound MonthView reports taps back to this
 * view. A tap replaces the single stored selection, which is keyed by year and zero-based month,
 * then goes on to the outer listener with a one-based month. All months are then rebound. The list
 * of disabled weekdays is shared with every MonthView on each bind.
 */
package com.draveza.calendarview;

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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CalendarView extends LinearLayout implements MonthView.OnDateSelectedListener {

    /**
     * Key for mSelectedMap: year, then a two-digit zero-based month, so month index 3 gives a key
     * ending in "-03".
     */
    private static final String YMFORMAT = "%d-%02d";

    private float mDensity;
    /**
     * Number of months listed. It defaults to 4 and can be replaced by the maxCount XML attribute.
     */
    private int maxCount = 4;
    private WeekBar mWeekBar;
    private RecyclerView mRecyclerView;

    private MonthView.OnDateSelectedListener mOnDateSelectedListener;

    /**
     * Holds at most one entry, because addDateSelected clears it before putting the new day.
     */
    private HashMap<String, List<Integer>> mSelectedMap;
    /**
     * Values are Calendar.DAY_OF_WEEK numbers (1 is Sunday, 7 is Saturday), since MonthView
     * compares them with DAY_OF_WEEK.
     */
    private ArrayList<Integer> mDisableDays = new ArrayList<>();

    /**
     * Returns the live list. Changing it in place shows only after the next rebind, unlike
     * setDisableDays.
     */
    public ArrayList<Integer> getDisableDays() {
        return mDisableDays;
    }

    public void setDisableDays(ArrayList<Integer> mDisableDays) {
        this.mDisableDays = mDisableDays;
        // Rebinding every item hands the new list to each MonthView.
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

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

    private void init(AttributeSet attrs) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        mDensity = metrics.density;
        mSelectedMap = new HashMap<>();

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CalendarView);
            maxCount = a.getInt(R.styleable.CalendarView_maxCount, 4);
        }

        setOrientation(VERTICAL);

        // The order of these calls sets the top-to-bottom order: weekday header, divider, then
        // months.
        addWeekBar();
        addDivider();
        addCalendar();
    }

    private void addWeekBar() {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mWeekBar = new WeekBar(getContext());
        mWeekBar.setBackgroundColor(Color.parseColor("#f9f9f9"));
        // WeekBar's default height is its text size plus these 18dp paddings.
        mWeekBar.setPadding(0, (int) dp2px(18), 0, (int) dp2px(18));

        addView(mWeekBar, params);
    }

    private void addDivider() {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (dp2px(0.5f)));
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#e1e1e1"));

        addView(divider, params);
    }

    private void addCalendar() {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(new CalendarAdapter());

        addView(mRecyclerView, params);
    }

    public void setOnDateSelectedListener(MonthView.OnDateSelectedListener mOnDateSelectedListener) {
        this.mOnDateSelectedListener = mOnDateSelectedListener;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // Each MonthView tap arrives here with a one-based month.
        addDateSelected(year, month, day);
    }

    /**
     * Also callable from outside to preselect a day, with a one-based month. For month 3 it stores
     * the key for zero-based month 2, the value onBindViewHolder computes for that month.
     */
    public void addDateSelected(int year, int month, int day) {
        mSelectedMap.clear();
        ArrayList<Integer> days = new ArrayList<>();
        days.add(day);
        mSelectedMap.put(String.format(YMFORMAT, year, month - 1), days);
        // The outer listener is told before the list refreshes, including on calls made from code.
        if (mOnDateSelectedListener != null) mOnDateSelectedListener.onDateSelected(year, month, day);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MonthView monthView = new MonthView(getContext());
            monthView.setPadding(0, (int) dp2px(20), 0, (int) dp2px(10));
            return new ViewHolder(monthView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The current date is read on every bind, so position 0 is always the month of "now".
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + position;
            // Carries past December: for example, current month index 10 plus position 3 gives 13,
            // which becomes month 1 of the next year.
            if (month >= 12) {
                month = month % 12;
                year++;
            }

            MonthView monthView = ((MonthView) holder.itemView);
            monthView.setMonth(year, month);
            // Passes the same list object, not a copy, to every month.
            monthView.setmDisableDays(mDisableDays);
            // Yields null for months without the selection; MonthView.setSelected then clears its
            // days.
            monthView.setSelected(mSelectedMap.get(String.format(YMFORMAT, year, month)));
            monthView.setOnDateSelectedListener(CalendarView.this);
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
     * Converts dp to pixels by multiplying by the display density read in init.
     */
    private float dp2px(float dp) {
        return dp * mDensity;
    }
}
