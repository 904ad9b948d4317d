/*
 * Event reporting a success flag, a Long time and an optional CircleModel; post lets callers omit
 * the model, which then stays null.
 */
package com.zennorel.panasia.ui.circle.event

import com.zennorel.panasia.ui.circle.model.CircleModel

/**
 *  创建动态的后台服务
 */
class CircleCreateServiceEvent(var success: Boolean, var time: Long,var model: CircleModel?) {
    companion object {
        fun post(success: Boolean, time: Long, model: CircleModel? = null) {
            EventBusCompat.post(CircleCreateServiceEvent(success, time, model))
        }
    }
}
