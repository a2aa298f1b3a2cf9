/*
 * A conversation-list item provider registered for discussion conversations, with the portrait in
 * position 1. Every method is empty or returns null, so it supplies no view, title or portrait for
 * those rows.
 */
package com.brarevio.chat.provider;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ConversationProviderTag(conversationType = "discussion",
        portraitPosition = 1
)
public class NewDiscussionConversationProvider implements IContainerItemProvider.ConversationProvider<UIConversation> {
    private String TAG = NewDiscussionConversationProvider.class.getSimpleName();

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // A null view is returned for every discussion row.
        return null;
    }

    @Override
    public void bindView(View view, int i, final UIConversation uiConversation) {

    }

    /**
     * Private and empty, and not called from anywhere else in this class.
     */
    private void setDateView(ViewHolder viewHolder, UIConversation uiConversation) {

    }

    @Override
    public String getTitle(String s) {
        // Null title for any id.
        return null;
    }

    @Override
    public Uri getPortraitUri(String s) {
        // Null portrait URI for any id.
        return null;
    }

    /**
     * Holds slots for a row's title, preview, mute icon, mention badge and time. None of the
     * methods here create or fill it.
     */
    class ViewHolder {
        TextView title;
        TextView content;
        ImageView notificationBlockImage;
        TextView atMe;
        TextView time;
    }
}
