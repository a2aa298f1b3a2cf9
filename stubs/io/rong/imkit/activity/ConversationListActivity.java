/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit), which isn't served here and whose server
 * can't be had. ConversationListActivity: the screen RongIM.startConversationList opens;
 * its data is the conversation list Uri.
 */
package io.rong.imkit.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import io.rong.imkit.fragment.ConversationListFragment;

public class ConversationListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ConversationListFragment f = new ConversationListFragment();
            Bundle args = new Bundle();
            args.putParcelable(ConversationListFragment.ARG_URI, getIntent().getData());
            f.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        }
    }
}
