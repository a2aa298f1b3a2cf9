/*
 * Stores and reads Friend records in the friend table of notice.db, which it opens through
 * DbHelper at version 11. add writes a whole list in one transaction, and query reads every row
 * back into new Friend objects.
 */
package com.brarevio.chat.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brarevio.chat.beans.Friend;

import java.util.ArrayList;
import java.util.List;

public class DBManager {

    private DbHelper helper;
    private SQLiteDatabase db;
    public DBManager(Context context){
        helper=new DbHelper(context,"notice.db",null,11);
        // Opening the writable database here makes DbHelper create or upgrade the tables now, so
        // later calls find the friend table in place.
        db=helper.getWritableDatabase();
    }


    public void add(List<Friend> friends){
        db.beginTransaction();
        try {
            for (Friend friend :friends){
                // The null fills the autoincrement _id so SQLite assigns it; the three values
                // follow the friend table's column order: userId, userName, portraitUri.
                db.execSQL("INSERT INTO friend VALUES(null,?,?,?)",new Object[]{friend.getUserId(),friend.getUserName(),friend.getPortraitUri()});
            }
            db.setTransactionSuccessful();
        }finally {
            // If any insert throws, setTransactionSuccessful is never reached and endTransaction
            // rolls back, so either the whole list is stored or none of it.
            db.endTransaction();
        }
    }

    public List<Friend> query(){
        ArrayList<Friend> friends=new ArrayList<>();
        Cursor c=queryTheCursor();
        // Columns are looked up by name, so column order does not matter; an empty table yields an
        // empty list.
        while (c.moveToNext()){
            Friend friend=new Friend();
            friend.userId=c.getString(c.getColumnIndex("userId"));
            friend.userName=c.getString(c.getColumnIndex("userName"));
            friend.portraitUri=c.getString(c.getColumnIndex("portraitUri"));
            friends.add(friend);
        }
        c.close();
        return friends;
    }

    public Cursor queryTheCursor(){
        Cursor c=db.rawQuery("SELECT * FROM friend",null);
        return c;
    }
}
