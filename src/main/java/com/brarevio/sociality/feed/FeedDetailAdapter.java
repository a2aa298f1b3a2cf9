/*
 * Shows one feed in detail as a two-row list: row 0 is the feed card itself and row 1 hosts the
 * reply and like area. The view type equals the position, so onCreateViewHolder and
 * onBindViewHolder split on 0 versus anything else. Data arrives through setData. On each bind,
 * the callbacks stored by the setters are handed to the row-0 holder, while row 1 passes its tab
 * layout, its two fragments and the feed to an outside listener that fills them. No rows exist
 * until setData gives a non-null feed.
 */
package com.brarevio.sociality.feed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.brarevio.infoflow.holder.OnInfoShouldReplyListener;
import com.brarevio.sociality.R;
import com.brarevio.sociality.feed.holder.FeedHolder;
import com.brarevio.sociality.feed.holder.NormalFeedHolder;
import com.brarevio.sociality.feed.holder.ShareFeedHolder;
import com.brarevio.sociality.feed.model.FeedVo;
import com.lanlarex.tablayout.TabLayout;

public class FeedDetailAdapter extends BaseRecyclerAdapter {
    /**
     * The single feed shown; null means the list has no rows.
     */
    private FeedVo mInfo;
    private OnInfoShouldReplyListener mOnInfoShouldReplyListener;
    private FeedHolder.OnFeedCallback mOnFeedCallback;
    /**
     * Receives row 1's tab layout and fragments on each bind; if it is unset, row 1 stays as
     * inflated.
     */
    private OnBindContentHolderListener mOnBindContentHolderListener;
    private boolean isShowDemandType = true;


    /**
     * Replaces the feed and redraws both rows; passing null empties the list.
     */
    public void setData(FeedVo vo) {
        mInfo = vo;
        notifyDataSetChanged();
    }

    public void setOnFeedCallback(FeedHolder.OnFeedCallback mOnFeedCallback) {
        this.mOnFeedCallback = mOnFeedCallback;
    }

    public void setOnInfoShouldReplyListener(OnInfoShouldReplyListener onInfoShouldReplyListener) {
        this.mOnInfoShouldReplyListener = onInfoShouldReplyListener;
    }

    public void setOnBindContentHolderListener(OnBindContentHolderListener l) {
        this.mOnBindContentHolderListener = l;
    }

    public void setShowDemandType(boolean showDemandType) {
        isShowDemandType = showDemandType;
    }


    @Override
    public int getItemCount() {
        // Either no rows or exactly two, the feed card and then the content area.
        return mInfo == null ? 0 : 2;
    }

    /**
     * Picks the card kind from the post type: 1 gives a normal card and every other value gives a
     * share card. mInfo is non-null here because rows exist only after setData with a feed.
     */
    private FeedHolder createHolderByType(ViewGroup v) {
        mInfo.getInfoType();
        int postType = mInfo.getPostType();
        if (postType == 1) {
            return new NormalFeedHolder(v);
        }
        return new ShareFeedHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            return createHolderByType(viewGroup);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_feed_detail_content, viewGroup, false);
            return new FeedDetailContentHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (i == 0) {
            FeedHolder holder = (FeedHolder) viewHolder;
            // Puts the holder in its detail form: the commend and reply parts are hidden and the
            // content lines are not limited.
            holder.setShowCommend(false);
            holder.setContentLinesLimit(false);
            holder.setShowReply(false);
            holder.setIsDetail(true);
            holder.setOnFeedCallback(mOnFeedCallback);
            holder.setOnInfoShouldReplyListener(mOnInfoShouldReplyListener);

            holder.bindInfo(mInfo);
        } else {
            FeedDetailContentHolder holder = (FeedDetailContentHolder) viewHolder;
            if (mOnBindContentHolderListener != null) {
                mOnBindContentHolderListener.onBindContentHolder(holder.mTabFeedDetail, holder.mReplyfFragment, holder.mLikeFragment, mInfo);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's position doubles as its view type, so only 0 and 1 occur.
        return position;
    }


    public class FeedDetailContentHolder extends BaseHolder {
        TabLayout mTabFeedDetail;
        FeedReplyFragment mReplyfFragment;
        LikeListActivity.LikeListFragment mLikeFragment;

        FeedDetailContentHolder(View v) {
            super(v);
            // The context must be a BaseActivity or this cast fails. The reply and like fragments
            // are looked up by id in its fragment manager rather than created here, so the fields
            // are null if no such fragment is present.
            BaseActivity activity = (BaseActivity) v.getContext();
            mTabFeedDetail = (TabLayout) v.findViewById(R.id.tab_feed_detail);
            mReplyfFragment = (FeedReplyFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_reply_list);
            mLikeFragment = (LikeListActivity.LikeListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_like_list);
        }
    }

    /**
     * Lets the host fill the tab layout and the reply and like fragments for the given feed.
     */
    public interface OnBindContentHolderListener {
        void onBindContentHolder(TabLayout tabLayout, FeedReplyFragment replyFragment, LikeListActivity.LikeListFragment likeFragment, FeedVo v);
    }
}
