/*
 * Opens the main screen with extras ToMain 2 and ToChild 0 without setting the login flag;
 * CLEAR_TOP closes screens above an existing main screen.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.welvaza.client.ui.home.MainActivity;

public class JumpTopersonal extends JumpJellyBeanVo{
    @Override
    protected Intent jump(Context context, String url, boolean isPush) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("ToMain", 2);
        intent.putExtra("ToChild", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
