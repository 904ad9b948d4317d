/*
 * Holds a single unread message count as a long.
 */
package com.eldatro.imsdk.bean.message;

public class LMUserUnreadCountBean {
    public long unread_count;
}
