/*
 * Holds a chat's pin, mute and time values, keyed by chat_id.
 */
package com.eldatro.imsdk.bean.chat;

public class LMChatExecuteBean {

    public String chat_id;
    public long time;
    public int pin;
    public int is_mute;
}
