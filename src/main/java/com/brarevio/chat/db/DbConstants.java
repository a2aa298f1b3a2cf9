/*
 * Shared names for notice.db and its people table, plus the provider authority and content URI
 * that ProviderInterface sends requests to and DbProvider matches.
 */
package com.brarevio.chat.db;

import android.content.Context;
import android.net.Uri;

public class DbConstants {

    public static final int VERSION = 11;
    public static final String DB_NAME = "notice.db";
    public static final String TB_NBAME = "people";
    public static final String _ID = "_id";
    public static final String TAG = "DbConstant";
    public static final int ITEM = 1;

    /**
     * 获取authority
     *
     * @param context
     */
    public static String getAuthority(Context context) {
        if (context != null) {
            // With a context, the authority is the package name plus ".notice.provider", so each
            // app package gets its own; the literal fallback is used only when the context is
            // null.
            return context.getPackageName() + ".notice.provider";
        } else {
            return "www.example.notice.provider";
        }
    }

    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + getAuthority(context) + "/item/");
    }

    /**
     * Column names of the people table, used by DbHelper to create it and by ProviderInterface to
     * fill and read rows.
     */
    public static final class NoticeTbField {
        public static final String USERID="userid";
        public static final String URL= "url";
        public static final String CREATETIME = "createTime";
        public static final String NAME ="name";
        public static final String _ID = "_id";

    }
}
