/*
 * Declares one no-argument callback, onFeedTop, that returns nothing.
 */
package com.brarevio.sociality.viewMode;

public interface GroupMainInterface {

    void onFeedTop();
}
