/*
 * Renders a company application or claim notice in the notice list and handles taps on it. The row
 * shows the notice's logo and user name, and tapping the logo opens CompanyMainActivity. Tapping
 * the row first reports the notice as read to the server, then opens a dialog chosen by message
 * type. Types 1, 2 and 4 each get their own dialog; any other type only sends the read request.
 * Every dialog is inflated from a layout, is non-cancelable, has close and action buttons that
 * dismiss it, and is shown at once.
 */
package com.welvaza.client.social;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.notice.NoticeVo;
import cn.lanlarex.company.CompanyManager;
import cn.lanlarex.company.activity.CompanyAuthActivity;
import cn.lanlarex.company.activity.CompanyAuthInfoActivity;
import cn.lanlarex.company.activity.CompanyMainActivity;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;

import com.welvaza.client.R;
import com.welvaza.client.utils.URTimeUtil;

public class CompanyApplyClaimNoticeHolder extends NoticeHolder {


    /**
     * Inflates notice_list_item, the same row layout that CompanyJoinNoticeHolder and
     * DefaultNoticeHolder pass to createView.
     */
    public CompanyApplyClaimNoticeHolder(ViewGroup parent) {
        super(createView(parent, R.layout.notice_list_item));
    }

    @Override
    protected void bindNoticeUserImg(final int position, final NoticeVo noticeVo) {
        // Returns early when the bound layout has no user image view, so no loader or listener is
        // ever attached to null.
        if (mNoticeUserImg == null) return;
        // The target size is 55 dp converted to pixels and is used for both width and height, so
        // the logo is requested square.
        int w = DensityUtil.dip2px(mContext, 55);
        // The company-logo drawable is passed for both fallback slots of loadImage, so a missing
        // or failed logo still shows a company image.
        UWImageProcessor.loadImage(mContext, mNoticeUserImg, UWImageProcessor.uwReSize(noticeVo.getLogo(), w, w), R.drawable.notice_company_logo, R.drawable.notice_company_logo);
        mNoticeUserImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notice's post id is passed as the company id, and the notice's own id is
                // forwarded with it.
                toCompanyMain(noticeVo.getPostId(),noticeVo.getId());
            }
        });

    }

    /**
     * The company id comes first and the notice id second, and they go under "id" and "noticeId".
     * Swapping the two at a call site would open the wrong company.
     */
    private void toCompanyMain(int id,int noticeId){
        Intent intent=new Intent(mContext, CompanyMainActivity.class);
        intent.putExtra("noticeId",noticeId);
        intent.putExtra("id",id);
        mContext.startActivity(intent);
    }

    @Override
    protected void bindNoticeUserName(final int position, final NoticeVo noticeVo) {
        // Same null guard as the image binding, for layouts without a name view.
        if (mNoticeUserName == null) return;
        mNoticeUserName.setText(noticeVo.getUserName());
    }

    @Override
    protected void onInit(final int position, final NoticeVo noticeVo) {
        // The anonymous listener captures this bind's position and noticeVo, so each rebind must
        // run onInit again to replace it.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read request is fired without waiting, so the dialog opens even if that
                // request fails. setRead runs only from the request's onResponse callback.
                applyClaimRead(position,noticeVo);

                // Message type selects the dialog: 1 shows the success dialog with the
                // authentication period, 2 shows the apply-rejected dialog with a retry action,
                // and 4 shows the claim-rejected dialog. Type 3 or any other value shows nothing.
                if (noticeVo.getMessageType()==1){
                    showApplySuccessDialog(noticeVo.getAuthenticateStartTime(),noticeVo.getAuthenticateEndTime(),noticeVo.getPostId());
                }else if (noticeVo.getMessageType()==2){
                    showApplyDialog(noticeVo.getAuditReason(),noticeVo.getPostId());
                }else if (noticeVo.getMessageType()==4){
                    showClaimDialog(noticeVo.getAuditReason());
                }
            }
        });
    }


    /**
     * mContext is cast to BaseActivity to issue the request, so this holder must be created with a
     * BaseActivity context or the cast throws ClassCastException. The response body is ignored;
     * only its arrival matters.
     */
    private void applyClaimRead(final int position, final NoticeVo noticeVo){
        ((BaseActivity)mContext).http(CompanyManager.getInstance().applyClaimRead(noticeVo.getId()), Object.class, new INewHttpResponse<Object>() {
            @Override
            public void onResponse(Object response) {
                setRead(position, noticeVo);
            }
        });

    }


    /**
     * Reuses the claim-reject layout, overwriting its title and its sure button's text so it reads
     * as an approval. The button opens CompanyAuthInfoActivity with the company id under "id" and
     * then dismisses the dialog.
     */
    private void showApplySuccessDialog(long startTime,long endTime,final int id){
        final View view=View.inflate(mContext, R.layout.activity_company_claim_reject,null);
        final AlertDialog dialogApplySuccess=new AlertDialog.Builder(mContext)
                .setView(view)
                .create();
        // Non-cancelable, so back presses and outside taps do nothing; the close icon and the
        // action button are the only ways out.
        dialogApplySuccess.setCancelable(false);
        TextView tvTitle=(TextView)view.findViewById(R.id.tv);
        tvTitle.setText(mContext.getString(R.string.company_apply_success));
        TextView reasonText=(TextView) view.findViewById(R.id.reason);
        // Both time values are formatted by URTimeUtil and passed as the string resource's two
        // format arguments, start time first.
        reasonText.setText(mContext.getString(R.string.company_apply_success_notice_time, URTimeUtil.getTimeForYYYYMMddHHmm(startTime),URTimeUtil.getTimeForYYYYMMddHHmm(endTime)));
        ImageView close=(ImageView)view.findViewById(R.id.close);
        TextView tvAgain=(TextView)view.findViewById(R.id.sure);
        tvAgain.setText(mContext.getString(R.string.company_apply_success_notice));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialogApplySuccess.dismiss();
            }
        });
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent=new Intent(mContext, CompanyAuthInfoActivity.class);
                intent.putExtra("id",id);
                mContext.startActivity(intent);
                dialogApplySuccess.dismiss();
            }
        });
        dialogApplySuccess.show();
    }


    /**
     * Shows why an application was rejected and offers a retry that opens CompanyAuthActivity with
     * the company id. A null reason is still formatted by getString, which renders it as the text
     * null.
     */
    private void showApplyDialog(String reason,final int id){
        final View view=View.inflate(mContext,R.layout.activity_company_apply_reject,null);
        final AlertDialog dialogApply=new AlertDialog.Builder(mContext)
                .setView(view)
                .create();
        dialogApply.setCancelable(false);
        ((TextView)view.findViewById(R.id.reason)).setText(mContext.getString(R.string.company_reject_reason,reason));
        ImageView close=(ImageView)view.findViewById(R.id.close);
        TextView tvAgain=(TextView)view.findViewById(R.id.again);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialogApply.dismiss();
            }
        });
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent=new Intent(mContext, CompanyAuthActivity.class);
                intent.putExtra("id",id);
                mContext.startActivity(intent);
                dialogApply.dismiss();
            }
        });
        dialogApply.show();
    }


    /**
     * Shows a claim rejection with its reason. Unlike the other two dialogs, both the close icon
     * and the sure button only dismiss it and start nothing.
     */
    private void showClaimDialog(String reason){
        final View view=View.inflate(mContext,R.layout.activity_company_claim_reject,null);
        final AlertDialog dialogClaim=new AlertDialog.Builder(mContext)
                .setView(view)
                .create();
        dialogClaim.setCancelable(false);

        ((TextView)view.findViewById(R.id.reason)).setText(mContext.getString(R.string.company_reject_reason,reason));
        ImageView close=(ImageView)view.findViewById(R.id.close);
        TextView tvAgain=(TextView)view.findViewById(R.id.sure);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialogClaim.dismiss();
            }
        });
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialogClaim.dismiss();
            }
        });
        dialogClaim.show();
    }

}
