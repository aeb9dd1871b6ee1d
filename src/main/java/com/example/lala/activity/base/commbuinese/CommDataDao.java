/*
 * Declares one query that returns the user agreement text as a string.
 */
package com.example.lala.activity.base.commbuinese;

public interface CommDataDao {
    /**
     * 用户协议
     */
    public String getAssData();

}
