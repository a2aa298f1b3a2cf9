/*
 * Renders ContactNotificationMessage items in the chat kit as a single plain TextView holding the
 * notice text. It also supplies that text as the conversation summary. Taps on the notice are
 * ignored.
 */
package com.brarevio.chat.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.ContactNotificationMessage;

/**
 * Shows contact notices (friend requests and the like) as a centred grey line with their text.
 */
@ProviderTag(messageContent = ContactNotificationMessage.class)
public class ContactNotificationMessageProvider extends IContainerItemProvider.MessageProvider<ContactNotificationMessage> {

    /**
     * The view is built in code rather than inflated, and bindView depends on it being a TextView.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(0xFF999999);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * A null content clears the text, so a recycled row does not keep an older notice.
     */
    @Override
    public void bindView(View v, int position, ContactNotificationMessage content, UIMessage message) {
        ((TextView) v).setText(content == null ? null : content.getMessage());
    }

    @Override
    public Spannable getContentSummary(ContactNotificationMessage data) {
        // No text, no summary: the list then falls back to the message's own.
        if (data != null && data.getMessage() != null) {
            return new SpannableString(data.getMessage());
        }
        return null;
    }

    /**
     * Left empty so that a tap on the notice does nothing.
     */
    @Override
    public void onItemClick(View view, int position, ContactNotificationMessage content, UIMessage message) {
    }
}
