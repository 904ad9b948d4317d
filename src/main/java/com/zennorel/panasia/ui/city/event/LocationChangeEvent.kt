package com.zennorel.panasia.ui.city.event

import com.zennorel.panasia.ui.circle.event.EventBusCompat

/**
 * 修改城市成功之后出发。
 */
class LocationChangeEvent {
    companion object {
        /**
         * Posts a new instance with no payload; subscribers react to the event type alone.
         */
        fun post() {
            EventBusCompat.post(LocationChangeEvent())
        }

        /**
         * Posted when the app leaves the foreground (MainActivity.onPause), for screens waiting for
         * a location fix to stop waiting.
         */
        fun cancelLocation() {
            EventBusCompat.post(Cancel)
        }
    }

    object Cancel
}
