/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit), which isn't served here and whose server
 * can't be had. ConversationListFragment: the current user's conversations. The list Uri
 * (rong://<package>/conversationlist?private=false&group=true...) names the types to show and
 * whether each is folded into one row; without one every type is shown unfolded.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationListFragment extends Fragment {
    public static final String ARG_URI = "uri";
    private Uri uri;
    private ConversationListAdapter adapter;
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            onRestoreUI();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (uri == null && getArguments() != null) uri = getArguments().getParcelable(ARG_URI);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // The stub initializes the kit itself each time the list view is built, unlike the
        // RongCloud kit, which leaves RongIM.init to the app to call before any kit screen is
        // used.
        RongIM.init(context);
        FrameLayout root = new FrameLayout(context);
        ListView list = new ListView(context);
        list.setId(R.id.rc_list);
        TextView empty = new TextView(context);
        empty.setText("No conversations yet");
        empty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        empty.setTextColor(Color.GRAY);
        empty.setGravity(Gravity.CENTER);
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setEmptyView(empty);
        adapter = new ConversationListAdapter(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(view, adapter.getItem(position));
            }
        });
        onRestoreUI();
        return root;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
        onRestoreUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().watch(refresher);
        onRestoreUI();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIMClient.getInstance().unwatch(refresher);
    }

    /** Re-reads the list (after a login change, a new message or new user info). */
    public void onRestoreUI() {
        if (adapter == null) return;
        Map<Conversation.ConversationType, Boolean> shown = shownTypes();
        Map<Conversation.ConversationType, Integer> foldedRow = new HashMap<>();
        List<UIConversation> rows = new ArrayList<>();
        // The list comes latest first, so a folded row takes its text from the first one.
        for (Conversation c : RongIMClient.getInstance().getConversationList()) {
            Conversation.ConversationType type = c.getConversationType();
            Boolean folded = shown.get(type);
            if (folded == null) continue;
            Message latest = c.getLatestMessage();
            CharSequence summary = RongIM.getInstance().getContentSummary(latest.getContent());
            Integer at = foldedRow.get(type);
            if (!folded) {
                String[] title = titleOf(c);
                rows.add(new UIConversation(type, c.getTargetId(), title[0], title[1] == null ? null : Uri.parse(title[1]),
                        summary, latest.getSentTime(), c.getUnreadMessageCount(), false));
            } else if (at == null) {
                foldedRow.put(type, rows.size());
                rows.add(new UIConversation(type, null, type.getName() + " conversations", null, summary,
                        latest.getSentTime(), c.getUnreadMessageCount(), true));
            } else {
                UIConversation f = rows.get(at);
                rows.set(at, new UIConversation(type, null, f.getUIConversationTitle(), null, f.getConversationContent(),
                        f.getUIConversationTime(), f.getUnReadMessageCount() + c.getUnreadMessageCount(), true));
            }
        }
        adapter.setItems(rows);
    }

    private void open(View view, UIConversation c) {
        Context context = view.getContext();
        if (c.isFolded()) {
            RongIM.getInstance().startConversationList(context, Collections.singletonMap(c.getConversationType().getName(), false));
            return;
        }
        RongIM.ConversationListBehaviorListener l = RongIM.getInstance().getConversationListBehaviorListener();
        if (l == null || !l.onConversationClick(context, view, c)) {
            RongIM.getInstance().startConversation(context, c.getConversationType(), c.getConversationTargetId(), c.getUIConversationTitle());
        }
    }

    /** {name, portrait} of the other party or the group, the id when not known. */
    private String[] titleOf(Conversation c) {
        String id = c.getTargetId();
        if (c.getConversationType() == Conversation.ConversationType.PRIVATE) {
            Message latest = c.getLatestMessage();
            UserInfo u = RongIM.getInstance().getUserInfo(id, id.equals(latest.getSenderUserId()) ? latest.getContent() : null);
            if (u != null) return new String[]{u.getName(), u.getPortraitUri() == null ? null : u.getPortraitUri().toString()};
        } else {
            Group g = RongIM.getInstance().getGroupInfo(id);
            if (g != null) return new String[]{g.getName(), g.getPortraitUri() == null ? null : g.getPortraitUri().toString()};
        }
        return new String[]{id, null};
    }

    private Map<Conversation.ConversationType, Boolean> shownTypes() {
        Map<Conversation.ConversationType, Boolean> shown = new HashMap<>();
        for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
            String v = uri == null ? null : uri.getQueryParameter(t.getName());
            if (v != null) shown.put(t, Boolean.parseBoolean(v));
        }
        if (shown.isEmpty()) {
            for (Conversation.ConversationType t : Conversation.ConversationType.values()) shown.put(t, false);
        }
        return shown;
    }
}
