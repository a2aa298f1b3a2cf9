package cn.lanlarex.businessbase.utils;

import java.util.Observable;

/**
 * Tells observers that the login state changed; the status (1 = logged in) is passed as the
 * notification argument.
 */
public class LoginServer extends Observable {

    private static final LoginServer INSTANCE = new LoginServer();

    private LoginServer() {
    }

    public static LoginServer getInstance() {
        return INSTANCE;
    }

    public void status(int status) {
        // notifyObservers does nothing unless setChanged was called first, so every status call
        // reaches observers.
        setChanged();
        notifyObservers(status);
    }
}
