/*
 * Callback run once the privacy terms are accepted, now or earlier.
 */
package com.welvaza.client.ui.policy;

public interface OnPrivacyAccessListener {
    void onAccess();
}
