/*
 * Adds a camera button to the chat input's extension bar. When the button is tapped and the
 * permission check passes, it records which conversation is open and launches the SDK's
 * picture-taking screen. The image URI that comes back is then sent as an image message to that
 * recorded conversation. onClick must therefore run before onActivityResult, because the send
 * target is read from the fields that onClick fills in.
 */
package com.brarevio.chat.provider;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.brarevio.chat.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imkit.widget.provider.TakingPicturesActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * 自定拍照
 */
public class CameraPlugin implements IPluginModule {
    /**
     * Written in onClick and read in onActivityResult. Both stay null until the first click; a
     * null type then falls back to a private conversation.
     */
    Conversation.ConversationType conversationType;
    String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.actionbar_camera_icon);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(io.rong.imkit.R.string.rc_plugin_camera);
    }

    @Override
    public void onClick(Fragment currentFragment, final RongExtension extension) {
        // The camera screen opens only when this check returns true; otherwise no conversation is
        // recorded and nothing is launched.
        if (PermissionCheckUtil.requestPermissions(currentFragment, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
            conversationType = extension.getConversationType();
            targetId = extension.getTargetId();
            Intent intent = new Intent(currentFragment.getActivity(), TakingPicturesActivity.class);
            // Request code 24 and this instance are handed to the extension, which routes the
            // capture result back to this plugin's onActivityResult.
            extension.startActivityForPluginResult(intent, 24, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled capture, a missing Intent or a result without a data URI sends nothing; only
        // the trailing log line runs.
        if (resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
            // The one captured URI is passed for both image arguments of the message.
            ImageMessage content = ImageMessage.obtain(intent.getData(), intent.getData());
            Conversation.ConversationType type = conversationType != null
                    ? conversationType : Conversation.ConversationType.PRIVATE;
            // Every callback below only logs or does nothing, so send failures are not shown to
            // the user.
            RongIM.getInstance().sendImageMessage(type, targetId, content, null, null, new RongIMClient.SendImageMessageCallback() {

                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode e) {
                    Log.d("", "onError: ");
                }

                @Override
                public void onSuccess(Message message) {
                    Log.d("", "onSuccess: ");
                }

                @Override
                public void onProgress(Message message, int i) {

                }
            });
        }
        Log.d("", "onActivityResult: ");
    }
}
