/*
 * Mirrors RongIM's unread count into a badge TextView, hiding it when nothing is unread.
 */
package com.brarevio.chat.listener;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.rong.imkit.RongIM;

/**
 * Shows the unread chat count of the debug start screen in a TextView: hidden at 0, "99+" above
 * 99.
 */
public class DebugConversationOnReceiveUnreadCountChangedListener implements RongIM.OnReceiveUnreadCountChangedListener {
    private Context context;
    private TextView unreadView;

    public DebugConversationOnReceiveUnreadCountChangedListener(Context context, TextView unreadView) {
        this.context = context;
        this.unreadView = unreadView;
    }

    @Override
    public void onMessageIncreased(int count) {
        // With no view, every update does nothing.
        if (unreadView == null) {
            return;
        }
        if (count <= 0) {
            unreadView.setVisibility(View.GONE);
        } else {
            unreadView.setVisibility(View.VISIBLE);
            // For example, 150 shows "99+", while 99 and 5 show as they are.
            unreadView.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }
}
