/*
 * Serves as a test host screen for the sociality module. It sets up the instant-messaging helpers
 * and the feed post queue, and shows a username and password form while logged out. Button taps
 * swap the feed, group list or sociality fragment into one container. Login goes through
 * LoginTools with this activity as the callback. On success, or at start when already logged in,
 * it broadcasts a connect request to the message receiver and hides the form.
 */
package com.brarevio.sociality.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanlarex.businessbase.base.BaseActivity;

import com.brarevio.chat.IMKitHelp;
import com.brarevio.chat.IMKitProvider;
import com.brarevio.chat.listener.DebugConversationOnReceiveUnreadCountChangedListener;
import com.brarevio.chat.receiver.NoticeBroadCastReceiver;
import com.brarevio.sociality.R;
import com.brarevio.sociality.SocialityFragment;
import com.brarevio.sociality.feed.FeedListFragment;
import com.brarevio.sociality.feed.utils.FeedPoster;
import com.brarevio.sociality.group.fragment.GroupListFragment;

public class DebugMainActivity extends BaseActivity implements LoginTools.LoginResultCallBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_debug_main);

        // Both action names are built from this app's package name, and they must be set before
        // doRong sends the connect broadcast, which uses the connect action.
        NoticeBroadCastReceiver.onRequestConnAction = String.format(NoticeBroadCastReceiver.onRequestConnActionFormat, getPackageName());
        NoticeBroadCastReceiver.onRequestLoginAction = String.format(NoticeBroadCastReceiver.onRequestLoginActionFormat, getPackageName());

        /**初始化融云扩展*/
        IMKitHelp.init(getApplicationContext());

        IMKitProvider.init(this);
        IMKitProvider.init(this).initUnreadMessage(new DebugConversationOnReceiveUnreadCountChangedListener(this, (TextView) findViewById(R.id
                .rc_unread_message)));

        // The feed page registers with the post queue, which must be set up first (as MainActivity does).
        FeedPoster.getInstance().init(this);

        // When already logged in, the user center is fetched again to refresh the saved user data,
        // and the connect request is sent at once without waiting for that reply.
        if (checkLogin()) {
            findViewById(R.id.layout_login).setVisibility(View.GONE);
            LoginTools.ucenter(this, this);
            doRong();
        } else {
            findViewById(R.id.layout_login).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button replaces the fragment in fragment_content with a new instance,
                // without adding to the back stack.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, new FeedListFragment()).commit();
            }
        });
        findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, new GroupListFragment()).commit();
            }
        });
        
        findViewById(R.id.btn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, new SocialityFragment()).commit();
            }
        });
        
    }

    private void login() {
        // Field contents are passed as typed; the empty checks and their toasts happen in
        // LoginTools.
        LoginTools.login(this, ((EditText) findViewById(R.id.username)).getText().toString(), ((EditText) findViewById(R.id.password))
                .getText().toString(), this);
    }

    /**连接融云*/
    private void doRong() {
        Intent mConnectIntent = new Intent();
        // setPackage limits delivery of the broadcast to receivers in this app.
        mConnectIntent.setPackage(getPackageName());
        mConnectIntent.setAction(NoticeBroadCastReceiver.onRequestConnAction);
        sendBroadcast(mConnectIntent);
    }

    @Override
    public void onLoginSuccess() {

        // Connects first, then confirms with a toast and hides the login form.
        doRong();
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();

        findViewById(R.id.layout_login).setVisibility(View.GONE);

    }

    @Override
    public void onLoginFail() {
        // Shows the form again so the user can retry.
        findViewById(R.id.layout_login).setVisibility(View.VISIBLE);
    }
}
