/*
 * Stand-in for the WeChat voice SDK's Player (com.qq.wx.voice, not served here): only what
 * PlayerStateHandler reads, the state listener and the callbacks it relays.
 */
package com.qq.wx.voice.util;

public class Player {

    /** The player's state callbacks. */
    public interface PlayerListener {
        void onGetPlayerStatePlaying();

        void onGetPlayerStatePause();

        void onGetPlayerStateStop();
    }

    /** Holds the listener the player's state messages are relayed to. */
    public static class PlayerStateListener {
        public PlayerListener listener;

        public PlayerStateListener(PlayerListener listener) {
            this.listener = listener;
        }
    }
}
