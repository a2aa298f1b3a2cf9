/*
 * Callback contract with forward and back events, each carrying a boolean.
 */
package com.brarevio.loginpersonal.ui.login.hminterface;

public interface OnForwardORBack {
    void OnForward(boolean property);

    void OnBack(boolean property);
}
