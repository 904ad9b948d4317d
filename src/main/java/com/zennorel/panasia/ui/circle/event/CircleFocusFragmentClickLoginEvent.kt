package com.zennorel.panasia.ui.circle.event

/**
 * 关注tab点击登录
 */
class CircleFocusFragmentClickLoginEvent
