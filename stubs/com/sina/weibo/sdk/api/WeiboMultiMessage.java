/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served here): a Weibo message of text plus one media object.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public BaseMediaObject mediaObject;
}
