/*
 * A prompt dialog restyled for Zhima. It keeps the base dialog's setup, then sets its own
 * background, positive button selector, title, centered white content and title text, and both
 * button labels.
 */
package cn.lanlarex.meetinganddesk.payment;

import android.content.Context;
import android.view.Gravity;

import cn.lanlarex.businessbase.widget.UWPromptDialog;
import cn.lanlarex.meetinganddesk.R;

/**
 * 芝麻信用弹出窗
 */

public class UWZhimaDialog extends UWPromptDialog {


    public UWZhimaDialog(Context context) {
        super(context);
    }

    @Override
    public void init() {
        // Base setup runs first, so the settings below replace its values for the same properties.
        super.init();

        setUwPromptContentLayoutBackground(R.drawable.zhima_dialog_bg);
        setUwPromptPositiveBackground(R.drawable.uw_zhima_positive_selector);

        setTitle(R.string.zhima_dialog_title);
        setContent(R.string.zhima_dialog_content);
        // mUwPromptContent and mUwPromptTitle come from the base class and are styled directly
        // here.
        mUwPromptContent.setGravity(Gravity.CENTER);
        mUwPromptContent.setTextColor(this.getContext().getResources().getColor(android.R.color.white));
        mUwPromptTitle.setTextColor(this.getContext().getResources().getColor(android.R.color.white));

        setUwPromptNegativeText(R.string.zhima_dialog_negative);
        setUwPromptPositiveText(R.string.zhima_dailog_positive);

    }
}
