/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which isn't served here and whose server can't
 * be had. ContactNotificationMessage: a contact notice (a friend request and the like) with its
 * text.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class ContactNotificationMessage extends MessageContent {
    private String message;

    public ContactNotificationMessage(byte[] data) {
        try {
            message = new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("message");
        } catch (JSONException e) {
            message = "";
        }
    }

    public String getMessage() {
        return message;
    }

    @Override
    public byte[] encode() {
        try {
            return new JSONObject().put("message", message).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getSummary() {
        return message;
    }
}
