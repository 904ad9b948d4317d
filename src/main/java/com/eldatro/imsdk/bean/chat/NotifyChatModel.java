/*
 * Names a chat, its unread count and the type of action to take.
 */
package com.eldatro.imsdk.bean.chat;

public class NotifyChatModel {

    public String chat_id;
    public int unread_count;
    public int type;  //1：更新未读数    2：创建聊天界面
}
