/*
 * Draws one row of seven weekday labels, each centred in an equal-width cell across the view's
 * padded width. Construction reads the screen density once and builds a single shared paint that
 * both sizing and drawing rely on. onMeasure picks the size from the parent's spec, defaulting to
 * the screen width and one text-size line of height. onDraw recomputes the cell width and height
 * from the measured size before drawing, so the cells follow the latest layout.
 */
package com.draveza.calendarview2;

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

    /**
     * Array order is the left-to-right drawing order, and its length of seven sets the number of
     * columns.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int DAY_TEXT_SIZE = 12;
    private static final int COLOR_TEXT = Color.parseColor("#666666");

    private float mDensity;
    private Paint mTextPaint;

    private int mItemWidth;
    private int mItemHeight;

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

    /**
     * Density must be read before the text size is set, because dp2px multiplies by it; all three
     * constructors call this method.
     */
    private void init() {
        DisplayMetrics metric = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metric);
        mDensity = metric.density;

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
        // Integer division drops the remainder, so 1000 px of content gives 142 px cells and
        // leaves 6 px blank at the right edge.
        mItemWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / WEEK.length;
        mItemHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    private void drawDays(Canvas canvas) {
        int mDrawTopPadding = getPaddingTop();
        for (int i = 0; i < WEEK.length; i++) {
            int drawLeftPadding = mItemWidth * i + getPaddingLeft();
            drawDayText(canvas, i, drawLeftPadding, mDrawTopPadding);
        }
    }

    private void drawDayText(Canvas canvas, int position, int leftPadding, int topPadding) {
        Rect rect = new Rect(leftPadding, topPadding, leftPadding + mItemWidth, topPadding + mItemHeight);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;

        // Baseline that centres the text vertically in the cell
        int baseLineY = (int) (rect.centerY() - top / 2 - bottom / 2);
        // The x value is the cell centre because the paint aligns text to CENTER; with top -14,
        // bottom 4 and centreY 20, the baseline is 20 + 7 - 2 = 25.
        canvas.drawText(WEEK[position], rect.centerX(), baseLineY, mTextPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureInDefault(widthMeasureSpec, getDefaultWidth()),
                measureInDefault(heightMeasureSpec, getDefaultHeight()));
    }

    private int getDefaultWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    private int getDefaultHeight() {
        // At a density of 3, 12 dp is 36 px, so with no padding the default height is 36 px.
        return (int) (dp2px(DAY_TEXT_SIZE) + getPaddingTop() + getPaddingBottom());
    }

    /**
     * With AT_MOST 500 and a default of 1080 the result is 500; the default branch covers
     * UNSPECIFIED and returns the default unchanged.
     */
    private int measureInDefault(int measureSpec, int defaultSize) {
        int finalSize;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                finalSize = size;
                break;
            case MeasureSpec.AT_MOST:
                finalSize = Math.min(defaultSize, size);
                break;
            default:
                finalSize = defaultSize;
                break;
        }
        return finalSize;
    }

}
