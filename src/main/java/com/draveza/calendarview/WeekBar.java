/*
 * Draws the seven weekday labels, Sunday first, each centred in an equal-width column and
 * vertically centred between the top and bottom padding. Column width is computed like MonthView's
 * (content width / 7), so the labels sit over MonthView's columns when both views have the same
 * horizontal padding, as CalendarView gives them.
 */
package com.draveza.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class WeekBar extends View {

    private static final int DAY_TEXT_SIZE = 14;
    private static final int COLOR_TEXT = Color.parseColor("#999999");
    /**
     * Sunday comes first to match MonthView, where DAY_OF_WEEK 1 is column 0.
     */
    private static final String[] WEEK = new String[]{"日", "一", "二", "三", "四", "五", "六"};

    private float mDensity;

    private int mItemWidth;
    private int mItemHeight;

    private Paint mTextPaint;

    public WeekBar(Context context) {
        super(context);
        init();
    }

    public WeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        mDensity = metrics.density;

        mTextPaint = new Paint();
        mTextPaint.setTextSize(dp2px(DAY_TEXT_SIZE));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(COLOR_TEXT);
    }

    private float dp2px(float dp) {
        return dp * mDensity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        resizeItem();
        drawDays(canvas);
    }

    private void resizeItem() {
        // The same integer division MonthView uses, so the columns line up.
        mItemWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / WEEK.length;
        // Cell height is the content height, so labels centre between the paddings rather than in
        // the whole view.
        mItemHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    private void drawDays(Canvas canvas) {
        // Every label shares one cell whose top is the top padding.
        int offsetY = getPaddingTop();
        for (int i = 0; i < WEEK.length; i++) {
            drawDayText(canvas, i, i * mItemWidth + getPaddingLeft(), offsetY);
        }
    }

    private void drawDayText(Canvas canvas, int index, int col, int row) {
        Rect rect = new Rect(col, row, col + mItemWidth, row + mItemHeight);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float top = metrics.top;
        float bottom = metrics.bottom;
        // Subtracting the average of top (negative) and bottom from centerY places the text's
        // vertical middle at the cell centre.
        int baseline = (int) (rect.centerY() - top / 2 - bottom / 2);
        canvas.drawText(WEEK[index], rect.centerX(), baseline, mTextPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureInDefault(widthMeasureSpec, getDefaultWidth()), measureInDefault(heightMeasureSpec, getDefaultHeight()));
    }


    private int getDefaultWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    private int getDefaultHeight() {
        // Text size plus padding. With CalendarView's 18dp paddings this comes to 14 + 36 = 50dp.
        return (int) (dp2px(DAY_TEXT_SIZE) + getPaddingTop() + getPaddingBottom());
    }

    /**
     * Same rule as in MonthView: EXACTLY takes the given size, AT_MOST caps the default at it, and
     * UNSPECIFIED takes the default.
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


}
