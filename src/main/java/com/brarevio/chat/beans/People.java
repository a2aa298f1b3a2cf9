/*
 * Holds one people-table row; createTime defaults to the current epoch milliseconds when the
 * object is built.
 */
package com.brarevio.chat.beans;

public class People {
    public int id;
    public String name;
    public String url;
    public String user_id;
    public long createTime = System.currentTimeMillis();

    public People() {
    }
}
