/*
 * Builds an intent for the system location source settings page and sets request code 1; the URL
 * and push flag are ignored.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class JumpTosystemSettings extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context context, String url, boolean isPush) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        setRequestCode(1);
        return intent;
    }
}
