package com.zennorel.panasia.ui.me.event

/**
 * 刷新消息中心
 */
class UpdateMsgCenterDataEvent
