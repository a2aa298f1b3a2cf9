/*
 * Shows a centered tip dialog from a fixed layout that the close icon or a tap outside dismisses.
 */
package cn.lanlarex.lease.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import cn.lanlarex.lease.R;

public class CancelRentDateTipDialog extends Dialog {

    public CancelRentDateTipDialog(@NonNull Context context) {
        super(context, R.style.dialog_custom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.cancel_date_tip_dialog);
        setCanceledOnTouchOutside(true);
        // The close icon is looked up only after setContentView, since it lives in that layout.
        findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
