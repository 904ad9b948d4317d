/*
 * Carries an Int position; post wraps it in a new event and sends it through EventBusCompat.
 */
package com.zennorel.panasia.ui.me.event

import com.zennorel.panasia.ui.circle.event.EventBusCompat

class SelectMainPositionEvent(val position:Int) {
    companion object{
        fun post(position:Int){
            EventBusCompat.post(SelectMainPositionEvent(position))
        }
    }
}
