/*
 * Callback with one method that receives a user id and an int flag.
 */
package cn.lanlarex.company;

public interface ISetManager {
    void setManager(int userId,int flag);
}
