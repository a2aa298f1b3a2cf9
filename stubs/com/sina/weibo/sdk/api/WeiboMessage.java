/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served here): a single-object Weibo message.
 */
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
