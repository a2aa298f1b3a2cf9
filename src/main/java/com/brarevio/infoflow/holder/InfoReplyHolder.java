/*
 * Shows one reply in a row, reusing InfoHolder's user and time binding. The reply text goes into a
 * reply text view, and the count slot becomes a fixed reply button. bindReply stores the reply
 * first so the button can pass that reply to the listener.
 */
package com.brarevio.infoflow.holder;

import android.view.View;

import com.brarevio.infoflow.R;
import com.brarevio.infoflow.models.InfoReplyVo;
import com.brarevio.infoflow.widget.InfoReplyTextView;

public class InfoReplyHolder<T extends InfoReplyVo> extends InfoHolder {

    protected InfoReplyTextView mTvReplyText;
    protected T mReply;


    public InfoReplyHolder(View itemView) {
        super(itemView);

        mTvReplyText = (InfoReplyTextView) itemView.findViewById(R.id.info_reply_content);
    }

    public void bindReply(T reply) {
        // Stored before bindDiscuzzData so the click handler refers to this reply.
        mReply = reply;
        bindUserData(reply.getReplyUser(), getCompanyName());
        bindTimeData(reply.getCreateAt());
        bindDiscuzzData(reply.getReplyCnt());
        bindContentData(reply);
    }

    protected void bindContentData(InfoReplyVo reply) {
        mTvReplyText.setTextContext(reply);
    }

    @Override
    protected void bindDiscuzzData(final int replyCnt) {
        // The count is ignored; the view always shows the placeholder reply label.
        mTvDiscuss.setText(R.string.info_detail_reply2);
        if (mOnInfoShouldReplyListener != null) {
            mTvDiscuss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnInfoShouldReplyListener.onShouldReply(mReply);
                }
            });
        }
    }

}
