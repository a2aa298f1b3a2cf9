/*
 * Draws the QR scan overlay: a fixed square frame centred across the screen, a scan-line bitmap
 * that sweeps from the frame's top to its bottom, and a dim colour outside the frame. The frame
 * rectangle is computed once in the constructor and returned by both getFinderFrame and
 * getFarmingRect. The first onDraw starts the ValueAnimator, whose updates store the line's y and
 * ask for a redraw, and each onDraw also queues a delayed redraw of the frame area.
 * drawResultBitmap switches drawing to a still image at the frame's top-left until drawViewfinder
 * clears it.
 */
package com.welvaza.client.ui.opendoor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.lanlarex.businessbase.utils.ScreenUtils;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.zxing.activity.IViewFinder;
import cn.lanlarex.zxing.view.FinderViewParent;

import com.google.zxing.ResultPoint;
import com.nineoldandroids.animation.ValueAnimator;
import com.welvaza.client.R;

public class JBScanFinderView extends FinderViewParent implements IViewFinder {

    private Bitmap bitmapFrame;
    private Bitmap bitmapLine;
    private Rect bitmapFrameR;
    private Rect bitmapLineR;
    private Rect bitmapLineFrameR2;
    private boolean isAnimition;
    private float setp = 10;

    private static final long ANIMATION_DELAY = 100L;
    private static final int OPAQUE = 0xFF;

    private int top;
    private int bottom;
    private float lineY;
    private Bitmap resultBitmap;
    private final Paint paint;
    private ValueAnimator valueAnimator;

    public JBScanFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        Resources resources = getResources();
        bitmapFrame = BitmapFactory.decodeResource(resources, R.drawable.qrcode_frame);
        bitmapLine = BitmapFactory.decodeResource(resources, R.drawable.qrcode_scan_line);
        bitmapFrameR = new Rect(0, 0, bitmapFrame.getHeight(), bitmapFrame.getWidth());
        bitmapLineR = new Rect(0, 0, bitmapLine.getHeight(), bitmapLine.getWidth());
        // The frame is 270 dp square, 120 dp from the top and centred across the screen width. For
        // example, if dip2px gives 810 for 270 and 360 for 120, a 1080-px-wide screen gives left
        // (1080 - 810) / 2 = 135 and a frame of (135, 360, 945, 1170).
        int width = DensityUtil.dip2px(getContext(), 270);
        int screenWidth = ScreenUtils.getScreenWidth();
        int topWidth = DensityUtil.dip2px(getContext(), 120);
        int left = (screenWidth - width) / 2;
        findFrame = new Rect(left, topWidth, width + left, topWidth + width);
        initAnimation();
    }

    private void initAnimation() {
        valueAnimator = new ValueAnimator();
    }

    /**
     * Runs on every onDraw, and the isRunning check keeps a running sweep from being restarted by
     * each redraw.
     */
    private void startAnimition() {
        if (!valueAnimator.isRunning()) {
            valueAnimator.setDuration(3000);
            // Sweeps from the frame's top edge to its bottom edge over 3 s, easing in and out.
            valueAnimator.setObjectValues(findFrame.top, findFrame.bottom);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    // The animated value goes through toString and Float.valueOf, so any numeric
                    // type the animator produces becomes a float y.
                    setLineY(Float.valueOf(animation.getAnimatedValue().toString()));
                }
            });
            valueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ending the animator on detach stops its updates from posting redraws to a view that is
        // no longer shown.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.end();
        }
        super.onDetachedFromWindow();
    }

    private Rect findFrame;

    public Rect getFinderFrame() {
        return findFrame;
    }

    @Override
    public void onDraw(Canvas canvas) {
        startAnimition();
        // Works on a copy so that moving the line rectangle never changes findFrame itself.
        bitmapLineFrameR2 = new Rect(findFrame);
        bitmapLineR = new Rect(0, 0, bitmapLine.getHeight(), bitmapLine.getWidth());
        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(OPAQUE);
            canvas.drawBitmap(resultBitmap, findFrame.left, findFrame.top, paint);
        } else {
            //扫描线动画
            bitmapLineFrameR2.top = (int) getLineY();
            // Subtracting a negative inset moves the left edge in by 10 dp, matching the 10 dp
            // inset on the right. For example, with a frame of 135 to 945 and 10 dp = 30 px, the
            // line spans 165 to 915.
            bitmapLineFrameR2.left = findFrame.left - (-DensityUtil.dip2px(getContext(), 10));
            bitmapLineFrameR2.right = findFrame.right - DensityUtil.dip2px(getContext(), 10);
            // The line keeps the bitmap's own height and is stretched only in width, starting at
            // the animated y.
            bitmapLineFrameR2.bottom = bitmapLineFrameR2.top + bitmapLine.getHeight();
            // A null source rectangle draws the whole line bitmap scaled into the target
            // rectangle.
            canvas.drawBitmap(bitmapLine, null, bitmapLineFrameR2, paint);
            // The frame is drawn after the line so that it lies over the line.
            canvas.drawBitmap(bitmapFrame, bitmapFrameR, findFrame, paint);
            drawOther(canvas, findFrame);
            // Request another update at the animation interval, repainting only the scan frame area.
            postInvalidateDelayed(ANIMATION_DELAY,
                    findFrame.left,
                    findFrame.top,
                    findFrame.right,
                    findFrame.bottom);

        }
    }

    /**
     * Dims everything outside the finder frame: clipping the frame away (DIFFERENCE, since XOR
     * clips throw from Android 9 on) leaves only the outside region. save and restore put the
     * clip back for later drawing.
     */
    private void drawOther(Canvas canvas, Rect findFrame) {
        // save and restore limit the clip to this dimming step.
        canvas.save();
        canvas.clipRect(findFrame, Region.Op.DIFFERENCE);
        canvas.drawColor(getResources().getColor(R.color.qrcode_other_color));
        canvas.restore();
    }

    /**
     * 画findFrame
     */
    public void drawViewfinder() {
        // Clearing the result bitmap sends onDraw back to the animated frame, which also restarts
        // the delayed redraws.
        resultBitmap = null;
        invalidate();
    }

    public void drawResultBitmap(Bitmap barcode) {
        // While a result bitmap is set, onDraw draws only that bitmap, with no frame, line or
        // dimming, and queues no delayed redraw.
        resultBitmap = barcode;
        invalidate();
    }

    @Override
    public void addPossibleResultPoint(ResultPoint point) {

    }

    @Override
    public Rect getFarmingRect() {
        return findFrame;
    }

    private float getLineY() {
        return lineY;
    }

    /**
     * postInvalidate may be called off the UI thread, and every animator tick triggers a full
     * redraw.
     */
    private void setLineY(float lineY) {
        this.lineY = lineY;
        postInvalidate();
    }

}
