/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served here): a music clip to share.
 */
package com.sina.weibo.sdk.api;

public class MusicObject extends BaseMediaObject {
    public String dataUrl;
    public String dataHdUrl;
    public int duration;
    public String defaultText;
}
