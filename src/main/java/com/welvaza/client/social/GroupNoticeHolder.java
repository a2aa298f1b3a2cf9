package com.welvaza.client.social;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.notice.NoticeVo;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.sociality.group.GroupManager;
import com.brarevio.sociality.group.activity.GroupMainActivity;
import com.welvaza.client.R;

/**
 * Binds one group notice row. messageType 1 is an invitation, 2 is an application, and any other
 * type shows no action button, only long-press reply.
 */
public class GroupNoticeHolder extends NoticeHolder {
    TextView mNoticeBtn;

    public GroupNoticeHolder(ViewGroup group) {
        super(createView(group, R.layout.notice_list_item));
        mNoticeBtn = (TextView) itemView.findViewById(R.id.notice_btn);
    }

    @Override
    public void onInit(final int position, final NoticeVo noticeVo) {
        // Rows are recycled, so every branch must reset the button visibility and the long-click
        // handler, or the values from the previous row would show through.
        switch (noticeVo.getMessageType()) {
            case 1://邀请
                yaoqing(position, noticeVo);
                break;
            case 2://申请
                shenqing(position, noticeVo);
                break;
            default:
                mNoticeBtn.setVisibility(View.GONE);
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        replyItemFeed2(position, noticeVo);
                        return true;
                    }
                });
                break;
        }

        // This handler is set after the switch, so it replaces the read-only click handler that
        // yaoqing sets in its fallback branch.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRead(position, noticeVo);
                Intent intent=new Intent(mContext, GroupMainActivity.class);
                // The notice's postId is passed as the group "id" when opening the group page.
                intent.putExtra("id",noticeVo.getPostId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * dealResult drives the application button. 1 shows an enabled confirm button, and its long
     * press calls replyItemFeed with type 2. The values 2, 3 and 4 show a disabled label for the
     * final state. Any other value hides the button.
     */
    private void shenqing(final int position, final NoticeVo noticeVo) {
        if (noticeVo.getDealResult() == 1) {
            mNoticeBtn.setVisibility(View.VISIBLE);
            mNoticeBtn.setText(R.string.group_confirm);
            mNoticeBtn.setEnabled(true);
            mNoticeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addMemberByMass1(position, noticeVo);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    replyItemFeed(position, noticeVo, 2);
                    return true;
                }
            });
        } else if (noticeVo.getDealResult() == 2) {//已接受
            mNoticeBtn.setVisibility(View.VISIBLE);
            mNoticeBtn.setText(R.string.group_confirm1);
            mNoticeBtn.setEnabled(false);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    replyItemFeed2(position, noticeVo);
                    return true;
                }
            });
        } else if (noticeVo.getDealResult() == 3) {
            mNoticeBtn.setVisibility(View.VISIBLE);
            mNoticeBtn.setText(R.string.group_ignore);
            mNoticeBtn.setEnabled(false);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    replyItemFeed2(position, noticeVo);
                    return true;
                }
            });
        } else if (noticeVo.getDealResult() == 4) {
            mNoticeBtn.setVisibility(View.VISIBLE);
            mNoticeBtn.setText(R.string.group_invalid);
            mNoticeBtn.setEnabled(false);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    replyItemFeed2(position, noticeVo);
                    return true;
                }
            });
        } else {
            mNoticeBtn.setVisibility(View.GONE);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    replyItemFeed2(position, noticeVo);
                    return true;
                }
            });
        }
    }

    /**
     * This works like shenqing but for invitations. The pending state (1) accepts through
     * addMemberByUser1, and its long press calls replyItemFeed with type 1.
     */
    private void yaoqing(final int position, final NoticeVo noticeVo) {
        if (noticeVo.getDealResult() == 1) {
            mNoticeBtn.setVisibility(View.VISIBLE);
            mNoticeBtn.setText(R.string.group_accept1);
            mNoticeBtn.setEnabled(true);
            mNoticeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addMemberByUser1(position, noticeVo);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    replyItemFeed(position, noticeVo, 1);
                    return true;
                }
            });
        } else if (noticeVo.getDealResult() == 2) {//已接受
            mNoticeBtn.setVisibility(View.VISIBLE);
            mNoticeBtn.setText(R.string.group_accept);
            mNoticeBtn.setEnabled(false);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    replyItemFeed2(position, noticeVo);
                    return true;
                }
            });
        } else if (noticeVo.getDealResult() == 3) {
            mNoticeBtn.setVisibility(View.VISIBLE);
            mNoticeBtn.setText(R.string.group_ignore);
            mNoticeBtn.setEnabled(false);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    replyItemFeed2(position, noticeVo);
                    return true;
                }
            });
        } else if (noticeVo.getDealResult() == 4) {
            mNoticeBtn.setVisibility(View.VISIBLE);
            mNoticeBtn.setText(R.string.group_invalid);
            mNoticeBtn.setEnabled(false);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    replyItemFeed2(position, noticeVo);
                    return true;
                }
            });
        } else {
            mNoticeBtn.setVisibility(View.GONE);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    replyItemFeed2(position, noticeVo);
                    return true;
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRead(position, noticeVo);
                }
            });
        }
    }

    /**
     * Does nothing unless the row's context is a BaseActivity, because the request is sent through
     * BaseActivity.http.
     */
    private void addMemberByUser1(final int position, final NoticeVo noticeVo) {
        if (!(mContext instanceof BaseActivity)) {
            return;
        }
        ((BaseActivity) mContext).http(GroupManager.getInstance().addMemberByUser(noticeVo.getPostId(), 1), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object result) {
                // On success the row is marked 2, the same state the disabled "accepted" label
                // shows.
                dealResult(position, noticeVo, 2);
                ToastUtil.show(mContext, R.string.group_accept);
            }

            @Override
            public boolean onErrorr(UWError uwError) {
                // Any request error marks the row 4, shown as invalid. The error is then handed on
                // to the default handling.
                dealResult(position, noticeVo, 4);
                return super.onErrorr(uwError);
            }
        });
    }

    /**
     * This casts mContext without a type check, so it assumes the row sits inside a BaseActivity.
     */
    private void addMemberByMass1(final int position, final NoticeVo noticeVo) {
        ((BaseActivity) mContext).http(GroupManager.getInstance().addMemberByMass(noticeVo.getPostId(), noticeVo.getUserId(), 1), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object result) {
                dealResult(position, noticeVo, 2);
                ToastUtil.show(mContext, R.string.group_confirm1);
            }

            @Override
            public boolean onErrorr(UWError uwError) {
                dealResult(position, noticeVo, 4);
                return super.onErrorr(uwError);
            }
        });
    }


}
