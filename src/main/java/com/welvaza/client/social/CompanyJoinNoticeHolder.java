/*
 * Renders company join notices and lets the user act on them from the row. Message type 1 is
 * handled by yaoqing and type 2 by shenqing. In both, the notice's deal result sets the label and
 * whether the row button is enabled, and the button and the long-press menu send accept or ignore
 * requests through CompanyManager. Each server reply is written back through the base class's
 * dealResult: 2 after an accept, 3 after an ignore, 4 after any error. Other message types hide
 * the button, mark the notice read on tap and open the company page.
 */
package com.welvaza.client.social;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.notice.NoticeVo;
import cn.lanlarex.businessbase.widget.UWDownDialog;
import cn.lanlarex.company.CompanyManager;
import cn.lanlarex.company.activity.CompanyMainActivity;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.ToastUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;

import com.brarevio.loginpersonal.ui.personal.activity.ProfileActivity;
import com.welvaza.client.R;

public class CompanyJoinNoticeHolder extends NoticeHolder{
    /**
     * Action button on the row, resolved once in the constructor. Later binds only change its
     * text, visibility, enabled state and click listener.
     */
    TextView mNoticeBtn;

    public CompanyJoinNoticeHolder(ViewGroup parent) {
        super(createView(parent, R.layout.notice_list_item));
        // Resolved once here so that every bind reuses the same view instead of searching the
        // layout again.
        mNoticeBtn=(TextView)itemView.findViewById(R.id.notice_btn);
    }

    @Override
    protected void bindNoticeUserImg(int position, final NoticeVo noticeVo) {
        // When there is no message user the image shows the default photo and has no click listener.
        if (mNoticeUserImg == null) return;
        if (noticeVo.getMessageUser()==null) {
            mNoticeUserImg.setImageResource(R.drawable.head_photo_default);
            mNoticeUserImg.setOnClickListener(null);
            return;
        }

        // The 55 dp size is converted to pixels and requested square, matching the logo size in
        // CompanyApplyClaimNoticeHolder.
        int w = DensityUtil.dip2px(mContext, 55);
        UWImageProcessor.loadImage(mContext, mNoticeUserImg, UWImageProcessor.uwReSize(noticeVo.getMessageUser().getHeadImageUrl(), w, w), R.drawable.head_photo_default, R.drawable.head_photo_default);
        mNoticeUserImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProfileActivity.class);
                // The user id is converted to a String before being put under "userId", while the
                // notice id is put under "noticeId" as it is.
                intent.putExtra("userId", String.valueOf(noticeVo.getMessageUser().getId()));
                intent.putExtra("noticeId", noticeVo.getId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Same navigation and extras as the row click in onInit, but reached only from the default
     * message-type branch, which calls setRead first.
     */
    private void toCompanyMain(int id,int noticeId){
        Intent intent=new Intent(mContext, CompanyMainActivity.class);
        intent.putExtra("noticeId",noticeId);
        intent.putExtra("id",id);
        mContext.startActivity(intent);
    }

    @Override
    protected void onInit(final int position, final NoticeVo noticeVo) {
        // This tap listener applies to every message type at first. The default branch of the
        // switch below replaces it, so only types 1 and 2 keep it.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CompanyMainActivity.class);
                intent.putExtra("noticeId", noticeVo.getId());
                intent.putExtra("id", noticeVo.getPostId());
                mContext.startActivity(intent);
            }
        });

        // Each branch sets the button and the long-press handler from the same notice, so it must
        // run on every bind to clear state left by a recycled row.
        switch (noticeVo.getMessageType()) {
            case 1:
                yaoqing(position, noticeVo);
                break;
            case 2:
                shenqing(position, noticeVo);
                break;
            // For any other type the button is hidden and both listeners are reassigned. A tap
            // then calls setRead before opening the company page, and a long press goes to
            // replyItemFeed2.
            default:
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
                        toCompanyMain(noticeVo.getPostId(),noticeVo.getId());

                    }
                });
                break;
        }

    }

    /**
     * Application path. Only deal result 1 enables the button and offers the ignore option through
     * replyItemFeedCompany with flag 2. Results 2, 3 and 4 show a disabled label, any other value
     * hides the button, and those cases long-press into replyItemFeed2.
     */
    private void shenqing(final int position, final NoticeVo noticeVo) {
        if (noticeVo.getDealResult() == 1) {
            mNoticeBtn.setVisibility(View.VISIBLE);
            mNoticeBtn.setText(R.string.group_confirm);
            mNoticeBtn.setEnabled(true);

            // Accepts the applicant with addCompanyUser using the post id, the notice's user id
            // and action 1. For example, a pending notice with deal result 1 whose request
            // succeeds is passed to dealResult with 2 and shows a confirmation toast; if the same
            // request fails, it is passed with 4.
            mNoticeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) mContext).http(CompanyManager.getInstance().addCompanyUser(noticeVo.getPostId(),noticeVo.getUserId(),1),
                            Object.class,
                            new INewHttpResponse<Object>() {
                                @Override
                                public void onResponse(Object response) {
                                    // Deal result 2 is the value this method renders as the
                                    // disabled confirmed label.
                                    CompanyJoinNoticeHolder.this.dealResult(position, noticeVo, 2);
                                    ToastUtil.show(mContext, R.string.group_confirm1);
                                }

                                @Override
                                public boolean onErrorr(UWError err) {
                                    CompanyJoinNoticeHolder.this.dealResult(position, noticeVo, 4);
                                    // Deal result 4 is recorded before deferring to the default
                                    // error handling, and that handler's return value is passed
                                    // through unchanged.
                                    return super.onErrorr(err);
                                }
                            });
                }
            });


            // Flag 2 tells replyItemFeedCompany to ignore through addCompanyUser rather than
            // companyNoticeDeal.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    replyItemFeedCompany(position, noticeVo, 2);
                    return true;
                }
            });
        } else if (noticeVo.getDealResult() == 2) {
            // Handled states keep the button visible but disabled, so tapping it cannot send the
            // request again.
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
            // Deal results outside 1 to 4 hide the button entirely but still allow the long-press
            // menu.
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
     * Invitation path with the same structure as shenqing. Deal result 1 enables the accept
     * button, which calls companyNoticeDeal with only the post id and action 1, and routes the
     * menu's ignore option with flag 1. Results 2 to 4 show a disabled label, and anything else
     * hides the button.
     */
    private void yaoqing(final int position, final NoticeVo noticeVo) {
        if (noticeVo.getDealResult() == 1) {
            mNoticeBtn.setVisibility(View.VISIBLE);
            mNoticeBtn.setText(R.string.group_accept1);
            mNoticeBtn.setEnabled(true);

            mNoticeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) mContext).http(CompanyManager.getInstance().companyNoticeDeal(noticeVo.getPostId(),1),
                            Object.class,
                            new INewHttpResponse<Object>() {
                                @Override
                                public void onResponse(Object response) {
                                    // Deal result 2 is what this method renders as the disabled
                                    // accepted label.
                                    CompanyJoinNoticeHolder.this.dealResult(position, noticeVo, 2);
                                    ToastUtil.show(mContext, R.string.group_accept);
                                }

                                @Override
                                public boolean onErrorr(UWError err) {
                                    CompanyJoinNoticeHolder.this.dealResult(position, noticeVo, 4);
                                    return super.onErrorr(err);
                                }
                            });
                }
            });


            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Flag 1 routes the menu's ignore option to companyNoticeDeal.
                    replyItemFeedCompany(position, noticeVo, 1);
                    return true;
                }
            });
        } else if (noticeVo.getDealResult() == 2) {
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
        }
    }

    /**
     * Shows a bottom menu with delete at index 0 and ignore at index 1, and adds index 0 to the
     * dialog's red list. The flag chooses the ignore request: 1 calls companyNoticeDeal and 2
     * calls addCompanyUser, both with action 2. Any other flag makes ignore do nothing except
     * close the menu.
     */
    public void replyItemFeedCompany(final int positionListNo, final NoticeVo noticeVo, final int flag) {
        final UWDownDialog uwDownDialog = new UWDownDialog(mContext);
        uwDownDialog.getCancel().setText(R.string.back);
        String[] replyDetails = new String[]{mContext.getString(R.string.reply_detail_delete_feed), mContext.getString(R.string.group_ignore1)};
        uwDownDialog.setStrs(replyDetails);
        uwDownDialog.getRed().add(0);
        uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position here is the tapped item's index in the menu; positionListNo is the
                // notice's place in the list.
                if (position == 0) {
                    //删除
                    CompanyJoinNoticeHolder.this.delNotice(positionListNo, noticeVo);
                } else if (position == 1) {
                    //忽略
                    if (flag == 1) {
                        CompanyJoinNoticeHolder.this.companyNoticeDeal(positionListNo, noticeVo);
                    } else if (flag == 2) {
                        CompanyJoinNoticeHolder.this.addCompanyUser(positionListNo, noticeVo);
                    }
                }
                // The menu is dismissed after any item, even while an ignore request is still in
                // flight.
                uwDownDialog.dismiss();
            }
        });
        uwDownDialog.show();
    }

    /**
     * Ignores an application by sending action 2 for the same company and user. Success records
     * deal result 3 and shows a toast; failure records 4.
     */
    private void addCompanyUser(final int positionListNo, final NoticeVo noticeVo) {
        ((BaseActivity) mContext).http(CompanyManager.getInstance().addCompanyUser(noticeVo.getPostId(),noticeVo.getUserId(),2),
                Object.class,
                new INewHttpResponse<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        CompanyJoinNoticeHolder.this.dealResult(positionListNo, noticeVo, 3);
                        ToastUtil.show(mContext, R.string.group_ignore);
                    }

                    @Override
                    public boolean onErrorr(UWError err) {
                        CompanyJoinNoticeHolder.this.dealResult(positionListNo, noticeVo, 4);
                        return super.onErrorr(err);
                    }
                });
    }

    /**
     * Ignores an invitation by sending action 2 for the company only, and maps the outcome to deal
     * result 3 or 4 the same way as addCompanyUser.
     */
    private void companyNoticeDeal(final int positionListNo, final NoticeVo noticeVo) {
        ((BaseActivity) mContext).http(CompanyManager.getInstance().companyNoticeDeal(noticeVo.getPostId(),2),
                Object.class,
                new INewHttpResponse<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        CompanyJoinNoticeHolder.this.dealResult(positionListNo, noticeVo, 3);
                        ToastUtil.show(mContext, R.string.group_ignore);
                    }

                    @Override
                    public boolean onErrorr(UWError err) {
                        CompanyJoinNoticeHolder.this.dealResult(positionListNo, noticeVo, 4);
                        return super.onErrorr(err);
                    }
                });
    }

}
