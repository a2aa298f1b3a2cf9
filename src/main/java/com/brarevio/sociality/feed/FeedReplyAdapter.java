/*
 * Reply list adapter for a feed post's detail screen, binding the generic info-detail adapter to
 * FeedVo posts and FeedReplyVo replies. Reply rows are built as FeedReplyHolder instances, and
 * each one receives the reply callback when it is created.
 */
package com.brarevio.sociality.feed;

import android.view.ViewGroup;

import com.brarevio.infoflow.adapter.InfoDetailAdapter;
import com.brarevio.infoflow.holder.InfoHolder;
import com.brarevio.infoflow.holder.InfoReplyHolder;
import com.brarevio.sociality.feed.holder.FeedHolder;
import com.brarevio.sociality.feed.holder.FeedReplyHolder;
import com.brarevio.sociality.feed.model.FeedReplyVo;
import com.brarevio.sociality.feed.model.FeedVo;

public class FeedReplyAdapter extends InfoDetailAdapter<FeedVo, FeedReplyVo> {

    private FeedHolder.OnFeedCallback mOnFeedCallback;
    private FeedReplyHolder.OnFeedReplyCallback mOnFeedReplyCallback;

    @Override
    public void setInfo(FeedVo info) {
        // Assigns the post directly to the inherited mInfo field.
        mInfo = info;
    }

    public void setOnFeedCallback(FeedHolder.OnFeedCallback onFeedCallback) {
        mOnFeedCallback = onFeedCallback;
    }

    /**
     * Must be set before any rows are created, because each holder copies the callback at creation
     * and later calls do not reach existing holders.
     */
    public void setOnFeedReplyCallback(FeedReplyHolder.OnFeedReplyCallback onFeedReplyCallback) {
        mOnFeedReplyCallback = onFeedReplyCallback;
    }

    @Override
    protected InfoHolder onCreateInfoDetailHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected InfoReplyHolder onCreateInfoReplyHolder(ViewGroup parent, int viewType) {
        FeedReplyHolder feedReplyHolder = new FeedReplyHolder(parent);
        // The holder keeps whatever callback is set at this moment, which may be null.
        feedReplyHolder.setOnFeedReplyCallback(mOnFeedReplyCallback);
        return feedReplyHolder;
    }

}
