/*
 * Listener for chat changes: quitting a group, a chat being added or updated, unread counts
 * changing, and the whole chat list changing.
 */
package com.eldatro.imsdk.callback;

import com.eldatro.imsdk.bean.chat.LMChatBean;

import java.util.List;

/**
 * 会话状态监听
 */
public interface LMChatEventListener {
    void onGroupQuit(LMChatBean chat);

    /**
     * 新增会话或更新会话
     */
    void onChatInfoUpdata(LMChatBean chat);


    /**
     * 消息未读数量变化
     */
    void onChatUnreadUpdata(LMChatBean chat);

    void onChatListChanged(List<LMChatBean> chatlist);
}
