/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit), which isn't served here and whose server
 * can't be had. ConversationFragment: one chat: its messages (opening it marks them read)
 * and the input bar.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends Fragment {
    private static final String ARG_TYPE = "type", ARG_TARGET_ID = "targetId", ARG_TITLE = "title";
    private Conversation.ConversationType type;
    private String targetId;
    private RongExtension extension;
    private final MessageAdapter adapter = new MessageAdapter();
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            reload();
        }
    };

    public static ConversationFragment newInstance(Conversation.ConversationType type, String targetId, String title) {
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type.name());
        args.putString(ARG_TARGET_ID, targetId);
        args.putString(ARG_TITLE, title);
        ConversationFragment f = new ConversationFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        type = Conversation.ConversationType.valueOf(getArguments().getString(ARG_TYPE));
        targetId = getArguments().getString(ARG_TARGET_ID);
        String title = getArguments().getString(ARG_TITLE);
        if (TextUtils.isEmpty(title)) {
            UserInfo u = type == Conversation.ConversationType.PRIVATE ? RongIM.getInstance().getUserInfo(targetId, null) : null;
            title = u != null ? u.getName() : targetId;
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView header = new TextView(context);
        header.setText(title);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        header.setTextColor(Color.BLACK);
        header.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        header.setPadding(pad, pad, pad, pad);
        root.addView(header);
        ListView list = new ListView(context);
        list.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        list.setStackFromBottom(true);
        list.setDivider(null);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(context);
        extension.bind(this, type, targetId);
        root.addView(extension);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().watch(refresher);
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIMClient.getInstance().unwatch(refresher);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (extension != null) extension.onActivityPluginResult(requestCode, resultCode, data);
    }

    private void reload() {
        if (getView() == null) return;
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId);
        adapter.setItems(RongIMClient.getInstance().getHistoryMessages(type, targetId));
    }

    private class MessageAdapter extends BaseAdapter {
        private final List<UIMessage> items = new ArrayList<>();

        void setItems(List<Message> messages) {
            items.clear();
            for (Message m : messages) items.add(UIMessage.obtain(m));
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public UIMessage getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).getMessage().getMessageId();
        }

        /** Rows are built anew each time, so a message template's own view is never mixed up with another's. */
        @Override
        @SuppressWarnings("unchecked")
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Context context = parent.getContext();
            final UIMessage ui = getItem(position);
            final Message message = ui.getMessage();
            float dp = context.getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
            row.setPadding((int) (12 * dp), (int) (6 * dp), (int) (12 * dp), (int) (6 * dp));

            String sender = message.getSenderUserId();
            UserInfo info = RongIM.getInstance().getUserInfo(sender, message.getContent());
            String name = info != null ? info.getName() : sender;
            if (type == Conversation.ConversationType.GROUP) {
                GroupUserInfo member = RongIM.getInstance().getGroupUserInfo(sender, targetId);
                if (member != null && !TextUtils.isEmpty(member.getNickname())) name = member.getNickname();
            }
            final UserInfo user = info != null ? info : new UserInfo(sender, name, null);
            TextView nameView = new TextView(context);
            nameView.setText(name);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            nameView.setTextColor(Color.GRAY);
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationClickListener l = RongIM.getInstance().getConversationClickListener();
                    if (l != null) l.onUserPortraitClick(context, type, user, targetId);
                }
            });
            row.addView(nameView);

            final IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(message.getContent().getClass());
            View body = provider == null ? null : provider.newView(context, row);
            if (body != null) {
                provider.bindView(body, position, ui);
            } else if (message.getContent() instanceof ImageMessage) {
                ImageView image = new ImageView(context);
                image.setAdjustViewBounds(true);
                image.setMaxWidth((int) (160 * dp));
                image.setMaxHeight((int) (160 * dp));
                image.setImageURI(((ImageMessage) message.getContent()).getThumUri());
                body = image;
            } else {
                TextView text = new TextView(context);
                text.setText(RongIM.getInstance().getContentSummary(message.getContent()));
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                text.setTextColor(Color.BLACK);
                text.setBackgroundColor(message.getMessageDirection() == Message.MessageDirection.SEND ? 0xFFCFE8FF : 0xFFEEEEEE);
                text.setPadding((int) (10 * dp), (int) (6 * dp), (int) (10 * dp), (int) (6 * dp));
                body = text;
            }
            body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationClickListener l = RongIM.getInstance().getConversationClickListener();
                    boolean handled = l != null && l.onMessageClick(context, v, message);
                    if (!handled && provider != null) provider.onItemClick(v, position, message.getContent(), ui);
                }
            });
            if (provider != null) {
                body.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        provider.onItemLongClick(v, position, message.getContent(), ui);
                        return true;
                    }
                });
            }
            if (body.getParent() == null) row.addView(body);
            return row;
        }
    }
}
