/*
 * Event carrying a String id; post wraps it and hands it to EventBusCompat.
 */
package com.zennorel.panasia.ui.circle.event

class CircleDeleteEvent(var id: String) {
    companion object {
        fun post(id: String) {
            EventBusCompat.post(CircleDeleteEvent(id))
        }
    }
}
