package com.eldatro.imsdk.callback;

import com.eldatro.imsdk.bean.LMPersonBean;
import com.eldatro.imsdk.bean.LMUserOnlineBean;
import com.eldatro.imsdk.bean.message.LMMessageBean;
import com.eldatro.imsdk.bean.message.LMMessageExecuteBean;

import java.util.List;

/**
 * 消息变化监听
 */
public interface LMMessageEventListener {

    /**
     * 消息状态变化
     */
    void onMessageStatusChange(LMMessageBean message);


    /**
     * 消息状态变化
     */
    void onMessagesStatusChange(List<LMMessageBean> messages);

    /**
     * 收到消息
     */
    void onMessageReceive(LMMessageBean message);

    /**
     * 发送消息成功
     */
    void onMessageSendSuccess(LMMessageBean message);

    /**
     * 发送消息失败
     */
    void onMessageSendFail(LMMessageBean message, int code, String content);


    /**
     * 消息被删除/撤回
     */
    void onMessageDeleted(LMMessageExecuteBean bean);


    /**
     * 好友状态变化
     */
    void onUserInput(LMUserOnlineBean userBean);


    /***
     * 人物点击
     */
    void onPersonClick(String text, LMPersonBean person);


}
