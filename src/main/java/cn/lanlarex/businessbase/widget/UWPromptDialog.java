/*
 * Builds a centered prompt from a layout with a title, message and two buttons, at 80% of the
 * screen width. init() loads the views and sets both buttons to dismiss; the setters then change
 * their text, backgrounds and listeners. A listener set through setUwPromptPositiveListener or
 * setUwPromptNegativeListener replaces the dismiss, so it must close the dialog itself.
 */
package cn.lanlarex.businessbase.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.lanlarex.businessbase.R;

/**
 * Centered prompt with a title, a message and a negative and a positive button. Either button
 * dismisses the dialog unless a listener of its own is set. Subclasses restyle it by overriding
 * init(), which the constructor calls.
 */
public class UWPromptDialog extends Dialog {

    protected View mUwPromptContentLayout;
    protected TextView mUwPromptTitle;
    protected TextView mUwPromptContent;
    protected TextView mUwPromptNegative;
    protected TextView mUwPromptPositive;

    public UWPromptDialog(Context context) {
        super(context, R.style.Dialog);
        // An override of init() runs here, before the subclass's own field initializers; an
        // override that skips super.init() must find all five views itself, or the setters throw
        // on null.
        init();
    }

    public void init() {
        setContentView(R.layout.uw_prompt_dialog);
        mUwPromptContentLayout = findViewById(R.id.uw_prompt_content_layout);
        mUwPromptTitle = (TextView) findViewById(R.id.uw_prompt_title);
        mUwPromptContent = (TextView) findViewById(R.id.uw_prompt_content);
        mUwPromptNegative = (TextView) findViewById(R.id.uw_prompt_negative);
        mUwPromptPositive = (TextView) findViewById(R.id.uw_prompt_positive);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        mUwPromptNegative.setOnClickListener(dismiss);
        mUwPromptPositive.setOnClickListener(dismiss);

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // On a 1080-pixel-wide screen this gives 864 pixels; the height is left as the window sets
        // it.
        lp.width = (int) (dm.widthPixels * 0.8);
        window.setAttributes(lp);
    }

    @Override
    public void setTitle(int titleId) {
        mUwPromptTitle.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        mUwPromptTitle.setText(title);
    }

    public void setContent(int contentId) {
        mUwPromptContent.setText(contentId);
    }

    public void setContent(CharSequence content) {
        mUwPromptContent.setText(content);
    }

    public void setUwPromptContentLayoutBackground(int resId) {
        mUwPromptContentLayout.setBackgroundResource(resId);
    }

    public void setUwPromptPositiveBackground(int resId) {
        mUwPromptPositive.setBackgroundResource(resId);
    }

    public void setUwPromptPositiveText(int textId) {
        mUwPromptPositive.setText(textId);
    }

    public void setUwPromptNegativeText(int textId) {
        mUwPromptNegative.setText(textId);
    }

    /**
     * Passing null leaves the button without a listener, so it no longer dismisses.
     */
    public void setUwPromptPositiveListener(View.OnClickListener listener) {
        mUwPromptPositive.setOnClickListener(listener);
    }

    public void setUwPromptNegativeListener(View.OnClickListener listener) {
        mUwPromptNegative.setOnClickListener(listener);
    }
}
