package com.brarevio.chat.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.location.message.RealTimeLocationStartMessage;

@ProviderTag(messageContent = RealTimeLocationStartMessage.class)
public class RealTimeLocationMessageProvider extends IContainerItemProvider.MessageProvider<RealTimeLocationStartMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // A null view is returned for every location-start message.
        return null;
    }

    @Override
    public void bindView(View v, int position, RealTimeLocationStartMessage content, UIMessage message) {
    }

    @Override
    public Spannable getContentSummary(RealTimeLocationStartMessage data) {
        // Summary text is given only when both the message and its content are non-null; otherwise
        // the result is null. The phrase does not change with the message or its sender.
        if (data != null && data.getContent() != null) {
            return new SpannableString("我发起了位置共享");
        }
        return null;
    }

    @Override
    public void onItemClick(View view, int position, RealTimeLocationStartMessage content, UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int position, RealTimeLocationStartMessage content, UIMessage message) {
    }

    /**
     * Holds a long-click flag and a text view slot; nothing in this class creates or fills it.
     */
    class ViewHolder {
        boolean longClick;
        TextView message;
    }
}
