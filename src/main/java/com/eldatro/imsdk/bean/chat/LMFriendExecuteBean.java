/*
 * Carries a friend relation change: uid, chat id, remark name and status.
 */
package com.eldatro.imsdk.bean.chat;

public class LMFriendExecuteBean {
    public String uid;
    public String chat_id;
    public String remark_name;
    public int status;
}
