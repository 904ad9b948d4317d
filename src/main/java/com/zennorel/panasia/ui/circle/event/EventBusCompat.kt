/*
 * Wraps the default EventBus so that callers can register and unregister a subscriber any number
 * of times; post passes straight through.
 */
package com.zennorel.panasia.ui.circle.event

import org.greenrobot.eventbus.EventBus

/**
 * @ClassName EventBusCompat
 * @Description EventBus工具，解决重复注册的问题
 */
class EventBusCompat {
    companion object {
        fun register(event: Any) {
            // Skips register when the subscriber is already on the bus, since EventBus rejects a
            // second registration.
            if (!EventBus.getDefault().isRegistered(event)) {
                EventBus.getDefault().register(event)
            }
        }

        fun post(event: Any) {
            EventBus.getDefault().post(event)
        }

        fun unregister(event: Any) {
            if (EventBus.getDefault().isRegistered(event)) {
                EventBus.getDefault().unregister(event)
            }
        }
    }
}
