/*
 * Pull-to-refresh container for a single content view with a BaseRefreshLayout header stacked
 * above it. onInterceptTouchEvent takes over a mostly vertical downward drag when the content is
 * already at its top and both switches allow it. onTouchEvent then moves the content down by a
 * damped offset, keeps the header's height equal to that offset and reports progress to the
 * header. On release the content either settles at mHeadHeight and refreshing starts 300 ms later,
 * or it slides back to 0. The client ends a refresh with finishRefresh, which waits for the
 * header's current animation cycle to end before sliding the content back and notifying header and
 * listener.
 */
package cn.lanlarex.www.recyclerview.refresh;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.ViewPropertyAnimatorUpdateListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import cn.lanlarex.www.utils.DensityUtil;

public class MaterialRefreshLayout extends FrameLayout {

    public static final String Tag = MaterialRefreshLayout.class.getSimpleName();

    /**
     * Default header cycle length in milliseconds.
     */
    private final static long DEFAULT_REFRESH_DURAION = 1000;
    /**
     * Header animation cycle in ms; finishRefresh rounds the refresh time up to a multiple of it,
     * and it must be nonzero or that remainder throws ArithmeticException.
     */
    private long mMinDuration=DEFAULT_REFRESH_DURAION;
    private BaseRefreshLayout mRefreshLayout;
    /**
     * True from startRefreshing until finishRefreshing starts the return slide; while set, every
     * touch is intercepted and handed to the default FrameLayout handling, so the content gets
     * none.
     */
    protected boolean isRefreshing;
    /**
     * In pixels: the drag distance is capped at twice this value and divided by it to form the
     * interpolator input.
     */
    protected float mWaveHeight;
    private DecelerateInterpolator decelerateInterpolator;

    /**
     * In pixels: the translation the content must reach for a release to start a refresh, and the
     * divisor of the progress sent to onPull.
     */
    protected float mHeadHeight;
    private float mTouchY;
    private float mTouchX;
    /**
     * The content view, always the child at index 0.
     */
    private View mChildView;
    private float mCurrentX;
    private float mCurrentY;
    private boolean canRefresh=true;
    /**
     * Wall-clock start of the current refresh, in ms, read by finishRefresh.
     */
    private long mDurationStart;
    private boolean canFingerRefresh=true;

    /**
     * Inserts the content at index 0 so it becomes mChildView and stays below a header appended
     * later; the pixel heights are set here as well, so they hold even when the layout is already
     * attached.
     */
    public void addRefreshToView(View view, ViewGroup.LayoutParams params) {
        addView(view, 0, params);
        mChildView = getChildAt(0);
        this.setWaveHeight(DensityUtil.dip2px(getContext(), waveHeight));
        this.setHeaderHeight(DensityUtil.dip2px(getContext(), headHeight));
    }

    /**
     * Appends the header above the content, hidden until a drag starts, then pushes the current
     * cycle length into it, whether setMinDuration was called before or after this.
     */
    public void setRefreshStyle(BaseRefreshLayout mRefreshLayout) {
        this.mRefreshLayout=mRefreshLayout;
        addToWindow();
        setMinDuration(mMinDuration);
    }

    /**
     * Reports mInRefreshing, which turns true when a drag is intercepted with a header present and
     * false on return-animation frames or at the end of finishRefreshing; it is separate from
     * isRefreshing.
     */
    public boolean isInRefreshing(){
        return mInRefreshing;
    }

    public void setMinDuration(long minDuration) {
        this.mMinDuration = minDuration;
        if (mRefreshLayout!=null){
            mRefreshLayout.setDuration(mMinDuration);
        }
    }


    /**
     * Default refresh threshold, in dp.
     */
    private static final int DEFAULT_HEAD_HEIGHT = 55;


    /**
     * Initial header height in dp; each drag overwrites it with the live offset.
     */
    private static final int hIGHER_HEAD_HEIGHT = 100;

    /**
     * dp
     */
    private float headHeight;
    /**
     * Default wave height, in dp, used for the drag cap and damping.
     */
    private static final  int DEFAULT_WAVE_HEIGHT = 140;

    /**
     * dp
     */
    private float waveHeight;

    public MaterialRefreshLayout(Context context) {
        this(context,null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (isInEditMode()) {
            return;
        }
        if (getChildCount() > 1) {
            throw new RuntimeException("can only have one child widget");
        }
        // A factor of 10 makes the curve rise steeply, so most of the pull distance is gained
        // early and the rest is strongly damped.
        decelerateInterpolator = new DecelerateInterpolator(10);
        // Kept in dp here; onAttachedToWindow and addRefreshToView turn them into the pixel
        // fields.
        headHeight = DEFAULT_HEAD_HEIGHT;
        waveHeight = DEFAULT_WAVE_HEIGHT;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.i(Tag, "onAttachedToWindow");
        final Context context = this.getContext();
        // With no child, the pixel heights keep their earlier values and only addRefreshToView
        // will set them.
        mChildView = getChildAt(0);
        if (mChildView == null) {
            return;
        }
        this.setWaveHeight(DensityUtil.dip2px(context, waveHeight));
        this.setHeaderHeight(DensityUtil.dip2px(context, headHeight));
    }

    private void addToWindow(){
        if (mRefreshLayout!=null){
            // Fills the width and sits at the top; the 100 dp height only holds until the first
            // drag resizes it.
            LayoutParams layoutParams=new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), hIGHER_HEAD_HEIGHT));
            layoutParams.gravity= Gravity.TOP;
            mRefreshLayout.setVisibility(GONE);
            mRefreshLayout.setLayoutParams(layoutParams);
            setHeaderView(mRefreshLayout);
        }
    }

    /**
     * 设置是否可以刷新（总开关，最高级别）
     * @param canRefresh
     */
    public void canRefresh(boolean canRefresh){
        this.canRefresh=canRefresh;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Swallowing everything during a refresh stops the content from scrolling or taking
        // clicks.
        if (isRefreshing) return true;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is the origin for every later move, both here and in
                // onTouchEvent.
                mCurrentX = mTouchX = ev.getX();
                mCurrentY = mTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                float currentY = ev.getY();
                float dx = currentX - mTouchX;
                float dy = currentY - mTouchY;
                // Needs a mostly vertical drag of more than 10 dp downward, content at its top,
                // and both switches on; e.g. at density 3 the limit is 30 px, so dx=5, dy=40 is
                // taken.
                if (Math.abs(dy) > Math.abs(dx) && dy > DensityUtil.dip2px(getContext(),10) && !canChildScrollUp() && canRefresh && canFingerRefresh) {
                    if (mRefreshLayout!=null){
                        mRefreshLayout.setVisibility(VISIBLE);
                        mRefreshLayout.onBegin(this);
                        mInRefreshing= true;
                    }
                    // Returns true even without a header, so later moves still reach onTouchEvent
                    // and move the content.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    //是否正在刷新中
    private boolean mInRefreshing=false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isRefreshing) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:

                mCurrentY = event.getY();
                // Measured from the down point, not from the previous move.
                float dy = mCurrentY - mTouchY;

                // Clamps dy to [0, 2 × mWaveHeight], so dragging back above the start yields 0
                // rather than a negative offset.
                float maxHeadHeight = mWaveHeight * 2;
                dy = Math.min(maxHeadHeight, dy);
                dy = Math.max(0, dy);

                if(mChildView!=null) {

                    // Example with mWaveHeight 420 and dy 420: input 0.5,
                    // DecelerateInterpolator(10) gives 1−0.5^20 ≈ 1, so offsetY ≈ 210; the offset
                    // never exceeds mWaveHeight.
                    float offsetY = decelerateInterpolator.getInterpolation(
                            dy / mWaveHeight / 2) * dy / 2;
                    // Can exceed 1: with mHeadHeight 165, an offset of 210 gives about 1.27.
                    float offsetRatio = offsetY / mHeadHeight;

                        if (mRefreshLayout!=null){
                        ViewGroup.LayoutParams layoutParams = mRefreshLayout.getLayoutParams();
                            // The header height tracks the offset so it fills exactly the gap
                            // opened above the moved content.
                            layoutParams.height = (int) offsetY;
                        mRefreshLayout.requestLayout();
                            mRefreshLayout.onPull(this, offsetRatio);
                    }
                    ViewCompat.setTranslationY(mChildView, offsetY);

                }

                return true;
            // UP falls through so a release and a cancel are handled alike.
            case MotionEvent.ACTION_UP:
                // 释放的时候
            case MotionEvent.ACTION_CANCEL:

                if (mChildView!=null&&mRefreshLayout!=null){
                    // Uses the content's actual translation, so a release below mHeadHeight always
                    // cancels.
                    if (ViewCompat.getTranslationY(mChildView) >= mHeadHeight) {
                        createAnimatorTranslationY(mChildView, mHeadHeight, mRefreshLayout);
                        // The 300 ms delay outlasts the 250 ms settle animation; until it runs
                        // isRefreshing is still false, so touches are still handled as drags.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startRefreshing();
                            }
                        },300);
                        // pull to refresh
                    } else {
                        // refresh cancel
                        createAnimatorTranslationY(mChildView, 0, mRefreshLayout);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 向上执行动画
     * @param childView
     * @param offsetY
     * @param headerView
     */
    public void createAnimatorTranslationY(final View childView, float offsetY, final BaseRefreshLayout headerView) {
        // Slides the content to offsetY over 250 ms while each frame sets the header height to the
        // content's translation and clears mInRefreshing; when the translation reaches 0 the
        // header is completed and hidden.
        ViewPropertyAnimatorCompat propertyAnimatorCompat = ViewCompat.animate(childView);
        propertyAnimatorCompat.setDuration(250);
        propertyAnimatorCompat.setInterpolator(new DecelerateInterpolator());
        propertyAnimatorCompat.translationY(offsetY);
        // Drops any animator listener set earlier, such as finishRefreshing's, so its end callback
        // does not fire for this slide.
        propertyAnimatorCompat.setListener(null);
        propertyAnimatorCompat.start();
        propertyAnimatorCompat.setUpdateListener(new ViewPropertyAnimatorUpdateListener() {
            @Override public void onAnimationUpdate(View view) {
                float translationY = ViewCompat.getTranslationY(childView);
                ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                layoutParams.height = (int) translationY;
                headerView.requestLayout();
                mInRefreshing= false;

                // Exact comparison relies on the last frame landing on the 0 target; settling at
                // mHeadHeight never completes the header here.
                if ( translationY==0){
                    headerView.onComlete(MaterialRefreshLayout.this);
                    headerView.setVisibility(GONE);
                }
            }
        });

    }

    /**
     * True when the content can still scroll toward its top, which blocks the intercept; with no
     * content it returns false, so drags are allowed.
     */
    public boolean canChildScrollUp() {
        if (this.mChildView == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < 14) {
            if (this.mChildView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) this.mChildView;
                // Before API 14: a list is not at its top if its first visible item is past 0 or
                // that item's top sits above the top padding.
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return ViewCompat.canScrollVertically(mChildView, -1) || this.mChildView.getScrollY() > 0;
            }
        } else {
            return ViewCompat.canScrollVertically(mChildView, -1);
        }
    }

    /**
     * Records the start time for finishRefresh, then notifies the header before the client
     * listener.
     */
    private void startRefreshing() {
        isRefreshing = true;
        mDurationStart=System.currentTimeMillis();
        if (mRefreshLayout!=null){
            mRefreshLayout.onRefreshing(this);
        }
        if (refreshListener!=null){
            refreshListener.onRefresh(this);
        }
    }

    private void finishRefreshing() {
        if (mChildView!=null) {
            // Slides the content back to 0 over 200 ms; its end callback completes the header and
            // then tells the listener.
            ViewPropertyAnimatorCompat propertyAnimatorCompat = ViewCompat.animate(mChildView);
            propertyAnimatorCompat.setDuration(200);
            propertyAnimatorCompat.y(ViewCompat.getTranslationY(mChildView));
            propertyAnimatorCompat.translationY(0);
            propertyAnimatorCompat.setInterpolator(new DecelerateInterpolator());
            propertyAnimatorCompat.start();


            propertyAnimatorCompat.setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {

                }

                @Override
                public void onAnimationEnd(View view) {
                    if (mRefreshLayout!=null){
                        mRefreshLayout.onComlete(MaterialRefreshLayout.this);
                        mInRefreshing=false;
                        // On API 18 and below the header is also hidden explicitly here.
                        if (Build.VERSION.SDK_INT<=18){
                            mRefreshLayout.setVisibility(GONE);
                        }
                    }
                    if(refreshListener!=null){
                        refreshListener.onfinish();
                    }
                }

                @Override
                public void onAnimationCancel(View view) {

                }
            });

            // Cleared as soon as the slide starts, not at its end, so touches are accepted again
            // during the return.
            isRefreshing = false;

        }
    }

    public void finishRefresh() {

        // Example with mMinDuration 1000: after 2300 ms, 2300 % 1000 = 300, temp = 700, so
        // finishing lands at 3000; after 3000 ms temp is 1000 and the delay becomes 0.
        long dTime =System.currentTimeMillis() -mDurationStart;
        final long delay;
        // wait until the current animation cycle of the header completes
        long temp=mMinDuration-dTime%mMinDuration;
        delay=temp==mMinDuration?0:temp;

        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefreshing();
            }
        }, delay);


    }


    private void setHeaderView(View headerView) {
        // Index -1 appends after the content, so the header draws above it.
        addView(headerView, -1);
    }


    /**
     * The view is only added; it does not become mRefreshLayout, so it gets no header callbacks.
     */
    public void setHeader(View headerView) {
        setHeaderView(headerView);
    }


    /**
     * In pixels; onAttachedToWindow and addRefreshToView overwrite it from the dp default.
     */
    public void setWaveHeight(float height) {
        mWaveHeight = height;
    }

    /**
     * In pixels; overwritten the same way as setWaveHeight.
     */
    public void setHeaderHeight(float height) {
        mHeadHeight = height;

    }
    //刷新执行动作
    private MaterialRefreshListener refreshListener;
    public void setMaterialRefreshListener(MaterialRefreshListener refreshListener){
        this.refreshListener=refreshListener;
    }

    /**
     * 提供手指滑动，刷新总开关（次级别，前一个开关打开的情况下才有用）
     * @param canFingerRefresh
     */
    public void setCanFingerRefresh(boolean canFingerRefresh){
        // Read only in onInterceptTouchEvent, together with canRefresh.
        this.canFingerRefresh=canFingerRefresh;
    }




}
