/*
 * Debug entry screen for the chat module. On creation it shows or hides the login form from the
 * stored login state, fills the broadcast action names with this package name, initialises the IM
 * helpers and binds an unread-count view. Buttons then log in, open a private chat, request an IM
 * connection by broadcast, or open the conversation list. LoginTools reports login results back
 * through onLoginSuccess and onLoginFail.
 */
package com.brarevio.chat.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanlarex.businessbase.base.BaseActivity;

import com.brarevio.chat.IMKitHelp;
import com.brarevio.chat.IMKitProvider;
import com.brarevio.chat.R;
import com.brarevio.chat.listener.DebugConversationOnReceiveUnreadCountChangedListener;
import com.brarevio.chat.receiver.NoticeBroadCastReceiver;
import com.brarevio.sociality.debug.LoginTools;

import io.rong.imkit.RongIM;

public class DebugMainActivity extends BaseActivity implements LoginTools.LoginResultCallBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_debug_main);

        if (checkLogin()) {
            findViewById(R.id.layout_login).setVisibility(View.GONE);
            // The user is already logged in, so the form stays hidden and LoginTools.ucenter is
            // called with this activity as the result callback.
            LoginTools.ucenter(this, this);

        } else {
            findViewById(R.id.layout_login).setVisibility(View.VISIBLE);
        }

        // These action names must be filled in before doRong runs, since its broadcast uses
        // onRequestConnAction.
        NoticeBroadCastReceiver.onRequestConnAction = String.format(NoticeBroadCastReceiver.onRequestConnActionFormat, getPackageName());
        NoticeBroadCastReceiver.onRequestLoginAction = String.format(NoticeBroadCastReceiver.onRequestLoginActionFormat, getPackageName());


        IMKitHelp.init(this.getApplicationContext());

        IMKitProvider.init(this);


        // The listener is given the rc_unread_message text view, so unread-count changes can be
        // shown there.
        IMKitProvider.init(this).initUnreadMessage(new DebugConversationOnReceiveUnreadCountChangedListener(this, (TextView) findViewById(R.id.rc_unread_message)));



        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens a private conversation with a fixed user id and display name.
                RongIM.getInstance().startPrivateChat(DebugMainActivity.this, "11115", "张三");

            }
        });


        findViewById(R.id.demandboard_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks, by broadcast, for the IM connection action handled under
                // NoticeBroadCastReceiver's name.
                doRong();
            }
        });

        findViewById(R.id.chat_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.getInstance().startConversationList(DebugMainActivity.this, null);
            }
        });
    }

    private void login() {
        EditText username = (EditText) findViewById(R.id.username);
        EditText password = (EditText) findViewById(R.id.password);

        // Username and password are sent as typed; results come back through onLoginSuccess or
        // onLoginFail.
        LoginTools.login(this, username.getText().toString(), password.getText().toString(), this);
    }

    @Override
    public void onLoginSuccess() {
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
        findViewById(R.id.layout_login).setVisibility(View.GONE);
    }

    @Override
    public void onLoginFail() {
        findViewById(R.id.layout_login).setVisibility(View.VISIBLE);
    }

    private void doRong() {
        Intent intent = new Intent();
        // Restricting the intent to this package keeps the broadcast inside the app.
        intent.setPackage(getPackageName());
        intent.setAction(NoticeBroadCastReceiver.onRequestConnAction);
        sendBroadcast(intent);
    }
}
