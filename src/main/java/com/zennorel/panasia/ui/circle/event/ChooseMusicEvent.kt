/*
 * Event that wraps a chosen Song; post creates it and hands it to EventBusCompat.
 */
package com.zennorel.panasia.ui.circle.event

import com.zennorel.panasia.ui.circle.model.Song

class ChooseMusicEvent(val song: Song) {
    companion object {
        fun post(song: Song) {
            EventBusCompat.post(ChooseMusicEvent(song))
        }
    }
}
