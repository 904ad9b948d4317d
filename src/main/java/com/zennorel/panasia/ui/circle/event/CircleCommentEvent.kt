/*
 * Event holding an id and a count; post builds one for EventBusCompat.
 */
package com.zennorel.panasia.ui.circle.event

class CircleCommentEvent(var id: String, var count: Int) {
    companion object {
        fun post(id: String, count: Int) {
            EventBusCompat.post(CircleCommentEvent(id, count))
        }
    }
}
