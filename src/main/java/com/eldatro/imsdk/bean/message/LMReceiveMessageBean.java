package com.eldatro.imsdk.bean.message;

import com.eldatro.imsdk.bean.LMNotificationBean;
import com.eldatro.imsdk.bean.chat.NotifyChatModel;

/**
 * A message pushed over the websocket, with its notification text and the chat it changes.
 */
public class LMReceiveMessageBean {
    public LMMessageBean message;
    public LMNotificationBean notification;
    /**
     * May be null. ChatApi.onMessageReceived then uses the message's chat_id and keeps the local
     * unread count.
     */
    public NotifyChatModel chatModel;
}
