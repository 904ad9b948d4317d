package com.zennorel.panasia.ui.circle.event

/**
 * 关注tab有新消息事件
 */
class CircleFocusTabUpdateEvent
