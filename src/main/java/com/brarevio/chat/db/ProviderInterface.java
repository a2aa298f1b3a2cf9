/*
 * Client-side access to the people table through ContentResolver and DbProvider's item URI. insert
 * and update copy the four People fields into ContentValues. update, isByUserID and deleteByUserid
 * select rows by the userid column, and query turns each returned row back into a People via
 * transformPeople. Cursors are closed through closeCursor once read.
 */
package com.brarevio.chat.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.brarevio.chat.beans.People;

import java.util.ArrayList;

public class ProviderInterface {

    private String TAG = ProviderInterface.class.getSimpleName();
    private ContentResolver contentResolver = null;
    Context context = null;

    public ProviderInterface(Context context) {
        this.context = context;
        contentResolver = this.context.getContentResolver();
    }

    /**
     * 新增一种人像
     */
    public void insert(People people) {
        ContentValues  cv=new ContentValues();
       cv.put(DbConstants.NoticeTbField.NAME,people.name);
        cv.put(DbConstants.NoticeTbField.URL,people.url);
        // createTime is written as epoch milliseconds, which overrides the column's
        // CURRENT_TIMESTAMP default.
        cv.put(DbConstants.NoticeTbField.CREATETIME, people.createTime);
        cv.put(DbConstants.NoticeTbField.USERID,people.user_id);
        contentResolver.insert(DbConstants.getContentUri(context), cv);
    }

    /**
     * 更新人像数据
     *
     * @param people  已存在的人像
     */
    public void update(People people) {
        ContentValues cv = new ContentValues();
       cv.put(DbConstants.NoticeTbField.NAME,people.name);
        cv.put(DbConstants.NoticeTbField.URL,people.url);
        cv.put(DbConstants.NoticeTbField.CREATETIME,people.createTime);
        cv.put(DbConstants.NoticeTbField.USERID,people.user_id);
        // Every row whose userid equals people.user_id is overwritten; if none matches, nothing is
        // inserted, and the provider's change count is discarded.
        contentResolver.update(DbConstants.getContentUri(context), cv, DbConstants.NoticeTbField.USERID + " = ? ", new String[]{people.user_id});
    }

    /**
     * Returns the stored userid of the first matching row, or null when no row has it; e.g.
     * isByUserID(42) yields 42 if such a row exists.
     */
    public Integer isByUserID(int userid) {
        Cursor cursor = contentResolver.query(DbConstants.getContentUri(context), new String[]{DbConstants.NoticeTbField.USERID}, DbConstants.NoticeTbField.USERID + "=?", new String[]{String.valueOf(userid)}, null);
        Integer iscontaint = null; //不存在
        if (cursor.moveToFirst()) {
            int aa = cursor.getInt(cursor.getColumnIndex(DbConstants.NoticeTbField.USERID));
            iscontaint = aa;
        }
        closeCursor(cursor);
        return iscontaint;
    }




    /**
     * Deletes every row with this userid and returns the number removed.
     */
    public int deleteByUserid(String userid) {
        return contentResolver.delete(DbConstants.getContentUri(context), DbConstants.NoticeTbField.USERID + " = ? ", new String[]{userid});
    }



    public ArrayList<People> query() {
        ArrayList<People> peoples = new ArrayList<People>();
        Cursor cursor = null;
        try {
            // A null projection requests all columns, which transformPeople needs; on an
            // exception, the trace is printed and the rows read before it are still returned.
            cursor = contentResolver.query(DbConstants.getContentUri(context), null, null, null, null);
            while (cursor.moveToNext()) {
                People people = transformPeople(cursor);
                peoples.add(people);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return peoples;
    }


    private People transformPeople(Cursor cursor) {
        People people = new People();
        // Columns are read by name, so the cursor must include _id, name, url, userid and
        // createTime.
        people.id = cursor.getInt(cursor.getColumnIndex(DbConstants._ID));
        people.name = cursor.getString(cursor.getColumnIndex(DbConstants.NoticeTbField.NAME));
        people.url = cursor.getString(cursor.getColumnIndex(DbConstants.NoticeTbField.URL));
        people.user_id = cursor.getString(cursor.getColumnIndex(DbConstants.NoticeTbField.USERID));
        people.createTime = cursor.getLong(cursor.getColumnIndex(DbConstants.NoticeTbField.CREATETIME));
        return people;
    }


    private void closeCursor(Cursor cursor) {
        // Accepts a null or already closed cursor, so callers can invoke it from finally blocks.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
