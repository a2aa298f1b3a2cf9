/*
 * Routes URL strings to app screens or to system actions through one shared instance, which holds
 * the scheme and an optional custom hook object. interceptUri tries its stages in order: the
 * custom before hook, then a reflection lookup of a JumpVo class built from the URL path, then
 * tel: and mailto: handling, then handing foreign schemes to the system, then the request-code-0
 * check, and last the after hook. nativeImp builds the class name from the package name, with any
 * ".dev" suffix removed, plus ".jumpBeans.JumpTo" and the path with slashes turned into
 * underscores. getUrlParameter and putToIntent turn a query string into intent extras.
 */
package com.lanlarex.jbInterceptor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import cn.lanlarex.www.utils.LogUtils;
import cn.lanlarex.www.utils.StringUtils;

import com.google.i18n.phonenumbers.PhoneNumberMatch;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.lanlarex.jbInterceptor.beans.JumpVo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * description: 路由管理器
 */

public class JBInterceptor {

    private String TAG = JBInterceptor.class.getSimpleName();

    /**
     * volatile lets a thread that passes the unlocked null check see a fully built instance.
     */
    private static volatile JBInterceptor instance;

    /**
     * Holds only the scheme name, without "://"; getSchema and nativeImpWithSchema add the
     * separator.
     */
    private String schema = "lanlarex";

    private final String divider = "://";

    /**
     * When this is null, interceptUri skips both the before hook and the after hook.
     */
    private JBAbstractCustomInterceptor jbAbstractCustomInterceptor;


    private JBInterceptor() {}

    public static JBInterceptor getInstance() {
        // 只有第一次调用 是判断了一次是否为null
        // 之后不用判断 所以不会进入第一个if代码块 就不会每次进行加锁和释放锁了
        if (instance == null) {//single checked
            // 有了第一个 if语句，大部分情况下 这里 直接就是 instance
            // 如果第一次进入 instance没有实例化才加锁
            synchronized (JBInterceptor.class) {
                // 如果线程A,B同时走到第二个if
                // A执行了 instance 实例化了之后释放了锁，那么B就不能再次实例化
                if (instance == null) {
                    instance = new JBInterceptor();
                }
            }
        }
        return instance;
    }


    /**
     * A stage that reports true ends the chain with true. If no stage handles the URI and
     * requestCode is 0, the result is false and the after hook is not called. Otherwise the result
     * is the after hook's answer, or true when no hook is set. requestCode 2 sends any URI that
     * nativeImp did not handle to the dial path in systemLink.
     */
    public boolean interceptUri(Context context, String uri, int requestCode, boolean withBeforeHook) {
        // before stop
        if (jbAbstractCustomInterceptor != null)
            if (jbAbstractCustomInterceptor
                    .customInterceptor(context, uri, withBeforeHook)) return true;
        // jb stop
        if (nativeImp(context, uri, withBeforeHook, null, requestCode)) return true;
        // systemLink stop
        if (systemLink(context, uri, withBeforeHook, requestCode)) return true;

        // Any scheme other than http, https, lanlarex or ftp is handed to the system as ACTION_VIEW
        // and counts as handled even if no app opens it.
        if (isOtherApp(uri)) {
            toOtherApp(context, uri, requestCode);
            return true;
        }
        if (redirect(uri, requestCode)) return false;
        // after stop
        if (jbAbstractCustomInterceptor != null)
            return jbAbstractCustomInterceptor.afterInterceptor(context, uri, withBeforeHook);
        LogUtils.d("interceptUri(true)", uri);
        return true;
    }

    public boolean interceptUri(Activity activity, String uri, int requestCode) {
        return interceptUri(activity, uri, requestCode, false);
    }

    public boolean interceptUri(Activity activity, String uri) {
        // The default code 7 is neither 0 nor 2, so neither special case applies.
        return interceptUri(activity, uri, 7, false);
    }

    private boolean isOtherApp(String uri) {
        boolean isWeb = false;
        if (uri.startsWith("http://") || uri.startsWith("https://") || uri
                .startsWith("lanlarex://") || uri.startsWith("ftp://")) {
            isWeb = true;
        }
        if (uri.contains("://") && !isWeb) {
            return true;
        } else return false;
    }

    /**
     * Any exception from parsing or starting the activity is caught and ignored, so the caller
     * still treats the URI as handled.
     */
    private void toOtherApp(Context context, String uri, int requestCode) {
        try {
            Uri uri2 = Uri.parse(uri);
            Intent intent4 = new Intent(Intent.ACTION_VIEW, uri2);
            context.startActivity(intent4);
        } catch (Exception e) {
            return;
        }
    }

    private boolean redirect(String uri, int requestCode) {
        if (requestCode == 0) { // redirect
            LogUtils.d("interceptUri(false) " + requestCode, uri);
            return true;
        } else return false;
    }

    /**
     * These overloads pass no before hook, and all except the requestCode variants pass -1 as the
     * request code.
     */
    public boolean nativeImp(Context context, String url, Intent intent) {
        return nativeImp(context, url, false, intent, -1);
    }

    public boolean nativeImp(Context context, String url, Intent intent, int requestCode) {
        return nativeImp(context, url, false, intent, requestCode);
    }

    public boolean nativeImp(Context context, String url) {
        return nativeImp(context, url, false, null, -1);
    }

    public boolean nativeImpWithSchema(Context context, String url, Intent intent) {
        return nativeImp(context, TextUtils.concat(schema, divider, url).toString(), false, intent,
                -1);
    }

    public boolean nativeImpWithSchema(Context context, String url, Intent intent, int
            requestCode) {
        return nativeImp(context, TextUtils.concat(schema, divider, url).toString(), false, intent,
                requestCode);
    }

    public boolean nativeImpWithSchema(Context context, String url) {
        return nativeImp(context, TextUtils.concat(schema, divider, url).toString(), false, null,
                -1);
    }

    public boolean nativeImp(Context context, String url, boolean withBeforeHook, Intent intent,
                             int
            requestCode) {
        if (TextUtils.isEmpty(url)) return false;
        // A URL under any other scheme returns false here and falls through to the later stages of
        // interceptUri.
        if (!url.startsWith(getSchema())) return false;
        int end = url.length();
        // The path runs up to the first "?", or to the end of the URL when there is none.
        if (url.indexOf("?") != -1 && url.indexOf("?") < url.length()) {
            end = url.indexOf("?");
        }
        String className = url.substring(getSchema().length(), end).replace("/", "_");
        String name = context.getApplicationContext().getPackageName();
        StringBuilder name2 = new StringBuilder(name);
        // "com.example.app.dev" is cut to "com.example.app", so both package names look up the
        // same jump classes.
        if (name.endsWith(".dev")) {
            name = name2.substring(0, name2.length() - ".dev".length());
        }
        className = TextUtils.concat(name, ".jumpBeans", ".JumpTo", className).toString();
        try {
            Class clzz = Class.forName(className);
            JumpVo jumpVo = (JumpVo) clzz.newInstance();
            // The request code and intent are set before startActiviy, so the new object carries
            // them when it starts.
            jumpVo.setRequestCode(requestCode);
            jumpVo.setIntent(intent);
            return jumpVo.startActiviy(context, url, withBeforeHook);
        } catch (ClassNotFoundException e) {
            exception(context, url, intent, requestCode);
            e.printStackTrace();
            return false;
        } catch (InstantiationException e) {
            exception(context, url, intent, requestCode);
            e.printStackTrace();
            return false;
        } catch (IllegalAccessException e) {
            exception(context, url, intent, requestCode);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * An intent with an explicit component is started directly, for a result when context is an
     * Activity. Otherwise the missing route is logged and, when LogUtils reports debug mode, shown
     * in a toast.
     */
    private void exception(Context context, String url, Intent intent, int requestCode) {
        if (intent != null && intent.getComponent() != null) {
            if (context instanceof Activity)
                ((Activity) context).startActivityForResult(intent, requestCode);
            else
                context.startActivity(intent);

        } else {
            LogUtils.d("还未实现 " + url + " 跳转");
            if (LogUtils.isDebug())
                Toast.makeText(context, "还未实现 " + url + " 跳转", Toast.LENGTH_LONG).show();
        }

    }

    public HashMap<String, String> getUrlParameter(String str) {
        return getUrlParameter(str, null, null);
    }

    /**
     * Example: "a?x=1&t=a=b&e=" gives {x:"1", t:"a"}, because only the text between the first and
     * second "=" is kept and pairs with no value are skipped. A repeated key keeps its last value.
     */
    public HashMap<String, String> getUrlParameter(String str, String[] keys, String[] values) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (TextUtils.isEmpty(str)) return hashMap;

        // A string with no "?" yields an empty map.
        if (str.indexOf("?") == -1 || str.indexOf("?") >= str.length()) {
            return hashMap;
        }
        String query = str.substring(str.indexOf("?") + 1);
        String[] pairs = TextUtils.isEmpty(query) ? null : query.split("&");
        if (pairs == null || pairs.length == 0) return hashMap;
        for (int i = 0; i < pairs.length; i++) {
            String[] kv = pairs[i].split("=");
            if (kv != null && kv.length > 1)
                try {
                    // A lone "%" would make URLDecoder throw, so it becomes "%25", which decodes
                    // to "%". Other bad escapes reach the IllegalArgumentException branch, which
                    // keeps the raw text. A "+" decodes to a space.
                    String value = URLDecoder.decode((kv[1].equals("%") ? "%25" : kv[1]), "UTF-8");
                    // If the decoded value is in keys and both arrays have the same length, the
                    // entry at the same index in values is stored instead. For example, keys {"1"}
                    // with values {"yes"} turn x=1 into x→"yes".
                    boolean containsKeyV = StringUtils.inArrays(keys, value);
                    containsKeyV = containsKeyV && keys != null && values != null && keys
                            .length == values.length;
                    hashMap.put(kv[0], containsKeyV ? values[StringUtils.arraysIndexOf(keys,
                            value)] : value);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    hashMap.put(kv[0], kv[1]);
                }
        }
        return hashMap;
    }

    /**
     * Each entry becomes a String extra under its own key; a null map adds nothing.
     */
    public void putToIntent(HashMap<String, String> taskParameter, Intent intent) {
        if (taskParameter == null) return;
        Iterator<String> it = taskParameter.keySet().iterator();
        for (; it.hasNext(); ) {
            String next = it.next();
            intent.putExtra(next, taskParameter.get(next));
        }
    }


    /**
     * Returns true for requestCode 2, for tel: and for mailto:, even when no activity could be
     * started.
     */
    private boolean systemLink(final Context context, final String url,
                               boolean withBeforeHook, int requestCode) {
        if (requestCode == 2 || url.startsWith("tel:")) {
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
            // The last argument caps the number of tries; Long.MAX_VALUE leaves the search without
            // a limit. The region comes from the default locale.
            Iterable<PhoneNumberMatch> numbers =
                    phoneNumberUtil.findNumbers(url, Locale.getDefault().getCountry(), PhoneNumberUtil.Leniency.POSSIBLE,
                            Long.MAX_VALUE);
            // 规范url
            String mUrl = url;
            // When a number is found, its text as written becomes the tel: URI; otherwise the URL
            // is used unchanged.
            if (numbers != null && numbers.iterator().hasNext())
                mUrl = TextUtils.concat("tel:",
                        numbers.iterator().next().rawString()).toString();

            // Only an Activity context opens the dialer; any other context returns true without
            // doing anything.
            if (context instanceof Activity) {
                Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse(mUrl));
                try {
                    context.startActivity(intent2);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }

            return true;
        } else if (url.startsWith("mailto:")) {
            Intent intent3 = new Intent(Intent.ACTION_SENDTO);
            intent3.setData(Uri.parse(url));
            try {
                context.startActivity(intent3);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        } else return false;
    }

    public String getSchema() {
        return TextUtils.concat(schema, "://").toString();
    }


    /**
     * Changes the prefix for every user of the shared instance; the fixed prefix list in
     * isOtherApp is not affected.
     */
    public void setSchema(String schema) {
        this.schema = schema;
    }

    public JBAbstractCustomInterceptor getJbAbstractCustomInterceptor() {
        return jbAbstractCustomInterceptor;
    }

    /**
     * Returns this so calls can be chained after getInstance(); passing null removes both hooks.
     */
    public JBInterceptor setJbAbstractCustomInterceptor
            (JBAbstractCustomInterceptor
                     jbAbstractCustomInterceptor) {
        this.jbAbstractCustomInterceptor = jbAbstractCustomInterceptor;
        return this;
    }
}
