package com.zennorel.panasia.ui.circle.event

/**
 * 更新关注tab是否有未读消息的状态
 */
class CircleFocusTabHasUnReadEvent
