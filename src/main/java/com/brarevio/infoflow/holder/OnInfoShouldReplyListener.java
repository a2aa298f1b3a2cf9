/*
 * Callback asked to start a reply; null means the reply targets the post itself.
 */
package com.brarevio.infoflow.holder;

import com.brarevio.infoflow.models.InfoReplyVo;

public interface OnInfoShouldReplyListener<Reply extends InfoReplyVo> {

    public void onShouldReply(Reply reply);
}
