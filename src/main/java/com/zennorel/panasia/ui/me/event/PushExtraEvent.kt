package com.zennorel.panasia.ui.me.event

import com.zennorel.panasia.global.PushMessageBean

/**
推送下发extra值对象事件
 */
class PushExtraEvent(val extra: PushMessageBean)
