package com.eldatro.imsdk.callback;

import com.eldatro.imsdk.bean.LMNotificationBean;
import com.eldatro.imsdk.bean.LMNotifyMessageBean;
import com.eldatro.imsdk.bean.friend.LMFriendBean;
import com.eldatro.imsdk.bean.message.LMReceiveMessageBean;

/**
 * 通知监听
 */
public interface LMNotifyEventListener {

    /**
     * 系统通知消息
     * @param message 通知
     * @param bean 原Socket信息
     */
    void onNotifyEvent(LMNotifyMessageBean message, LMNotificationBean bean);


    /**
     * 好友通知消息
     * @param bean 原Socket信息
     */
    void onFriendEvent(LMFriendBean friendBean, LMNotificationBean bean);

    /**
     * 消息通知消息
     * @param messageBean 原Socket信息
     */
    void onMessageEvent(LMReceiveMessageBean messageBean);

}
