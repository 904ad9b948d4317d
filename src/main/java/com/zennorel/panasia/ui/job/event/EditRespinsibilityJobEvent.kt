/*
 * Wraps a string in an event and posts it through EventBusCompat to subscribers.
 */
package com.zennorel.panasia.ui.job.event

import com.zennorel.panasia.ui.circle.event.EventBusCompat

class EditRespinsibilityJobEvent(val content: String) {
    companion object {
        fun postEvent(content: String) {
            EventBusCompat.post(EditRespinsibilityJobEvent(content))
        }
    }
}
