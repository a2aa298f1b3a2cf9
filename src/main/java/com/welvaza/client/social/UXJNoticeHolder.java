/*
 * Binds one notice row in a list. A long press passes the notice to replyItemFeed2 from the base
 * holder. A tap marks the notice read and opens the comment-detail route for its post id. The
 * shown text has its first reply-user tag replaced by the feed_detail_reply string, filled with
 * that user's real name.
 */
package com.welvaza.client.social;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.notice.NoticeVo;
import cn.lanlarex.businessbase.span.TextSpanVo;

import com.welvaza.client.R;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.ArrayList;

public class UXJNoticeHolder extends NoticeHolder {

	public UXJNoticeHolder(ViewGroup parent) {
		super(createView(parent, R.layout.notice_list_item));
	}

	@Override
	protected void onInit(final int position, final NoticeVo noticeVo) {
		itemView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				replyItemFeed2(position, noticeVo);
				// Returning true consumes the long press, so the click listener does not fire for
				// the same touch.
				return true;
			}
		});
		itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setRead(position, noticeVo);
				Intent intent = new Intent();
				intent.putExtra("companyCommentId", noticeVo.getPostId());

				// The post id travels twice: once in the route's query string and once as the
				// companyCommentId intent extra.
				JBInterceptor.getInstance().nativeImpWithSchema(mContext, "company_commentDetails?companyCommentId=" + noticeVo.getPostId(), intent);
			}
		});
	}

	@Override
	protected void bindNoticeContent(int position, NoticeVo vo) {
		String content = vo.getContent();
		// Only content containing "replyUser" is parsed for spans; any other content is shown
		// unchanged.
		if (vo.getContent().contains("replyUser")) {
			ArrayList<TextSpanVo> tsList = getReplyUserList(content);
			if (tsList != null && !tsList.isEmpty()) {
				// Only the first parsed span is used, but String.replace swaps every occurrence of
				// its source text.
				content = content.replace(tsList.get(0).getSrc(), mContext.getString(R.string.feed_detail_reply, tsList.get(0).getUserVo().getRealname()));
			}
		}

		mNoticeContent.setText(content);
	}

}
