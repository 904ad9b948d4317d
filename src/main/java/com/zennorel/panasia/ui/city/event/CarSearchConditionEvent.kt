package com.zennorel.panasia.ui.city.event

/**
 * 筛选车辆成功之后触发
 */
class CarSearchConditionEvent(val conditions: Map<String, String>)
