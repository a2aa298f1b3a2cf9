/*
 * Zoom and pan live in one Matrix that onDraw applies to the canvas before the Drawee draws, so
 * the fitted image is only transformed at draw time. onTouchEvent feeds every event to a
 * ScaleGestureDetector for pinches and a GestureDetector for drags, double taps and single taps.
 * Their callbacks change the matrix, and fixBounds then corrects its translation. Scale stays
 * between 1 and MAX_SCALE, and the current scale also decides whether the parent may intercept
 * touches.
 */
package cn.lanlarex.businessbase.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.GenericDraweeView;

/**
 * Drawee view whose image fits the view and can be zoomed (pinch, or double tap for 2x) and
 * dragged while zoomed. While not zoomed, sideways drags are left to a parent pager. A single tap
 * is a normal click.
 */
public class ZoomableDraweeView extends GenericDraweeView {

    private static final float MAX_SCALE = 4f;

    /**
     * Holds only uniform scale and translation, which is why getScale can read MSCALE_X alone.
     */
    private final Matrix mMatrix = new Matrix();
    private final RectF mBounds = new RectF();
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public ZoomableDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init();
    }

    public ZoomableDraweeView(Context context) {
        super(context);
        init();
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Clamps the step so that scale times factor stays within 1..MAX_SCALE. At scale 3
                // a factor of 2 becomes 4/3, giving 4; at scale 1.5 a factor of 0.5 becomes 1/1.5,
                // giving 1.
                factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixBounds();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScale() <= 1f) {
                    return false;
                }
                // GestureDetector's distances are previous minus current position, so they are
                // negated to move the image with the finger.
                mMatrix.postTranslate(-dx, -dy);
                fixBounds();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScale() > 1f) {
                    reset();
                } else {
                    // Only reached at scale 1, so the result is 2x, inside MAX_SCALE.
                    mMatrix.postScale(2f, 2f, e.getX(), e.getY());
                    fixBounds();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    public float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void reset() {
        mMatrix.reset();
        invalidate();
    }

    /**
     * Keeps the zoomed view covering the whole view area.
     */
    private void fixBounds() {
        // Maps the view rect through the matrix to find where the zoomed content lies. Example:
        // width 100 zoomed 2x about x=50 gives left -50 and right 150; a drag of +80 makes left
        // 30, so dx becomes -30 and the left edge returns to 0.
        mBounds.set(0, 0, getWidth(), getHeight());
        mMatrix.mapRect(mBounds);
        float dx = 0, dy = 0;
        if (mBounds.left > 0) dx = -mBounds.left;
        else if (mBounds.right < getWidth()) dx = getWidth() - mBounds.right;
        if (mBounds.top > 0) dy = -mBounds.top;
        else if (mBounds.bottom < getHeight()) dy = getHeight() - mBounds.bottom;
        mMatrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.concat(mMatrix);
        // Drawn between save and restoreToCount so the matrix affects only this view's content,
        // not later drawing on the same canvas.
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // While zoomed the parent must not steal the drag (e.g. a ViewPager paging).
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        }
        // Always consuming keeps the rest of the gesture coming here, so the detectors see each up
        // that ends a tap or double tap.
        return true;
    }
}
