package com.brarevio.loginpersonal.ui.personal.secret;

import android.app.Activity;
import android.widget.Toast;

import cn.lanlarex.www.utils.SPUtils;

import com.brarevio.loginpersonal.ui.login.constant.FileConstant;

/**
 * Commands of the hidden settings dialog (twenty taps on the settings title). Each known command
 * flips a developer switch kept in the environment preferences, which clearing the cache resets:
 * "env" shows the server environment switcher, "log" shows the request log.
 */
public class MMTools {

    public static void excute(Activity activity, String command) {
        String key;
        // Commands match ignoring case and surrounding spaces, so " LOG " works.
        if ("env".equalsIgnoreCase(command.trim())) {
            key = FileConstant.ENVIRONMENT_SHOW;
        } else if ("log".equalsIgnoreCase(command.trim())) {
            key = FileConstant.LOG_SHOW;
        } else {
            Toast.makeText(activity, "Unknown command", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each run flips the stored switch; an unset switch reads as false, so the first run turns
        // it on.
        boolean on = !(boolean) SPUtils.get(activity, FileConstant.ENVIRONMENT_FILENAME, key, false);
        SPUtils.put(activity, FileConstant.ENVIRONMENT_FILENAME, key, on);
        Toast.makeText(activity, key + (on ? " on" : " off"), Toast.LENGTH_SHORT).show();
    }
}
