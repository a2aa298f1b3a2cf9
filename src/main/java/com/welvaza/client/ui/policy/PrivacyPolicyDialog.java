/*
 * Shows a privacy dialog that cannot be cancelled, whose body text carries four tappable links:
 * two open the user agreement page and two open the privacy policy page, each through
 * JBInterceptor. init inflates the layout, sizes the window and wires the buttons, then
 * callService replaces the plain body with the linked version. Accepting stores agreement through
 * PrivacyUtils.agree, notifies the optional listener and closes. Declining closes the dialog and
 * calls ActivitityList's finishAll without storing anything.
 */
package com.welvaza.client.ui.policy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.ActivitityList;
import cn.lanlarex.businessbase.utils.ScreenUtils;
import cn.lanlarex.www.utils.DensityUtil;

import com.brarevio.loginpersonal.ui.personal.HttpConstants;
import com.welvaza.client.R;
import com.lanlarex.jbInterceptor.JBInterceptor;

public class PrivacyPolicyDialog extends Dialog implements View.OnClickListener {

    private TextView mTvNo;
    private TextView mTvYes;
    private TextView mTvContent;
    private TextView mTvTitle;
    /**
     * Must be an Activity, because each link handler casts it before opening a page.
     */
    private Context mContext;
    private OnPrivacyAccessListener mListener;

    public PrivacyPolicyDialog(@NonNull Context context) {
        super(context, R.style.translucent_dialog);
        init(context);
    }

    public PrivacyPolicyDialog setOnPrivacyAccessListener(OnPrivacyAccessListener listener) {
        mListener = listener;
        return this;
    }

    private void init(Context context) {
        mContext = context;
        setContentView(R.layout.dialog_privacy_policy);
        windowDeploy();
        // Back cannot dismiss the dialog, so the user must press one of the two buttons.
        setCancelable(false);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText(R.string.privacy_policy);
        mTvContent = findViewById(R.id.tv_content);
        mTvContent.setText(R.string.privacy_policy_content);
        // callService replaces this text and movement method; LinkMovementMethod also scrolls, so
        // the body stays scrollable.
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mTvNo = findViewById(R.id.tv_no);
        mTvNo.setText(R.string.privacy_policy_no);
        mTvNo.setOnClickListener(this);
        mTvYes = findViewById(R.id.tv_yes);
        mTvYes.setText(R.string.privacy_policy_yes);
        mTvYes.setOnClickListener(this);

        callService();
    }

    private void windowDeploy() {
        Window window = getWindow(); //获取窗口对象
        WindowManager.LayoutParams lp = window.getAttributes(); //获取窗口对象的参数

        // Leaves 27 dp on each side: on a 1080 px screen where 27 dp converts to 81 px, the width
        // is 1080 - 162 = 918 px.
        lp.width = ScreenUtils.getScreenWidth() - DensityUtil.dip2px(mContext, 27) * 2;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp); // 设置生效
    }

    /**
     * 设置用户协议和隐私政策的点击链接
     */
    private void callService() {
        // Spans are placed by searching this resource text for fixed marker phrases, so every
        // translation must contain each marker. A missing marker makes indexOf return -1, which
        // puts the span in the wrong place or out of range.
        String privacyText = mContext.getString(R.string.privacy_policy_content);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(privacyText);

        //隐私政策和用户协议点击
        int agreementPosition = privacyText.indexOf("阅读大树下") + "阅读大树下".length();
        // The agreement link starts right after the five-character reading marker: if that marker
        // begins at index 10, the span covers 15 to 21, the six characters of the bracketed title.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                JBInterceptor.getInstance().interceptUri((Activity) mContext, HttpConstants.UW_H5_AGREEMENT_URL); //阅读大树下《用户协议》
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4b84dd"));
                ds.setUnderlineText(false);
            }
        }, agreementPosition, agreementPosition + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);



        // The policy link ends where the next marker begins and reaches back six characters, so a
        // marker at index 40 gives a span from 34 to 40.
        int privacyPosition = privacyText.indexOf("并确定");
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                JBInterceptor.getInstance().interceptUri((Activity) mContext, HttpConstants.UW_H5_POLICY_URL);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4b84dd"));
                ds.setUnderlineText(false);
            }
        }, privacyPosition - "《隐私政策》".length(), privacyPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //同意大树下《用户协议》和《隐私政策》点击
        int agreementPosition2 = privacyText.indexOf("同意大树下") + "同意大树下".length();
        // The consent sentence gets the same two placements, each using its own markers.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                JBInterceptor.getInstance().interceptUri((Activity) mContext, HttpConstants.UW_H5_AGREEMENT_URL); //同意大树下《用户协议》
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4b84dd"));
                ds.setUnderlineText(false);
            }
        }, agreementPosition2, agreementPosition2 + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int privacyPosition2 = privacyText.indexOf("，请点击");
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                JBInterceptor.getInstance().interceptUri((Activity) mContext, HttpConstants.UW_H5_POLICY_URL);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4b84dd"));
                ds.setUnderlineText(false);
            }
        }, privacyPosition2 - "《隐私政策》".length(), privacyPosition2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight stops a tapped link from showing a coloured background.
        mTvContent.setHighlightColor(Color.TRANSPARENT);
        mTvContent.setText(spannableStringBuilder);
        // Without this movement method the ClickableSpans receive no taps.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View view) {
        // Declining stores nothing, so PrivacyUtils.check shows the dialog again next time, and
        // the listener is not called.
        if (view.getId() == R.id.tv_no) {
            dismiss();
            ActivitityList.getInstance().finishAll();
        } else if (view.getId() == R.id.tv_yes) {
            // Agreement is saved before the listener runs, so code started from onAccess already
            // sees it stored.
            PrivacyUtils.agree(mContext);
            if (mListener != null) {
                mListener.onAccess();
            }
            dismiss();
        }
    }
}
