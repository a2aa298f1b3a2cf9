/*
 * Contract with one method, getBottom, reporting an int bottom value.
 */
package com.brarevio.loginpersonal.ui.login.hminterface;

public interface IKeyboardAppear {
    int getBottom();
}
