/*
 * Posts a new, data-free SelfMediaAuditStateChangeEvent through EventBusCompat on each post call,
 * with no payload.
 */
package com.zennorel.panasia.ui.city.event

import com.zennorel.panasia.ui.circle.event.EventBusCompat

/**
 * 自媒体审核状态变化
 */
class SelfMediaAuditStateChangeEvent {
    companion object {
        fun post() {
            EventBusCompat.post(SelfMediaAuditStateChangeEvent())
        }
    }
}
