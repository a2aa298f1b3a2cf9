/*
 * Builds the header row of a company page's feed list, on top of the feed rows that FeedAdapter
 * supplies. The activity first passes in company data through setCompanyInfo and sets the public
 * total. Each time the header is bound, a series of helpers fills the cover image, logo, title,
 * type labels, claim or join button, admin tools, member avatars, description and feed counter.
 * Header clicks either open other activities, reusing request code 2562 for the member list and
 * the description editor, or go back to the activity through OnCompanyMainClickListener.
 * HeaderHolder looks up the header's child views once per inflation.
 */
package cn.lanlarex.company.adapter;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.preview.PreviewActivity;
import cn.lanlarex.businessbase.utils.ScreenUtils;
import cn.lanlarex.businessbase.widget.UWTextImageView;
import cn.lanlarex.company.CompanyUtils;
import cn.lanlarex.company.R;
import cn.lanlarex.company.activity.CompanyAddMemberActivity;
import cn.lanlarex.company.activity.CompanyDescActivity;
import cn.lanlarex.company.activity.CompanyMainActivity;
import cn.lanlarex.company.activity.CompanyMemberListActivity;
import cn.lanlarex.company.activity.CompanySingleMemberListActivity;
import cn.lanlarex.company.models.UserCompanyVo;
import cn.lanlarex.company.widget.MutiHeadView;
import cn.lanlarex.flowlayout.FlowLayout;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.List;

public class CompanyMainAdapter extends FeedAdapter {
    /**
     * Stays null until setCompanyInfo is called, and bindHeaderView draws nothing while it is
     * null.
     */
    private UserCompanyVo mCompanyVo;
    /**
     * Dereferenced without a check inside click handlers, so it must be set before the user taps
     * the claim, enter or update controls.
     */
    private OnCompanyMainClickListener mOnCompanyMainClickListener;
    private CompanyMainActivity mActivity;
    /**
     * Count shown in brackets beside the feed-list label. It is only read during binding, so a new
     * value appears only after the header is rebound.
     */
    public int total;

    /**
     * Receives header actions that the activity handles itself. The enter and claim callbacks get
     * the tapped button so the activity can change it.
     */
    public interface OnCompanyMainClickListener {
        void onHeaderUpdateClick();
        void onEnterClick(TextView textView);
        void onClaimClick(TextView textView);
    }

    public CompanyMainAdapter(CompanyMainActivity context, OnFeedListItemClickListener listener) {
        super(context, listener);
        // Assigning the activity to the inherited refresh listener only compiles because
        // CompanyMainActivity implements that listener type. The same object therefore serves as
        // context, refresh listener and activity.
        onRefreshListener = context;
        mActivity = context;
    }

    public void setCompanyInfo(UserCompanyVo vo) {
        this.mCompanyVo = vo;
    }

    public void setOnCompanyMainClickListener(OnCompanyMainClickListener l) {
        this.mOnCompanyMainClickListener = l;
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_company_main_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    protected void bindHeaderView(RecyclerView.ViewHolder holder, int position) {
        // This early return protects every later helper, because they all call
        // mCompanyVo.getCompany() or its fields without their own null checks.
        if (mCompanyVo == null || mCompanyVo.getCompany() == null) return;
        HeaderHolder header = (HeaderHolder) holder;
        final CompanyVo company = mCompanyVo.getCompany();
        // Passes the cover view to the activity on every bind, so the activity always holds the
        // view of the current header holder.
        mActivity.setBackgroundView(header.mGroupMainHeaderBackground);
        bindCompanyBg(header, company);
        bindCompanyLogo(header, company);
        bindCompanyTitle(header, company);
        bindCompanyLabels(header, company);
        setButtonByStatus(header);
        setCompanyHandler(header);
        bindCompanyMember(header);
        bindCompanyDesc(header);
        setFeedStatus(header);
    }

    private void bindCompanyBg(final HeaderHolder holder, final CompanyVo company) {
        // Requests the cover at three quarters of the screen width and of a 185dp height;
        // multiplying before dividing keeps integer precision. Example: a 1080px screen at density
        // 3 gives 810 by (555*3)/4 = 416 px.
        final String url = UWImageProcessor.uwReSize(company.getBackgroundImage(),
                ScreenUtils.getScreenWidth()*3/ 4, DensityUtil.dip2px(mActivity, 185)*3/ 4);
        UWImageProcessor.loadImage(holder.mGroupMainHeaderBackground, url, new BaseControllerListener<CloseableStaticBitmap>() {
            @Override
            public void onFinalImageSet(String id, CloseableStaticBitmap imageInfo, Animatable anim) {
                // The preview click is attached only once the final image has been set, so tapping
                // the cover does nothing until loading finishes.
                holder.mGroupMainHeaderBackground.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, PreviewActivity.class);
                        // Passes both the original background URL and the resized URL, along with
                        // the source view, to PreviewActivity.
                        PreviewActivity.initIntent(intent, holder.mGroupMainHeaderBackground,
                                company.getBackgroundImage(), url);
                        mActivity.startActivity(intent);
                    }
                });
            }
        });
    }

    private void bindCompanyLogo(final HeaderHolder holder, final CompanyVo company) {
        // Sets the company name as the logo view's text before the image load starts.
        holder.mCompanyMainHeaderLogo.setText(company.getName());
        final String url = UWImageProcessor.uwReSize(company.getLogo(),
                DensityUtil.dip2px(mActivity, 90), DensityUtil.dip2px(mActivity, 90));
        UWImageProcessor.loadImage(mActivity, holder.mCompanyMainHeaderLogo, url, 0, 0,
                DensityUtil.dip2px(mActivity, 10), DensityUtil.dip2px(mActivity, 10),
                DensityUtil.dip2px(mActivity, 10), DensityUtil.dip2px(mActivity, 10));
        // When there is no logo, the listener is cleared rather than left alone, so a click
        // handler from an earlier bind of this reused holder cannot open an empty preview.
        if (TextUtils.isEmpty(company.getLogo())) {
            holder.mCompanyMainHeaderLogo.setOnClickListener(null);
            return;
        }
        holder.mCompanyMainHeaderLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PreviewActivity.class);
                PreviewActivity.initIntent(intent, holder.mCompanyMainHeaderLogo, company.getLogo(), url);
                mActivity.startActivity(intent);
            }
        });
    }

    private void bindCompanyTitle(HeaderHolder holder, CompanyVo company) {
        // Only authentication status 3 gets the icon-decorated title; every other status shows the
        // plain name.
        if (company.getAuthenticateStatus() == 3){
            // Width is the screen minus 20dp padding on each side, and twice that width is passed
            // on. Example: 1080 - 2*60 = 960 px, so 1920 is passed.
            int mWidth = ScreenUtils.getScreenWidth() - 2 * DensityUtil.dip2px(mActivity, 20);
            SpannableStringBuilder title = CompanyUtils.getSpannableStringWithIcon(mActivity,
                    holder.mCompanyMainHeaderTitle.getPaint(), mWidth * 2, company.getName(), R.drawable.company_auth_icon);
            holder.mCompanyMainHeaderTitle.setText(title);
        } else {
            holder.mCompanyMainHeaderTitle.setText(company.getName());
        }
    }

    private void bindCompanyLabels(HeaderHolder holder, CompanyVo company) {
        holder.mCompanyListItemLabelLl.setGravity(0);
        // Old label views are removed first so that rebinding the header does not pile up
        // duplicate labels.
        holder.mCompanyListItemLabelLl.removeAllViews();
        List<View> lables = CompanyUtils.getLabelsByType(mActivity, company.getType(), R.layout.view_company_label_s);
        // CompanyUtils may return null for a type, in which case the row is left empty.
        if (null != lables)
            for (View vh : lables)
                holder.mCompanyListItemLabelLl.addView(vh);
    }

    private void setButtonByStatus(final HeaderHolder holder) {

        // Claim state takes priority: canApply is only checked when canClaim is neither 1 nor 2.
        // Example: canClaim 0 with canApply 2 gives a visible, disabled button showing the
        // pending-application text.
        if (mCompanyVo.getCanClaim() == 1) { //  未认领状态
            holder.mCompanyMainHeaderEnter.setVisibility(View.VISIBLE);
            holder.mCompanyMainHeaderEnter.setEnabled(true);
            holder.mCompanyMainHeaderEnter.setText(R.string.company_apply_claim);
            holder.mCompanyMainHeaderEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCompanyMainClickListener.onClaimClick(holder.mCompanyMainHeaderEnter);
                }
            });

        } else if (mCompanyVo.getCanClaim() == 2) {  // 认领审核中状态
            holder.mCompanyMainHeaderEnter.setVisibility(View.VISIBLE);
            // In the pending states the button is disabled rather than hidden, so the status text
            // stays visible. No new listener is attached in these branches.
            holder.mCompanyMainHeaderEnter.setEnabled(false);
            holder.mCompanyMainHeaderEnter.setText(R.string.company_claim_status_2);

        } else {
            if (mCompanyVo.getCanApply() == 1) { // 可申请进入状态
                holder.mCompanyMainHeaderEnter.setVisibility(View.VISIBLE);
                holder.mCompanyMainHeaderEnter.setEnabled(true);
                holder.mCompanyMainHeaderEnter.setText(R.string.group_list_enter);
                holder.mCompanyMainHeaderEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnCompanyMainClickListener.onEnterClick(holder.mCompanyMainHeaderEnter);
                    }
                });
            } else if (mCompanyVo.getCanApply() == 2) { // 申请审核中状态
                holder.mCompanyMainHeaderEnter.setVisibility(View.VISIBLE);
                holder.mCompanyMainHeaderEnter.setEnabled(false);
                holder.mCompanyMainHeaderEnter.setText(R.string.group_list_apply);
            } else { // 其他
                holder.mCompanyMainHeaderEnter.setVisibility(View.GONE);
            }
        }
    }

    private void setCompanyHandler(HeaderHolder holder) {
        // Only admins (isAdmin == 1) see the tools row, but the listeners below are attached for
        // every user.
        holder.mCompanyMainHeaderHandler.setVisibility(mCompanyVo.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
        holder.mCompangMainHandlerWaitingApplying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the target by appending the company id to the base URL and lets
                // JBInterceptor resolve it. The account entry uses the same pattern with a
                // different constant.
                JBInterceptor.getInstance().interceptUri(mActivity,
                        HttpConstant.urlWithBase(HttpConstant.COMPANY_PORTRAIT) + mCompanyVo.getCompany().getId());
            }
        });
        holder.mCompangMainHandlerAddMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, CompanyAddMemberActivity.class);
                intent.putExtra("companyId", mCompanyVo.getCompany().getId());
                mActivity.startActivity(intent);
            }
        });
        holder.mCompangMainHandlerAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JBInterceptor.getInstance().interceptUri(mActivity, HttpConstant
                        .urlWithBase(HttpConstant.COMPANY_ACCOUNT) + mCompanyVo.getCompany().getId());
            }
        });
        holder.mCompangMainHandlerDeskOrder.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                 // This intent names no component and exists only to carry the companyId extra to
                 // the native route, which is built from the interceptor's schema plus
                 // "DeskLongOrderList".
                 Intent in=new Intent();
                 in.putExtra("companyId", mCompanyVo.getCompany().getId());
                JBInterceptor.getInstance().nativeImp(mActivity,JBInterceptor.getInstance().getSchema()+"DeskLongOrderList",in);
            }
        });
    }

    private void bindCompanyMember(HeaderHolder holder) {
        holder.mCompanyMainHeaderMember.setVisibility(View.VISIBLE);
        holder.mCompanyMainHeaderMember.setHeadSize(32);
        holder.mCompanyMainHeaderMember.setOffset(6);
        // Head size 32 and offset 6 are set before the member images so that they are in place
        // when the avatars are laid out.
        holder.mCompanyMainHeaderMember.setMembers(mCompanyVo.getUserHeadImages());
        holder.mCompanyMainHeaderMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Admins open the full member list activity and other users open the single-member
                // list. Both get the whole UserCompanyVo as an extra, which requires it to be
                // Serializable or Parcelable.
                Intent intent = new Intent(mActivity, mCompanyVo.getIsAdmin()==1?CompanyMemberListActivity.class:CompanySingleMemberListActivity.class);
                intent.putExtra("UserCompanyVo", mCompanyVo);
                // Started for a result with the same request code as the description editor, so
                // the activity's result handling cannot tell the two apart by code alone.
                mActivity.startActivityForResult(intent, 2562);
            }
        });
    }

    private void bindCompanyDesc(HeaderHolder holder) {
        final CompanyVo company = mCompanyVo.getCompany();
        // Two flags control the section: whether a summary exists and whether the viewer is an
        // admin who may edit it.
        boolean isEmpty = TextUtils.isEmpty(company.getSummary());
        boolean hasEdit = mCompanyVo.getIsAdmin() ==1;
        // The section hides only when there is nothing to read and nothing to edit. Example: empty
        // summary plus admin keeps the section, hides the title and text, shows the edit and
        // update controls, and hides the divider.
        holder.mCompanyMainHeaderDescRl.setVisibility(isEmpty && !hasEdit ? View.GONE : View.VISIBLE);
        holder.mCompanyMainHeaderDescTitle.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        holder.mCompanyMainHeaderDesc.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        holder.mCompanyMainHeaderDesc.setText(company.getSummary());
        holder.mCompanyMainHeaderDescEdit.setVisibility(hasEdit ?
                View.VISIBLE : View.GONE);
        holder.mGroupMainHeaderUpdate.setVisibility(hasEdit ?
                View.VISIBLE : View.GONE);
        // The divider appears only when there is both summary text and an admin edit control on
        // either side of it.
        holder.mCompanyMainHeaderDivider.setVisibility(isEmpty || !hasEdit ?
                View.GONE : View.VISIBLE);
        holder.mCompanyMainHeaderDescEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, CompanyDescActivity.class);
                intent.putExtra("UserCompanyVo", mCompanyVo);
                mActivity.startActivityForResult(intent, 2562);
            }
        });
        holder.mGroupMainHeaderUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCompanyMainClickListener.onHeaderUpdateClick();
            }
        });
    }

    private void setFeedStatus(HeaderHolder holder) {
        // Joins the localized label with the total in brackets. Example: total 12 gives the label
        // followed by "(12)".
        holder.mCompanyFeedListAll.setText(TextUtils.concat(mActivity.getString(R.string.company_feed_list_all),
                "(", String.valueOf(total), ")"));
        // mData is the inherited feed list, and the counter hides when it is null or has no rows,
        // whatever total holds.
        holder.mCompanyFeedListAll.setVisibility(null==mData||mData.size()<=0?View.GONE:View.VISIBLE);
    }

    @Deprecated
    private void reLines(final TextView tv, final String src, final int maxLines, final View openView){
        tv.setText(src);
        tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @TargetApi(16)
            public void onGlobalLayout() {
                if (tv.getLineCount() <= maxLines) {
                    openView.setVisibility(View.GONE);
                } else {
                    // Records the height of the untruncated text before it is replaced, so that
                    // expanding can animate back to exactly that height.
                    final int maxHigh = tv.getHeight();
                    // Offset where line index 3 (the fourth line) ends. Two characters before that
                    // offset are dropped and an ellipsis is added. Example: an end offset of 120
                    // keeps src[0..118) plus "...".
                    int count = tv.getLayout().getLineEnd(3);
                    String subSrc = src.substring(0, count-2);
                    tv.setText(TextUtils.concat(subSrc, "..."));
                    openView.setVisibility(View.VISIBLE);
                    openView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final int startHigh = tv.getHeight();
                            // Height difference to grow by, from the truncated height up to the
                            // recorded full height.
                            final int tempHigt = maxHigh - startHigh;
                            openView.setVisibility(View.GONE);
                            tv.setText(src);
                            // Fixes the height at the truncated size before the full text goes in,
                            // so the view does not jump before the animation starts.
                            tv.setHeight(startHigh);
                            Animation a = new Animation() {
                                @Override
                                protected void applyTransformation(float interpolatedTime, Transformation t) {
                                    // Grows the height in a straight line from startHigh to
                                    // maxHigh over the 300ms animation as interpolatedTime goes
                                    // from 0 to 1.
                                    int tempHeight = (int) (startHigh + tempHigt * interpolatedTime);
                                    tv.setHeight(tempHeight);
                                }
                            };
                            a.setDuration(300);
                            tv.startAnimation(a);
                        }
                    });
                }
                // Removed after the first callback so the truncation runs once. This removal
                // method is API 16+, which is why the method is marked @TargetApi(16).
                tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Holds the views that the bind helpers write to, each looked up once when the header layout
     * is inflated.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        UWImageView mGroupMainHeaderBackground;
        ImageView mGroupMainHeaderUpdate;
        UWTextImageView mCompanyMainHeaderLogo;
        TextView mCompanyMainHeaderTitle;
        FlowLayout mCompanyListItemLabelLl;
        TextView mCompanyMainHeaderEnter;
        LinearLayout mCompanyMainHeaderHandler;
        TextView mCompangMainHandlerAccount,mCompangMainHandlerWaitingApplying,
                mCompangMainHandlerAddMember,mCompangMainHandlerDeskOrder;
        MutiHeadView mCompanyMainHeaderMember;
        TextView mCompanyMainHeaderDescTitle, mCompanyMainHeaderDesc,
                mCompanyMainHeaderDescOpen, mCompanyMainHeaderDescEdit;
        View mCompanyMainHeaderDivider;
        RelativeLayout mCompanyMainHeaderDescRl;
        TextView mCompanyFeedListAll;

        HeaderHolder(View itemView) {
            super(itemView);
            mGroupMainHeaderBackground = (UWImageView) itemView.findViewById(R.id.group_main_header_background);
            mGroupMainHeaderUpdate = (ImageView) itemView.findViewById(R.id.group_main_header_update);
            mCompanyMainHeaderLogo = (UWTextImageView) itemView.findViewById(R.id.company_main_header_logo);
            mCompanyMainHeaderTitle = (TextView) itemView.findViewById(R.id.company_main_header_title);
            mCompanyListItemLabelLl = (FlowLayout) itemView.findViewById(R.id.company_list_item_label_ll);
            mCompanyMainHeaderEnter = (TextView) itemView.findViewById(R.id.company_main_header_enter);
            mCompanyMainHeaderHandler = (LinearLayout) itemView.findViewById(R.id.company_main_header_handler);
            mCompangMainHandlerAccount = (TextView) itemView.findViewById(R.id.company_main_handler_account);
            mCompangMainHandlerWaitingApplying = (TextView) itemView.findViewById(R.id.company_main_handler_waiting_applying);
            mCompangMainHandlerAddMember = (TextView) itemView.findViewById(R.id.company_main_handler_add_member);
            mCompangMainHandlerDeskOrder=(TextView) itemView.findViewById(R.id.company_main_handler_desk_order);
            mCompanyMainHeaderMember = (MutiHeadView) itemView.findViewById(R.id.company_main_header_member);
            mCompanyMainHeaderDescTitle = (TextView) itemView.findViewById(R.id.company_main_header_desc_title);
            mCompanyMainHeaderDesc = (TextView) itemView.findViewById(R.id.company_main_header_desc);
            mCompanyMainHeaderDescOpen = (TextView) itemView.findViewById(R.id.company_main_header_desc_open);
            mCompanyMainHeaderDivider = itemView.findViewById(R.id.company_main_header_divider);
            mCompanyMainHeaderDescEdit = (TextView) itemView.findViewById(R.id.company_main_header_desc_edit);
            mCompanyMainHeaderDescRl = (RelativeLayout) itemView.findViewById(R.id.company_main_header_desc_rl);
            mCompanyFeedListAll = (TextView) itemView.findViewById(R.id.company_feed_list_all);
        }
    }
}
