package com.brarevio.sociality.chat;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlarex.jbInterceptor.JBInterceptor;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.R;
import com.welvaza.client.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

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

/** A private chat through the app's conversation route and its square's chat list. */
@RunWith(AppTestRunner.class)
public class ChatJobsTest {

    private static EditText input(android.view.View v) {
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
        JBInterceptor.getInstance().interceptUri(home, "lanlarex://conversation?targetUserId=10003&title=Community%20Desk");
        Intent open = shadowOf(home).getNextStartedActivity();
        assertNotNull("the conversation route opened nothing", open);
        assertEquals(ConversationActivity.class.getName(), open.getComponent().getClassName());
        ConversationActivity chat = start(ConversationActivity.class, open);
        String text = unique("Is the meeting room free");
        input(chat.getWindow().getDecorView()).setText(text);
        assertTrue(find(chat, "Send").performClick());
        AppTestRunner.settle(1000);
        layout(chat);
        assertNotNull("the sent message is not shown", find(chat, text));

        home = square("Messages");
        TextView row = find(home.getWindow().getDecorView(), text, true);
        assertNotNull("the conversation is not listed", row);
    }
}
