/*
 * Shows a centered confirm-or-cancel dialog. Each button calls the optional ButtonClick listener
 * and then dismisses.
 */
package com.brarevio.loginpersonal.ui.login.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brarevio.loginpersonal.R;

public class VoiceTipDialog extends Dialog implements View.OnClickListener {

    TextView tv_cancel;
    TextView tv_confirm;

    public VoiceTipDialog(@NonNull Context context) {
        super(context, R.style.dialog_custom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.voice_tip_dialog);
        // Tapping outside closes the dialog without calling either listener method.
        setCanceledOnTouchOutside(true);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_confirm) {
            // The listener is read at click time, so it can be set any time before a button is
            // pressed, or left null.
            if (buttonClick != null) {
                buttonClick.confirmClick();
            }
            dismiss();

        } else if (i == R.id.tv_cancel) {
            if (buttonClick != null) {
                buttonClick.cancelClick();
            }
            dismiss();

        }
    }

    public interface ButtonClick {
        void confirmClick();

        void cancelClick();
    }

    private ButtonClick buttonClick;

    public void setButtonClick(ButtonClick buttonClick) {
        this.buttonClick = buttonClick;
    }
}
