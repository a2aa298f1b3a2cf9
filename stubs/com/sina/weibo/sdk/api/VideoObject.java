/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served here): a video clip to share.
 */
package com.sina.weibo.sdk.api;

public class VideoObject extends BaseMediaObject {
    public String dataUrl;
    public String dataHdUrl;
    public int duration;
    public String defaultText;
}
