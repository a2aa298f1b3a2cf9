/*
 * Builds a scrolling column of single-line text rows, padded with one blank row at each end and
 * sized to show three rows. Lifting the finger starts a task that polls the scroll offset every 50
 * ms until it stops. It then snaps to the nearest row, records that row in mSelectedIndex and
 * reports it. onScrollChanged recolours the row nearest the middle on every scroll step. The row
 * height is measured once, from the first row built, and the snap and colour steps return early
 * while it is 0, so setItems must run first.
 */
package cn.lanlarex.businessbase.widget.wheel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel showing three rows, the middle one selected. One blank row pads each end,
 * so positions given to the listener start at 1 for the first item; setSeletion takes a 0-based
 * index and does not call the listener.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    /**
     * Blank rows added before and after the items; every index into mItems is shifted by this
     * amount.
     */
    private static final int OFFSET = 1;
    /**
     * Rows visible at once: the selected row with OFFSET rows above and below it, which is 3 here.
     */
    private static final int DISPLAY_COUNT = OFFSET * 2 + 1;
    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_NORMAL = Color.parseColor("#BBBBBB");

    private LinearLayout mItemsLayout;
    private final List<String> mItems = new ArrayList<>();
    /**
     * Index into mItems including the leading blank row, so OFFSET means the first real item.
     */
    private int mSelectedIndex = OFFSET;
    private int mItemHeight;
    /**
     * Scroll offset seen at the last poll; the scroll counts as stopped once two polls 50 ms apart
     * read the same value.
     */
    private int mInitialY;
    private OnWheelViewListener mListener;

    private final Runnable mScrollerTask = new Runnable() {
        @Override
        public void run() {
            int newY = getScrollY();
            if (mInitialY != newY) {
                mInitialY = newY;
                postDelayed(this, 50);
                return;
            }
            if (mItemHeight == 0) {
                return;
            }
            // Stopped: snap to the nearest row and report it.
            int remainder = mInitialY % mItemHeight;
            int divided = mInitialY / mItemHeight;
            // Rounds to the nearest row. With rows 100 px high and the offset at 260, the
            // remainder 60 exceeds 50, so divided becomes 3, the wheel settles at 300 and
            // mSelectedIndex becomes 4.
            if (remainder > mItemHeight / 2) {
                divided++;
            }
            smoothScrollTo(0, divided * mItemHeight);
            // Capped so a stop on or past the trailing blank row still selects the last real item;
            // with five items mItems has seven entries and the cap is 5.
            mSelectedIndex = Math.min(divided + OFFSET, mItems.size() - 1 - OFFSET);
            // With no real items mItems holds only the two blanks, so the listener is not called.
            if (mListener != null && mItems.size() > OFFSET * 2) {
                mListener.onSelected(mSelectedIndex, mItems.get(mSelectedIndex));
            }
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mItemsLayout = new LinearLayout(context);
        mItemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(mItemsLayout);
    }

    /**
     * Replaces the items (null counts as none) and moves back to the first one.
     */
    public void setItems(List<String> list) {
        // The blank rows are added even for an empty or null list, so a first row always exists to
        // measure the row height from.
        mItems.clear();
        for (int i = 0; i < OFFSET; i++) mItems.add("");
        if (list != null) mItems.addAll(list);
        for (int i = 0; i < OFFSET; i++) mItems.add("");
        mItemsLayout.removeAllViews();
        for (String item : mItems) {
            mItemsLayout.addView(createView(item));
        }
        mSelectedIndex = OFFSET;
        // Back at the top, the middle row is mItems[OFFSET], matching the reset index. Colours are
        // set directly because scrollTo to the current offset does not trigger onScrollChanged.
        scrollTo(0, 0);
        refreshItemColors(0);
    }

    /**
     * A view backed by mItems without the blank rows, not a copy; ArrayList's subList throws
     * ConcurrentModificationException once setItems restructures mItems.
     */
    public List<String> getItems() {
        return mItems.subList(OFFSET, mItems.size() - OFFSET);
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        tv.setPadding(padding, padding, padding, padding);
        // Only the first row built is measured, with no size limits, and its height is taken for
        // every row; the wheel's own height is then set to three rows.
        if (mItemHeight == 0) {
            tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mItemHeight = tv.getMeasuredHeight();
            // The wheel is exactly three rows high.
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            }
            lp.height = mItemHeight * DISPLAY_COUNT;
            setLayoutParams(lp);
        }
        return tv;
    }

    private void refreshItemColors(int y) {
        if (mItemHeight == 0) return;
        // Same rounding as the snap: at offset 260 with 100 px rows the middle row is 260/100 + 1
        // = 3, raised to 4 because 60 exceeds half a row.
        int position = y / mItemHeight + OFFSET;
        if (y % mItemHeight > mItemHeight / 2) position++;
        for (int i = 0; i < mItemsLayout.getChildCount(); i++) {
            ((TextView) mItemsLayout.getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs on every scroll step, including the snap animation, so the highlight follows the
        // movement.
        refreshItemColors(t);
    }

    /**
     * @param position 0-based index of the item to show in the middle; out-of-range values are
     *                 clamped.
     */
    public void setSeletion(int position) {
        // Clamped to the real items: with 5 items, a position of 9 becomes 4 and the wheel scrolls
        // 4 rows down. With no items, count - 1 is -1 and p ends at 0.
        int count = mItems.size() - OFFSET * 2;
        final int p = Math.max(0, Math.min(position, count - 1));
        mSelectedIndex = p + OFFSET;
        // Posted so the scroll runs from the message queue, after layout already requested, such
        // as the height set in createView.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, p * mItemHeight);
            }
        });
    }

    /**
     * 0-based index of the selected item.
     */
    public int getSeletedIndex() {
        return mSelectedIndex - OFFSET;
    }

    public String getSeletedItem() {
        // Null while only the two blank rows exist.
        return mItems.size() > OFFSET * 2 ? mItems.get(mSelectedIndex) : null;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.mListener = listener;
    }

    @Override
    public void fling(int velocityY) {
        // A third of the speed keeps a flick from flying past most rows.
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Lifting the finger may leave a fling running; the poll waits for it to end before
            // snapping.
            mInitialY = getScrollY();
            postDelayed(mScrollerTask, 50);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending poll so the task does not run on a detached view.
        removeCallbacks(mScrollerTask);
        super.onDetachedFromWindow();
    }
}
