/*
 * Wraps a connectivity state, 0 for disconnected or 1 for connected, and posts it through
 * EventBusCompat.
 */
package com.zennorel.panasia.ui.login.event

import com.zennorel.panasia.ui.circle.event.EventBusCompat

data class NetWorkStateEvent(var state: Int = STATE_DISCONNECTED)
{
    companion object
    {
        const val STATE_DISCONNECTED = 0
        const val STATE_CONNECTED    = 1
        fun post(state: Int) = EventBusCompat.post(NetWorkStateEvent(state))
    }
}
