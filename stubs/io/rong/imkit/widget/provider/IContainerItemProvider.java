/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit), which isn't served here and whose server
 * can't be had. IContainerItemProvider: builds and fills the view of one list item.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider<T> {
    /** null lets the kit show the item its own way. */
    View newView(Context context, ViewGroup group);

    void bindView(View v, int position, T data);

    /** How messages of one content class (its @ProviderTag) are shown in the chat and summed up in the list. */
    abstract class MessageProvider<K extends MessageContent> implements IContainerItemProvider<UIMessage> {

        @Override
        @SuppressWarnings("unchecked")
        public final void bindView(View v, int position, UIMessage data) {
            bindView(v, position, (K) data.getContent(), data);
        }

        public abstract void bindView(View v, int position, K content, UIMessage message);

        /** The conversation list line; null falls back to the content's own. */
        public abstract Spannable getContentSummary(K data);

        public abstract void onItemClick(View view, int position, K content, UIMessage message);

        public void onItemLongClick(View view, int position, K content, UIMessage message) {
        }
    }

    /** How one conversation type (its @ConversationProviderTag) is shown in the list. */
    interface ConversationProvider<T extends UIConversation> extends IContainerItemProvider<T> {
        String getTitle(String targetId);

        Uri getPortraitUri(String targetId);
    }
}
