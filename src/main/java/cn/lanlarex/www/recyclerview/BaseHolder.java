package cn.lanlarex.www.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder whose whole row reports taps and long presses to the adapter's listener with the
 * position last given by setPosition (the list index, set on each bind).
 */
public class BaseHolder extends RecyclerView.ViewHolder {

    /**
     * Only as current as the last setPosition call; it goes stale if rows move without a rebind.
     */
    protected int position;
    protected BaseRecyclerAdapter.OnRecyclerViewListener onRecyclerViewListener;

    public BaseHolder(View itemView) {
        super(itemView);
        // Plain listeners rather than implementing the interfaces, so subclasses are free to
        // implement View.OnClickListener for their own child views.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewListener != null)
                    onRecyclerViewListener.onItemClick(position);
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false when no listener is set, so the long press is not consumed.
                return onRecyclerViewListener != null && onRecyclerViewListener.onItemLongClick(position);
            }
        });
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnRecyclerViewListener(BaseRecyclerAdapter.OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }
}
