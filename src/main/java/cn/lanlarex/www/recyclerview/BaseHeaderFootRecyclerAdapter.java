package cn.lanlarex.www.recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

/**
 * Adapter with an optional header row before the content and an optional footer row after it.
 * View types: -100 header, -101 footer, 0 content. The footer shows the paging state set through
 * setBottomState: -102 load failed, -103 loading, -104 no more pages.
 */
public abstract class BaseHeaderFootRecyclerAdapter extends BaseRecyclerAdapter {
    /**
     * Negative values keep these apart from content type 0 and from any non-negative types a
     * subclass returns.
     */
    static final int TYPE_HEADER = -100;
    static final int TYPE_FOOTER = -101;
    static final int STATE_ERROR = -102;
    static final int STATE_LOADING = -103;
    static final int STATE_FINISHED = -104;

    /**
     * Rows before and after the content, each 0 or 1.
     */
    public int mHeaderCount;
    public int mBottomCount;
    /**
     * Paging flags read by the list screens: a request is under way / the last page is loaded.
     */
    public boolean isWaiting;
    public boolean isFinished;
    /**
     * Called by a pull-to-refresh header row (e.g. GroupScrollBehavior) to reload the list.
     */
    public SwipeRefreshLayout.OnRefreshListener onRefreshListener;

    /**
     * Starts as loading, so a newly added footer shows the spinner.
     */
    private int mBottomState = STATE_LOADING;

    public abstract int getContentItemCount();

    @Override
    public int getItemCount() {
        // Content is offset by mHeaderCount: content item i sits at position i + mHeaderCount.
        return mHeaderCount + getContentItemCount() + mBottomCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderCount)
            return TYPE_HEADER;
        // Everything after the content is the footer. When mBottomCount is 0, no valid position
        // reaches this line.
        if (position >= mHeaderCount + getContentItemCount())
            return TYPE_FOOTER;
        return 0;
    }

    public void addHeaderView() {
        if (mHeaderCount == 0) {
            mHeaderCount = 1;
            // The whole list is refreshed because every content position shifts by one.
            notifyDataSetChanged();
        }
    }

    public void addFootView() {
        if (mBottomCount == 0) {
            mBottomCount = 1;
            notifyDataSetChanged();
        }
    }

    public void removeFootView() {
        if (mBottomCount != 0) {
            mBottomCount = 0;
            notifyDataSetChanged();
        }
    }

    public boolean hasBottom() {
        return mBottomCount > 0;
    }

    /**
     * -103 also marks a request as under way (isWaiting) and -104 marks paging as finished
     * (isFinished); the screens clear these flags themselves when they start over.
     */
    public void setBottomState(int state) {
        mBottomState = state;
        if (state == STATE_LOADING)
            isWaiting = true;
        else if (state == STATE_FINISHED)
            isFinished = true;
        // The footer is always the last position. Without a footer, the state is only stored, and
        // initFooter shows it once a footer is bound.
        if (mBottomCount > 0)
            notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Shows the current paging state on the footer; subclasses with their own footer override it.
     */
    public void initFooter(Context context, RecyclerView.ViewHolder holder) {
        if (holder instanceof FootViewHolder)
            ((FootViewHolder) holder).setState(mBottomState);
    }
}
