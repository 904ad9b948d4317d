package com.zennorel.panasia.ui.circle.event

// 更新关注tab界面的分页
class CircleFocusUpdateEvent
