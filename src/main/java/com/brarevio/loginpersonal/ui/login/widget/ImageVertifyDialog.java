package com.brarevio.loginpersonal.ui.login.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.request.Auth2Manager;

/**
 * Image captcha asked for when the server answers a code request with error 6: shows the image
 * from stickyImg (a tap loads a new one) and hands the typed answer to the listener on confirm.
 * The listener dismisses the dialog.
 */
public class ImageVertifyDialog extends Dialog implements View.OnClickListener {

    private ImageView mImage;
    private EditText mInput;
    private OnConfirmListener mListener;

    public ImageVertifyDialog(@NonNull Context context) {
        super(context, R.style.dialog_custom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.image_vertify_dialog);
        mImage = (ImageView) findViewById(R.id.image_vertify_img);
        mInput = (EditText) findViewById(R.id.image_vertify_edit);
        mImage.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        // Loads the first image as soon as the views exist; the dialog's onCreate runs when it is
        // first shown.
        Auth2Manager.getInstance().stickyImg(mImage);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_vertify_img) {
            // Each tap loads a new image into the same view.
            Auth2Manager.getInstance().stickyImg(mImage);
        } else if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            // The answer is trimmed, so input of spaces alone counts as empty.
            String shape = mInput.getText().toString().trim();
            // Nothing is sent without an answer; the dialog stays open.
            if (TextUtils.isEmpty(shape)) {
                // The hint doubles as the error text.
                mInput.setError(mInput.getHint());
                return;
            }
            // Without a listener, confirm does nothing and the dialog stays open.
            if (mListener != null) {
                mListener.onConfirm(shape);
            }
        }
    }

    public interface OnConfirmListener {
        /**
         * shape is always trimmed and never empty.
         */
        void onConfirm(String shape);
    }
}
