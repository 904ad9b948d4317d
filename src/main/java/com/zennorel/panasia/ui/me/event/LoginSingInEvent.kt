/*
 * A field-less marker event; post sends a new instance through EventBusCompat.
 */
package com.zennorel.panasia.ui.me.event

import com.zennorel.panasia.ui.circle.event.EventBusCompat

class LoginSingInEvent{
    companion object{
        fun post(){
            EventBusCompat.post(LoginSingInEvent())
        }
    }

}
