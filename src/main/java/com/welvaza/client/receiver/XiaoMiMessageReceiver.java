/*
 * Handles Mi Push callbacks and keeps the latest registration id, topic, alias, account and
 * accept-time window in instance fields. A clicked notification's url is read from its JSON
 * content, or from the extras if the content isn't JSON, and handed to JBInterceptor. An arriving
 * notification calls NoticeServer.push(-1). A registration result is sent as message 2054, with
 * the id, to the application's handler when one exists. XiaoMiHandler acts on that code by saving
 * the id and, when the push switch allows, binding it through UserManager.
 */
package com.welvaza.client.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.lanlarex.businessbase.utils.NoticeServer;
import cn.lanlarex.www.utils.SPUtils;

import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.welvaza.client.LanlaRexApp;
import com.lanlarex.jbInterceptor.JBInterceptor;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaoMiMessageReceiver extends PushMessageReceiver {
    private static final String TAG = "XiaoMiMessageReceiver";
    private String mRegId;
    private String mTopic;
    private String mAlias;
    private String mAccount;
    private String mStartTime;
    private String mEndTime;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private long mResultCode = -1;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.v(TAG, "onReceivePassThroughMessage is called. " + message.toString());
        // Topic wins over alias, so a message with both updates only mTopic.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }

        // Starts empty so the fallback path still has a value when the extras hold no url.
        String uri = "";
        try {
            // Throws JSONException when the content isn't a JSON object, which moves control to
            // the extras fallback.
            JSONObject object = new JSONObject(message.getContent());
            // optString gives "" for a missing key, so content without a url skips the
            // interceptor.
            uri = object.optString("url");
            if (!TextUtils.isEmpty(uri)) {
                JBInterceptor.getInstance().interceptUri(context, uri, 5, true);
            }
        } catch (JSONException e) {
            // getExtra is a String-to-String map, so the url comes out as text without parsing.
            if (message.getExtra().containsKey("url")) {
                uri = message.getExtra().get("url");
            }
            // Unlike the JSON path, this call runs even when uri is still "", because it has no
            // empty check.
            JBInterceptor.getInstance().interceptUri(context, uri, 5, true);
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.v(TAG, "onNotificationMessageArrived is called. " + message.toString());
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        NoticeServer.getInstance().push(-1);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.v(TAG, "onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Arguments may be null or shorter than two, in which case the missing cmdArg values stay
        // null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Each command changes its field only when the result code is 0; any other code leaves
            // the earlier value.
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0) {
                mAccount = cmdArg1;
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0) {
                mAccount = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            // nothing is tracked when a topic is unsubscribed
        } else if ("accept-time".equals(command)) {
            // accept-time carries the window's start in the first argument and its end in the
            // second.
            if (message.getResultCode() == 0) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.v(TAG, "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
                Log.d("Regist", " 注册id=  " + mRegId);
            }
        }
        // obtain reuses a pooled Message instead of allocating a new one.
        Message m = Message.obtain();
        // The id is sent even when registration didn't return 0, carrying whatever this instance
        // held before, which is null on a fresh one.
        m.obj = mRegId;
        // Must equal the code that XiaoMiHandler.handleMessage checks, or the id is never saved.
        m.what = 2054;
        // Null under another Application (a module's own start), which binds no push id.
        if (LanlaRexApp.getHandler() != null) {
            LanlaRexApp.getHandler().sendMessage(m);
        }
    }

    /**
     * Builds a new formatter on each call because SimpleDateFormat is not thread-safe; "hh" is a
     * 12-hour clock with no AM/PM marker, so 01:05 and 13:05 print the same.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getSimpleDate() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
        return format.format(new Date());
    }

    /**
     * Keeps the Context it was built with for the SPUtils and UserManager calls, and processes
     * messages on the Looper of the thread that created it.
     */
    public static class XiaoMiHandler extends Handler {
        private Context context;

        public XiaoMiHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            // Other message codes are ignored.
            if (msg.what == 2054) {
                String mRegId = (String) msg.obj;
                // Saves the id even when it is null.
                SPUtils.put(context, "USER_INFO_XIAOMI_TOKEN", "USER_INFO_XIAOMI_TOKEN", mRegId);
                // Passes true as the default, so binding happens unless the switch has been stored
                // as false.
                if ((boolean) SPUtils.get(context, "USER_INFO", "USER_INFO_PUSH_DYNAMICS", true)){//判断推送开关
                    UserManager.getInstance().SNSBinding(context);
                }
            }
        }
    }
}
