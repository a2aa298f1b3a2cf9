/*
 * Serves the people table through a ContentProvider whose only recognised URI is <authority>/item,
 * matched to DbConstants.ITEM. Insert, query, update and delete each open the database via
 * DbHelper and run against that one table with the caller's selection. For unmatched URIs, insert
 * and query return null, while delete and update throw IllegalArgumentException. A successful
 * insert and a non-zero update notify observers of the request URI.
 */
package com.brarevio.chat.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class DbProvider extends ContentProvider {

    public static final String TAG = "Notice->DbProvider";
    private UriMatcher mMatcher;
    private DbHelper mDbHelper;


    @Override
    public boolean onCreate() {
        // NO_MATCH is the code returned for any URI not added below, and every method treats it as
        // unknown.
        mMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        mMatcher.addURI(DbConstants.getAuthority(getContext()), "item", DbConstants.ITEM);

        // Uses the same database name and version as DBManager, so both reach one notice.db file.
        mDbHelper = new DbHelper(getContext(), DbConstants.DB_NAME, null, DbConstants.VERSION);

        return true;
    }


    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        long id = 0;
        int match =mMatcher.match(uri);
        if (match == DbConstants.ITEM) {
            //第一个为表名，第二个为缺省为null，第三个为插入的数据
            id = db.insertOrThrow(DbConstants.TB_NBAME, null, values);
        }
        Uri newuri = null;
        if (id > 0) {
            // The new row id is appended to the item content URI, e.g. id 7 is added as a final
            // path segment; the notification goes to the request URI, not to this new one.
            newuri = ContentUris.withAppendedId(DbConstants.getContentUri(getContext()),id);
            //发送内容变化的通知
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return newuri;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        int count = 0;
        int match = mMatcher.match(uri);
        if (match == DbConstants.ITEM) {
            count = db.delete(DbConstants.TB_NBAME,selection,selectionArgs);
        } else {
            throw new IllegalArgumentException("Unknown URI" + uri);
        }
        return count;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A readable database suffices here; the cursor is returned open, and the caller must
        // close it.
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor cursor = null;
        int match = mMatcher.match(uri);
        if (match == DbConstants.ITEM) {
            cursor = db.query(DbConstants.TB_NBAME, projection, selection, selectionArgs, null, null, sortOrder);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        int match =mMatcher.match(uri);
        if (match == DbConstants.ITEM) {
            count = db.update(DbConstants.TB_NBAME, values, selection, selectionArgs);
            // Observers are notified only when at least one row changed.
            if (count > 0) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        } else {
            throw new IllegalArgumentException("Unknown URI" + uri);
        }
        return count;
    }
}
