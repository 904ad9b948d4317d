/*
 * Online status of a user in a chat; is_online starts at -1, outside the documented 0 and 1
 * values, until set.
 */
package com.eldatro.imsdk.bean;

public class LMUserOnlineBean {

    public static final int INVALID_ONLINE = -1;

    public String chat_id;
    public String uid;
    public long time = 0;

    /**
     * 0 离线，1 在线
     */
    public int is_online = INVALID_ONLINE;
}
