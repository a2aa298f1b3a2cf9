/*
 * Binds a plain text feed post: the shared FeedHolder binding runs, then the post content goes
 * into the InfoTextView and the group info is set.
 */
package com.brarevio.sociality.feed.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brarevio.infoflow.widget.InfoTextView;
import com.brarevio.sociality.R;
import com.brarevio.sociality.feed.model.FeedVo;

public class NormalFeedHolder extends FeedHolder {

    private InfoTextView tv_feed_content;

    public NormalFeedHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_normal, parent, false));
        tv_feed_content = (InfoTextView) itemView.findViewById(R.id.tv_feed_content);
    }


    @Override
    public void bindInfo(FeedVo feedVo) {
        // Base binding comes first; the content and group steps below then fill this layout's own
        // views.
        super.bindInfo(feedVo);
        bindContentData(tv_feed_content, feedVo);
        setGroupInfo(feedVo);
    }
}
