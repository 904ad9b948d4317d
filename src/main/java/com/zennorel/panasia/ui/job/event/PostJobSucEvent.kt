/*
 * Posts an empty event, and JobManagerFragment reloads its list when it arrives.
 */
package com.zennorel.panasia.ui.job.event

import com.zennorel.panasia.ui.circle.event.EventBusCompat

class PostJobSucEvent {
    companion object {
        fun postEvent() {
            EventBusCompat.post(PostJobSucEvent())
        }
    }
}
