/*
 * Stand-in for the old WeChat SDK (not served here): the base of requests sent to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
