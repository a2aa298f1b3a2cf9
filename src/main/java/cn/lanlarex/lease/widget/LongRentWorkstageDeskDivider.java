/*
 * Lays out and paints separators for a desk list. The first item gets a 10dp gap filled edge to
 * edge, and each later visible child gets a 0.5dp line inset 20dp from both sides. The last item
 * gets no gap. Offsets are chosen by adapter layout position. Drawing walks the currently attached
 * children by index. Both use the single colour given to the constructor.
 */
package cn.lanlarex.lease.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.lanlarex.www.utils.DensityUtil;

public class LongRentWorkstageDeskDivider extends RecyclerView.ItemDecoration {
    private final ColorDrawable mDivider;

    public LongRentWorkstageDeskDivider(int color) {
        mDivider = new ColorDrawable(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // totalCount is the last adapter position; a view with no position (-1) leaves the offsets
        // untouched.
        int totalCount = state.getItemCount() - 1;
        int index = parent.getChildLayoutPosition(view);
        if (index == -1) {
            return;
        }
        // With 5 items: position 0 gets 10dp, positions 1–3 get 0.5dp, position 4 gets 0.
        int bottom = (index == totalCount ? 0 : (index == 0 ? DensityUtil.dip2px(view.getContext(), 10) : DensityUtil.dip2px(view.getContext(), 0.5f)));
        outRect.set(0, 0, 0, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawHeaderDivider(c, parent);
        int childCount = parent.getChildCount();
        int left = DensityUtil.dip2px(parent.getContext(), 20);
        int right = parent.getWidth() - DensityUtil.dip2px(parent.getContext(), 20);
        // Starts at child 1 because child 0 is painted by drawHeaderDivider; a null child ends all
        // drawing.
        for (int i = 1; i < childCount; ++i) {
            View view = parent.getChildAt(i);
            if (view == null)
                return;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int top = view.getBottom();
            int bottom = top + DensityUtil.dip2px(parent.getContext(), 0.5f);
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /**
     * Paints the full-width 10dp band just under child 0, matching the 10dp offset given to the
     * first position.
     */
    private void drawHeaderDivider(Canvas c, RecyclerView parent) {
        View view = parent.getChildAt(0);
        if(view==null){
            return;
        }
        int top = view.getBottom();
        int bottom = top + DensityUtil.dip2px(parent.getContext(), 10);
        mDivider.setBounds(0, top, parent.getWidth(), bottom);
        mDivider.draw(c);
    }
}
