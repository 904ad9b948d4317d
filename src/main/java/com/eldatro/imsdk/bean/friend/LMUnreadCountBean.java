/*
 * Wraps a single unread_count value as its own object.
 */
package com.eldatro.imsdk.bean.friend;

/**
 * 好友未读消息
 */
public class LMUnreadCountBean {
    public int unread_count;
}
