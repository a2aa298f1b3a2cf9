/*
 * A collapsible filter panel: a title, an arrow image and a flow layout of filter labels. Tapping
 * the arrow rotates it, and when the rotation ends the flow layout's height switches between a
 * fixed 93dp collapsed height and a caller-supplied maxHeight. The nested adapter shows each
 * FilterItemVo's name as a selectable label and keeps one selected index, where -1 means none.
 * Each tap is reported to an OnChangeListener, then the labels are redrawn. Call setMaxHeight
 * before toMinHeight, because both the collapse decision and the expanded height read maxHeight.
 */
package com.brarevio.sociality.find.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.flowlayout.UWFlowLayout;
import cn.lanlarex.www.utils.DensityUtil;

import com.brarevio.sociality.R;
import com.brarevio.sociality.find.beans.FilterItemVo;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;

public class FindPeopleLayout extends LinearLayout {

    /**
     * Rotates the arrow from 0 to 180 degrees before expanding.
     */
    private ObjectAnimator rotationAnimator;
    /**
     * Rotates the arrow from 180 to 360 degrees before collapsing, so after a full expand and
     * collapse the arrow is back in its starting orientation.
     */
    private ObjectAnimator rotationAnimator2;
    private ImageView findPeopleImage;
    private TextView shopSkuTitle;
    /**
     * Expanded height in pixels, also compared against 93dp to decide whether collapsing is
     * needed; it stays 0 until setMaxHeight is called, and then toMinHeight hides the arrow.
     */
    private int maxHeight;
    private UWFlowLayout skuFlowLayout;

    public FindPeopleLayout(Context context) {
        super(context);
        init(context);
    }

    public FindPeopleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FindPeopleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this method; the -1 and -2 layout params are match_parent width and
     * wrap_content height for the inflated content.
     */
    public void init(Context context) {
        View v = inflate(context, R.layout.find_people_layout, null);
        shopSkuTitle = (TextView) v.findViewById(R.id.shop_sku_title);
        findPeopleImage = (ImageView) v.findViewById(R.id.find_people_image);
        skuFlowLayout = (UWFlowLayout) v.findViewById(R.id.sku_flow_layout);
        addView(v, new LayoutParams(-1, -2));
        rotationAnimator = ObjectAnimator.ofFloat(findPeopleImage, "rotation", 0, 180);
        rotationAnimator2 = ObjectAnimator.ofFloat(findPeopleImage, "rotation", 180, 360);
        findPeopleImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnimation();
            }
        });
    }

    public void setAdapter(UWFlowLayout.FlowAdapter adapter) {
        skuFlowLayout.setAdapter(adapter);
    }

    /**
     * The cast only succeeds when the adapter passed to setAdapter is a FindPeopleFilterAadapter.
     */
    public FindPeopleFilterAadapter getAapter() {
        return (FindPeopleFilterAadapter) skuFlowLayout.getAdapter();
    }

    public void setTitle(String title) {
        this.shopSkuTitle.setText(title);
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void toMinHeight() {
        ViewGroup.LayoutParams layoutParams = skuFlowLayout.getLayoutParams();
        // Collapse to 93dp only when the full content is taller; otherwise the toggle is not needed
        if (maxHeight > DensityUtil.dip2px(getContext(), 93)) {
            layoutParams.height = DensityUtil.dip2px(getContext(), 93);
            skuFlowLayout.setLayoutParams(layoutParams);
            findPeopleImage.setVisibility(View.VISIBLE);
        } else {
            // When the content fits within 93dp, the flow layout's height is left unchanged and
            // the arrow is hidden, so there is nothing to toggle.
            findPeopleImage.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the flow layout an exact pixel height rather than wrap_content.
     */
    public void toMaxHeight() {
        ViewGroup.LayoutParams layoutParams = skuFlowLayout.getLayoutParams();
        layoutParams.height = maxHeight;
        skuFlowLayout.setLayoutParams(layoutParams);
    }

    public UWFlowLayout getUWFlowLayout(){
        return this.skuFlowLayout;
    }

    public void setUWFlowLayout(UWFlowLayout skuFlowLayout){
        this.skuFlowLayout=skuFlowLayout;
    }
    /**
     * Taps are ignored while either rotation is running. Direction comes from the current measured
     * height: with maxHeight 400px and a collapsed height of 279px (93dp at density 3), 279 < 400,
     * so it expands. The height changes only once the rotation has finished.
     */
    public void startAnimation() {
        if (!rotationAnimator.isRunning() && !rotationAnimator2.isRunning()) {
            if (skuFlowLayout.getHeight() < maxHeight) {
                rotationAnimator.start();
                rotationAnimator.addListener(new MyAnimation() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        toMaxHeight();
                    }
                });
            } else {
                rotationAnimator2.start();
                rotationAnimator2.addListener(new MyAnimation() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        toMinHeight();
                    }
                });
            }
        }
    }

    /**
     * Empty listener, so each anonymous subclass needs to override only onAnimationEnd.
     */
    class MyAnimation implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    public static class FindPeopleFilterAadapter extends UWFlowLayout.FlowAdapter {
        private ArrayList<FilterItemVo> filterItemVos = new ArrayList<>();
        private OnChangeListener onChange;
        private Context context;

        /**
         * Index of the selected item, or -1 when nothing is selected.
         */
        private int select = -1;

        public FindPeopleFilterAadapter(Context context) {
            this.context = context;
        }

        public void setData(ArrayList<FilterItemVo> filterItemVos) {
            this.filterItemVos = filterItemVos;
        }

        public void setOnChangeListener(OnChangeListener onChange) {
            this.onChange = onChange;
        }

        public void setSelect(int selected) {
            select = selected;
        }

        public int getSelect() {
            return select;
        }

        /**
         * Returns null for -1, and for any index outside the current list, for example after
         * setData supplies a shorter list.
         */
        public FilterItemVo getSelectItem() {
            return select >= 0 && select < getCount() ? getItem(select) : null;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return filterItemVos == null ? 0 : filterItemVos.size();
        }

        @Override
        public FilterItemVo getItem(int i) {
            return filterItemVos.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int pos, View view, ViewGroup viewGroup) {
            // A recycled view is reused as is; a new item layout is inflated only when none is
            // passed in.
            if (view == null)
                view = View.inflate(context, R.layout.find_people_filter_item, null);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            textView.setText(getItem(pos).getFilterName());
            textView.setSelected(select == pos);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection toggles: tapping the selected item 2 again clears it to -1, while
                    // tapping item 3 when 2 is selected moves the selection to 3.
                    if (select == pos)
                        select = -1;
                    else
                        select = pos;
                    // The listener receives the tapped position and the new selection.
                    // notifyDataSetChanged then redraws every label, so the previously selected
                    // one loses its selected state.
                    onChange.onChange(pos, select);
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        public interface OnChangeListener {
            void onChange(int pos, int selected);
        }
    }
}
