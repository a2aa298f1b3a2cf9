package cn.lanlarex.opendoor.widget;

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
import cn.lanlarex.opendoor.R;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.zxing.view.FinderViewParent;

import com.google.zxing.ResultPoint;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * This view is overlaid on top of the camera preview. It draws the viewfinder frame from a bitmap,
 * tints the area outside it, and animates a scan line inside it.
 */
public final class ViewfinderView2 extends FinderViewParent {

    private static final long ANIMATION_DELAY = 100L;
    private static final int OPAQUE = 0xFF;

    private final Paint paint;
    private Rect bitmapFrameR;
    private Rect bitmapLineR;
    private Rect bitmapLineFrameR2;
    private int top;
    private int bottom;
    private float lineY;
    private Bitmap bitmapFrame;
    private Bitmap bitmapLine;
    private Rect findFrame;
    private Bitmap resultBitmap;
    private float setp = 10;

    private ValueAnimator valueAnimator;
    private boolean isAnimition;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView2(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        Resources resources = getResources();
        bitmapFrame = BitmapFactory.decodeResource(resources, R.drawable.qrcode_frame);
        bitmapLine = BitmapFactory.decodeResource(resources, R.drawable.qrcode_scan_line);

        // Width and height are passed in swapped order, which is harmless only for square bitmaps.
        bitmapFrameR = new Rect(0, 0, bitmapFrame.getHeight(), bitmapFrame.getWidth());
        bitmapLineR = new Rect(0, 0, bitmapLine.getHeight(), bitmapLine.getWidth());
        // 300dp square frame, centred horizontally, 70dp from the top
        int width = DensityUtil.dip2px(getContext(), 300);
        // Despite its name this holds the screen width, used to centre the frame horizontally.
        int hight = ScreenUtils.getScreenWidth();
        int t = DensityUtil.dip2px(getContext(), 70);
        int l = (hight - width) / 2;
        findFrame = new Rect(l, t, l + width, t + width);
        initAnimation();
    }

    private void initAnimation() {
        valueAnimator = new ValueAnimator();
    }

    private void startAnimition() {

        // Guarded so that calling from every onDraw does not restart the sweep while it runs.
        if (!valueAnimator.isRunning()) {
            valueAnimator.setDuration(3000);
            // Sweeps the line from the frame's top to its bottom over 3 seconds, with slow start
            // and end.
            valueAnimator.setObjectValues(findFrame.top, findFrame.bottom);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            // A listener is added each time the animator is restarted after it ends, so listeners
            // accumulate.
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated value is an Integer from the frame edges; converting through
                    // text gives the float line position.
                    setLineY(Float.valueOf(animation.getAnimatedValue().toString()));
                }
            });
            valueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.end();
        }
        super.onDetachedFromWindow();
    }

    public Rect getFinderFrame() {
        return findFrame;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing starts the animation, so the line only moves once the view is first drawn.
        startAnimition();
        bitmapLineFrameR2 = new Rect(findFrame);
        bitmapLineR = new Rect(0, 0, bitmapLine.getHeight(), bitmapLine.getWidth());
        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(OPAQUE);
            canvas.drawBitmap(resultBitmap, findFrame.left, findFrame.top, paint);
        } else {
            // The line is inset 10dp on each side and drawn at its bitmap height from the current
            // position.
            bitmapLineFrameR2.top = (int) getLineY();
            bitmapLineFrameR2.left = findFrame.left + DensityUtil.dip2px(getContext(), 10);
            bitmapLineFrameR2.right = findFrame.right - DensityUtil.dip2px(getContext(), 10);
            bitmapLineFrameR2.bottom = bitmapLineFrameR2.top + bitmapLine.getHeight();

            canvas.drawBitmap(bitmapLine, null, bitmapLineFrameR2, paint);
            canvas.drawBitmap(bitmapFrame, bitmapFrameR, findFrame, paint);
            drawOther(canvas, findFrame);
            // Request another update at the animation interval, but only
            // repaint the laser line,
            // not the entire viewfinder mask.
            postInvalidateDelayed(ANIMATION_DELAY, findFrame.left, findFrame.top, findFrame.right, findFrame.bottom);
        }
    }

    private void drawOther(Canvas canvas, Rect frame) {
        canvas.save();
        // Clipping the frame away leaves only the area outside it, which is then tinted
        // (DIFFERENCE, since XOR clips throw from Android 9 on).
        canvas.clipRect(frame, Region.Op.DIFFERENCE);
        canvas.drawColor(getResources().getColor(R.color.qrcode_other_color));
        canvas.restore();
    }

    public void drawViewfinder() {
        // Clearing the result bitmap returns onDraw to the live scanning display.
        resultBitmap = null;
        invalidate();
    }

    /**
     * Draw a bitmap instead of the live scanning display.
     *
     * @param barcode An image of the decoded barcode.
     */
    public void drawResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }

    @Override
    public void addPossibleResultPoint(ResultPoint point) {
    }

    private float getLineY() {
        return lineY;
    }

    private void setLineY(float lineY) {
        this.lineY = lineY;
        postInvalidate();
    }
}
