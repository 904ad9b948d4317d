/*
 * A field-less marker event about logout; post sends a new instance through EventBusCompat.
 */
package com.zennorel.panasia.ui.me.event

import com.zennorel.panasia.ui.circle.event.EventBusCompat

class LogoutFloatWindowDestroyEvent {
    companion object{
        fun post(){
            EventBusCompat.post(LogoutFloatWindowDestroyEvent())
        }
    }
}
