/*
 * Draws one dot per page of a ViewPager in a centred row, with the current page dark and the rest
 * light. A page-change listener registered on the pager redraws the view on each page selection.
 * The page count is read from the pager's adapter at every measure and draw, and is 0 without a
 * pager or adapter.
 */
package cn.lanlarex.company.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import cn.lanlarex.www.utils.DensityUtil;

/**
 * A row of dots under a ViewPager, one per page, with the current page's dot filled dark.
 */
public class IndicatorView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mRadius;
    private final int mGap;
    private ViewPager mViewPager;
    /**
     * Kept in a field so setViewPager can unregister this same listener from a previous pager.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = DensityUtil.dip2px(context, 3);
        mGap = DensityUtil.dip2px(context, 8);
    }

    /**
     * Follows this pager; calling it again (e.g. after the pages changed) re-reads the page count.
     */
    public void setViewPager(ViewPager viewPager) {
        // Detaches from the old pager first so it no longer redraws this view.
        if (mViewPager != null) mViewPager.removeOnPageChangeListener(mPageListener);
        mViewPager = viewPager;
        if (viewPager != null) viewPager.addOnPageChangeListener(mPageListener);
        // The page count may differ, so the width is measured again as well as redrawn.
        requestLayout();
        invalidate();
    }

    private int count() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = count();
        // Dots plus the gaps between them: 3 pages with a 6 px radius and a 16 px gap give 36 + 32
        // = 68 px.
        int width = n == 0 ? 0 : n * 2 * mRadius + (n - 1) * mGap;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(2 * mRadius + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        if (n == 0) return;
        int current = mViewPager.getCurrentItem();
        // The dots are centred in the view whatever width it was given.
        float x = (getWidth() - (n * 2 * mRadius + (n - 1) * mGap)) / 2f + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < n; i++) {
            mPaint.setColor(i == current ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x, y, mRadius, mPaint);
            // Each step is one dot width plus one gap; in a 100 px wide view, 3 dots sit at 22, 50
            // and 78, leaving 16 px on each side.
            x += 2 * mRadius + mGap;
        }
    }
}
