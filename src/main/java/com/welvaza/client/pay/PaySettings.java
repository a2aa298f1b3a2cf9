package com.welvaza.client.pay;

/**
 * App-wide pay switches, set once at start before any pay way is read: with Ping++ in use, Alipay
 * is paid as pay way 7 (Ping++) instead of 1.
 */
public class PaySettings {

    private static final PaySettings sInstance = new PaySettings();

    /**
     * Defaults to false, so Alipay goes through pay way 1 until setUsePingpp(true) is called.
     */
    private boolean mUsePingpp;

    public static PaySettings getIntstance() {
        return sInstance;
    }

    public boolean isUsePingpp() {
        return mUsePingpp;
    }

    public void setUsePingpp(boolean usePingpp) {
        mUsePingpp = usePingpp;
    }
}
