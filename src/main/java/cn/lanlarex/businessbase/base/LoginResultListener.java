/*
 * Single-method callback; loginResultListener takes no arguments and returns nothing.
 */
package cn.lanlarex.businessbase.base;

public interface LoginResultListener {
    void loginResultListener();
}
