package com.zennorel.panasia.ui.qa.event

/**
 * 更新数据
 *
 * @param type
 * 1 更新提问
 */
class UpdateDataEvent(val type: Int)
