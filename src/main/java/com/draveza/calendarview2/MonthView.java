/*
 * Draws one month as a title followed by a seven-column grid of day cells, Sunday first, and turns
 * a tap on a cell back into a date. The owner calls setMonth first, then setDisableDays,
 * setSelectStart and setSelectEnd, because these read the month's year, month and day count. They
 * reduce dates to day numbers of this month, which drawSingleDay compares against each cell. The
 * same geometry is used by getDefaultHeight, drawDays and onTouchEvent: a 27dp title strip, then
 * 56dp rows split into seven equal columns. Changing it in one place requires the same change in
 * the others.
 */
package com.draveza.calendarview2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.draveza.calendarview.R;

import java.util.ArrayList;
import java.util.Calendar;

public class MonthView extends View {

    private static final int MONTH_TEXT_SIZE = 16;
    private static final int DAY_TEXT_SIZE = 14;

    private static final int COLOR_TEXT_NORMAL = R.color.monthview2_text_normal;
    private static final int COLOR_TEXT_DISABLE = R.color.monthview2_text_disable;
    private static final int COLOR_TEXT_SELECTED = R.color.monthview2_text_selected;
    private static final int COLOR_BG_TODAY = R.color.monthview2_bg_today;
    private static final int COLOR_BG_DISABLE = R.color.monthview2_bg_disable;
    private static final int COLOR_BG_PORT = R.color.monthview2_bg_port;
    private static final int COLOR_BG_RANGE = R.color.monthview2_bg_range;

    private CalendarView.Forward mForward = CalendarView.Forward.BOTH;

    //year
    private int mYear;
    //month 0-11
    private int mMonth;
    //item宽高
    private int mItemWidth;
    private int mItemHeight;

    //第一天星期几
    private int mFirstInWeek;
    //当月天数（1-31）
    private int mMonthDays;
    //日历工具
    private Calendar mCalendar;
    //密度
    private float mDensity;
    //是否本月
    private boolean mIsThisMonth;
    //整本日
    private int mToday;

    /**
     * Day numbers (1-31) of the disabled dates that fall in this month only, rebuilt on every
     * setDisableDays.
     */
    private ArrayList<Integer> mDisableDays;

    private DateVo mSelectStart;
    private DateVo mSelectEnd;
    /**
     * Set by parsePortDay: 0 means no start or end in this month, and mEndDay can be mMonthDays+1
     * when the range runs past the month.
     */
    private int mStartDay;
    private int mEndDay;

    //回调
    private OnDateSelectedListener mOnDateSelectedListener;

    //paint
    private Paint mMonthPaint;
    private Paint mTextPaint;
    private Paint mBgPaint;
    private Paint mRangePaint;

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
        mDensity = metrics.density;//屏幕密度

        //日期paint
        mMonthPaint = new Paint();
        mMonthPaint.setTextSize(dp2px(MONTH_TEXT_SIZE));
        mMonthPaint.setAntiAlias(true);
        mMonthPaint.setFakeBoldText(true);
        mMonthPaint.setTextAlign(Paint.Align.CENTER);
        mMonthPaint.setColor(Color.WHITE);
        mMonthPaint.setStrokeWidth(dp2px(3));

        //文本paint
        mTextPaint = new Paint();
        mTextPaint.setTextSize(dp2px(DAY_TEXT_SIZE));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        //背景paint
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);

        mRangePaint = new Paint();
        mRangePaint.setAntiAlias(true);
        mRangePaint.setStyle(Paint.Style.FILL);
        // Because it follows setColor(WHITE), this leaves mMonthPaint in the range colour; that
        // paint draws both the month title and the range bars.
        mMonthPaint.setColor(getResources().getColor(COLOR_BG_RANGE));
    }

    private float dp2px(float dp) {
        return dp * mDensity;
    }

    public void setDisableDays(ArrayList<DateVo> disableDays) {
        // The list object is reused because a recycled view would otherwise keep its old days. It
        // is cleared before filtering, and the filter reads mYear and mMonth, so setMonth must run
        // first.
        if (mDisableDays == null) {
            mDisableDays = new ArrayList<>();
        } else {
            mDisableDays.clear();
        }

        if (disableDays == null || disableDays.isEmpty()) {
            return;
        }

        for (DateVo date : disableDays) {
            if (date.year == mYear && date.month == mMonth) {
                mDisableDays.add(date.day);
            }
        }
    }

    public void setForward(CalendarView.Forward forward) {
        mForward = forward;
    }

    public void setSelectStart(DateVo start) {
        mSelectStart = start;
        // Clearing the end here means setSelectEnd has to be called after this, as CalendarAdapter
        // does.
        mSelectEnd = null;

        parsePortDay();
    }

    public void setSelectEnd(DateVo end) {
        mSelectEnd = end;

        parsePortDay();
    }

    private void parsePortDay() {
        if(mSelectStart == null) {
            mStartDay = 0;
            mEndDay = 0;
            return;
        }

        if(mSelectEnd == null) {
            // With only a start, just that day is marked; mEndDay 0 keeps the range test (day >
            // start and day < end) false for every day.
            mStartDay = (mSelectStart.year == mYear && mSelectStart.month == mMonth) ? mSelectStart.day:0;
            mEndDay = 0;
            return;
        }

        // p1 means the start is in a later month, and p2 means the end is in an earlier month;
        // either way the range misses this month.
        boolean p1 = mSelectStart.year > mYear || (mSelectStart.year == mYear && mSelectStart.month > mMonth);
        boolean p2 = mSelectEnd.year < mYear || (mSelectEnd.year == mYear && mSelectEnd.month < mMonth);
        if(p1 || p2) {//本月之前或者之后
            mStartDay = 0;
            mEndDay = 0;
        } else {
            mStartDay = (mSelectStart.year == mYear && mSelectStart.month == mMonth) ? mSelectStart.day:0;
            // A start in an earlier month gives 0 and an end in a later month gives mMonthDays+1,
            // so the open range test reaches the month's edges. Example: start on day 28 of a
            // 31-day month, end on day 3 of the next. The first month gets 28 and 32, so 29-31 are
            // range days; the next gets 0 and 3, so 1-2 are range days.
            mEndDay = (mSelectEnd.year == mYear && mSelectEnd.month == mMonth) ? mSelectEnd.day:mMonthDays+1;
        }
    }

    /**
     * 设置年月
     *
     * @param year
     * @param month
     */
    public void setMonth(int year, int month) {
        mYear = year;
        mMonth = month;

        mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month);
        mCalendar.set(Calendar.DATE, 1);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); the grid uses it as the first day's
        // column plus one.
        mFirstInWeek = mCalendar.get(Calendar.DAY_OF_WEEK);

        checkIsThisMonth();

        getCurrentMonthDay();
        // A bound view may switch to a month with another row count: measure and draw again.
        requestLayout();
        invalidate();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mOnDateSelectedListener = listener;
    }

    /**
     * 是否是查询月
     */
    private void checkIsThisMonth() {
        Calendar thisCal = Calendar.getInstance();
        // mToday is today's day of month even when another month is shown; it is only consulted
        // when mIsThisMonth is true.
        mToday = thisCal.get(Calendar.DAY_OF_MONTH);
        mIsThisMonth = (mYear == thisCal.get(Calendar.YEAR) && mMonth == thisCal.get(Calendar.MONTH));
    }

    /**
     * 当前月天数
     */
    private void getCurrentMonthDay() {
        Calendar thisCal = Calendar.getInstance();
        // From day 1, roll by -1 wraps DAY_OF_MONTH to the month's last day without changing the
        // month, which gives the month's length, e.g. 29 for February in a leap year.
        thisCal.set(Calendar.YEAR, mYear);
        thisCal.set(Calendar.MONTH, mMonth);
        thisCal.set(Calendar.DATE, 1);
        //前一天，即当月最后一天
        thisCal.roll(Calendar.DAY_OF_MONTH, -1);
        mMonthDays = thisCal.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //item宽高
        resizeItem();

        //月
        drawMonth(canvas);

        //日期
        drawDays(canvas);
    }

    /**
     * 调整每个item大小
     */
    private void resizeItem() {
        // Integer division leaves any leftover pixels unused at the right; the 56dp height must
        // match getDefaultHeight and onTouchEvent.
        mItemWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 7;
        mItemHeight = (int) dp2px(56);
    }

    /**
     * 根据起始时间绘制月文本
     */
    private void drawMonth(Canvas canvas) {
        String title;
        if(mYear == Calendar.getInstance().get(Calendar.YEAR)) {
            title = String.format("%d 月", mMonth+1);
        } else {
            title = String.format("%d 年 %d 月", mYear, mMonth+1);
        }

        // With CENTER alignment the title is drawn at bounds.centerX, which is left plus half the
        // title width, so its left edge lands at left, near where the first column's digits start.
        int left = (int) (mItemWidth / 2 - dp2px(DAY_TEXT_SIZE) / 2);
        int top = getPaddingTop();
        Rect bounds = new Rect(left, top, (int) (left + mMonthPaint.measureText(title)), (int) (top + dp2px(MONTH_TEXT_SIZE)));
        Paint.FontMetrics fontMetrics = mMonthPaint.getFontMetrics();
        // Moving down from the box centre by half of top plus bottom (top is negative) puts the
        // middle of the glyphs on the centre line.
        int baseLineY = (int) (bounds.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2);

        //draw
        canvas.drawText(title, bounds.centerX(), baseLineY, mMonthPaint);
    }

    /**
     * 绘制所有日子
     */
    private void drawDays(Canvas canvas) {
        int titleHeight = (int) dp2px(27);
        int start = mFirstInWeek;//1-7
        for (int i = 1; i <= mMonthDays; i++) {
            // The cell index is the number of blank leading cells (mFirstInWeek - 1) plus day - 1.
            // Example: for a month starting on Wednesday (4), day 1 is index 3 (column 3, row 0)
            // and day 5 is index 7 (column 0, row 1).
            int nums = start + i - 1 - 1;
            int x = (nums % 7) * mItemWidth + (getPaddingLeft());
            int y = (nums / 7) * mItemHeight + (getPaddingTop()) + titleHeight;

            drawSingleDay(canvas, i, x, y);
        }
    }

    private boolean isAvail(int day) {
        // GO allows today and later, BACK allows today and earlier, and BOTH allows every day;
        // only day numbers are compared, so the result only has meaning for the current month.
        if (mForward == CalendarView.Forward.GO) {
            return day >= mToday;
        } else if (mForward == CalendarView.Forward.BACK) {
            return day <= mToday;
        }
        return true;
    }

    /**
     * 绘制单个日期
     *
     * @param canvas
     * @param day，哪一天，1-31
     * @param x
     * @param y
     */
    private void drawSingleDay(Canvas canvas, int day, int x, int y) {
        // The first matching branch wins, in this order: start, end, inside the range, disabled,
        // other month, unavailable, today, normal. So a disabled day inside a range is drawn as a
        // range day, and days of other months are never dimmed. Circle helpers read mBgPaint, so
        // its colour is set before each call.
        if(day == mStartDay) {//起始日
            //颜色
            mTextPaint.setColor(getResources().getColor(COLOR_TEXT_SELECTED));
            mBgPaint.setColor(getResources().getColor(COLOR_BG_PORT));

            drawStartDayBg(canvas,x, y);
        } else if(day == mEndDay) {//结束日
            //颜色
            mTextPaint.setColor(getResources().getColor(COLOR_TEXT_SELECTED));
            mBgPaint.setColor(getResources().getColor(COLOR_BG_PORT));

            drawEndDayBg(canvas,x, y);
        } else if(day > mStartDay && day < mEndDay) {//起始日之间
            //颜色
            mTextPaint.setColor(getResources().getColor(COLOR_TEXT_SELECTED));

            drawRangeDayBg(canvas,x, y);
        } else if(mDisableDays != null && mDisableDays.contains(day)) {//禁用
            mTextPaint.setColor(getResources().getColor(COLOR_TEXT_NORMAL));
            mBgPaint.setColor(getResources().getColor(COLOR_BG_DISABLE));

            drawDisableDayBg(canvas, x, y);
        } else if(!mIsThisMonth) {//不是当前月
            mTextPaint.setColor(getResources().getColor(COLOR_TEXT_NORMAL));
        } else if(!isAvail(day)) {//不可以用
            mTextPaint.setColor(getResources().getColor(COLOR_TEXT_DISABLE));
        } else if(day == mToday) {//今天
            mTextPaint.setColor(getResources().getColor(COLOR_BG_TODAY));
            mBgPaint.setColor(getResources().getColor(COLOR_BG_TODAY));

            drawDayPoint(canvas, x, y);
        } else {//普通日期
            mTextPaint.setColor(getResources().getColor(COLOR_TEXT_NORMAL));
        }

        //绘制文本
        drawDayText(canvas, day, x, y);
    }

    private void drawStartDayBg(Canvas canvas, int x, int y) {
        // radius is the full height of both the circle and the bar: the circle is drawn with
        // radius/2, and the value is capped at 42dp.
        int radius = (int) Math.min(mItemHeight, dp2px(42));

        //绘制一块矩形
        if(mSelectEnd != null && mSelectEnd.after(mSelectStart)) {
            // The half-cell bar on the right joins the start circle to the next day's bar, and it
            // is drawn only when the end is later; a one-day range shows just the circle.
            canvas.drawRect((mItemWidth/2) + x, (mItemHeight-radius)/2 + y, mItemWidth + x, (mItemHeight+radius)/2 + y, mMonthPaint);
        }

        //绘制圆角
        canvas.drawCircle(x+mItemWidth/2, y+mItemHeight/2, radius/2, mBgPaint);
    }

    private void drawEndDayBg(Canvas canvas, int x, int y) {
        int radius = (int) Math.min(mItemHeight, dp2px(42));

        //绘制一块矩形
        if(mSelectEnd.after(mSelectStart)) {
            // This mirrors the start case on the left half. It is only reached with mSelectEnd
            // set, because mEndDay matches a day only then.
            canvas.drawRect(x, (mItemHeight-radius)/2 + y, (mItemWidth/2) + x, (mItemHeight+radius)/2 + y, mMonthPaint);
        }

        //绘制圆角
        canvas.drawCircle(x+mItemWidth/2, y+mItemHeight/2, radius/2, mBgPaint);
    }

    private void drawRangeDayBg(Canvas canvas, int x, int y) {
        // Range days get a full-width bar with no circle, so adjacent cells form one continuous
        // band.
        int radius = (int) Math.min(mItemHeight, dp2px(42));

        //绘制一块矩形
        canvas.drawRect(x, (mItemHeight-radius)/2 + y, x + mItemWidth, (mItemHeight+radius)/2 + y, mMonthPaint);
    }

    private void drawDisableDayBg(Canvas canvas, int x, int y) {
        //绘制圆角
        int radius = (int) Math.min(mItemHeight, dp2px(42));

        //绘制圆角
        canvas.drawCircle(x+mItemWidth/2, y+mItemHeight/2, radius/2, mBgPaint);
    }

    private void drawDayBg(Canvas canvas, int x, int y) {
        //绘制圆角
        int radius = (int) Math.min(mItemHeight, dp2px(42));

        //绘制圆角
        canvas.drawCircle(x+mItemWidth/2, y+mItemHeight/2, radius/2, mBgPaint);
    }

    private void drawDayPoint(Canvas canvas, int x, int y) {
        int radius = (int) dp2px(5);

        // The dot is centred half the text size plus 8dp below the cell centre, which puts it
        // under the digits.
        canvas.drawCircle(x+mItemWidth/2, y+mItemHeight/2+dp2px(DAY_TEXT_SIZE)/2+dp2px(8), radius/2, mBgPaint);
    }

    private void drawDayText(Canvas canvas, int day, int x, int y) {
        Rect rect = new Rect(x, y, x + mItemWidth, y + mItemHeight);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        int baseLineY = (int) (rect.centerY() - top / 2 - bottom / 2);
        canvas.drawText(String.format("%d", day), rect.centerX(), baseLineY, mTextPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width defaults to the screen width and height to the month's row count; these defaults
        // are used as they are only when the parent leaves the size unspecified.
        int measureWidth = measureInDefault(widthMeasureSpec, getDefaultWidth());
        int measureHeight = measureInDefault(heightMeasureSpec, getDefaultHeight());

        setMeasuredDimension(measureWidth, measureHeight);
    }

    private int getDefaultWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 默认高度
     */
    private int getDefaultHeight() {
        // Takes the ceiling of leading blanks plus days, divided by seven: a month starting
        // Saturday (7) with 31 days gives (7+31-1+6)/7 = 6 rows, so the height is 27dp + 6 × 56dp
        // plus padding.
        int weeks = (mFirstInWeek + mMonthDays - 1 + 6) / 7;
        int height = (int) (dp2px(27) + weeks * dp2px(56) + getPaddingTop() + getPaddingBottom());
        return height;
    }

    /**
     * 根据模式调整宽高
     */
    private int measureInDefault(int measureSpec, int defaultLength) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                defaultLength = size;
                break;
            case MeasureSpec.AT_MOST:
                defaultLength = Math.min(defaultLength, size);
                break;
            default:
                break;
        }
        return defaultLength;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action consumes ACTION_DOWN, which the view needs in order to
        // receive the later ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //x,y
            int x = (int) (event.getX() - getPaddingLeft());
            int y = (int) (event.getY() - getPaddingTop() - dp2px(27));
            if (x < 0 || y < 0) {
                return true;
            }

            // This is the inverse of drawDays: column + row × 7 - (mFirstInWeek - 1) + 1. For a
            // month starting Wednesday (4), a tap on column 0, row 1 gives 0 + 7 - 4 + 2 = 5, day
            // 5.
            int nums = (x / mItemWidth) + (y / mItemHeight) * 7 - mFirstInWeek + 1 + 1;

            //空白格子不是日期
            if (nums < 1 || nums > mMonthDays) {
                return true;
            }

            //过滤不可用日期
            if (mIsThisMonth && !isAvail(nums)) {
                return true;
            }

            //callback
            if (mOnDateSelectedListener != null) {
                // The month passed on is the 0-11 value, the same one CalendarView compares
                // through DateVo.
                DateVo date = new DateVo(mYear, mMonth, nums);
                mOnDateSelectedListener.onDateSelected(date);
            }
        }
        return true;
    }

    /**
     * single date click callback
     */
    public interface OnDateSelectedListener {
        void onDateSelected(DateVo date);
    }
}
