/*
 * Posts a new, data-free RefreshNewsEvent through EventBusCompat on each post call.
 */
package com.zennorel.panasia.ui.city.event

import com.zennorel.panasia.ui.circle.event.EventBusCompat

/**
 * 刷新资讯频道列表
 */
class RefreshNewsEvent {
    companion object {
        fun post() {
            EventBusCompat.post(RefreshNewsEvent())
        }
    }
}
