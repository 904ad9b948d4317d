package com.zennorel.panasia.ui.circle.event

//更新动态tab分页
class CircleTabUpdateEvent
