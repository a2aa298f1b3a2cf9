/*
 * Reply row built on InfoReplyHolder, with additions. It hides the message button, strips
 * workstage names from the user before the base user binding, and adds a like button that shows
 * the count. Like clicks only reach the callback if it was set before bindReply. Unlike the feed
 * card, this holder does not flip the like state itself.
 */
package com.brarevio.sociality.feed.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.user.beans.UserVo;

import com.brarevio.infoflow.holder.InfoReplyHolder;
import com.brarevio.sociality.R;
import com.brarevio.sociality.feed.model.FeedReplyVo;

public class FeedReplyHolder extends InfoReplyHolder<FeedReplyVo> {

    private TextView tv_feed_item_handler_like;
    private OnFeedReplyCallback mOnFeedReplyCallback;

    public void setOnFeedReplyCallback(OnFeedReplyCallback onFeedReplyCallback) {
        this.mOnFeedReplyCallback = onFeedReplyCallback;
    }

    public FeedReplyHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_reply, parent, false));
        // Replies have no message action, so the button is hidden once here and stays hidden when
        // the holder is reused.
        itemView.findViewById(R.id.tv_feed_item_handler_msg).setVisibility(View.GONE);
        tv_feed_item_handler_like = (TextView) itemView.findViewById(R.id.tv_feed_item_handler_like);
    }

    @Override
    public void bindReply(final FeedReplyVo feedReply) {
        super.bindReply(feedReply);
        setLike(feedReply);
    }

    @Override
    protected void bindUserData(UserVo user, String strTime) {
        if (user != null) {
            // Changes the passed UserVo itself, so anything else holding the same object also sees
            // the names as null.
            user.setWorkstageNames(null);
        }
        super.bindUserData(user, strTime);
    }

    protected void setLike(final FeedReplyVo feedReply) {
        // A count of 0 shows the "like" label text; otherwise the number is shown. The selected
        // state follows isLiked == 1.
        tv_feed_item_handler_like.setText(feedReply.getLikedCnt() != 0 ? String.valueOf(feedReply.getLikedCnt()) : mContext.getString(R.string.feed_like));
        tv_feed_item_handler_like.setSelected(feedReply.getIsLiked() == 1);
        if (mOnFeedReplyCallback == null) {
            return;
        }
        tv_feed_item_handler_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only notifies the callback. The selected look and the count change when the
                // reply is bound again.
                mOnFeedReplyCallback.onLikeClick(feedReply);
            }
        });
    }

    public interface OnFeedReplyCallback {
        void onLikeClick(FeedReplyVo feedReply);
    }
}
