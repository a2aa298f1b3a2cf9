/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit), which isn't served here and whose server
 * can't be had. ConversationListAdapter: the rows of the conversation list (portrait
 * initial, title, last message, time, unread count).
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UIConversation> items = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<UIConversation> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder h = convertView == null ? new Holder(context) : (Holder) convertView.getTag();
        final UIConversation c = getItem(position);
        String title = c.getUIConversationTitle() == null ? "" : c.getUIConversationTitle();
        h.portrait.setText(title.isEmpty() ? "?" : title.substring(0, 1));
        h.title.setText(title);
        h.content.setText(c.getConversationContent());
        long time = c.getUIConversationTime();
        h.time.setText(DateUtils.formatSameDayTime(time, System.currentTimeMillis(), DateFormat.SHORT, DateFormat.SHORT));
        int unread = c.getUnReadMessageCount();
        h.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        h.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        h.portrait.setOnClickListener(c.isFolded() ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.ConversationListBehaviorListener l = RongIM.getInstance().getConversationListBehaviorListener();
                if (l != null) l.onConversationPortraitClick(v.getContext(), c.getConversationType(), c.getConversationTargetId());
            }
        });
        return h.row;
    }

    private static final class Holder {
        final LinearLayout row;
        final TextView portrait, title, content, time, unread;

        Holder(Context context) {
            float dp = context.getResources().getDisplayMetrics().density;
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding((int) (12 * dp), (int) (10 * dp), (int) (12 * dp), (int) (10 * dp));
            portrait = text(context, 18, Color.WHITE);
            portrait.setGravity(Gravity.CENTER);
            portrait.setBackgroundColor(Color.GRAY);
            row.addView(portrait, new LinearLayout.LayoutParams((int) (44 * dp), (int) (44 * dp)));
            LinearLayout middle = new LinearLayout(context);
            middle.setOrientation(LinearLayout.VERTICAL);
            middle.setPadding((int) (10 * dp), 0, (int) (10 * dp), 0);
            title = text(context, 16, Color.BLACK);
            content = text(context, 14, Color.GRAY);
            middle.addView(title);
            middle.addView(content);
            row.addView(middle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            LinearLayout right = new LinearLayout(context);
            right.setOrientation(LinearLayout.VERTICAL);
            right.setGravity(Gravity.END);
            time = text(context, 12, Color.GRAY);
            unread = text(context, 12, Color.WHITE);
            unread.setBackgroundColor(Color.RED);
            unread.setPadding((int) (5 * dp), 0, (int) (5 * dp), 0);
            right.addView(time);
            right.addView(unread);
            row.addView(right);
            row.setTag(this);
        }

        private static TextView text(Context context, int sp, int color) {
            TextView t = new TextView(context);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            t.setTextColor(color);
            t.setSingleLine(true);
            t.setEllipsize(TextUtils.TruncateAt.END);
            return t;
        }
    }
}
