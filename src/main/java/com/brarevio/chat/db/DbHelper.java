/*
 * Creates and upgrades the SQLite schema for notice.db: a people table built from DbConstants
 * names and a friend table used by DBManager. On a version change only people is dropped, and
 * onCreate then rebuilds it. The friend table's "if not exists" leaves an existing friend table
 * and its rows as they are.
 */
package com.brarevio.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    public  static final String TAG = "DbHelper";
    private Context context;

    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        // Opening the database inside the constructor runs onCreate or onUpgrade right away
        // instead of on first use.
        getWritableDatabase();
        this.context=context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTaskTable().toString());
        // DBManager's friend table: the chat user id, name and portrait URL.
        db.execSQL("create table if not exists friend ( _id integer primary key autoincrement, userId TEXT, userName TEXT, portraitUri TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(new StringBuffer().append("drop table if exists ").append(DbConstants.TB_NBAME).toString());
        // The drop must come first because createTaskTable uses a plain "create table", which
        // fails if people already exists.
        onCreate(db);
    }

    /**
     * 创建表
     */
    private StringBuffer createTaskTable() {
        // Builds, spacing aside, "create table people ( _id integer primary key autoincrement, url
        // TEXT, userid INTEGER DEFAULT 0 ,createTime REAL DEFAULT CURRENT_TIMESTAMP ,name TEXT )";
        // an insert that omits userid or createTime gets 0 or the current timestamp.
        return new StringBuffer().append("create table ")
                .append(DbConstants.TB_NBAME)

                .append(" ( ")

                .append(DbConstants._ID)
                .append("  integer primary key autoincrement, ")

                .append(DbConstants.NoticeTbField.URL)
                .append("  TEXT, ")

                .append(DbConstants.NoticeTbField.USERID)
                .append("  INTEGER ")
                .append(" DEFAULT 0 ,")

                .append(DbConstants.NoticeTbField.CREATETIME)
                .append("  REAL DEFAULT CURRENT_TIMESTAMP ,")

                .append(DbConstants.NoticeTbField.NAME)
                .append("  TEXT ")
                .append(" ) ");
    }
}
