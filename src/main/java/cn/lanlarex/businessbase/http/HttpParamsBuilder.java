package cn.lanlarex.businessbase.http;

import android.content.Context;
import android.text.TextUtils;

import cn.lanlarex.businessbase.base.ApplicationConfig;
import cn.lanlarex.businessbase.language.LanguageUtil;
import cn.lanlarex.www.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters every request carries, the same ones web page links get: source=app, channel=3
 * (Android), the app version with "_" for "." and the language.
 */
public class HttpParamsBuilder {

    /**
     * A new HashMap on every call, so callers may add to it (some cast it to HashMap).
     */
    public static Map<String, String> defaultParams() {
        Map<String, String> params = new HashMap<>();
        params.put("source", "app");
        params.put("channel", "3");
        Context context = ApplicationConfig.getInstance().getContext();
        // Before ApplicationConfig has a context only source and channel are sent. Version and
        // lang are then left out.
        if (context != null) {
            String version = AppUtils.getVersionName(context);
            // Example: "2.3.1" is sent as "2_3_1". An empty version name is not sent at all.
            if (!TextUtils.isEmpty(version)) params.put("version", version.replace(".", "_"));
            params.put("lang", LanguageUtil.getCustomLocaleString(context));
        }
        return params;
    }
}
