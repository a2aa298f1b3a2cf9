/*
 * Shows the notice list in a RecyclerView and lets the user act on each notice. Each row's type
 * comes from its notice's message channel: channel 3 uses the claim holder, channel 2 the group
 * holder, and every other channel the join holder. Holders read NoticeVo entries from the shared
 * list and wire buttons that send requests through the hosting NoticeListActivity. They write the
 * outcome (deal result, read flag) back into the NoticeVo and request a rebind, so the row redraws
 * from that data. Long presses open bottom menus for deleting or refusing, claim rows open result
 * dialogs, and after every bind judgeNumNoRead updates the header's read-all control.
 */
package com.welvaza.client.ui.notice;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.widget.UWDownDialog;
import cn.lanlarex.company.CompanyManager;
import cn.lanlarex.company.activity.CompanyAuthActivity;
import cn.lanlarex.company.activity.CompanyAuthInfoActivity;
import cn.lanlarex.company.activity.CompanyMainActivity;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.ToastUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.welvaza.client.R;
import com.welvaza.client.ui.notice.beans.NoticeVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

public class NoticeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
     /**
      * Used for inflating, resources and starting activities, and cast to NoticeListActivity for
      * every request, so the adapter only works when created with that activity as its context.
      */
     private Context mContext;
    /**
     * The caller's list itself, not a copy: deletions here remove from it, and the holders change
     * its NoticeVo entries in place.
     */
    private ArrayList<NoticeVo> noticeVos;
    /**
     * Header text and its clickable container for the read-all action; judgeNumNoRead is the only
     * method here that changes them.
     */
    private TextView head_right;
    private View head_right_layout;

    /**
     * Only stores references; nothing is inflated or bound until the RecyclerView asks for
     * holders.
     */
    public NoticeListAdapter(Context context, ArrayList<NoticeVo> noticeVos, TextView headRight, View headRightLayout) {
        mContext = context;
        this.noticeVos = noticeVos;
        this.head_right = headRight;
        this.head_right_layout = headRightLayout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keys on messageChannel (see getItemViewType). Channels 1 and 2 inflate the same row
        // layout, but 2 gets a holder whose init binds nothing. Channel 3 uses the claim layout,
        // and any other channel, such as 0 or 5, falls back to the join holder exactly like
        // channel 1.
        switch (viewType) {
            case 1:
                View viewc = LayoutInflater.from(mContext).inflate(R.layout.group_notice_item, parent, false);//参加公司
                return new ViewHolderCompanyJoin(viewc);
            case 2:
                View viewg = LayoutInflater.from(mContext).inflate(R.layout.group_notice_item, parent, false);
                return new ViewHolderGroup(viewg);
            case 3:
                View viewca = LayoutInflater.from(mContext).inflate(R.layout.company_apply_claim, parent, false);//认领申请反馈
                return new ViewHolderCompanyApplyClaim(viewca);
            default:
                View view = LayoutInflater.from(mContext).inflate(R.layout.group_notice_item, parent, false);//参加公司
                return new ViewHolderCompanyJoin(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the holder class. The final else casts without a check, which holds
        // because every holder onCreateViewHolder builds is either one of the classes tested above
        // or a join holder.
        if(holder instanceof ViewHolderOld){
            ((ViewHolderOld)holder).init(position);
        }
        else if(holder instanceof  ViewHolderGroup){
            ((ViewHolderGroup)holder).init(position);
        }
        else if(holder instanceof  ViewHolderCompanyApplyClaim){
            ((ViewHolderCompanyApplyClaim)holder).init(position);
        }
        else {
            ((ViewHolderCompanyJoin)holder).init(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no binding or view-type lookup is then attempted.
        return noticeVos == null ? 0 : noticeVos.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The channel number is returned as is, so onCreateViewHolder's cases must match channel
        // values; a position outside the list throws from ArrayList.get.
        return noticeVos.get(position).getMessageChannel();
    }

    class ViewHolderOld extends RecyclerView.ViewHolder{

        public ViewHolderOld(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

        public void init(int position){


        }
    }
    /**
     * Holder for channel 2 rows; it declares no bound fields and its init leaves the inflated row
     * as it is.
     */
    class ViewHolderGroup extends RecyclerView.ViewHolder{

        public ViewHolderGroup(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

        public void init(int position){


        }
    }
    /**
     * Row for join notices, filled by the matching ViewBinder. Holders are recycled across
     * positions, so init sets each button's visibility and listeners again instead of relying on
     * the inflated defaults.
     */
    class ViewHolderCompanyJoin extends RecyclerView.ViewHolder{
        @Bind(R.id.head_img)
        UWImageView headImg;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_enterType)
        ImageView ivEnterType;
        @Bind(R.id.iv_member)
        ImageView ivMember;
        @Bind(R.id.tv_notice_message)
        TextView tvNoticeMessage;
        @Bind(R.id.notice_aeecpt)
        TextView noticeAeecpt;
        @Bind(R.id.notice_agree)
        TextView noticeAgree;
        @Bind(R.id.notice_dispose_already)
        TextView noticeDisposeAlready;
        @Bind(R.id.group_relative)
        RelativeLayout group_relative;

        public ViewHolderCompanyJoin(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * position is captured final by the listeners created below. Every later notifyItemChanged
         * or menu call therefore uses the index the row had when it was bound, not where the
         * notice sits at click time.
         */
        public void init(final int position) {
            // An index past the end skips all binding and leaves the views as they were, but
            // judgeNumNoRead still runs.
            if(position<noticeVos.size()) {
                final NoticeVo noticeVo = noticeVos.get(position);
                // Sender fields are filled only when the notice has a message user. Otherwise the
                // else branch resets avatar, name and both badges, so a recycled row does not keep
                // a previous sender.
                if (noticeVo != null && noticeVo.getMessageUser() != null) {
                    // An empty head image URL shows the default image, and an empty name no name.
                    if (!TextUtils.isEmpty(noticeVo.getMessageUser().getHeadImageUrl())) {
                        // The URL is resized to a MID_SIZE square before loading, and the default
                        // head photo serves as both placeholder and error image.
                        UWImageProcessor.loadImage(mContext, headImg, UWImageProcessor.uwReSize(noticeVo.getMessageUser().getHeadImageUrl(), UWImageProcessor.MID_SIZE, UWImageProcessor.MID_SIZE), R.drawable.head_photo_default, R.drawable.head_photo_default);
                    } else {
                        headImg.setImageResource(R.drawable.head_photo_default);
                    }
                    tvName.setText(noticeVo.getMessageUser().getRealname());
                    // enterType 3 is the only value that shows the enter-type badge; the member
                    // icon follows isMember.
                    ivEnterType.setVisibility(noticeVo.getMessageUser().getEnterType() == 3 ? View.VISIBLE : View.GONE);
                    ivMember.setVisibility(noticeVo.getMessageUser().isMember() ? View.VISIBLE : View.GONE);
                } else {
                    headImg.setImageResource(R.drawable.head_photo_default);
                    tvName.setText("");
                    ivEnterType.setVisibility(View.GONE);
                    ivMember.setVisibility(View.GONE);
                }

                // Setting a listener makes the avatar clickable, so it takes its own taps and does
                // nothing with them.
                headImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                if (noticeVo != null) {
                    tvNoticeMessage.setText(noticeVo.getContent());
                    // messageType picks the action: type 1 uses the accept button and
                    // companyNoticeDeal, type 2 the agree button and addCompanyUser, and types 3
                    // to 8 show no button. Within types 1 and 2, dealResult 1 shows the button and
                    // a long press offers delete or refuse. Results 2, 3 and 4 show a status label
                    // and a delete-only menu.
                    switch (noticeVo.getMessageType()) {
                        case 1:
                            if (noticeVo.getDealResult() == 1) {//1.未处理2.已接受3.已拒绝 默认未处理
                                noticeAeecpt.setVisibility(View.VISIBLE);
                                noticeAgree.setVisibility(View.GONE);
                                noticeDisposeAlready.setVisibility(View.GONE);
                                // Accept sends companyNoticeDeal for the post with 1. On success
                                // the notice becomes accepted (2) and read, and notifyItemChanged
                                // rebinds the row into the dealResult 2 branch, which hides the
                                // button and shows the accepted label.
                                noticeAeecpt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ((NoticeListActivity) mContext).http(CompanyManager.getInstance().companyNoticeDeal(noticeVo.getPostId(), 1), Object.class,
                                                new INewHttpResponse() {
                                                    @Override
                                                    public void onResponse(Object response) {
                                                        noticeVo.setDealResult(2);
                                                        noticeVo.setIsRead(1);
                                                        notifyItemChanged(position);
                                                        ToastUtil.show(mContext, mContext.getString(R.string.group_accept));
                                                    }

                                                    @Override
                                                    public boolean onErrorr(UWError uwError) {

                                                        // Any failure marks the notice invalid (4) and read.
                                                        // The views switch to the invalid label at once, and
                                                        // the rebind then reaches the same state through the
                                                        // dealResult 4 branch. The method returns whatever
                                                        // the base handler returns.
                                                        noticeVo.setIsRead(1);
                                                        noticeVo.setDealResult(4);
                                                        noticeAeecpt.setVisibility(View.GONE);
                                                        noticeAgree.setVisibility(View.GONE);
                                                        noticeDisposeAlready.setVisibility(View.VISIBLE);
                                                        noticeDisposeAlready.setText(R.string.group_invalid);
                                                        notifyItemChanged(position);
                                                        return super.onErrorr(uwError);
                                                    }
                                                });
                                    }
                                });
                                group_relative.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View view) {
                                        // Flag 1 tells replyItemFeedCompany to refuse through
                                        // companyNoticeDeal, matching this type's accept call.
                                        replyItemFeedCompany(noticeVo, ViewHolderCompanyJoin.this, position, 1);
                                        return true;
                                    }
                                });

                            } else if (noticeVo.getDealResult() == 2) {//1.未处理2.已接受3.已拒绝 默认未处理
                                noticeAgree.setVisibility(View.GONE);
                                noticeAeecpt.setVisibility(View.GONE);
                                noticeDisposeAlready.setVisibility(View.VISIBLE);
                                noticeDisposeAlready.setText(mContext.getString(R.string.group_accept));
                                group_relative.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View view) {
                                        // Settled notices can only be deleted, so the long press
                                        // opens the one-item menu.
                                        replyItemFeed2(position);
                                        return true;
                                    }
                                });
                            } else if (noticeVo.getDealResult() == 3) {//1.未处理2.已接受3.已拒绝 默认未处理
                                noticeAgree.setVisibility(View.GONE);
                                noticeAeecpt.setVisibility(View.GONE);
                                noticeDisposeAlready.setVisibility(View.VISIBLE);
                                noticeDisposeAlready.setText(mContext.getString(R.string.group_ignore));
                                group_relative.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View view) {
                                        replyItemFeed2(position);
                                        return true;
                                    }
                                });
                            } else if (noticeVo.getDealResult() == 4) {//失效
                                noticeAgree.setVisibility(View.GONE);
                                noticeAeecpt.setVisibility(View.GONE);
                                noticeDisposeAlready.setVisibility(View.VISIBLE);
                                noticeDisposeAlready.setText(mContext.getString(R.string.group_invalid));
                                group_relative.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View view) {
                                        replyItemFeed2(position);
                                        return true;
                                    }
                                });
                            }
                            break;
                        case 2:
                            if (noticeVo.getDealResult() == 1) {//1.未处理2.已接受3.已拒绝 默认未处理
                                noticeAgree.setVisibility(View.VISIBLE);
                                noticeAeecpt.setVisibility(View.GONE);
                                noticeDisposeAlready.setVisibility(View.GONE);
                                // Agree sends addCompanyUser with the post, the notice's user and
                                // 1. Success marks the notice accepted (2) and read and shows the
                                // confirm text; failure turns it invalid exactly as in type 1.
                                noticeAgree.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ((NoticeListActivity) mContext).http(CompanyManager.getInstance().addCompanyUser(noticeVo.getPostId(), noticeVo.getUserId(), 1), Object.class,
                                                new INewHttpResponse() {
                                                    @Override
                                                    public void onResponse(Object response) {
                                                        noticeVo.setDealResult(2);
                                                        noticeVo.setIsRead(1);
                                                        notifyItemChanged(position);
                                                        ToastUtil.show(mContext, mContext.getString(R.string.group_confirm1));
                                                    }

                                                    @Override
                                                    public boolean onErrorr(UWError uwError) {
                                                        noticeVo.setIsRead(1);
                                                        noticeVo.setDealResult(4);
                                                        noticeAgree.setVisibility(View.GONE);
                                                        noticeAeecpt.setVisibility(View.GONE);
                                                        noticeDisposeAlready.setVisibility(View.VISIBLE);
                                                        noticeDisposeAlready.setText(R.string.group_invalid);
                                                        notifyItemChanged(position);
                                                        return super.onErrorr(uwError);
                                                    }
                                                });
                                    }
                                });
                                group_relative.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View view) {
                                        // Flag 2 makes the refuse item call addCompanyUser with 2
                                        // instead of companyNoticeDeal.
                                        replyItemFeedCompany(noticeVo, ViewHolderCompanyJoin.this, position, 2);
                                        return true;
                                    }
                                });
                            } else if (noticeVo.getDealResult() == 2) {//1.未处理2.已接受3.已拒绝 默认未处理
                                noticeAeecpt.setVisibility(View.GONE);
                                noticeAgree.setVisibility(View.GONE);
                                noticeDisposeAlready.setVisibility(View.VISIBLE);
                                noticeDisposeAlready.setText(mContext.getString(R.string.group_confirm1));
                                group_relative.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View view) {
                                        replyItemFeed2(position);
                                        return true;
                                    }
                                });
                            } else if (noticeVo.getDealResult() == 3) {//1.未处理2.已接受3.已拒绝 默认未处理
                                noticeAeecpt.setVisibility(View.GONE);
                                noticeAgree.setVisibility(View.GONE);
                                noticeDisposeAlready.setVisibility(View.VISIBLE);
                                noticeDisposeAlready.setText(mContext.getString(R.string.group_ignore));
                                group_relative.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View view) {
                                        replyItemFeed2(position);
                                        return true;
                                    }
                                });
                            } else if (noticeVo.getDealResult() == 4) {//失效
                                noticeAgree.setVisibility(View.GONE);
                                noticeAeecpt.setVisibility(View.GONE);
                                noticeDisposeAlready.setVisibility(View.VISIBLE);
                                noticeDisposeAlready.setText(mContext.getString(R.string.group_invalid));
                                group_relative.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View view) {
                                        replyItemFeed2(position);
                                        return true;
                                    }
                                });
                            }
                            break;
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            // These types carry no decision, so all three action views are hidden
                            // and only deletion is offered on long press.
                            group_relative.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View view) {
                                    replyItemFeed2(position);
                                    return true;
                                }
                            });
                            noticeAeecpt.setVisibility(View.GONE);
                            noticeDisposeAlready.setVisibility(View.GONE);
                            noticeAgree.setVisibility(View.GONE);
                            break;
                    }
                    // Only isRead 0 counts as unread and gets the highlighted background; any
                    // other value uses the normal one.
                    if (noticeVo.getIsRead() == 0) {
                        group_relative.setBackgroundColor(mContext.getResources().getColor(R.color.main_content_color));
                    } else {
                        group_relative.setBackgroundColor(mContext.getResources().getColor(R.color.main_color));
                    }
                }
                // Tapping the row opens CompanyMainActivity with the post id as "id" and the
                // notice id as "noticeId", the same extras the claim rows send.
                group_relative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, CompanyMainActivity.class);
                        intent.putExtra("id", noticeVo.getPostId());
                        intent.putExtra("noticeId", noticeVo.getId());
                        mContext.startActivity(intent);
                    }
                });
            }
            // Runs after every bind and scans the whole list, so the header reflects read flags
            // changed by any row's callbacks once that row is rebound.
            judgeNumNoRead();
        }
    }



    /**
     * Row for channel 3 claim and application results, filled by
     * NoticeListAdapter$ViewHolderCompanyApplyClaim$$ViewBinder.
     */
    class ViewHolderCompanyApplyClaim extends RecyclerView.ViewHolder{
        @Bind(R.id.head_img)
        UWImageView mHeadImg;
        @Bind(R.id.frameLayout)
        FrameLayout mFrameLayout;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.tv_notice_message)
        TextView mTvNoticeMessage;
        @Bind(R.id.group_relative)
        RelativeLayout mGroupRelative;
        public ViewHolderCompanyApplyClaim(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
        public void init(final int position){
            if(position < noticeVos.size()) {
                final NoticeVo noticeVo = noticeVos.get(position);
                if (null != noticeVo) {
                    // The logo URL goes to the loader without an emptiness check, with the
                    // company-logo drawable as placeholder and error image. The name view is
                    // written only for a non-empty user name.
                    UWImageProcessor.loadImage(mContext, mHeadImg, UWImageProcessor.uwReSize(noticeVo.getLogo(), UWImageProcessor.MID_SIZE, UWImageProcessor.MID_SIZE), R.drawable.notice_company_logo, R.drawable.notice_company_logo);
                    if (!TextUtils.isEmpty(noticeVo.getUserName())) {
                        mTvName.setText(noticeVo.getUserName());
                    }
                }

                if (null != noticeVo) {
                    mTvNoticeMessage.setText(noticeVo.getContent());

                    // For types 1, 2 and 4, tapping the logo frame opens the company page, and
                    // tapping the row marks the notice read on the server and opens a dialog. Type
                    // 3 opens the company page from a row tap. Other types attach no new
                    // listeners.
                    switch (noticeVo.getMessageType()) {
                        case 1:
                            mFrameLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mContext, CompanyMainActivity.class);
                                    intent.putExtra("id", noticeVo.getPostId());
                                    intent.putExtra("noticeId", noticeVo.getId());
                                    mContext.startActivity(intent);
                                }
                            });
                            mGroupRelative.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ((NoticeListActivity) mContext).http(CompanyManager.getInstance().applyClaimRead(noticeVo.getId()), Object.class, new INewHttpResponse() {
                                        @Override
                                        public void onResponse(Object response) {
                                            noticeVo.setIsRead(1);
                                            notifyItemChanged(position);
                                        }
                                    });
                                    // Shows the approval dialog with the authentication start and
                                    // end times and the post id for the info screen.
                                    showApplySuccessDialog(noticeVo.getAuthenticateStartTime(), noticeVo.getAuthenticateEndTime(), noticeVo.getPostId());
                                }
                            });
                            break;
                        case 2:
                            mFrameLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mContext, CompanyMainActivity.class);
                                    intent.putExtra("id", noticeVo.getPostId());
                                    intent.putExtra("noticeId", noticeVo.getId());
                                    mContext.startActivity(intent);
                                }
                            });
                            mGroupRelative.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ((NoticeListActivity) mContext).http(CompanyManager.getInstance().applyClaimRead(noticeVo.getId()), Object.class, new INewHttpResponse() {
                                        @Override
                                        public void onResponse(Object response) {
                                            noticeVo.setIsRead(1);
                                            notifyItemChanged(position);
                                        }
                                    });
                                    // Shows the rejection dialog with the audit reason; its retry
                                    // button opens CompanyAuthActivity for this post id.
                                    showApplyDialog(noticeVo.getAuditReason(), noticeVo.getPostId());
                                }
                            });
                            break;
                        case 3:
                            mGroupRelative.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mContext, CompanyMainActivity.class);
                                    intent.putExtra("id", noticeVo.getPostId());
                                    intent.putExtra("noticeId", noticeVo.getId());
                                    mContext.startActivity(intent);
                                }
                            });
                            break;
                        case 4:
                            mFrameLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mContext, CompanyMainActivity.class);
                                    intent.putExtra("id", noticeVo.getPostId());
                                    intent.putExtra("noticeId", noticeVo.getId());
                                    mContext.startActivity(intent);
                                }
                            });
                            mGroupRelative.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ((NoticeListActivity) mContext).http(CompanyManager.getInstance().applyClaimRead(noticeVo.getId()), Object.class, new INewHttpResponse() {
                                        @Override
                                        public void onResponse(Object response) {
                                            noticeVo.setIsRead(1);
                                            notifyItemChanged(position);
                                        }
                                    });
                                    // Shows the claim rejection dialog with the audit reason; its
                                    // buttons only dismiss it.
                                    showClaimDialog(noticeVo.getAuditReason());
                                }
                            });
                            break;
                    }
                    // Same read rule as the join row: only isRead 0 is highlighted.
                    if (noticeVo.getIsRead() == 0) {
                        mGroupRelative.setBackgroundColor(mContext.getResources().getColor(R.color.main_content_color));
                    } else {
                        mGroupRelative.setBackgroundColor(mContext.getResources().getColor(R.color.main_color));
                    }
                }
            }
            // Also runs when the position is out of range or the notice is null.
            judgeNumNoRead();
        }
    }
    /**
     * Refers to the latest dialog from showApplyDialog. applyDialog dismisses whatever is stored
     * here, so each show assigns the field before its close button can be tapped.
     */
    private AlertDialog dialogApply;
    View.OnClickListener applyDialog = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the close id is handled; any other id does nothing.
            switch (view.getId()) {
                case R.id.close:
                    dialogApply.dismiss();
                    break;

            }
        }
    };
    /**
     * Set by showClaimDialog. claimDialog dismisses it for any clicked view, so it serves both the
     * close and sure buttons.
     */
    private AlertDialog dialogClaim;
    View.OnClickListener claimDialog = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dialogClaim.dismiss();
        }
    };
    /**
     * Latest dialog from showApplySuccessDialog, dismissed by applySuccessDialog and by that
     * method's own sure listener.
     */
    private AlertDialog dialogApplySuccess;
    View.OnClickListener applySuccessDialog = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // close only dismisses, while sure opens CompanyAuthActivity. showApplySuccessDialog
            // attaches this listener to the close button only.
            switch (view.getId()) {
                case R.id.close:
                    dialogApplySuccess.dismiss();
                    break;
                case R.id.sure:
                    Intent intent = new Intent(mContext, CompanyAuthActivity.class);
                    mContext.startActivity(intent);
                    dialogApplySuccess.dismiss();
                    break;
            }
            // Runs for every id after the switch, so any view using this listener closes the
            // dialog.
            dialogApplySuccess.dismiss();
        }
    };

    /**
     * 认领通过
     */
    private void showApplySuccessDialog(long startTime, long endTime,  final int id) {
        // Reuses the claim-reject layout, overwriting its title, reason and sure text for the
        // approval case.
        View view = View.inflate(mContext, R.layout.activity_company_claim_reject, null);
        dialogApplySuccess = new AlertDialog.Builder(mContext).setView(view).create();//先得到构造器
        // Not cancelable, so the back key and outside taps do not close it; only the close and
        // sure buttons do.
        dialogApplySuccess.setCancelable(false);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText(mContext.getString(R.string.company_apply_success));
        TextView tvReason = (TextView) view.findViewById(R.id.reason);
        // Both times pass through getTimeForYYYYMMddHHmm, so a zero time appears as an empty
        // string inside the formatted message.
        tvReason.setText(mContext.getString(R.string.company_apply_success_notice_time, getTimeForYYYYMMddHHmm(startTime), getTimeForYYYYMMddHHmm(endTime)));
        ImageView close = (ImageView) view.findViewById(R.id.close);
        TextView tvAgain = (TextView) view.findViewById(R.id.sure);
        tvAgain.setText(mContext.getString(R.string.company_apply_success_notice));
        close.setOnClickListener(applySuccessDialog);
        // sure gets its own listener that opens CompanyAuthInfoActivity with the post id and then
        // dismisses, replacing any use of applySuccessDialog for this button.
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CompanyAuthInfoActivity.class);
                intent.putExtra("id", id);
                mContext.startActivity(intent);
                dialogApplySuccess.dismiss();
            }
        });
        dialogApplySuccess.show();
    }

    /**
     * 认领未通过
     */
    private void  showClaimDialog(String reason) {
        View view = View.inflate(mContext, R.layout.activity_company_claim_reject, null);
        dialogClaim = new AlertDialog.Builder(mContext).setView(view).create();//先得到构造器
        dialogClaim.setCancelable(false);

        TextView tvReason = (TextView) view.findViewById(R.id.reason);
        // A null reason uses the message without a format argument; an empty string is still
        // passed as the argument.
        if (reason == null) {
            tvReason.setText(mContext.getString(R.string.company_reject_reason));
        } else {
            tvReason.setText(mContext.getString(R.string.company_reject_reason, reason));
        }
        ImageView close = (ImageView) view.findViewById(R.id.close);
        TextView tvAgain = (TextView) view.findViewById(R.id.sure);
        close.setOnClickListener(claimDialog);
        tvAgain.setOnClickListener(claimDialog);
        dialogClaim.show();
    }

    /**
     * 入驻未通过
     */
    private void showApplyDialog(String reason, final int id) {
        // Uses the apply-reject layout, whose retry button has the id again rather than sure.
        View view = View.inflate(mContext, R.layout.activity_company_apply_reject, null);
        dialogApply = new AlertDialog.Builder(mContext).setView(view).create();//先得到构造器
        dialogApply.setCancelable(false);
        TextView tvReason = (TextView) view.findViewById(R.id.reason);
        if (reason == null) {
            tvReason.setText(mContext.getString(R.string.company_reject_reason));
        } else {
            tvReason.setText(mContext.getString(R.string.company_reject_reason, reason));
        }
        ImageView close = (ImageView) view.findViewById(R.id.close);
        TextView tvAgain = (TextView) view.findViewById(R.id.again);
        close.setOnClickListener(applyDialog);
        // Retry opens CompanyAuthActivity with the post id and closes the dialog.
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CompanyAuthActivity.class);
                intent.putExtra("id", id);
                mContext.startActivity(intent);
                dialogApply.dismiss();
            }
        });
        dialogApply.show();
    }

    /**
     * 删除消息
     *
     * @param positionListNo
     */
    public void replyItemFeed2(final int positionListNo) {

        // One-item bottom menu: entry 0 is delete, index 0 is added to the dialog's red list, and
        // the cancel text is set to back.
        final UWDownDialog uwDownDialog = new UWDownDialog(mContext);
        uwDownDialog.getCancel().setText(R.string.back);
        uwDownDialog.setStrs(new String[]{mContext.getString(R.string.reply_detail_delete_feed)});
        uwDownDialog.getRed().add(0);
        uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Any item tap dismisses the menu, but only item 0 sends the delete request.
                if (position == 0) {
                    Map<String, String> parameters = HttpParamsBuilder.defaultParams();
                    // The notice is looked up when the item is tapped, using the index captured at
                    // bind. Its id goes into the default parameters under "id".
                    final NoticeVo target = noticeVos.get(positionListNo);
                    parameters.put("id", String.valueOf(target.getId()));
                    ((NoticeListActivity) mContext).http(NoticeReq.getInstance().delNotice(parameters), Object.class,
                            new INewHttpResponse() {
                                @Override
                                public void onResponse(Object response) {
                                    ToastUtil.show(mContext, mContext.getString(R.string.delete_success));
                                    // Removes the notice itself, since the response arrives later
                                    // and an earlier removal may have moved its index.
                                    noticeVos.remove(target);
                                    // A full refresh, since every row after the removed one shifts
                                    // up by one.
                                    notifyDataSetChanged();
                                }

                            });
                }
                uwDownDialog.dismiss();
            }
        });
        uwDownDialog.show();
    }

    /**
     * Two-item menu for pending join notices: 0 deletes and 1 refuses. flag selects the refuse
     * request: 1 for companyNoticeDeal, 2 for addCompanyUser, and any other flag sends nothing for
     * item 1. It works on the NoticeVo object itself, not on its index.
     */
    public void replyItemFeedCompany(final NoticeVo noticeVo,final RecyclerView.ViewHolder holder, final int positionListNo, final int flag) {
        final UWDownDialog uwDownDialog = new UWDownDialog(mContext);
        uwDownDialog.getCancel().setText(R.string.back);
        uwDownDialog.setStrs(new String[]{mContext.getString(R.string.reply_detail_delete_feed),mContext.getString(R.string.group_ignore1)});
        uwDownDialog.getRed().add(0);
        uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        Map<String, String> parameters = HttpParamsBuilder.defaultParams();
                        parameters.put("id", String.valueOf(noticeVo.getId()));
                        ((NoticeListActivity) mContext).http(NoticeReq.getInstance().delNotice(parameters), Object.class,
                                new INewHttpResponse() {
                                    @Override
                                    public void onResponse(Object response) {
                                        ToastUtil.show(mContext, mContext.getString(R.string.delete_success));
                                        noticeVos.remove(noticeVo);
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public boolean onErrorr(UWError uwError) {
                                        // A failed delete marks the notice read and invalid, so on
                                        // redraw it shows the invalid label and loses its action
                                        // button.
                                        noticeVo.setIsRead(1);
                                        noticeVo.setDealResult(4);
                                        notifyDataSetChanged();
                                        return super.onErrorr(uwError);
                                    }
                                });
                        break;
                    case 1:  //1：同意   2：拒绝
                        // Both refuse paths send 2. On success they set dealResult 3 (refused
                        // label) and read; on failure they set 4 (invalid) and read.
                        if (flag == 1) {
                            ((NoticeListActivity) mContext).http(CompanyManager.getInstance().companyNoticeDeal(noticeVo.getPostId(), 2), Object.class,
                                    new INewHttpResponse() {
                                        @Override
                                        public void onResponse(Object response) {
                                            noticeVo.setIsRead(1);
                                            noticeVo.setDealResult(3);
                                            notifyDataSetChanged();
                                            ToastUtil.show(mContext, mContext.getString(R.string.group_ignore));
                                        }

                                        @Override
                                        public boolean onErrorr(UWError uwError) {
                                            noticeVo.setDealResult(4);
                                            noticeVo.setIsRead(1);
                                            notifyDataSetChanged();
                                            return super.onErrorr(uwError);
                                        }
                                    });
                        } else if (flag == 2) {
                            ((NoticeListActivity) mContext).http(CompanyManager.getInstance().addCompanyUser(noticeVo.getPostId(), noticeVo.getUserId(), 2), Object.class,
                                    new INewHttpResponse() {
                                        @Override
                                        public void onResponse(Object response) {
                                            noticeVo.setIsRead(1);
                                            noticeVo.setDealResult(3);
                                            notifyDataSetChanged();
                                            ToastUtil.show(mContext, mContext.getString(R.string.group_ignore));
                                        }

                                        @Override
                                        public boolean onErrorr(UWError uwError) {
                                            noticeVo.setDealResult(4);
                                            noticeVo.setIsRead(1);
                                            notifyDataSetChanged();
                                            return super.onErrorr(uwError);
                                        }
                                    });
                        }

                        break;

                }
                // Dismissed for either item, before any response arrives.
                uwDownDialog.dismiss();
            }
        });
        uwDownDialog.show();
    }

    /**
     * 通知页面读取全部的接口，按钮的显示
     */
    public void judgeNumNoRead() {
        // Stops at the first unread notice, enabling the header and giving it the active color.
        // For example, isRead values 1, 0, 1 return at index 1. An all-read or empty list falls
        // through to the disabled gray state below.
        for (int i = 0; i < noticeVos.size(); i++) {
            if (noticeVos.get(i).getIsRead() == 0) {
                head_right_layout.setClickable(true);
                head_right.setTextColor(mContext.getResources().getColor(R.color.order_company));
                return;
            }
        }
        head_right_layout.setClickable(false);
        head_right.setTextColor(mContext.getResources().getColor(R.color.base_text_color_gray_light));
    }

    /**
     * 时间戳转换 parten = yyyy/MM/dd
     */
    public static String getTimeForYYYYMMddHHmm(long time) {
        // Zero means no time and gives an empty string.
        if (time == 0) return "";
        // DateFormat.format takes the boxed long as milliseconds since the epoch. The output uses
        // the default time zone and has only year, month and day, whatever the method name
        // suggests.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        String date = formatter.format(time);
        return date;
    }
}
