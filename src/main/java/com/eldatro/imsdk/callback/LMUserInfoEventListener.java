package com.eldatro.imsdk.callback;

import com.eldatro.imsdk.bean.LMUserBean;

/**
 * 用户信息变更监听
 */
public interface LMUserInfoEventListener {

    /**
     * 用户信息变更
     */
    void onUserInfoEvent(LMUserBean userBean);

}
