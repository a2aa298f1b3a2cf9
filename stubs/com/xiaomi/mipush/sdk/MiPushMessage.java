/*
 * Stand-in for the Xiaomi push SDK's MiPushMessage (the SDK isn't served here): a pushed message as
 * the receiver reads it. Serializable, as the push service hands it to the receiver in an intent.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private String messageId;
    private String content;
    private String topic;
    private String alias;
    private int passThrough;
    private boolean arrived;
    private HashMap<String, String> extra = new HashMap<>();

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /** 1 = a pass-through message (handed to the app, no notification shown), 0 = a notification. */
    public int getPassThrough() {
        return passThrough;
    }

    public void setPassThrough(int passThrough) {
        this.passThrough = passThrough;
    }

    /** True when the notification has just arrived (shown), false when the user tapped it. */
    public boolean isArrivedMessage() {
        return arrived;
    }

    public void setArrivedMessage(boolean arrived) {
        this.arrived = arrived;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra == null ? new HashMap<String, String>() : new HashMap<>(extra);
    }

    @Override
    public String toString() {
        return "MiPushMessage{messageId=" + messageId + ", passThrough=" + passThrough + ", arrived=" + arrived
                + ", alias=" + alias + ", topic=" + topic + ", content=" + content + ", extra=" + extra + "}";
    }
}
