/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit), which isn't served here and whose server
 * can't be had. UIConversation: one row of the conversation list; a folded row stands for
 * every conversation of its type.
 */
package io.rong.imkit.model;

import android.net.Uri;

import io.rong.imlib.model.Conversation;

public class UIConversation {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String title;
    private final Uri iconUrl;
    private final CharSequence content;
    private final long time;
    private final int unread;
    private final boolean folded;

    public UIConversation(Conversation.ConversationType conversationType, String targetId, String title, Uri iconUrl,
                          CharSequence content, long time, int unread, boolean folded) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.title = title;
        this.iconUrl = iconUrl;
        this.content = content;
        this.time = time;
        this.unread = unread;
        this.folded = folded;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public CharSequence getConversationContent() {
        return content;
    }

    public long getUIConversationTime() {
        return time;
    }

    public int getUnReadMessageCount() {
        return unread;
    }

    public boolean isFolded() {
        return folded;
    }
}
