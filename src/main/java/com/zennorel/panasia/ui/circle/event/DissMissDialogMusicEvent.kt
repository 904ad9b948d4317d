/*
 * Event with no fields; post sends a new instance through EventBusCompat.
 */
package com.zennorel.panasia.ui.circle.event

class DissMissDialogMusicEvent{
    companion object {
        fun post() {
            EventBusCompat.post(DissMissDialogMusicEvent())
        }
    }
}
