/*
 * Event that wraps a CircleModel; post builds it and passes it to EventBusCompat.
 */
package com.zennorel.panasia.ui.circle.event

import com.zennorel.panasia.ui.circle.model.CircleModel

class CircleCreateEvent(var model: CircleModel) {
    companion object {
        fun post(model: CircleModel) {
            EventBusCompat.post(CircleCreateEvent(model))
        }
    }
}
