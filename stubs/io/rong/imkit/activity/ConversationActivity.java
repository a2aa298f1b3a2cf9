/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit), which isn't served here and whose server
 * can't be had. ConversationActivity: the screen RongIM.startPrivateChat opens (extras:
 * conversation type name, target id, title).
 */
package io.rong.imkit.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

public class ConversationActivity extends FragmentActivity {
    public static final String EXTRA_TYPE = "conversationType";
    public static final String EXTRA_TARGET_ID = "targetId";
    public static final String EXTRA_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) setTitle(title);
        if (savedInstanceState == null) {
            // Type and target come from extras; the kit's screen reads them from the intent's data
            // URI.
            String type = getIntent().getStringExtra(EXTRA_TYPE);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ConversationFragment.newInstance(
                            type == null ? Conversation.ConversationType.PRIVATE : Conversation.ConversationType.valueOf(type),
                            getIntent().getStringExtra(EXTRA_TARGET_ID), title))
                    .commit();
        }
    }
}
