package com.brarevio.loginpersonal.ui.login.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 60-second countdown on a "get code" button: start disables the button and shows the seconds
 * left; when it runs out, or on stop, the button gets its own text back and is enabled again.
 * cancel only halts the countdown.
 */
public class VertifyTimer extends CountDownTimer {
    private static final long COUNT_DOWN_MILLIS = 60 * 1000;

    private final TextView mButton;
    private final CharSequence mText;

    public VertifyTimer(TextView button) {
        super(COUNT_DOWN_MILLIS, 1000);
        mButton = button;
        // Saved at construction; onFinish restores the text the button had at that moment.
        mText = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        // Rounds up, so 59,500 ms left shows "60s" and the last second shows "1s", never "0s".
        mButton.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mButton.setText(mText);
        mButton.setEnabled(true);
    }

    public void stop() {
        cancel();
        // cancel does not call onFinish, so it is called here to restore the button.
        onFinish();
    }
}
