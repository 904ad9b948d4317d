package com.eldatro.imsdk.callback;

import com.eldatro.imsdk.bean.friend.LMFriendBean;

import java.util.List;

/**
 * 好友信息变更监听
 */
public interface LMFriendInfoEventListener {

    /**
     * 好友列表变更
     */
    void onFriendListChange(List<LMFriendBean> friends);

    /**
     * 收到好友请求
     */
    void onFriendRequest(LMFriendBean friend);

}
