/*
 * Posts a new, data-free SelfMediaSucEvent through EventBusCompat on each post call.
 */
package com.zennorel.panasia.ui.city.event

import com.zennorel.panasia.ui.circle.event.EventBusCompat

/**
 * 完善个人媒体信息成功
 */
class SelfMediaSucEvent {
    companion object {
        fun post() {
            EventBusCompat.post(SelfMediaSucEvent())
        }
    }
}
