package com.brarevio.infoflow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.www.recyclerview.BaseHolder;

import com.brarevio.infoflow.holder.InfoHolder;
import com.brarevio.infoflow.models.InfoVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Info (post) list: the InfoFlowHeader rows added with addInfoFlowHeader, then one InfoHolder row
 * per info, then the load-more footer. A tap on an info row reports its data index and item.
 */
public abstract class InfoFlowAdapter<T extends InfoVo> extends LoadListAdapter<T> {

    /**
     * View type of header row i is HEADER_TYPE - i.
     */
    private static final int HEADER_TYPE = -1000;

    private final List<InfoFlowHeader> mInfoFlowHeaders = new ArrayList<>();
    private OnInfoItemClickListener<T> mOnInfoItemClickListener;

    public void addInfoFlowHeader(InfoFlowHeader header) {
        mInfoFlowHeaders.add(header);
        // The header count always equals the list size. Adding a header shifts every row, so all
        // of them are redrawn.
        mHeaderCount = mInfoFlowHeaders.size();
        notifyDataSetChanged();
    }

    public void setOnInfoItemClickListener(OnInfoItemClickListener<T> onInfoItemClickListener) {
        mOnInfoItemClickListener = onInfoItemClickListener;
    }

    /**
     * Replaces the equal item (InfoVo equality: same id) and redraws its row.
     */
    public void update(T t) {
        if (t == null || mData == null) {
            return;
        }
        // indexOf uses equals. An item that is not in the list is ignored.
        int index = mData.indexOf(t);
        if (index >= 0) {
            mData.set(index, t);
            // Data index to adapter position: index 3 with 2 headers is row 5.
            notifyItemChanged(index + mHeaderCount);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderCount) {
            return HEADER_TYPE - position;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the types getItemViewType makes for existing headers are taken here. Any other type
        // goes to LoadListAdapter.
        if (viewType <= HEADER_TYPE && HEADER_TYPE - viewType < mInfoFlowHeaders.size()) {
            return mInfoFlowHeaders.get(HEADER_TYPE - viewType).onCreateInfoFlowHeaderHolder(parent);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void onBindHeaderHolder(Context context, RecyclerView.ViewHolder holder, int position) {
        // For header rows the adapter position is the header's index in the list.
        mInfoFlowHeaders.get(position).onBindInfoFlowHeaderHolder(context, holder);
    }

    /**
     * Binds the info at this data index to its InfoHolder and reports taps on the row.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onBindItemViewHolder(Context context, BaseHolder holder, final int position) {
        final T t = getItem(position);
        if (holder instanceof InfoHolder) {
            ((InfoHolder<T>) holder).bindInfo(t);
        }
        // The listener field is read at tap time, so it may be set after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnInfoItemClickListener != null) {
                    // position is the data index, not the adapter position.
                    mOnInfoItemClickListener.onInfoItemClick(position, t);
                }
            }
        });
    }

    public interface OnInfoItemClickListener<T> {
        void onInfoItemClick(int position, T t);
    }

    /**
     * A header row above the infos.
     */
    public interface InfoFlowHeader {
        BaseHolder onCreateInfoFlowHeaderHolder(ViewGroup parent);

        void onBindInfoFlowHeaderHolder(Context context, RecyclerView.ViewHolder holder);
    }
}
