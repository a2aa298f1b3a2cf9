/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which isn't served here and whose server can't
 * be had. MessageStore: the messages of every user of this device in one SQLite table. A private
 * message is one row seen by both its sender and its recipient; unread and delivered flags belong
 * to the recipient. Other conversation types are shown to users who have written in them.
 */
package io.rong.imlib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MessageStore extends SQLiteOpenHelper {
    private static final String PRIVATE = Conversation.ConversationType.PRIVATE.name();

    MessageStore(Context context) {
        super(context, "rong_stand_in.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT NOT NULL,"
                + " sender TEXT NOT NULL, target TEXT NOT NULL, content_class TEXT NOT NULL, content TEXT,"
                + " user_name TEXT, user_portrait TEXT, sent_time INTEGER, read INTEGER DEFAULT 0,"
                + " delivered INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    void insert(Message m) {
        ContentValues v = new ContentValues();
        v.put("type", m.getConversationType().name());
        v.put("sender", m.getSenderUserId());
        v.put("target", m.getTargetId());
        v.put("content_class", m.getContent().getClass().getName());
        v.put("content", new String(m.getContent().encode(), StandardCharsets.UTF_8));
        UserInfo u = m.getContent().getUserInfo();
        if (u != null) {
            v.put("user_name", u.getName());
            v.put("user_portrait", u.getPortraitUri() == null ? null : u.getPortraitUri().toString());
        }
        v.put("sent_time", m.getSentTime());
        // The sender has read their own message; a message to oneself is delivered already.
        boolean toSelf = m.getSenderUserId().equals(m.getTargetId());
        v.put("read", m.getConversationType() == Conversation.ConversationType.PRIVATE && !toSelf ? 0 : 1);
        v.put("delivered", toSelf ? 1 : 0);
        m.setMessageId((int) getWritableDatabase().insertOrThrow("messages", null, v));
    }

    List<Conversation> conversations(String me) {
        Map<String, Message> latest = new LinkedHashMap<>();
        Map<String, Integer> unread = new LinkedHashMap<>();
        for (Message m : query(me, "sender = ? OR (type = ? AND target = ?)", me, PRIVATE, me)) {
            String key = m.getConversationType().name() + ":" + m.getTargetId();
            latest.put(key, m);
            int add = m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.isRead() ? 1 : 0;
            unread.put(key, (unread.containsKey(key) ? unread.get(key) : 0) + add);
        }
        List<Conversation> out = new ArrayList<>();
        for (Map.Entry<String, Message> e : latest.entrySet()) {
            Message m = e.getValue();
            out.add(new Conversation(m.getConversationType(), m.getTargetId(), m, unread.get(e.getKey())));
        }
        Collections.sort(out, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Integer.compare(b.getLatestMessage().getMessageId(), a.getLatestMessage().getMessageId());
            }
        });
        return out;
    }

    List<Message> messages(String me, Conversation.ConversationType type, String other) {
        if (type == Conversation.ConversationType.PRIVATE) {
            return query(me, "type = ? AND ((sender = ? AND target = ?) OR (sender = ? AND target = ?))",
                    PRIVATE, me, other, other, me);
        }
        return query(me, "type = ? AND target = ?", type.name(), other);
    }

    int markRead(String me, Conversation.ConversationType type, String other) {
        if (type != Conversation.ConversationType.PRIVATE) return 0;
        ContentValues v = new ContentValues();
        v.put("read", 1);
        return getWritableDatabase().update("messages", v, "type = ? AND sender = ? AND target = ? AND read = 0",
                new String[]{PRIVATE, other, me});
    }

    /** The private messages to me not yet handed over, marked as handed over now. */
    List<Message> takeUndelivered(String me) {
        List<Message> list = query(me, "type = ? AND target = ? AND sender <> ? AND delivered = 0", PRIVATE, me, me);
        ContentValues v = new ContentValues();
        v.put("delivered", 1);
        getWritableDatabase().update("messages", v, "type = ? AND target = ? AND sender <> ? AND delivered = 0",
                new String[]{PRIVATE, me, me});
        return list;
    }

    /** Rows in id order, as messages seen by me. */
    private List<Message> query(String me, String where, String... args) {
        List<Message> out = new ArrayList<>();
        Cursor c = getReadableDatabase().query("messages", null, where, args, null, null, "_id");
        try {
            while (c.moveToNext()) {
                Message m = read(c, me);
                if (m != null) out.add(m);
            }
        } finally {
            c.close();
        }
        return out;
    }

    private static Message read(Cursor c, String me) {
        MessageContent content;
        try {
            content = (MessageContent) Class.forName(c.getString(c.getColumnIndexOrThrow("content_class")))
                    .getConstructor(byte[].class)
                    .newInstance((Object) c.getString(c.getColumnIndexOrThrow("content")).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
        Message m = new Message();
        m.setMessageId(c.getInt(c.getColumnIndexOrThrow("_id")));
        m.setConversationType(Conversation.ConversationType.valueOf(c.getString(c.getColumnIndexOrThrow("type"))));
        String sender = c.getString(c.getColumnIndexOrThrow("sender"));
        String target = c.getString(c.getColumnIndexOrThrow("target"));
        boolean mine = sender.equals(me);
        m.setSenderUserId(sender);
        // A received private message belongs to the conversation with its sender.
        m.setTargetId(!mine && m.getConversationType() == Conversation.ConversationType.PRIVATE ? sender : target);
        m.setMessageDirection(mine ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        m.setSentTime(c.getLong(c.getColumnIndexOrThrow("sent_time")));
        m.setRead(c.getInt(c.getColumnIndexOrThrow("read")) != 0);
        String name = c.getString(c.getColumnIndexOrThrow("user_name"));
        if (!TextUtils.isEmpty(name)) {
            String portrait = c.getString(c.getColumnIndexOrThrow("user_portrait"));
            content.setUserInfo(new UserInfo(sender, name, portrait == null ? null : Uri.parse(portrait)));
        }
        m.setContent(content);
        return m;
    }
}
