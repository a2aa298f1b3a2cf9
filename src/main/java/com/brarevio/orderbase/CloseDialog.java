/*
 * Shows a centred dialog whose own layout wraps caller content in a frame and offers a close icon;
 * tapping that icon or touching outside the dialog dismisses it. The constructor must inflate the
 * layout and look up the frame before any View is passed to setContentView, because that override
 * adds the view into the frame.
 */
package com.brarevio.orderbase;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.lanlarex.www.utils.DensityUtil;

public class CloseDialog extends Dialog implements View.OnClickListener {

    private FrameLayout mFlDialogCloseContent;
    /**
     * Width is fixed at 310 dp converted to pixels for this screen, while the height follows the
     * content.
     */
    private void resize() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) DensityUtil.dip2px(getContext(),310);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }
    public CloseDialog(@NonNull Context context) {
        super(context, R.style.close_dialog);
        setContentView(R.layout.dialog_close);
        setCanceledOnTouchOutside(true);
        initLayout();
        resize();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initLayout() {
        mFlDialogCloseContent = (FrameLayout) findViewById(R.id.fl_dialog_close_content);
        findViewById(R.id.iv_close_dialog).setOnClickListener(this);
    }

    /**
     * Adds the view inside the frame instead of replacing the whole dialog layout, so the close
     * icon stays visible; the frame is null until initLayout has run.
     */
    @Override
    public void setContentView(View view) {
        mFlDialogCloseContent.addView(view);
    }

    @Override
    public void onClick(View v) {
        dismiss();

    }
}
