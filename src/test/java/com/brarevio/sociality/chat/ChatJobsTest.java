/*
 * Runs the private chat paths: a conversation is opened either through the app's URI interceptor
 * or through the message square's new chat button and user picker. A message is then sent and must
 * be found both in the chat and in the square's conversation list. input() finds the message box
 * by searching the conversation's view tree, and sendAndFindListed holds the send-and-check steps
 * that both chat tests share. A last test writes a friend into the notice database and reads it
 * back.
 */
package com.brarevio.sociality.chat;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarevio.chat.beans.Friend;
import com.brarevio.chat.db.DBManager;
import com.lanlarex.jbInterceptor.JBInterceptor;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.R;
import com.welvaza.client.social.FindAtUserListActivity;
import com.welvaza.client.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.rong.imkit.activity.ConversationActivity;

import static com.brarevio.sociality.SocialScreens.find;
import static com.brarevio.sociality.SocialScreens.layout;
import static com.brarevio.sociality.SocialScreens.login;
import static com.brarevio.sociality.SocialScreens.main;
import static com.brarevio.sociality.SocialScreens.square;
import static com.brarevio.sociality.SocialScreens.start;
import static com.brarevio.sociality.SocialScreens.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A private chat through the app's conversation route or "new chat", and its square's chat list. */
@RunWith(AppTestRunner.class)
public class ChatJobsTest {

    private static EditText input(android.view.View v) {
        // Searches the view tree depth-first in child order and returns the first EditText found.
        // A tree with none gives null, and the setText call below would then throw.
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText found = input(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPrivateMessageIsSentAndListedInTheConversations() {
        login("13800000000");
        MainActivity home = main();
        // The URI names target user 10003 and a title; the started ConversationActivity is then
        // read as the next started intent.
        JBInterceptor.getInstance().interceptUri(home, "lanlarex://conversation?targetUserId=10003&title=Community%20Desk");
        Intent open = shadowOf(home).getNextStartedActivity();
        assertNotNull("the conversation route opened nothing", open);
        assertEquals(ConversationActivity.class.getName(), open.getComponent().getClassName());
        sendAndFindListed(start(ConversationActivity.class, open), "Is the meeting room free");
    }

    /** Sends a message in the chat; it shows there and its conversation in the square's chat list. */
    private static void sendAndFindListed(ConversationActivity chat, String base) {
        // The text from unique(base) is what both lookups below search for, in the chat and in the
        // conversation list.
        String text = unique(base);
        input(chat.getWindow().getDecorView()).setText(text);
        // performClick returns true only when the view has a click listener, so this also checks
        // that the Send view is wired up.
        assertTrue(find(chat, "Send").performClick());
        AppTestRunner.settle(1000);
        // The chat is settled and laid out before the new message is searched for in its views.
        layout(chat);
        assertNotNull("the sent message is not shown", find(chat, text));

        MainActivity home = square("Messages");
        // The conversation row is found by the same unique text, inside the square's window.
        TextView row = find(home.getWindow().getDecorView(), text, true);
        assertNotNull("the conversation is not listed", row);
    }

    @Test
    public void newChatOpensThePrivateChatWithThePickedUser() {
        login("13800000000");
        MainActivity home = square("Messages");
        assertTrue(home.findViewById(R.id.uchat_float_button).performClick());
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertNotNull("new chat opened no picker", pick);
        assertEquals(FindAtUserListActivity.class.getName(), pick.getComponent().getClassName());
        FindAtUserListActivity picker = start(FindAtUserListActivity.class, pick);
        View user = find(picker, "Community Desk");
        assertNotNull("the followed user is not offered", user);
        // Climbs from the matched text to its nearest clickable ancestor, the row that takes the
        // tap; if no ancestor is clickable, the cast or the next call fails.
        while (!user.isClickable()) {
            user = (View) user.getParent();
        }
        assertTrue(user.performClick());
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertNotNull("the pick opened no chat", open);
        assertEquals(ConversationActivity.class.getName(), open.getComponent().getClassName());
        // The picked user's id reaches the chat through EXTRA_TARGET_ID, and it is the same 10003
        // that the route test opens.
        assertEquals("10003", open.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
        sendAndFindListed(start(ConversationActivity.class, open), "Shall we talk");
    }

    @Test
    public void friendsStoredInTheNoticeDatabaseAreReadBack() {
        DBManager friends = new DBManager(RuntimeEnvironment.getApplication());
        Friend friend = new Friend();
        friend.userId = "10002";
        friend.userName = "Han Meimei";
        friend.portraitUri = "";
        // Adds one Friend with an empty portrait and reads every row back; the new friend is
        // expected last in the query result.
        friends.add(java.util.Collections.singletonList(friend));
        List<Friend> read = friends.query();
        assertEquals("Han Meimei", read.get(read.size() - 1).userName);
    }
}
