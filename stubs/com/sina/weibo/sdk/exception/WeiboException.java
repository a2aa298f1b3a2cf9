/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served here): a failure reported by Weibo.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
