/*
 * Maps a jump URL to the coupon list screen after setting the login flag, and copies the URL's
 * navigationType parameter into the inherited isReplace field.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brarevio.coupon.CouponListActivity;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.HashMap;

public class JumpTocouponList extends JumpJellyBeanVo{
    @Override
    protected Intent jump(final Context context, final String url, boolean isPush) {
        setLogin(true);
        HashMap<String, String> map = JBInterceptor.getInstance().getUrlParameter(url);
        // An absent parameter leaves isReplace as it is; any value other than "replace" sets it
        // false.
        if (map != null && map.containsKey("navigationType")) {
            isReplace = TextUtils.equals(map.get("navigationType"), "replace");
        }
        return new Intent(context, CouponListActivity.class);
    }
}
