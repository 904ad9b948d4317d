/*
 * An event with no fields; each post call sends a new instance through EventBusCompat.
 */
package com.zennorel.panasia.ui.circle.event

/**
 * @ClassName StopMusicEvent
 * @Description 停止音乐
 */
class StopMusicEvent {

    companion object {
        fun post() {
            EventBusCompat.post(StopMusicEvent())
        }
    }
}
