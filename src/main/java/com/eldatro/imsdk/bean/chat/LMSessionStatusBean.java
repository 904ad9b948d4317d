package com.eldatro.imsdk.bean.chat;

/**
 * Same status codes as LMChatBean.session_status.
 */
public class LMSessionStatusBean {
    /**
     * 会话状态 (0=正常, 1=删除会话 2=屏蔽)
     */
    public int session_status;
}
