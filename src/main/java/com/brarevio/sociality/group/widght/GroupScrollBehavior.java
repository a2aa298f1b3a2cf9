/*
 * Stretches a header background image and its cover when a RecyclerView at its top is pulled down,
 * springs them back on release, and can trigger a refresh. onStartNestedScroll finds both header
 * views in the list's first child and records the resting size and pull limits. onNestedPreScroll
 * grows the layout params as the finger moves, and onStopNestedScroll animates height and left
 * margin back. The three callbacks share the cached views, params and limits through fields, so
 * the later two rely on onStartNestedScroll having run for the current gesture.
 */
package com.brarevio.sociality.group.widght;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.lanlarex.businessbase.utils.ScreenUtils;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;
import cn.lanlarex.www.utils.DensityUtil;

import com.brarevio.sociality.R;
import com.nineoldandroids.animation.ValueAnimator;

public class GroupScrollBehavior extends CoordinatorLayout.Behavior<View> {

    private View mTargetView;
    private View mCoverView;
    private RelativeLayout.LayoutParams mTargetLayoutParams;
    private int mClassicalHeight;
    private int mClassicalWidth;
    /**
     * Reused for every release; while it runs, new nested scrolls are refused and releases do
     * nothing.
     */
    private ValueAnimator openAnimator = new ValueAnimator();
    private ValueAnimator marginAnimator = new ValueAnimator();
    /**
     * Set on release and cleared by the height animation when it fires the refresh.
     */
    boolean isRefresh;
    private int mMaxPullHeight;
    private int mRefreshHeight;


    public GroupScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(final CoordinatorLayout coordinatorLayout, final View child, View directTargetChild, View target, int nestedScrollAxes) {
        // child must be a RecyclerView with an ABaseLinearLayoutManager, and its first child on
        // screen is taken to be the header.
        ABaseLinearLayoutManager layoutManager = (ABaseLinearLayoutManager) ((RecyclerView) child).getLayoutManager();
        mTargetView = ((RecyclerView) child).getChildAt(0).findViewById(R.id.group_main_header_background);
        mCoverView = ((RecyclerView) child).getChildAt(0).findViewById(R.id.group_main_header_cover);
        if (mTargetView != null) {
            mTargetLayoutParams = (RelativeLayout.LayoutParams) mTargetView.getLayoutParams();
        }
        // Limits are recorded only when the list is fully at its top, so the size read is the
        // header's resting size.
        if (mTargetView != null && mTargetLayoutParams != null && layoutManager.isTop((RecyclerView) child) && ((RecyclerView) child).getChildAt(0).getTop() == 0) {
            // -1 is MATCH_PARENT; it is replaced by the screen width so the width can be used in
            // arithmetic.
            mTargetLayoutParams.width = mTargetLayoutParams.width == -1 ? ScreenUtils.getScreenWidth() : mTargetLayoutParams.width;
            mClassicalWidth = mTargetLayoutParams.width;
            mClassicalHeight = mTargetLayoutParams.height;
            // Example: resting height 300 px gives a maximum pull of 500 px and a refresh
            // threshold of 400 px.
            mMaxPullHeight = mClassicalHeight * 5 / 3;
            mRefreshHeight = mClassicalHeight * 4 / 3;
        }
        // Only vertical scrolls are accepted, and only while the spring-back is idle and the list
        // is at its top.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 && !openAnimator.isRunning() && layoutManager.isTop(((RecyclerView) child));
    }


    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        // Returning false leaves every fling to the list.
        return false;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        if (mTargetView != null && mTargetLayoutParams != null) {
            // A downward pull gives negative dy, so height grows by half the finger distance,
            // never below rest. Example: height 300, dy -40 gives 320.
            int i = Math.max(mTargetLayoutParams.height - dy / 2, mClassicalHeight);
            // Past the maximum, or at the resting height, the update is skipped and the header
            // keeps its last size.
            if (i <= mMaxPullHeight && i > mClassicalHeight) {
                mTargetLayoutParams.height = i;
                // Width grows by the full finger distance, bounded by the resting width and the
                // screen width.
                mTargetLayoutParams.width = Math.max(mClassicalWidth, Math.min(mTargetLayoutParams.width - dy, ScreenUtils.getScreenWidth()));
                // A negative margin keeps the wider image centred. Example: resting width 1080 and
                // width 1120 give a left margin of -20.
                mTargetLayoutParams.leftMargin = (mClassicalWidth - mTargetLayoutParams.width) / 2;
                mTargetView.setLayoutParams(mTargetLayoutParams);
                if (mCoverView != null) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mCoverView.getLayoutParams();
                    // Cover height scales in proportion from 103 dp at rest. Example: a header at
                    // 4/3 of its resting height makes the cover 4/3 of 103 dp in pixels, with
                    // integer division.
                    lp.height = DensityUtil.dip2px(mCoverView.getContext(), 103) * mTargetLayoutParams.height / mClassicalHeight;
                    lp.width = mTargetLayoutParams.width;
                    lp.leftMargin = mTargetLayoutParams.leftMargin;
                    mCoverView.setLayoutParams(lp);
                }
            }
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
        // Read once and shared by both listeners; it is null without a cover, and the listeners
        // touch it only when mCoverView is non-null.
        final RelativeLayout.LayoutParams lp = mCoverView == null ? null : (RelativeLayout.LayoutParams) mCoverView.getLayoutParams();
        if (mTargetView != null && mTargetLayoutParams != null && mTargetLayoutParams.height != mClassicalHeight && !openAnimator.isRunning()) {

            final BaseHeaderFootRecyclerAdapter adapter = (BaseHeaderFootRecyclerAdapter) ((RecyclerView) child).getAdapter();
            // pulled past the refresh threshold: refresh once the header has sprung back
            isRefresh = mTargetLayoutParams.height >= mRefreshHeight && !adapter.isWaiting;


            // Each release replaces the update listener on the same animators.
            openAnimator.removeAllUpdateListeners();
            openAnimator.setObjectValues(mTargetLayoutParams.height, mClassicalHeight);
            openAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (mTargetView != null) {
                        mTargetLayoutParams.height = (int) animation.getAnimatedValue();
                        mTargetLayoutParams.width = (int) (mClassicalWidth + (mTargetLayoutParams.width - mClassicalWidth) * animation.getAnimatedFraction());
                        mTargetView.setLayoutParams(mTargetLayoutParams);
                    }
                    if (mCoverView != null) {
                        lp.height = DensityUtil.dip2px(mCoverView.getContext(), 103)* mTargetLayoutParams.height / mClassicalHeight;
                        lp.width = mTargetLayoutParams.width;
                        mCoverView.setLayoutParams(lp);
                    }

                    // Fires once, when the height reaches the resting value. Clearing the flag
                    // first stops later frames from repeating it, and isWaiting blocks the next
                    // release from refreshing until the adapter clears it.
                    if (isRefresh && mTargetLayoutParams.height == mClassicalHeight) {
                        isRefresh = false;
                        adapter.isWaiting = true;
                        adapter.onRefreshListener.onRefresh();
                    }
                }
            });
            // Both animators run 300 ms, so height and margin settle together.
            openAnimator.setDuration(300);
            openAnimator.start();
            marginAnimator.removeAllUpdateListeners();
            // The margin returns to 0, not to a stored resting margin.
            marginAnimator.setObjectValues(mTargetLayoutParams.leftMargin, 0);
            marginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mTargetLayoutParams.leftMargin = (int) animation.getAnimatedValue();
                    if (mTargetView != null) {
                        mTargetView.setLayoutParams(mTargetLayoutParams);
                    }
                    if (mCoverView != null) {
                        lp.leftMargin = mTargetLayoutParams.leftMargin;
                        mCoverView.setLayoutParams(lp);
                    }
                }
            });
            marginAnimator.setDuration(300);
            marginAnimator.start();
        }

    }


}
