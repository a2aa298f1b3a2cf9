/*
 * Builds the detail screen of one info on top of LoadListAdapter: an optional header row for the
 * info, then reply rows, then a footer. Subclasses supply the concrete holders through the two
 * abstract factories. This class sets those holders up for detail display and gives the header and
 * each reply the same reply listener. setInfo turns the header on or off by setting mHeaderCount,
 * the offset the base list adds to reply positions.
 */
package com.brarevio.infoflow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.www.recyclerview.BaseHolder;

import com.brarevio.infoflow.holder.InfoHolder;
import com.brarevio.infoflow.holder.InfoReplyHolder;
import com.brarevio.infoflow.holder.OnInfoShouldReplyListener;
import com.brarevio.infoflow.models.InfoReplyVo;
import com.brarevio.infoflow.models.InfoVo;

/**
 * Detail of one info: the info itself as a header row once setInfo has given it, then its
 * replies, then the load-more footer. Reply rows are at adapter position index + mHeaderCount.
 * A tap on the footer asks for the full paged reply list (OnMidClickListener).
 */
public abstract class InfoDetailAdapter<Info extends InfoVo, Reply extends InfoReplyVo> extends LoadListAdapter<Reply> {

    /**
     * The info shown in the header row; null means there is no header.
     */
    protected Info mInfo;
    protected OnInfoShouldReplyListener mOnInfoShouldReplyListener;
    protected OnMidClickListener mOnMidClickListener;

    public void setInfo(Info info) {
        mInfo = info;
        // Either 0 or 1 header. For example, an info with 3 replies puts the header at 0 and the
        // replies at 1 to 3, with the footer after them.
        mHeaderCount = info == null ? 0 : 1;
        notifyDataSetChanged();
    }

    public void setOnInfoShouldReplyListener(OnInfoShouldReplyListener onInfoShouldReplyListener) {
        mOnInfoShouldReplyListener = onInfoShouldReplyListener;
    }

    public void setOnMidClickListener(OnMidClickListener onMidClickListener) {
        mOnMidClickListener = onMidClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type -100 goes to the subclass's info holder; every other type, the footer
        // included, is built by the base class first.
        if (viewType == -100) {
            return onCreateInfoDetailHolder(parent, viewType);
        }
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // For -101 the click listener is attached once, at creation. It reads mOnMidClickListener
        // at tap time, so a listener set later still works.
        if (viewType == -101) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnMidClickListener != null) {
                        mOnMidClickListener.onMidClick();
                    }
                }
            });
        }
        return holder;
    }

    @Override
    protected BaseHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return onCreateInfoReplyHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onBindHeaderHolder(Context context, RecyclerView.ViewHolder holder, int position) {
        InfoHolder infoHolder = (InfoHolder) holder;
        // Detail mode with no line limit shows the info's whole text.
        infoHolder.setIsDetail(true);
        infoHolder.setContentLinesLimit(false);
        infoHolder.setOnInfoShouldReplyListener(mOnInfoShouldReplyListener);
        // The detail flags and the listener are set before bindInfo, so the bind can use them.
        infoHolder.bindInfo(mInfo);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onBindItemViewHolder(Context context, BaseHolder holder, int position) {
        // The cast holds because onCreateItemHolder only returns what onCreateInfoReplyHolder
        // built.
        InfoReplyHolder replyHolder = (InfoReplyHolder) holder;
        replyHolder.setOnInfoShouldReplyListener(mOnInfoShouldReplyListener);
        replyHolder.bindReply(getItem(position));
    }

    protected abstract InfoHolder onCreateInfoDetailHolder(ViewGroup parent, int viewType);

    protected abstract InfoReplyHolder onCreateInfoReplyHolder(ViewGroup parent, int viewType);

    /**
     * Called when the footer row is tapped.
     */
    public interface OnMidClickListener {
        void onMidClick();
    }
}
