/*
 * Notice row for view type 9, using the common notice layout. Its only extra behaviour is a
 * long-press menu that can delete the notice.
 */
package com.welvaza.client.social;

import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.notice.NoticeVo;

import com.welvaza.client.R;

public class SubjectNoticeHolder extends NoticeHolder {

    public SubjectNoticeHolder(ViewGroup parent) {
        super(createView(parent, R.layout.notice_list_item));
    }

    @Override
    protected void onInit(final int position, final NoticeVo noticeVo) {
        // Returning true consumes the long press so no click follows. The menu offers only delete.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SubjectNoticeHolder.this.replyItemFeed2(position, noticeVo);
                return true;
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

}
