/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served here): a web page to share.
 */
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
