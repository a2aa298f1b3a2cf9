/*
 * Adapter for the notice list. Each row's view type comes from its NoticeVo, NoticeHolderFactory
 * builds the holder for that type, and each bind hands the holder the click listener and the
 * notice. judgeNumNoRead counts the unread notices among the loaded items and reports the count to
 * a listener the caller sets.
 */
package com.welvaza.client.social;

import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.notice.NoticeVo;
import cn.lanlarex.www.recyclerview.BaseHolder;

/**
 * 消息的adapter
 */
public class GroupNoticeAdapter extends LoadListFragment.BaseListAdapter<NoticeVo>
{
    private NoticeHolder.OnNoticeClickListener mOnNoticeClickListener;

    @Override
    public int getItemViewType(int position)
    {

        // Info type 3 overrides the channel with type 100. Other notices use their message channel
        // as the type.
        if (getItem(position).getInfoType() == 3)
        {
            return 100;
        }
        return getItem(position).getMessageChannel();
    }

    @Override
    public BaseHolder getItemViewHolder(ViewGroup parent, int position)
    {
        // The int received here is passed unchanged to the factory, which chooses the holder
        // class.
        return NoticeHolderFactory.getInstance().create(parent, position);
    }

    @Override
    public void onBindItemViewHolder(BaseHolder holder, int position)
    {
        NoticeVo noticeVo = getItem(position);
        NoticeHolder h2 = (NoticeHolder) holder;
        // The listener is set before init on every bind, so a recycled holder carries the current
        // one.
        h2.setOnNoticeClickListener(mOnNoticeClickListener);
        h2.init(position, noticeVo);
    }


    public interface OnNoticeStatusChangedListener
    {
        void judgeNumNoRead(int num);
    }

    private OnNoticeStatusChangedListener mOnNoticeStatusChangedListener;

    /**
     * Does nothing without a listener. Otherwise it counts the items whose isRead is 0. For
     * example, five items with two unread report 2.
     */
    public void judgeNumNoRead()
    {
        if (mOnNoticeStatusChangedListener == null)
        {
            return;
        }
        int numNoRead = 0;
        int size = getContentItemCount();
        for (int i = 0; i < size; i++)
        {
            if (getItem(i).getIsRead() == 0)
            {
                numNoRead++;
            }
        }
        mOnNoticeStatusChangedListener.judgeNumNoRead(numNoRead);
    }


    public void setOnNoticeStatusChangedListener(
            OnNoticeStatusChangedListener l)
    {
        mOnNoticeStatusChangedListener = l;
    }

    public void setOnNoticeClickListener(
            NoticeHolder.OnNoticeClickListener l)
    {
        mOnNoticeClickListener = l;
    }
}
