/*
 * Callback pair: a boolean onPrepare check and a void onUpdate action.
 */
package cn.lanlarex.lease.widget;

public interface LongRentUpdateListener {

    boolean onPrepare();

    void onUpdate();
}
