/*
 * Extends LMBaseListBean for LMFriendBean items and adds an unread_count.
 */
package com.eldatro.imsdk.bean.friend;

import com.eldatro.imsdk.bean.LMBaseListBean;

/**
 * @see LMFriendBean
 */
public class LMFriendRequsetListBean extends LMBaseListBean<LMFriendBean> {

    public int unread_count;
}
