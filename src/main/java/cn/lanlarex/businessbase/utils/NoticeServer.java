package cn.lanlarex.businessbase.utils;

import java.util.Observable;

/**
 * Tells observers that a notice arrived; the count passed to push (-1 = unknown, reload it) is the
 * notification argument.
 */
public class NoticeServer extends Observable {

    private static final NoticeServer INSTANCE = new NoticeServer();

    private NoticeServer() {
    }

    public static NoticeServer getInstance() {
        return INSTANCE;
    }

    public void push(int count) {
        // notifyObservers does nothing unless setChanged was called first, so every push reaches
        // observers.
        setChanged();
        notifyObservers(count);
    }
}
