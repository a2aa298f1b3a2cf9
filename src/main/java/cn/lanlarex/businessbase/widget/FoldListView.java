/*
 * Shows rows built from a data list, rebuilt by update() whenever the data, the show limit or the
 * fold state changes. While folded with more rows than the limit, it shows only the first rows,
 * then a count row that toggles the fold unless the caller sets its own listener for it.
 * Subclasses create each row's holder and bind its data.
 */
package cn.lanlarex.businessbase.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.R;
import cn.lanlarex.www.recyclerview.BaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical list that shows at most getShowLimit() rows while folded. When there are more rows
 * ("locked count"), a row under them toggles between folded and all rows, unless a count view
 * listener of the caller's own replaces that toggle.
 */
public abstract class FoldListView<T> extends LinearLayout {

    private final List<T> mData = new ArrayList<>();
    /**
     * Rows shown while folded; with 5 items and this limit, update shows 2 rows and "Show all 5".
     */
    private int mShowLimit = 2;
    private boolean mShowAll;
    private TextView mCountView;
    private OnClickListener mCountViewClickListener;

    public FoldListView(Context context) {
        super(context);
        init();
    }

    public FoldListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FoldListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        setOrientation(VERTICAL);
        mCountView = new TextView(getContext());
        mCountView.setGravity(Gravity.CENTER);
        mCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mCountView.setTextColor(getResources().getColor(R.color.base_text_color_gray));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        mCountView.setPadding(padding, padding, padding, padding);
        mCountView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A caller's listener replaces the toggle entirely, so mShowAll then only changes
                // through setShowAll.
                if (mCountViewClickListener != null) {
                    mCountViewClickListener.onClick(v);
                } else {
                    mShowAll = !mShowAll;
                    update();
                }
            }
        });
    }

    protected abstract BaseHolder createHolder(int viewType);

    protected abstract void bindViewData(BaseHolder holder, int position);

    protected int getItemViewType(int position) {
        return 0;
    }

    /**
     * Copies the items into its own list, so later changes to the passed list don't show until
     * setData is called again; null gives an empty list.
     */
    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        update();
    }

    public List<T> getData() {
        return mData;
    }

    public T getDataItem(int position) {
        return mData.get(position);
    }

    public int getItemCount() {
        return mData.size();
    }

    public int getShowLimit() {
        return mShowLimit;
    }

    /**
     * The value is not checked: a limit of zero or less makes every non-empty list fold to no rows
     * but the count row.
     */
    public void setShowLimit(int showLimit) {
        this.mShowLimit = showLimit;
        update();
    }

    /**
     * True when there are more rows than the show limit, so the list can fold.
     */
    public boolean isLockCount() {
        return mData.size() > mShowLimit;
    }

    public boolean isShowAll() {
        return mShowAll;
    }

    public void setShowAll(boolean showAll) {
        this.mShowAll = showAll;
        update();
    }

    public void setOnCountViewClickListener(OnClickListener listener) {
        this.mCountViewClickListener = listener;
    }

    /**
     * Rebuilds the rows from the data.
     */
    public void update() {
        // Every row is recreated on each call, since all views are removed first, so holders are
        // not reused.
        removeAllViews();
        // Example: 5 items, limit 2: folded shows rows 0 and 1, unfolded shows 0 to 4; with 2
        // items the limit is not exceeded and all show without a count row.
        int count = isLockCount() && !mShowAll ? mShowLimit : mData.size();
        for (int i = 0; i < count; i++) {
            BaseHolder holder = createHolder(getItemViewType(i));
            holder.setPosition(i);
            // BaseHolder makes its row clickable; rows here pass taps on to the parent view.
            holder.itemView.setClickable(false);
            holder.itemView.setLongClickable(false);
            bindViewData(holder, i);
            addView(holder.itemView);
        }
        // The count row follows the rows in both states, reading "Collapse" when unfolded and the
        // total when folded.
        if (isLockCount()) {
            mCountView.setText(mShowAll ? "Collapse \u25B4" : "Show all " + mData.size() + " \u25BE");
            addView(mCountView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
