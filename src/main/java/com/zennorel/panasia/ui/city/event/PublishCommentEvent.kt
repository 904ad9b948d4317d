/*
 * Posts a new, data-free PublishCommentEvent through EventBusCompat on each post call.
 */
package com.zennorel.panasia.ui.city.event

import com.zennorel.panasia.ui.circle.event.EventBusCompat

/**
 * 发布评论成功信息
 */
class PublishCommentEvent {
    companion object {
        fun post() {
            EventBusCompat.post(PublishCommentEvent())
        }
    }
}
