/*
 * Draws one month as a title line above a seven-column grid that starts on Sunday. The column of
 * day 1 comes from its DAY_OF_WEEK. Each day is coloured by whether it is selected, past or today
 * in the current month, or falls on a disabled weekday. Height is measured from the month's row
 * count. ACTION_UP touches are mapped back through the same grid to a day number, which goes to
 * the listener with a one-based month. setMonth must run before the view draws or is tapped,
 * because drawing and touch handling read mCalendar, mFirstInWeek and mMonthDays, which only
 * setMonth fills.
 */
package com.draveza.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthView extends View {

    public ArrayList<Integer> getmDisableDays() {
        return mDisableDays;
    }

    /**
     * Stores the caller's list itself. postInvalidate schedules a redraw and may be called off the
     * UI thread.
     */
    public void setmDisableDays(ArrayList<Integer> mDisableDays) {
        this.mDisableDays = mDisableDays;
        postInvalidate();
    }

    /**
     * Calendar.DAY_OF_WEEK values; days falling on them are greyed out and ignore taps.
     */
    private ArrayList<Integer> mDisableDays = new ArrayList<>();

    /**
     * The month passed is one-based (1 to 12).
     */
    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    private float mDensity;

    private static final int DAY_TEXT_SIZE = 14;
    private static final int MONTH_TEXT_SIZE = 18;

    /**
     * Colour resource ids are resolved with getResources().getColor each time a day is drawn.
     */
    private static final int COLOR_TEXT_NORMAL = R.color.monthview_text_normal;
    private static final int COLOR_TEXT_DISABLE = R.color.monthview_text_disable;
    private static final int COLOR_TEXT_SELECT = R.color.monthview_text_selected;
    private static final int COLOR_BG_DISABLE = R.color.monthview_bg_disable;
    private static final int COLOR_TODAY = R.color.monthview_color_today;
    private static final int COLOR_DISABLE = R.color.monthview_color_disable;
    private static final int COLOR_NORMAL = R.color.monthview_color_normal;
    private static final int COLOR_SELECTED = R.color.monthview_color_selected;

    /**
     * Set by resizeItem at each draw; they stay 0 until the first draw.
     */
    private int mItemWidth;
    private int mItemHeight;

    /**
     * Weekday of the cell last tapped, used to check the tap against mDisableDays.
     */
    private int mWeek;
    /**
     * Zero-based, like Calendar.MONTH.
     */
    private int mMonth;
    private int mYear;
    private int mToday;
    /**
     * DAY_OF_WEEK of the 1st of the month, from 1 (Sunday) to 7. It is also the 1-based column of
     * day 1.
     */
    private int mFirstInWeek;
    private int mMonthDays;

    private boolean mIsThisMonth;

    private Paint mMonthPaint; //月份画笔
    private Paint mTextPaint; //日期画笔
    private Paint mBgPaint; //背景画笔

    private Calendar mCalendar;
    /**
     * Day numbers of this month to draw as selected.
     */
    private ArrayList<Integer> mSelectedDays;
    private OnDateSelectedListener mOnDateSelectedListener;

    public MonthView(Context context) {
        super(context);
        init();
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        mDensity = metrics.density;

        mMonthPaint = new Paint();
        mMonthPaint.setTextSize(dp2px(MONTH_TEXT_SIZE));
        mMonthPaint.setAntiAlias(true);
        mMonthPaint.setFakeBoldText(true);
        mMonthPaint.setTextAlign(Paint.Align.CENTER);
        mMonthPaint.setColor(getResources().getColor(COLOR_NORMAL));
        mMonthPaint.setStrokeWidth(dp2px(3));

        mTextPaint = new Paint();
        mTextPaint.setTextSize(dp2px(DAY_TEXT_SIZE));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mBgPaint = new Paint();
        mBgPaint.setColor(getResources().getColor(COLOR_TODAY));
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);

        mSelectedDays = new ArrayList<>();
    }

    private float dp2px(float dp) {
        return dp * mDensity;
    }

    /**
     * Appends without a duplicate check or a redraw; duplicates do not change how contains()
     * colours a day.
     */
    public void addSelected(int day) {
        mSelectedDays.add(day);
    }

    /**
     * Copies into the view's own list. No invalidate happens here, but within the adapter's bind
     * the redraw already scheduled by setMonth picks this up.
     */
    public void setSelected(List<Integer> days) {
        mSelectedDays.clear();
        if (days != null)
            mSelectedDays.addAll(days);
    }

    public void setMonth(int year, int month) {
        this.mYear = year;
        this.mMonth = month;

        // Setting the date to 1 before reading DAY_OF_WEEK gives the weekday of the month's first
        // day. The time of day stays the current one.
        mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month);
        mCalendar.set(Calendar.DATE, 1);

        mFirstInWeek = mCalendar.get(Calendar.DAY_OF_WEEK);

        // Both helpers read mYear and mMonth, so they must run after those fields are assigned
        // above.
        checkIsThisMonth();
        getCurrentMonthDay();
        // A bound view may switch to a month with another row count: measure and draw again.
        requestLayout();
        invalidate();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.mOnDateSelectedListener = listener;
    }

    private void checkIsThisMonth() {
        Calendar calendar = Calendar.getInstance();
        mToday = calendar.get(Calendar.DATE);
        // Both sides are zero-based months, so the comparison needs no offset.
        mIsThisMonth = mYear == calendar.get(Calendar.YEAR) && mMonth == calendar.get(Calendar.MONTH);
    }

    //计算当月天数
    private void getCurrentMonthDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.MONTH, mMonth);
        calendar.set(Calendar.DATE, 1);
        // roll wraps inside the month without changing it, so the 1st rolled back one day becomes
        // the last day, for example 30 in a 30-day month.
        calendar.roll(Calendar.DATE, -1);
        mMonthDays  = calendar.get(Calendar.DATE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        resizeItem();
        drawMonth(canvas);
        drawDays(canvas);
    }

    private void resizeItem() {
        // Integer division leaves up to 6 pixels unused at the right. A 1080 px width with no
        // padding gives 154 px cells covering 1078 px.
        mItemWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 7;
        // The fixed 56dp row height must match getDefaultHeight and the row maths in onTouchEvent.
        mItemHeight = (int) dp2px(56);
    }

    //绘制月份文字
    private void drawMonth(Canvas canvas) {
        String month;
        Calendar now = Calendar.getInstance();
        // The year is shown only for months outside the current year.
        if (mYear == now.get(Calendar.YEAR)) {
            month = String.format("%d 月", mMonth + 1);
        } else {
            month = String.format("%d 年 %d 月", mYear, mMonth + 1);
        }
        // The title rect starts half a cell in, less half the day text size. The text is then
        // drawn centred on that rect's middle.
        int monthLeft = (int) (mItemWidth / 2 - dp2px(DAY_TEXT_SIZE) / 2);
        int monthTop = getPaddingTop();
        Rect r = new Rect(monthLeft, monthTop, (int) (monthLeft + mMonthPaint.measureText(month)), (int) (monthTop + dp2px(MONTH_TEXT_SIZE)));
        Paint.FontMetrics metrics = mMonthPaint.getFontMetrics();
        float top = metrics.top;
        float bottom = metrics.bottom;
        // top is negative and bottom positive, so subtracting their average from centerY puts the
        // glyphs' vertical middle on the rect centre.
        int baseline = (int) (r.centerY() - top / 2 - bottom / 2);
        canvas.drawText(month, r.centerX(), baseline, mMonthPaint);
    }

    //绘制日期
    private void drawDays(Canvas canvas) {
        // The 27dp band under the top padding holds the title. onTouchEvent and getDefaultHeight
        // use the same 27dp.
        int offsetY = (int) dp2px(27);
        for (int i = 1; i <= mMonthDays; i++) {
            // sp is the 1-based grid slot. With the 1st on a Wednesday (mFirstInWeek 4), day 1
            // gets sp 4 (row 0, col 3) and day 5 gets sp 8 (row 1, col 0).
            int sp = mFirstInWeek + i - 1;
            int row = (sp - 1) / 7;
            int col = (sp - 1) % 7;

            // Despite the parameter names, these are pixel x and y of the cell's top-left corner.
            drawSingleDay(canvas, i, col * mItemWidth + getPaddingLeft(),
                    row * mItemHeight + getPaddingTop() + offsetY);
        }
    }

    private void drawSingleDay(Canvas canvas, int day, int col, int row) {
        // Checks run in order: selected first, then months other than the current one (all
        // normal), then past days, today, and future days of the current month.
        if (mSelectedDays.contains(day)) {
            //这一天设置了选择
            mTextPaint.setColor(getResources().getColor(COLOR_TEXT_SELECT));
            // mBgPaint is shared by all circles, so its colour is set right before each one is
            // drawn.
            mBgPaint.setColor(getResources().getColor(COLOR_SELECTED));
            drawDayBg(canvas, col, row);
        } else if (!mIsThisMonth) {
            //不是当月，不是已选择日期
            mTextPaint.setColor(getResources().getColor(COLOR_NORMAL));
        } else if (day < mToday) {
            //已过去的日期
            mTextPaint.setColor(getResources().getColor(COLOR_DISABLE));
        } else if (day == mToday) {
            //今天
            mTextPaint.setColor(getResources().getColor(COLOR_TODAY));
            mBgPaint.setColor(getResources().getColor(COLOR_TODAY));
            drawDayPoint(canvas, col, row);
        } else {
            mTextPaint.setColor(getResources().getColor(COLOR_NORMAL));
        }
        // A disabled weekday is applied after the cases above. It overrides their text colour and
        // draws its circle over a selection circle.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, mCalendar.get(Calendar.YEAR));
        cal.set(Calendar.MONTH, mCalendar.get(Calendar.MONTH));
        cal.set(Calendar.DAY_OF_MONTH, day);
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // The null check allows setmDisableDays(null).
        if(mDisableDays != null && mDisableDays.contains(dayOfWeek) ) {
            mTextPaint.setColor(getResources().getColor(COLOR_TEXT_DISABLE));
            mBgPaint.setColor(getResources().getColor(COLOR_BG_DISABLE));
            drawDisableDayBg(canvas, col, row);
        }
        drawDayText(canvas, day, col, row);
    }

    private void drawDayBg(Canvas canvas, int col, int row) {
        // The circle's diameter is the row height or 42dp, whichever is smaller, so its radius is
        // at most 21dp.
        int radius = (int) Math.min(mItemHeight, dp2px(42));
        canvas.drawCircle(col + mItemWidth / 2, row + mItemHeight / 2, radius / 2, mBgPaint);
    }

    private void drawDayPoint(Canvas canvas, int col, int row) {
        // Today's 5dp dot sits below the cell centre by half the text size plus 8dp, under the
        // number.
        int radius = (int) (dp2px(5));
        canvas.drawCircle(col + mItemWidth / 2, row + mItemHeight / 2 + dp2px(DAY_TEXT_SIZE) / 2 + dp2px(8), radius / 2, mBgPaint);
    }

    private void drawDayText(Canvas canvas, int day, int col, int row) {
        Rect rect = new Rect(col, row, col + mItemWidth, row + mItemHeight);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float top = metrics.top;
        float bottom = metrics.bottom;
        int baseline = (int) (rect.centerY() - top / 2 - bottom / 2);
        canvas.drawText(String.format("%d", day), rect.centerX(), baseline, mTextPaint);
    }

    private void drawDisableDayBg(Canvas canvas, int col, int row) {
        int radius = (int) Math.min(mItemHeight, dp2px(42));
        canvas.drawCircle(col + mItemWidth / 2, row + mItemHeight / 2, radius / 2, mBgPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width defaults to the screen width, and height to the month's row count.
        setMeasuredDimension(measureInDefault(widthMeasureSpec, getDefaultWidth()), measureInDefault(heightMeasureSpec, getDefaultHeight()));
    }

    private int getDefaultWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    private int getDefaultHeight() {
        // Ceiling division of the used slots (mFirstInWeek - 1 + mMonthDays) by 7. A month of 31
        // days starting on Saturday (7) needs (7+31-1+6)/7 = 6 rows.
        int rows = (mFirstInWeek + mMonthDays - 1 + 6) / 7;
        return (int) (dp2px(27) + rows * dp2px(56) + getPaddingTop() + getPaddingBottom());
    }

    /**
     * EXACTLY takes the given size, AT_MOST caps the default at it, and UNSPECIFIED takes the
     * default.
     */
    private int measureInDefault(int measureSpec, int defaultSize) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result;
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, size);
        } else {
            result = defaultSize;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift is handled. Returning true for every event keeps the gesture here so
        // ACTION_UP arrives.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Converts the touch point to offsets from the grid origin, below the padding and the
            // 27dp title band.
            int col = (int) (event.getX() - getPaddingLeft());
            int row = (int) (event.getY() - getPaddingTop() - dp2px(27));
            if (col >= 0 && row >= 0) {
                int clickColumn = col / mItemWidth;
                int clickRow = row / mItemHeight;
                // The inverse of drawDays: slot = row*7 + col + 1, and day = slot - mFirstInWeek +
                // 1. With mFirstInWeek 4, a tap on row 1, col 0 gives 7 + 0 - 4 + 2 = 5.
                int day = clickRow * 7 + clickColumn - mFirstInWeek + 1 + 1;
                Calendar cal = Calendar.getInstance();
                // For out-of-range days such as 0, the default lenient Calendar rolls into the
                // neighbouring month. The range check below drops those taps.
                cal.setTimeInMillis(mCalendar.getTimeInMillis());
                cal.set(Calendar.DAY_OF_MONTH, day);
                mWeek = cal.get(Calendar.DAY_OF_WEEK);
                // Past days of the current month are consumed without notifying anyone.
                if(mIsThisMonth && day < mToday) return true;
                // ignore taps on empty cells outside the month's days
                if (day >= 1 && day <= mMonthDays && mOnDateSelectedListener != null && !mDisableDays.contains(mWeek)) {
                    // Converts the zero-based month to one-based for the listener.
                    mOnDateSelectedListener.onDateSelected(mYear, mMonth + 1, day);
                }
            }
        }
        return true;
    }

}
