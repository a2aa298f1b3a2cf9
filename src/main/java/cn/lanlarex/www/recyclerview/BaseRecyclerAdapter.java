package cn.lanlarex.www.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Adapter base that carries one row click listener; subclasses hand it to their BaseHolder rows
 * together with the row position on every bind.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; BaseHolder checks for null before calling it.
     */
    protected OnRecyclerViewListener onRecyclerViewListener;

    /**
     * Rows already bound keep their old listener until they are bound again.
     */
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public interface OnRecyclerViewListener {
        void onItemClick(int position);

        /**
         * Returns true when the long press is consumed.
         */
        boolean onItemLongClick(int position);
    }
}
