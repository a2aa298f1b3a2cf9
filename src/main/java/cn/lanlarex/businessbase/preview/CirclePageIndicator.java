/*
 * Draws page dots for a ViewPager. setViewPager attaches a listener that stores the selected page
 * in mCurrent and redraws. onMeasure sizes the row from the adapter's page count, and onDraw
 * centres the dots in whatever width the view was given. The page count is read again on every
 * measure and draw, so a changed adapter shows after the next layout.
 */
package cn.lanlarex.businessbase.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewPager, one per page, the current page filled white and the others
 * half transparent. Hidden while the pager has fewer than two pages.
 */
public class CirclePageIndicator extends View {

    private ViewPager mViewPager;
    private int mCurrent;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mGap;

    /**
     * Kept in a field so setViewPager can detach it from the previous pager before attaching it to
     * a new one.
     */
    private final ViewPager.SimpleOnPageChangeListener mListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mCurrent = position;
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are fixed in dp; at density 2 the radius is 6 px and the gap 16 px.
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mGap = 8 * density;
    }

    /**
     * Follows pager from now on; calling it again (e.g. after a new adapter) is safe.
     */
    public void setViewPager(ViewPager pager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mListener);
        }
        mViewPager = pager;
        mViewPager.addOnPageChangeListener(mListener);
        mCurrent = pager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int item) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item);
        }
        // Set here as well as by the listener, so the filled dot moves even when no pager is
        // attached.
        mCurrent = item;
        invalidate();
    }

    private int getCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Row width is count dots plus count-1 gaps; with 3 pages at density 2 that is 3*12 + 2*16
        // = 68 px before padding, and zero pages give only the padding.
        int width = (int) (count * mRadius * 2 + Math.max(count - 1, 0) * mGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        // With one page or none nothing is drawn, though the view keeps its measured size.
        if (count < 2) {
            return;
        }
        float total = count * mRadius * 2 + (count - 1) * mGap;
        float x = (getWidth() - total) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mCurrent ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += mRadius * 2 + mGap;
        }
    }
}
