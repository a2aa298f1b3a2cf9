/*
 * Declares one no-argument callback, popDismiss, for implementers to provide.
 */
package cn.lanlarex.lease;

public interface LongRentDeskPopDisInterface {
    void popDismiss();
}
