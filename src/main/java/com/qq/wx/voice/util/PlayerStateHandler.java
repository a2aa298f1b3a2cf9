/*
 * Maps numeric codes in messages posted to this handler onto playback state callbacks: 1 goes to
 * playing, 3 to pause and 4 to stop, while any other code, including 2, is dropped.
 */
package com.qq.wx.voice.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class PlayerStateHandler extends Handler {
    /**
     * 状态监听器实例
     */
    private Player.PlayerStateListener stateListener;

    PlayerStateHandler(Player.PlayerStateListener listener) {
        // The no-argument Handler constructor binds to the Looper of the constructing thread, so
        // the callbacks run on that thread.
        super();
        stateListener = listener;
    }

    @Override
    public final void handleMessage(Message msg) {
        // For codes 1, 3 and 4, the state listener and its inner listener must both be non-null.
        switch (msg.what) {
            case 1:
                stateListener.listener.onGetPlayerStatePlaying();
                return;
            case 3:
                stateListener.listener.onGetPlayerStatePause();
                return;
            case 4:
                Log.d("PalyerCallback", "stop");

				stateListener.listener.onGetPlayerStateStop();
                return;
            default:
                return;
        }
    }

}
