/*
 * Refresh header that draws a filled outer circle, an inner circle that grows once the outer one
 * passes half its maximum size, and a stroked path inside them. onPull sets mScale from pull
 * progress and scales and fades the whole view; draw recomputes every bound from mScale each
 * frame. When the outer circle is at full size a gray outline of the path is drawn. From
 * onRefreshing until onComlete a looping ValueAnimator cuts an ever longer leading segment of that
 * path into mCurrentPath and invalidates, so a black stroke traces it once per mDuration ms. The
 * path is built lazily from the icon bounds and dropped on detach.
 */
package cn.lanlarex.www.recyclerview.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cn.lanlarex.www.utils.DensityUtil;

public class URLayout extends BaseRefreshLayout{

    private static final String Tag = URLayout.class.getSimpleName();
    /**
     * Cycle length in ms; MaterialRefreshLayout.setRefreshStyle replaces it with its own minimum,
     * and startAnim applies whatever is current.
     */
    private static final long ANIMATION_DURATION = 2000;
    /**
     * Outer circle diameter at full scale, in dp.
     */
    private static final int DEFAULT_SIZE = 25;
    private static final int MAX_TOP_PADDING = 15;
    /**
     * Pixel cap on the outer circle's top edge.
     */
    private float mMaxTopPadding;

    public static final int MAX_NO_PADDING = 1500 * 100;

    private final Paint mBgPaint = new Paint();
    private final Paint mIgPaint = new Paint();
    private final Paint mPathPaint = new Paint();
    private final Paint mIconPaint =new Paint();

    /**
     * The full path; mCurrentPath holds the segment drawn so far.
     */
    private final Path mIconPath=new Path();
    private final Path mCurrentPath =new Path();
    private final PathMeasure mIconPathMeasure=new PathMeasure();

    /**
     * Zero means the path is not built yet; it is built from the icon bounds of that moment and
     * reset on detach.
     */
    private float mWaitPathLength;

    private final RectF mBgBounds =new RectF();
    private final RectF mIgBounds =new RectF();
    private final RectF mIconBounds=new RectF();

    private ValueAnimator mRenderAnimator;

    /**
     * Size factor from 0 to 1 for the outer circle, also used as the view's own scale.
     */
    private float mScale;
    /**
     * One fifth of the icon height, recomputed each draw.
     */
    private float mStrokeWidth;
    /**
     * Half the stroke width, used to inset the path so its round caps stay inside the icon bounds.
     */
    private float mOffest;

    private float mMaxBgSize;
    private float mMaxIgSize;


    private final int mBgColor = Color.BLACK;
    private final int mIgColor = Color.parseColor("#f5f5f5");
    private final int mIconColor = Color.BLACK;
    private final int mPathColor = Color.parseColor("#bfbfbf");



    public URLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public URLayout(Context context) {
        this(context, null);
    }

    public URLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // The view itself is a RelativeLayout, and a ViewGroup skips draw unless willNotDraw is
        // cleared.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mDuration = ANIMATION_DURATION;
        mMaxBgSize = dip2px(getContext(), DEFAULT_SIZE);
        // The inner circle is at most 88% of the outer diameter.
        mMaxIgSize = mMaxBgSize * 0.88f;
        mMaxTopPadding = dip2px(getContext(), MAX_TOP_PADDING);
        initPaint();
        initAnimators();
        setWillNotDraw(false);
    }

    private void initPaint() {
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setColor(mBgColor);

        mIgPaint.setAntiAlias(true);
        mIgPaint.setStyle(Paint.Style.FILL);
        mIgPaint.setColor(mIgColor);

        mPathPaint.setAntiAlias(true);
        // mStrokeWidth is still 0 here; resizeIconBounds sets the real width on each draw.
        mPathPaint.setStrokeWidth(mStrokeWidth);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setColor(mPathColor);

        mIconPaint.setAntiAlias(true);
        mIconPaint.setStrokeWidth(mStrokeWidth);
        mIconPaint.setStyle(Paint.Style.STROKE);
        mIconPaint.setStrokeJoin(Paint.Join.ROUND);
        mIconPaint.setStrokeCap(Paint.Cap.ROUND);
        mIconPaint.setColor(mIconColor);

    }

    /**
     * 设置内部小圈的颜色
     * @param color
     */
    public void setInnerCircleColor(int color){
        mIgPaint.setColor(color);
    }

    private void initAnimators() {
        // Linear 0 to 1, restarting forever; the value is the fraction of the path length to draw.
        mRenderAnimator = ValueAnimator.ofFloat(0f, 1f);
        mRenderAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mRenderAnimator.setRepeatMode(ValueAnimator.RESTART);
        mRenderAnimator.setDuration(mDuration);
        mRenderAnimator.setInterpolator(new LinearInterpolator());
        mRenderAnimator.addUpdateListener(mAnimatorUpdateListener);
    }


    /**
     * In pixels; both circles resize on the next draw.
     */
    public void setMaxSize(int px){
        mMaxBgSize=px;
        mMaxIgSize=mMaxBgSize*0.88f;
    }


    private boolean showImmediately=false;
    /**
     * Shows the full-size header at the top left of the view and starts tracing without any pull.
     */
    public void showImmediately(){
        showImmediately=true;
        mDrawPath=true;
        mScale=1.0f;
        startAnim();
    }


    /**
     * In pixels; caps the outer circle's top edge.
     */
    public void setTopPadding(int padding){
        this.mMaxTopPadding=padding;
    }

    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
    }

    /**
     * Takes progress 0 to 1 to a leading segment: with a path length of 120 px, 0.25 keeps the
     * first 30 px; does nothing until a draw has set icon bounds.
     */
    protected void computeRender(float renderProgress) {
        if (mIconBounds.isEmpty()) {
            // Nothing to do...
            return;
        }

        // Build the path if needed
        if (mWaitPathLength <= 0f) {
            mIconPath.reset();
           mIconPath.set(createWaitPath(mIconBounds));
            mIconPathMeasure.setPath(mIconPath, false);
            mWaitPathLength = mIconPathMeasure.getLength();
        }

        mCurrentPath.reset();
        mIconPathMeasure.getSegment(0.0f, mWaitPathLength * renderProgress, mCurrentPath, true);
    }

    /**
     * Builds one continuous stroke inside the inset rectangle: down the left edge, a half-ellipse
     * arc along the bottom of the left half, up to the top, across to 0.6 of the width, a
     * half-ellipse bulging right over the top half, then a diagonal to the bottom-right corner and
     * back.
     */
    private Path createWaitPath(RectF iconBounds) {
        Path path = new Path();
        RectF rect=new RectF();
        rect.left=iconBounds.left+mOffest;
        rect.top=iconBounds.top+mOffest;
        rect.right=iconBounds.right-mOffest;
        rect.bottom=iconBounds.bottom-mOffest;
        path.moveTo(rect.left, rect.top);
        path.lineTo(rect.left, rect.top + rect.height() * 2.0f / 3.0f);
        path.arcTo(
                new RectF(rect.left, rect.top + rect.height()* 0.3f, rect.left + rect.width() * 0.5f, rect.bottom), 180, -180);
        path.lineTo(rect.left + rect.width() * 0.5f, rect.top);
        path.lineTo(rect.left + rect.width() * 0.6f, rect.top);
        path.arcTo(new RectF(rect.left + rect.width() * 0.6f, rect.top, rect.right, rect.top + rect.height()*0.5f), -90, 180);
        path.lineTo(rect.left + rect.width() * 0.8f, rect.top + rect.height() * 0.625f);
        path.lineTo(rect.right, rect.bottom);
        path.lineTo(rect.left + rect.width() * 0.8f, rect.top + rect.height() * 0.625f);

        return path;
    }

    /**
     * Order matters: the inner circle and icon bounds are both derived from the outer bounds just
     * set.
     */
    private void computeBounds(Rect bounds) {
        resizeBgBounds(bounds);
        resizeIgBounds(mBgBounds);
        resizeIconBounds(mBgBounds);
    }


    /**
     * Centers a square of mScale × max size horizontally; vertically it is centered but its top is
     * capped, e.g. a 300 px header with a 75 px circle gives 112.5, capped at 45 px at density 3.
     */
    private void resizeBgBounds(Rect bounds) {
        final float trueSize = mScale * mMaxBgSize;
        RectF bgBounds=new RectF();
        bgBounds.left= bounds.left + ((float) bounds.width() - trueSize) / 2f;
        bgBounds.top = bounds.top + ((float) bounds.height() - trueSize) / 2f;
        bgBounds.top=bgBounds.top>mMaxTopPadding?mMaxTopPadding:bgBounds.top;

        bgBounds.right = bgBounds.left + trueSize;
        bgBounds.bottom = bgBounds.top +trueSize;
        mBgBounds.set(bgBounds);
    }

    private void resizeIgBounds(RectF bgBounds) {
        mIgBounds.setEmpty();
        // The inner circle stays empty until the outer one is at least half its maximum size.
        if (bgBounds.width() <mMaxBgSize / 2f) {
            return;
        }

        // Grows linearly from 0 to mMaxIgSize as the outer circle goes from half to full size; max
        // 75 and outer 56.25 give 0.5 × 66 = 33.
        final float trueSize = ((bgBounds.width() - (float) mMaxBgSize / 2f) / ((float) mMaxBgSize / 2f)) * mMaxIgSize;
        RectF igBounds=new RectF();
        igBounds.left = bgBounds.left + (bgBounds.width() - trueSize) / 2f;
        igBounds.top = bgBounds.top + (bgBounds.height() - trueSize) / 2f;
        igBounds.right = bgBounds.right - (bgBounds.width() - trueSize) / 2f;
        igBounds.bottom = bgBounds.bottom - (bgBounds.height() - trueSize) / 2f;
        mIgBounds.set(igBounds);
    }

    private void resizeIconBounds(RectF bgBounds) {
        // The icon takes the middle half of the width and the middle 3/8 of the height; an outer
        // size of 75 gives 37.5 by 28.125, stroke 5.625 and inset 2.8125.
        mIconBounds.left=bgBounds.left+bgBounds.width()/4;
        mIconBounds.top =bgBounds.top+bgBounds.height()*5/16;
        mIconBounds.right=bgBounds.right-bgBounds.width()/4;
        mIconBounds.bottom=bgBounds.bottom-bgBounds.height()*5/16;
        mStrokeWidth=mIconBounds.height()/5;
        mPathPaint.setStrokeWidth(mStrokeWidth);
        mIconPaint.setStrokeWidth(mStrokeWidth);
        mOffest=mStrokeWidth/2;
    }


    private Xfermode mXfermode=new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);


    /**
     * True only from onRefreshing or showImmediately until onComlete.
     */
    private boolean mDrawPath=false;
    @Override
    public void draw(Canvas canvas) {
        // Children draw first, so the circles and path land on top of them.
        super.draw(canvas);
        final Rect bounds;
        if (showImmediately){
            bounds=new Rect(0, 0, (int) mMaxBgSize, (int) mMaxBgSize);
        }else {
            bounds=new Rect(getLeft(), getTop(), getRight(), getBottom());
        }
        computeBounds(bounds);

        final int saveCount = canvas.save();
        canvas.drawCircle(mBgBounds.centerX(), mBgBounds.centerY(), Math.min(mBgBounds.height(), mBgBounds.width()) / 2f,
                mBgPaint);
        canvas.drawCircle(mIgBounds.centerX(), mIgBounds.centerY(), Math.min(mIgBounds.height(), mIgBounds.width()) / 2f,
                mIgPaint);

        canvas.restoreToCount(saveCount);
        // The gray full outline appears only at full size, and the lazy path takes the icon bounds
        // from that frame.
        if (mBgBounds.width()>=(float) mMaxBgSize){
            if (mWaitPathLength <= 0f) {
                mIconPath.reset();
                mIconPath.set(createWaitPath(mIconBounds));
                mIconPathMeasure.setPath(mIconPath, false);
                mWaitPathLength = mIconPathMeasure.getLength();
            }
            canvas.drawPath(mIconPath,mPathPaint);
        }
        // Draws the segment computed by the last animator tick.
        if (mDrawPath){
            canvas.drawPath(mCurrentPath, mIconPaint);
        }

    }

    private void startAnim() {

        // Restores what stopAnim removed: the update listener, the endless repeat and the cycle
        // duration.
        mRenderAnimator.addUpdateListener(mAnimatorUpdateListener);
        mRenderAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mRenderAnimator.setDuration(mDuration);
        if (!mRenderAnimator.isRunning()) {
            mRenderAnimator.start();
        }
    }
    private void stopAnim() {
        // The listener is removed before end(), so the final value is not rendered; zero duration
        // and repeat make end() finish at once.
        mRenderAnimator.removeUpdateListener(mAnimatorUpdateListener);
        mRenderAnimator.setRepeatCount(0);
        mRenderAnimator.setDuration(0);
        mRenderAnimator.end();
    }

    private final ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each tick recomputes the traced segment and redraws.
            final float val = (float) animation.getAnimatedValue();
            computeRender(val);
            invalidate();
        }
    };

    @Override
    public void onBegin(MaterialRefreshLayout materialRefreshLayout) {
        // A near-zero scale hides the header at the start of a drag until onPull grows it.
        mScale=0.001f;
        ViewCompat.setScaleX(this, mScale);
        ViewCompat.setScaleY(this, mScale);
    }

    @Override
    public void onPull(MaterialRefreshLayout materialRefreshLayout, float progress) {

        // Progress can exceed 1, so the scale is capped at 1; 0.5 gives a half-size, half-opaque
        // header.
        mScale=DensityUtil.limitValue(1.0f,progress);
        mScale=Math.min(1.0f,mScale);
        ViewCompat.setScaleX(this, mScale);
        ViewCompat.setScaleY(this, mScale);
        ViewCompat.setAlpha(this,mScale);
    }

    @Override
    public void onRelease(MaterialRefreshLayout materialRefreshLayout, float progress) {

    }

    @Override
    public void onRefreshing(MaterialRefreshLayout materialRefreshLayout) {
        // Starts the tracing loop and lets draw show the traced segment.
        mDrawPath=true;
        startAnim();
    }

    @Override
    public void onComlete(MaterialRefreshLayout materialRefreshLayout) {
        // Stops tracing and hides the view by scaling it to 0; the next onBegin and onPull restore
        // it.
        mDrawPath=false;
        stopAnim();
        ViewCompat.setScaleX(this, 0);
        ViewCompat.setScaleY(this, 0);
    }


    /**
     * Multiplies by display density: 25 dp at density 3.0 gives 75 px.
     */
    public static float dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale;
    }



    @Override
    protected void onDetachedFromWindow() {
        // Clears the built path so a later attach rebuilds it from fresh bounds, and cancels the
        // loop.
        mIconPath.reset();
        mWaitPathLength = 0f;
        mCurrentPath.reset();
        if (mRenderAnimator != null) {
            mRenderAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
